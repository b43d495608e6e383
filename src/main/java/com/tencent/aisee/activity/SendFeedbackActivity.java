/*
 * Runs the feedback form: the user writes a message, picks a category and feedback type, and
 * attaches images or videos, which are uploaded one by one before the form is sent through
 * ApiClient. Each attachment is held in two position-aligned lists: datas, the grid's maps, and
 * mediaBeanList, the local beans that receive the CDN URL or video id. Every upload callback
 * writes back into both lists by the same index. In internal, non-debug mode an extra layout adds
 * a category list, a handler search popup, wty reproducibility, reporter and urgency fields, plus
 * local broadcasts on entry and after a successful submit.
 */
package com.tencent.aisee.activity;

import app.logging.impl.MobileLogger;
import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.media.config.MediaSelectConfig;
import app.media.loader.ImageLoader;
import app.res.MediaSelector;
import app.shell.net.NetworkUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;

import com.tencent.aisee.AiSee;
import com.tencent.aisee.R;
import com.tencent.aisee.activity.adapter.CategoryListViewAdapter;
import com.tencent.aisee.activity.adapter.GridViewAddImagesAdapter;
import com.tencent.aisee.activity.adapter.MediaFileLocalBean;
import com.tencent.aisee.activity.adapter.VideFileUploadBean;
import com.tencent.aisee.global.AiseConfig;
import com.tencent.aisee.network.model.CallbackData;
import com.tencent.aisee.network.model.Category;
import com.tencent.aisee.network.model.Member;
import com.tencent.aisee.network.request.FeedbackRequestBody;
import com.tencent.aisee.network.response.HttpResult;
import com.tencent.aisee.network.response.ResponseParser;
import com.tencent.aisee.proguard.AppSettingsUtil;
import com.tencent.aisee.proguard.ApiClient;
import com.tencent.aisee.proguard.BitmapUtils;
import com.tencent.aisee.proguard.CmdReceiver;
import com.tencent.aisee.proguard.FileChooserHelper;
import com.tencent.aisee.proguard.FileObjectStore;
import com.tencent.aisee.proguard.ImageFileUtils;
import com.tencent.aisee.proguard.RequestObserver;
import com.tencent.aisee.proguard.StoragePermissions;
import com.tencent.aisee.proguard.ToastUtil;
import com.tencent.aisee.proguard.UploadProgressObserver;
import com.tencent.aisee.proguard.Utils;
import com.tencent.aisee.views.CustomGridView;
import com.tencent.aisee.views.LoadingDialog;
import com.tencent.aisee.views.SubListView;
import com.tencent.aisee.views.UrgencySelectDialog;

import d.n.g.b.b.callback.OnMediaSelectListener;
import d.n.g.b.b.mediatype.MediaType;

import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the grid adapter's delete callback so mediaBeanList can follow grid removals, and
 * CmdReceiver.Injector so a registered broadcast receiver can push text into the reporter field
 * through inject.
 */
public class SendFeedbackActivity extends BaseAbstractActivity implements GridViewAddImagesAdapter.OnDeleteActionListener,
        CmdReceiver.Injector {

    public static final String TAG = SendFeedbackActivity.class.getSimpleName();

    /**
     * Drives only the remaining-count label: the text watcher shows 400 minus the current length,
     * so 25 typed characters show 375. Nothing in this class limits the input, so the label goes
     * below zero once the text passes 400 characters.
     */
    public static final int MAX_WORD_SIZE = 400;

    public Button btnSubmit;


    /**
     * 覆盖标题
     */
    @Override
    public void setTitle() {
        setTitle(getString(R.string.question_feedback));
    }


    public CustomGridView attachGridView;

    public EditText etContent;
    public TextView tvWorkCount;

    /********
     * 归属分类 start
     ********/

    /**
     * 归属分类
     */
    public TextView tvCategory;

    // 领域id
    public String levelId;

    /**
     * Created in initData only when internal feedback is on and debug is off; getCategoryList
     * calls notifyDataSetChanged on it only under that same pair of conditions.
     */
    public CategoryListViewAdapter adapter;


    public RadioGroup rbQuestionTypeGroup;

    public RadioGroup rbProblemType;


    /**
     * 反馈内容
     **/
    public String msg;

    /********
     * 归属分类 end
     ********/


    // 问题类型
    public String fbType = "2";

    /**
     * Shared by every upload and by submit. The upload observers dismiss it only when
     * checkMediaUploading returns false, so when several uploads run at once the dialog stays up
     * until the last one finishes.
     */
    public LoadingDialog loadingDialog;

    /**
     * One map per attached file, in grid order, with keys path, mediaType ("image" or "video"),
     * progress and uploadstatus. Status "1" means uploading, "0" means uploaded and "2" means
     * failed, and tapping a "2" item starts its upload again. Index i here must describe the same
     * file as index i in mediaBeanList, because the upload callbacks and the label replacement
     * address both lists by one position.
     */
    public List<Map<String, Object>> datas;

    /**
     * CDN URLs of the image beans in mediaBeanList order; submitFeedback clears and rebuilds this
     * list on each attempt, so a retry does not carry old entries.
     */
    public List<String> imgs = new ArrayList<>();

    // 保存参数:上传索引列表
    public List<Integer> uploadIndexes = new ArrayList<>();

    public GridViewAddImagesAdapter gridViewAddImagesAdapter;

    // 截图路径
    public String screenShotPath;


    // 本地媒体文件集合
    public List<MediaFileLocalBean> mediaBeanList = new ArrayList<>();

    public List<UploadProgressObserver> fileUploadObservers = new ArrayList<>();

    public String partId = "";


    /**
     * Set from getMemberList's response and read by startSearch on a worker thread. Until that
     * response arrives it is null, and every search returns no suggestions.
     */
    public List<Member> memberList;

    /** 内部用户提交反馈, handle_person start **/

    // 处理人编辑框
    public RelativeLayout rlHandlePerson;

    public EditText etHandlePerson;

    /**
     * Backing list of searchAdapter. It is replaced only inside the runnable that startSearch
     * posts to handler, just before message 0 redraws the popup.
     */
    public List<String> searchList = new ArrayList<>();

    /**
     * Raised just before a popup pick writes the chosen name into etHandlePerson. The text watcher
     * fires on that setText, sees the flag, clears it and skips one search, so the popup is not
     * reopened with the name the user just picked.
     */
    public boolean isFinished = false;

    public ListPopupWindow listPopupWindow;

    public ArrayAdapter searchAdapter;

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates the activity. startSearch posts its filtered names here and then sends what 0 to
     * show them.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                showSearchResult();
            }
        }
    };

    /** 内部用户提交反馈, handle_person end **/


    /**
    /* --- 问题发现于wty start---
    **/

    private static final String BROADCAST_WTY_SD_FB_ENTER_OUT =
            "com.tencent.aisee.wty.sd.fb.enter.out";

    // 来自问题点的日志路径
    public String wtyLogPath;

    // 来自问题点的录屏路径
    public String wtyReplayPath;

    // 问题必现信息相关
    public Button btnRecurrentProblem;
    public TextView tvLogResult;
    public TextView tvReplayResult;
    public RelativeLayout wtyRecurrentProblemResultLayout;

    // 用户是否是从问题点录屏文件进入反馈页面
    public boolean isFromShakeRecurrentProblem = true;

    // 问题是否必现 start

    private static final String BROADCAST_WTY_FEEDBACK_DONE =
            "com.tencent.aisee.wty.fd.done.out";

    /**
     * Extra keys of the done broadcast sent after a successful submit; the receiving side has to
     * read these same strings.
     */
    private static final String WTY_FEEDBACK_ID = "wty_feedback_id";
    private static final String WTY_FEEDBACK_PROBLEM_APPEAR_TYPE =
            "wty_feedback_problem_appear_type";
    private static final String WTY_FROM_SHAKE_RECURRENT_PROBLEM =
            "wty_from_shake_recurrent_problem";

    private static final String WTY_FEEDBACK_PERSON_RTX = "wty_feedback_person_rtx";

    private static final String WTY_URGENCY_DEGREE = "wty_urgency_degree";

    private static final String WTY_PROBLEM_HANDLER = "wty_problem_handler";

    private static final String WTY_AS_PRODUCT_ID = "wty_as_product_id";

    /**
     * Null until a button in rb_problem_type is checked: rb_problem_sure_yes gives "1" and
     * rb_problem_sure_no gives "2". Submit refuses an empty value when the wty and internal flags
     * are on outside debug.
     */
    public String wtyProblemAppearType;

    public RelativeLayout wtyProblemSureLayout;

    // 问题必现信息相关 end

    /*  --- 必现问题截停的录屏和日志问题反馈人录入 - start --- */
    public RelativeLayout wtyFeedbackPersonRtxLayout;

    public EditText etFeedbackPersonRtx;
    /*  --- 必现问题截停的录屏和日志问题反馈人录入 - end --- */

    /**
     * --- 问题发现于wty end ---
     **/

    /* --- 问题紧急程度--- start */

    // 问题紧急程度
    public RelativeLayout wtyUrgencyDegreeRl;

    public TextView urgencyDegreeTv;

    /**
     * A key into urgencyTextMap that starts at "Middle". It is replaced by whatever key the
     * urgency dialog returns and is sent in the done broadcast.
     */
    public String urgencyDegree = "Middle";

    public UrgencySelectDialog urgencyDialog;

    /**
     * Maps the Low, Middle and High keys to display strings. initViews refills it before
     * initInternalView reads it to label the current degree.
     */
    public Map<String, String> urgencyTextMap = new HashMap<>();

    /* --- 问题紧急程度--- end */


    /**
     * 当前选择的图片或视频路径
     */
    public String selectedImagePath;


    @Override
    public int getContentViewId() {
        // Uses the internal layout only when internal feedback is on and debug is off. initViews
        // applies the same test to choose between initInternalView and initNormalView.
        if (AiSee.getInternalFeedback() && !AiseConfig.getInstance().isDebug()) {
            return com.tencent.aisee.R.layout.com_tencent_aisee_sendfeeback_internal;
        }
        return com.tencent.aisee.R.layout.com_tencent_aisee_sendfeeback_normal;
    }

    @Override
    public void initData() {

        // Starts the category request first. When it answers, its handler clears categoryList and
        // refills it, replacing the cached copy added below.
        getCategoryList();

        screenShotPath = getIntent().getStringExtra("screenShotPath");

        // 初始化同时拥有截图或者没有截图，或者有由wty传来的日志和录屏路径的情况
        // 查看是否有异常截图传来的情景
        selectedImagePath = screenShotPath;
        // A screenshot passed in the intent becomes the first attachment. Its bean and its upload
        // use position 0, and notifyGridView then appends the matching grid map, so the grid
        // starts with that image.
        if (!TextUtils.isEmpty(selectedImagePath)) {
            // 将异常截图添加到GridView中
            MediaFileLocalBean mediaBean = new MediaFileLocalBean();
            mediaBean.setLocalPath(selectedImagePath);
            mediaBean.setMediaType("image");
            mediaBeanList.add(mediaBean);
            uploadImage(selectedImagePath, false, 0);
            notifyGridView(selectedImagePath, "image");
        }

        // Shows categories saved to category.txt by an earlier getCategoryList response right
        // away. A null result, such as when no file exists yet, leaves the list empty until the
        // network answers.
        List<Category> cachedCategory = (List<Category>) FileObjectStore
                .readObject(mContext,"category.txt");
        if (cachedCategory != null) {
            MobileLogger.warn(cachedCategory.toString());
            categoryList.addAll(cachedCategory);
        }

        try {
            // Creates the adapter and requests the member list only in internal, non-debug mode.
            // Any exception here is printed and ignored, so the wty setup and the entry broadcast
            // below still run.
            if (AiSee.getInternalFeedback() && !AiseConfig.getInstance().isDebug()) {
                adapter = new CategoryListViewAdapter(SendFeedbackActivity.this, categoryList);
                categoryListView.setAdapter(adapter);
                getMemberList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 如果有广播传来，注册到这个广播接收者中
       if (AiSee.getBroadCastReceiver() !=null){
           // Registers this activity with the receiver so that later commands reach inject and can
           // fill the reporter field.
           AiSee.getBroadCastReceiver().setInjector(this);
        }

        // 开启问题必现的初始化动作
        if (AiSee.getWtyRecurrentProblem()) {
            // With the wty flag on, only the internal flag keeps the log and replay paths from the
            // intent. Without it, both paths are cleared and the page behaves as a normal entry.
            if (AiSee.getInternalFeedback()) {
                // 从问题点的通知栏跳转而来的，可能来自于录屏或截停或者是正常的反馈
                // 如果问题点是录屏, 不会更新log path，只会更新replay path
                // 截停流程需要日志和录屏示例相关联
                wtyLogPath = getIntent().getStringExtra("wty_log_path");
                wtyReplayPath = getIntent().getStringExtra("wty_replay_path");

                // 内容框显示日志和录像问题
                if (tvLogResult != null) {
                    tvLogResult.setText(wtyLogPath);
                }
                if (tvReplayResult != null) {
                    tvReplayResult.setText(wtyReplayPath);
                }

                // No log path and no replay path means the page was opened through the normal
                // entry. The result layout is hidden, and the done broadcast will report false for
                // the shake flag.
                if (wtyLogPath == null && wtyReplayPath == null) {
                    // 如果是通过正常流程进入反馈入口
                    isFromShakeRecurrentProblem = false;
                    if (wtyRecurrentProblemResultLayout != null) {
                        wtyRecurrentProblemResultLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                // 如果没有开启内部使用的情况下，直接将wty的功能直接禁掉
                wtyLogPath = null;
                wtyReplayPath =null;
                isFromShakeRecurrentProblem = false;
                if (wtyRecurrentProblemResultLayout != null) {
                    wtyRecurrentProblemResultLayout.setVisibility(View.GONE);
                }
            }
        } else {
            wtyLogPath = null;
            wtyReplayPath =null;
            isFromShakeRecurrentProblem = false;
        }

        // 告知wtyComponent已经成功进入反馈入口
        Intent enterSDFBIntent = new Intent();
        // Sent on every entry, whatever the flags, so the listening component learns that the
        // feedback page has opened.
        enterSDFBIntent.setAction(BROADCAST_WTY_SD_FB_ENTER_OUT);
        LocalBroadcastManager.getInstance(SendFeedbackActivity.this).sendBroadcast(enterSDFBIntent);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Filled first because initInternalView, which is called further down in this method,
        // reads it to label the default urgency.
        urgencyTextMap = new HashMap<>();
        urgencyTextMap.put("Low", getString(R.string.urgency_low) );
        urgencyTextMap.put("Middle", getString(R.string.urgency_middle) );
        urgencyTextMap.put("High", getString(R.string.urgency_high) );

        datas = new ArrayList<>();

        gridViewAddImagesAdapter = new GridViewAddImagesAdapter(datas, this);
        // The grid holds at most six attachments. pickMediaFiles derives its own per-pick limit
        // from the adapter count.
        gridViewAddImagesAdapter.setMaxImages(6);
        gridViewAddImagesAdapter.setOnDeleteActionListener(this);
        attachGridView = (CustomGridView) findViewById(R.id.gv_add_pic);
        attachGridView.setAdapter(gridViewAddImagesAdapter);

        attachGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MobileLogger.debugTag(TAG, "onItemClick position: " + position);
                Map<String, Object> map = gridViewAddImagesAdapter.getItem(position);

                // Nothing happens unless StoragePermissions grants access. An empty map is the add
                // cell and opens the picker. For a real item, a failed upload is retried; any
                // other status opens a preview, where images go to the labelling screen and videos
                // to a player.
                if (StoragePermissions.requestStoragePermissions(mContext)) {
                    if (map.size() == 0) {
                        // 添加项，用于选择并上传文件
                        pickMediaFiles();
                    } else {
                        String mediaType = (String) map.get("mediaType");
                        String path = (String) map.get("path");

                        String innerUploadStatus = (String) map.get("uploadstatus");
                        // A retry reuses the item's original path and position, so the new
                        // observer updates the same grid map and bean as the upload that failed.
                        if (innerUploadStatus.equals("2")) {
                            if (mediaType.equals("image")) {
                                uploadImage(path, false, position);
                            } else if (mediaType.equals("video")) {
                                uploadVideo(path, false, position);
                            }
                            return;
                        }

                        if (mediaType.equals("image")) {
                            // 预览图片
                            previewPicture(position, path);

                        } else if (mediaType.equals("video")) {
                            // 预览视频
                            FileChooserHelper.playVideo(SendFeedbackActivity.this, path);
                        }
                    }
                }
            }
        });


        btnSubmit = (Button) findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);

        etContent = (EditText) findViewById(R.id.et_content);

        tvWorkCount = (TextView) findViewById(R.id.tv_work_count);

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputed on every change from the full text length. For example, 390
                // characters show 10 and 410 show -10.
                tvWorkCount.setText(String.valueOf(MAX_WORD_SIZE - s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {
                MobileLogger.debugTag(TAG, msg);
            }
        });

        rbQuestionTypeGroup = (RadioGroup) findViewById(R.id.rb_question_type);
        rbQuestionTypeGroup.setOnCheckedChangeListener(new RadioGroup
                .OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // rb_bug_type sets "2", which is also the starting value, and rb_suggest_type sets
                // "1". Any other id leaves fbType unchanged.
                int i = group.getCheckedRadioButtonId();
                if (i == R.id.rb_bug_type) {
                    fbType = "2";
                } else if (i == R.id.rb_suggest_type) {
                    fbType = "1";
                }
                MobileLogger.debugTag(TAG, "fbType:" + fbType);
            }
        });
        initLoadingDialog();

        // initPop has to run after initInternalView because it anchors the popup to
        // etHandlePerson, which initInternalView looks up.
        if (AiSee.getInternalFeedback() && !AiseConfig.getInstance().isDebug()) {
            initInternalView();
            initPop();
        } else {
            initNormalView();
        }

        // Gives the media picker a Glide-backed thumbnail loader. Both listener methods return
        // false so Glide still updates the ImageView itself; failures are only logged together
        // with the path.
        MediaSelector.getInstance().setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, final String path, ImageView imageView) {
                RequestBuilder<Drawable> stringRequestBuilder = Glide.with(context).load(path);
                stringRequestBuilder.listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        Log.e(TAG, "加载失败--》" + e.getMessage() + "\t加载地址-->" + path);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                });
                // 显示图片
                stringRequestBuilder.into(imageView);
            }
        });
    }

    @Override
    public void inject(String content) {
        // Acts only when both the wty and internal flags are on and the content is non-empty. It
        // replaces the reporter text, and the null check covers the normal layout, where that
        // field is never looked up.
        if (AiSee.getWtyRecurrentProblem()) {
            // 其他操作不用管，仅仅更新问题发现人员内容板块
            if (AiSee.getInternalFeedback() && !TextUtils.isEmpty(content)) {
                if (etFeedbackPersonRtx != null) {
                    etFeedbackPersonRtx.setText(content);
                }
            }
        }
    }

    /**
     * 打开媒体文件选择器
     */
    private void pickMediaFiles() {

        MediaSelectConfig.MediaSelectConfigBuilder mediaSelectConfig = MediaSelector.newBuilder();

        mediaSelectConfig.setMaxFileSize(120 * 1024);
        mediaSelectConfig.setCompress(true);
        // The limit is 7 minus the current adapter count. For example, with three cells showing,
        // up to four files may be picked, although single selection is also switched on further
        // down.
        mediaSelectConfig.setMaxCount(7 - gridViewAddImagesAdapter.getCount());
        mediaSelectConfig.setMinCount(1);
        mediaSelectConfig.setCheckedIcon(R.mipmap.icon_dv_checked);
        mediaSelectConfig.setUncheckedIcon(R.mipmap.icon_dv_unchecked);
        mediaSelectConfig.setThumbnailSize(-16776961);
        mediaSelectConfig.setColumnCount(4);
        mediaSelectConfig.setGifEnabled(true);
        mediaSelectConfig.setMediaType(MediaType.ALL);
        mediaSelectConfig.setFileNamePrefix("");
        mediaSelectConfig.setDisplayMode(-1);
        mediaSelectConfig.setSortOrder(0);
        mediaSelectConfig.setTitle("资源选择");
        mediaSelectConfig.setOrientation(-1);
        mediaSelectConfig.setOutputWidth(-16776961);
        mediaSelectConfig.setSortField("确定");
        mediaSelectConfig.setImageFormat(-1);
        // Processed output from the picker is written into the app's cache directory.
        mediaSelectConfig.setOutputDir(getCacheDir().getPath());
        mediaSelectConfig.setMediaType(MediaType.ALL);
        mediaSelectConfig.setSingleSelect(true);

        MediaSelectConfig mediaSelectConfig1 = mediaSelectConfig.build();
        // Nothing is taken from the listener. The last argument, 9, is the request code under
        // which onActivityResult reads the list of chosen paths from the result extra.
        MediaSelector.start(mContext, mediaSelectConfig1, new OnMediaSelectListener() {
            @Override
            public void onSelectMedia(List<String> mediaPaths) {
            }
        }, 9);
    }

    /**
     * 正常选择的文件需要调用上传
     *
     * @param path 上传文件的路径
     *
     */
    private void pickMeidaCallback(String path) {

        try {
            // URL-encodes the path first so characters such as spaces do not keep
            // getFileExtensionFromUrl from finding the extension. The MIME type is then guessed
            // from that extension alone, not from the file's content.
            String extension = MimeTypeMap.getFileExtensionFromUrl(URLEncoder.encode(path, "UTF-8"));
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

            if (!new File(path).exists()) {
                ToastUtil.show(mContext,"找不到文件");
                return;
            }

            //  记录选择文件的位置
            int uploadIndex = gridViewAddImagesAdapter.getCount() - 1;

            // A file with an unknown MIME type is dropped without any message. Every exception in
            // this method is swallowed as well, so a failure here adds nothing to either list.
            if (TextUtils.isEmpty(mimeType)) {
                MobileLogger.info("mime is unknown!");
                return;
            } else if (mimeType.contains("image")) {
                notifyGridView(path, "image");
                MediaFileLocalBean mediaBean = new MediaFileLocalBean();
                mediaBean.setLocalPath(path);
                mediaBean.setMediaType("image");
                mediaBeanList.add(mediaBean);
                // 对于图片需要进行压缩处理
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        int uploadSpecialPicSize = 10;
                        String compressBitmap = BitmapUtils.compressBitmap(path,
                                mContext, uploadSpecialPicSize);
                        uploadImage(compressBitmap, false, uploadIndex);
                    }
                }).start();
                return;
            } else if (mimeType.contains("video")) {
                notifyGridView(path, "video");
                MediaFileLocalBean mediaBean = new MediaFileLocalBean();
                mediaBean.setLocalPath(path);
                mediaBean.setMediaType("video");
                mediaBeanList.add(mediaBean);
                // Videos are uploaded as picked, with no compression step, straight from the
                // calling thread.
                uploadVideo(path, false, uploadIndex);
                return;
            }

        } catch (Exception e) {
            return;
        }
    }

    /**
     * 预览图片调用方法，实现标注
     * @param position
     *            索引号
     *
     */
    private void previewPicture(int position, String filePath) {
        // Request code 7 brings the labelled file back to onActivityResult, together with this
        // same position, so the right grid item and bean are replaced.
        Intent intent = new Intent(mContext,
                PictureScrawlActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("filePath", filePath);
        startActivityForResult(intent, 7);
    }

    private void initLoadingDialog() {
        // Cancelable, so the user can dismiss the dialog while an upload or a submit is still
        // running. Nothing in this class cancels the request when that happens.
        loadingDialog = new LoadingDialog.Builder(mContext)
                .setMessage("正在处理...").setCancelable(true).create();

    }

    private void initPop() {

        // Non-modal and asking for the input method, so the user can keep typing in etHandlePerson
        // while the suggestions are shown below it.
        listPopupWindow = new ListPopupWindow(mContext);
        searchAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, searchList);

        listPopupWindow.setAdapter(searchAdapter);
        listPopupWindow.setAnchorView(etHandlePerson);
        listPopupWindow.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NEEDED);
        listPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        listPopupWindow.setModal(false);

        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String member = searchList.get(position);
                // The flag must be set before setText, because setText fires the text watcher that
                // would otherwise start a new search.
                isFinished = true;
                etHandlePerson.setText(member);
                etHandlePerson.setSelection(member.length());
                listPopupWindow.dismiss();
            }
        });

    }

    /**
     * 关联指定的数据项为上传状态
     *
     * @param mediaPath 媒体文件的路径
     * @param mediaType 是 image 或者 video
     */
    public void notifyGridView(String mediaPath, String mediaType) {
        // New items start in status "1" with empty progress. Callers then add the matching
        // MediaFileLocalBean and start the upload, which keeps datas and mediaBeanList the same
        // length.
        Map<String, Object> dataItem = new HashMap<>();
        dataItem.put("path", mediaPath);
        dataItem.put("mediaType", mediaType);
        dataItem.put("uploadstatus", "1");
        dataItem.put("progress", "");
        datas.add(dataItem);
        MobileLogger.debugTag(TAG, "gridViewAddImagesAdapter notifyGridView " +
                "" + gridViewAddImagesAdapter.getItem(0));
        gridViewAddImagesAdapter.notifyDataSetChanged();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MobileLogger.debugTag(TAG, "onActivityResult:" + resultCode);
        // Any result other than OK, including a cancelled picker, is ignored for every request
        // code.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                // Code 1 uses whatever selectedImagePath already holds. The upload position is the
                // adapter count minus one, read after notifyGridView has appended the item.
                if (selectedImagePath == null) {
                    return;
                }
                notifyGridView(selectedImagePath, "image");
                MediaFileLocalBean mediaBean = new MediaFileLocalBean();
                mediaBean.setLocalPath(selectedImagePath);
                mediaBean.setMediaType("image");
                mediaBeanList.add(mediaBean);
                uploadImage(selectedImagePath, false, gridViewAddImagesAdapter.getCount() - 1);
                break;
            // 选择图片
            case 2:
                // A content URI is resolved to a file path through ImageFileUtils. A null URI, an
                // unresolvable path or a missing file each end with a toast and add nothing to
                // either list.
                Uri selectedImage = null;
                if (data != null) {
                    selectedImage = data.getData();
                }
                if (selectedImage == null) {
                    ToastUtil.show(SendFeedbackActivity.this,"选择文件失败");
                    return;
                }
                selectedImagePath = ImageFileUtils.getPath(mContext, selectedImage);
                if (selectedImagePath == null) {
                    ToastUtil.show(mContext,"选择文件失败");
                    return;
                }
                File selectedImageFile = new File(selectedImagePath);
                if (!(selectedImageFile.exists())) {
                    ToastUtil.show(mContext,"找不到文件");
                    return;
                }
                MobileLogger.debugTag(TAG, "selectedImagePath:" + selectedImagePath);
                // 显示图片
                notifyGridView(selectedImagePath, "image");
                MediaFileLocalBean imageLocalBean = new MediaFileLocalBean();
                imageLocalBean.setLocalPath(selectedImagePath);
                imageLocalBean.setMediaType("image");
                mediaBeanList.add(imageLocalBean);
                uploadImage(selectedImagePath, false, gridViewAddImagesAdapter.getCount() - 1);
                break;
            // 选择视频
            case 4:
                // Runs the same checks as the image case, but the new item is uploaded through
                // uploadVideo.
                Uri selectedVideo = null;
                if (data != null) {
                    selectedVideo = data.getData();
                }
                if (selectedVideo == null) {
                    ToastUtil.show(SendFeedbackActivity.this,"选择文件失败");
                    return;
                }
                selectedImagePath = ImageFileUtils.getPath(mContext, selectedVideo);
                MobileLogger.debugTag("selectedImagePath : %s", selectedImagePath);

                if (selectedImagePath == null) {
                    ToastUtil.show(mContext,"选择文件失败");
                    return;
                }

                File selectedVideoFile = new File(selectedImagePath);
                if (!(selectedVideoFile.exists())) {
                    ToastUtil.show(mContext,"找不到文件");
                    return;
                }

                notifyGridView(selectedImagePath, "video");
                MediaFileLocalBean videoFileLocalBean = new MediaFileLocalBean();
                videoFileLocalBean.setLocalPath(selectedImagePath);

                mediaBeanList.add(videoFileLocalBean);

                uploadVideo(selectedImagePath, false, gridViewAddImagesAdapter.getCount() - 1);

                MobileLogger.debugTag(TAG, "selectedImagePath:" + selectedImagePath);
                MobileLogger.debugTag(TAG, "mediaBeanList size:" + mediaBeanList.size());

                break;
            // 标注后的图片
            case 7:
                if (data != null) {
                    String labledImage = data.getStringExtra("labled_image");
                    // position defaults to 0 when the extra is absent. The grid map and the bean
                    // at that position are both replaced, and the labelled file is then uploaded
                    // to the same position with isLabeled true.
                    int position = data.getIntExtra("position", 0);

                    // 上传标注后的图片
                    if (labledImage != null) {
                        replaceGridViewImage(position, labledImage);

                        MediaFileLocalBean mediaLocalBean = new MediaFileLocalBean();
                        mediaLocalBean.setLocalPath(labledImage);
                        mediaLocalBean.setMediaType("image");

                        mediaBeanList.remove(position);
                        mediaBeanList.add(position, mediaLocalBean);

                        uploadImage(labledImage, true, position);
                        return;
                    }
                }
                return;
            case 8:
                // A category chosen in CategoryActivity sets the content hint, levelId and, in the
                // normal layout, the category title. A result without data clears levelId, so
                // submit asks for a category again.
                if (data != null) {
                    etContent.setHint(data.getStringExtra("tips"));
                    levelId = data.getStringExtra("levelId");
                    if (tvCategory != null) {
                        tvCategory.setText(data.getStringExtra("category"));
                    }
                } else {
                    etContent.setHint("");
                    levelId = "";
                }
                return;
            case 9:
                // Each returned path goes through pickMeidaCallback in order, which sorts it into
                // the image or video branch by MIME type.
                ArrayList<String> mediaPaths = data.getStringArrayListExtra("result");
                MobileLogger.debugTag(TAG, "mediaPaths:" + mediaPaths);
                for(int i=0; i<mediaPaths.size(); i++) {
                    pickMeidaCallback(mediaPaths.get(i));
                }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        // The normal layout's category row opens CategoryActivity with the whole list. Its choice
        // comes back under request code 8.
        if (id == R.id.rl_belong_to_category) {
            Intent intent = new Intent(mContext, CategoryActivity.class);
            intent.putExtra("children", (Serializable) categoryList);
            startActivityForResult(intent, 8);
        } else if (id == R.id.btn_submit) {
            submitFeedback();
        } else if (id == R.id.btn_recurrent_problem) {
            // 通知wtyComponent开始复现问题
            Intent startRpIntent = new Intent();
            // Broadcasts that reproduction should start and then closes the page, so nothing typed
            // into the form is kept.
            startRpIntent.setAction("com.tencent.aisee.wty.rp.start.out");
            LocalBroadcastManager.getInstance(SendFeedbackActivity.this)
                    .sendBroadcast(startRpIntent);
            finish();
        }else if (id == R.id.urgency_degree) {
            // 选择问题紧急程度
            urgencyDialog = new UrgencySelectDialog();
            Bundle bundle = new Bundle();
            bundle.putString("urgency_key", urgencyDegree);
            urgencyDialog.setArguments(bundle);
            urgencyDialog.setCallback(new UrgencySelectDialog.UrgencySelectCallback() {
                @Override
                public void onUrgencyDegreeSelect(String s) {
                    // 用户选择加急策略
                    urgencyDegree = s;
                    urgencyDegreeTv.setText(urgencyTextMap.get(s));
                    urgencyDialog = null; // 清空引用
                }
            });

            urgencyDialog.show(getSupportFragmentManager(), "");
        }
    }

    /**
     * 删除上传项时，同步移除对应的本地媒体记录
     *
     * @param index 索引号
     *
     */
    @Override
    public void onDelete(int index, Map<String, Object> uploadMap) {
        // Only mediaBeanList is trimmed here. An item with an empty mediaType, such as the add
        // cell, or an index past the bean list leaves it unchanged. Removing by index shifts the
        // later beans down by one.
        if (uploadMap == null) {
            return;
        }
        String mediaType = (String) uploadMap.get("mediaType");
        MobileLogger.debugTag(TAG, "delete index is " + index);

        if (TextUtils.isEmpty(mediaType)) {
            MobileLogger.infoTag(TAG, "delete unexpected type item");
            return;
        }

        if (index < mediaBeanList.size()) {
            mediaBeanList.remove(index);
        }
    }

    private boolean validateFeedbackTypeError(String eventType) {
        // Every validator in this group returns true when its value is empty, so true means the
        // field fails the check.
        return TextUtils.isEmpty(eventType);
    }

    private boolean validateLevelIdError(String levelId) {
        return TextUtils.isEmpty(levelId);
    }

    private boolean validateMsgError(String msg) {
        return TextUtils.isEmpty(msg);
    }

    /**
     * 对于必现请求的参数进行参数校验
     * */
    private boolean validateFeedbackProblemAppearType(String appearType) {
        return TextUtils.isEmpty(appearType);
    }

    /**
     * 对于问题反馈人进行参数校验
     * */
    private boolean validateFeedbackPersonRtx(String personRtx) {
        return TextUtils.isEmpty(personRtx);
    }

    private void submitFeedback() {
        // The checks run in a fixed order, and the first failure shows a toast and stops:
        // category, feedback type, reproducibility and reporter (only with the wty and internal
        // flags on outside debug), content text, then pending uploads.
        if (validateLevelIdError(levelId)) {
            ToastUtil.show(this, "请选择反馈分类");
            return;
        }

        if (validateFeedbackTypeError(fbType)) {
            ToastUtil.show(this, "请选择反馈类型");
            return;
        }

        if (AiSee.getWtyRecurrentProblem() && AiSee.getInternalFeedback()
                && !AiseConfig.getInstance().isDebug()) {
            if (validateFeedbackProblemAppearType(wtyProblemAppearType)) {
                ToastUtil.show(this, "请选择问题是否必现");
                return;
            }
        }

        if (AiSee.getWtyRecurrentProblem() && AiSee.getInternalFeedback()
                && !AiseConfig.getInstance().isDebug()) {
            // etFeedbackPersonRtx is looked up only by initInternalView, which initViews calls
            // under the same internal, non-debug condition that guards this check.
            if (validateFeedbackPersonRtx(etFeedbackPersonRtx.getText().toString())) {
                ToastUtil.show(this, "请输入您的企业微信");
                return;
            }
        }

        // msg is re-read from the text box on every attempt, so the handler suffix added below is
        // not repeated after a failed submit. For example, content "crash" with handler "ops" is
        // sent as "crash@ops".
        msg = etContent.getText().toString();

        if (validateMsgError(msg)) {
            ToastUtil.show(this, "请填写反馈内容");
            return;
        }

        // Submission waits while checkMediaUploading returns true, so no bean is read before its
        // upload has answered.
        if (gridViewAddImagesAdapter.checkMediaUploading()) {
            ToastUtil.show(this, "图片或视频未上传完");
            return;
        }

        FeedbackRequestBody requestBody = new FeedbackRequestBody();
        if (etHandlePerson != null) {
            if (!TextUtils.isEmpty(etHandlePerson.getText().toString())) {
                msg += "@" + etHandlePerson.getText().toString();
            }
        }

        requestBody.setMessage(msg);
        requestBody.setLevelId(levelId);
        // The occurrence time is the moment of submit, in epoch milliseconds, sent as text.
        requestBody.setOccurrenceTime(String.valueOf(System.currentTimeMillis()));
        requestBody.setPartId(partId);
        requestBody.setFbType(fbType);
        requestBody.setCustom(getCustomProperties());

        int mediaBeanCount = mediaBeanList.size();
        List<VideFileUploadBean> videos = new ArrayList<>();
        VideFileUploadBean videFileUploadBean;
        // 每次提交都重新收集，避免重试时重复添加
        imgs.clear();
        // Beans are split by mediaType: videos contribute their video id and play URL, and images
        // contribute only their CDN URL, in list order.
        for (int i = 0; i < mediaBeanCount; i++) {
            videFileUploadBean = new VideFileUploadBean();
            if (mediaBeanList.get(i).getMediaType().equals("video")) {
                MediaFileLocalBean mediaBeanItem = mediaBeanList.get(i);
                videFileUploadBean.setVideoId(mediaBeanItem.getFileId());
                videFileUploadBean.setUrl(mediaBeanItem.getCdnUrl());
                videos.add(videFileUploadBean);
            } else if (mediaBeanList.get(i).getMediaType().equals("image")) {
                imgs.add(mediaBeanList.get(i).getCdnUrl());
            }
        }

        requestBody.setImg(imgs);
        requestBody.setVideos(videos);
        // One entry per grid item: 0 for an image and 1 for a video, in grid order. For example,
        // image, video, image gives [0, 1, 0]. Items without a media type (the add cell) are skipped.
        int count = gridViewAddImagesAdapter.getCount();
        uploadIndexes.clear();
        for (int i = 0; i < count; i++) {
            String mediaType = (String) gridViewAddImagesAdapter.getItem(i).get("mediaType");
            if (TextUtils.isEmpty(mediaType)) {
                continue;
            }
            if (mediaType.equals("image")) {
                uploadIndexes.add(0);
            } else if (mediaType.equals("video")) {
                uploadIndexes.add(1);
            }
        }
        requestBody.setUploadIndexes(uploadIndexes);

        // With no network, the body is written to cache_feedback.txt and the result page opens
        // with an empty fid. Whether the write succeeded is only logged, and the page closes
        // either way.
        if (!NetworkUtil.isNetworkAvailable()) {
            boolean result = FileObjectStore.writeObject(mContext, requestBody, "cache_feedback.txt");
            if (result) {
                MobileLogger.warn("Save cache_feedback.txt success");
            } else {
                MobileLogger.warn("Save cache_feedback.txt failure");
            }
            Intent intent = new Intent(mContext, ResultActivity.class);
            intent.putExtra("fid", "");
            startActivity(intent);
            finish();
            return;
        }
        loadingDialog.show();
        ApiClient.getInstance().sendFeedback(this, requestBody, new RequestObserver<ResponseBody>() {
            @Override
            public void onStart(Disposable d) {
            }

            @Override
            public void onNext(ResponseBody t) {
                super.onNext(t);
                // The dialog is dismissed before the body is read, for every response that reaches
                // onNext.
                loadingDialog.dismiss();
                if (t == null) {
                    return;
                }
                try {
                    String resultJson = t.string();
                    if (ResponseParser.isSuccess(resultJson)) {
                        // A success reply without a data id is treated as a duplicate submission;
                        // the page stays open and nothing else is sent.
                        if (TextUtils.isEmpty(ResponseParser.getDataId(resultJson))) {
                            ToastUtil.show(mContext, "请勿重复提交");
                            return;
                        }
                        String id = ResponseParser.getDataId(resultJson);
                        // The registered listener receives the new id once and is then
                        // unregistered, so a later submit does not call it again.
                        if(AiSee.getInstance().getSendFeedbackListener() != null){
                            CallbackData callbackData = new CallbackData();
                            callbackData.setId(id);
                            AiSee.getInstance().getSendFeedbackListener().callback(callbackData);
                            AiSee.getInstance().unRegisterSendFeedbackListener();
                        }

                        // 发广播通知wtyComponent
                        if (AiSee.getWtyRecurrentProblem() && AiSee.getInternalFeedback()
                                && !AiseConfig.getInstance().isDebug()) {
                            // Carries the new id and the internal form state to the wty side. It
                            // reads etFeedbackPersonRtx and etHandlePerson, which exist under the
                            // same internal, non-debug condition checked above.
                            Intent feedbbackDoneIntent = new Intent();
                            feedbbackDoneIntent.setAction(BROADCAST_WTY_FEEDBACK_DONE);

                            feedbbackDoneIntent.putExtra(WTY_FEEDBACK_ID ,id);
                            feedbbackDoneIntent.putExtra(WTY_FEEDBACK_PROBLEM_APPEAR_TYPE,
                                    wtyProblemAppearType);
                            feedbbackDoneIntent.putExtra(WTY_FROM_SHAKE_RECURRENT_PROBLEM,
                                    isFromShakeRecurrentProblem);
                            feedbbackDoneIntent.putExtra(WTY_FEEDBACK_PERSON_RTX,
                                    etFeedbackPersonRtx.getText().toString());
                            feedbbackDoneIntent.putExtra(WTY_URGENCY_DEGREE,
                                    urgencyDegree);

                            feedbbackDoneIntent.putExtra(WTY_PROBLEM_HANDLER,
                                    etHandlePerson.getText().toString());

                            feedbbackDoneIntent.putExtra(WTY_AS_PRODUCT_ID,
                                    AiseConfig.getInstance().getDeviceId());

                            LocalBroadcastManager.getInstance(mContext).
                                    sendBroadcast(feedbbackDoneIntent);
                        }
                        Intent intent = new Intent(mContext, ResultActivity.class);
                        intent.putExtra("fid", id);
                        startActivity(intent);
                        finish();
                    } else {
                        // A reply that is not a success keeps the page open so the user can submit
                        // again.
                        loadingDialog.dismiss();
                        ToastUtil.show(mContext,"提交失败，请重试");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                loadingDialog.dismiss();
                ToastUtil.show(mContext,"提交失败，请重试");
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Creates the observer, then starts the upload only for a non-empty path, and returns the
     * observer either way. Every callback addresses position in datas and mediaBeanList, so the
     * item has to be there by the time results arrive.
     */
    private UploadProgressObserver uploadImage(final String imagePath,
                                               final boolean isLabeled,
                                               final int position) {
        UploadProgressObserver observer = new UploadProgressObserver<ResponseBody>() {
            @Override
            public void onResult(ResponseBody t) {
                try {
                    String resultJson = t.string();
                    // A success reply with an empty CDN URL, or a position past the end of
                    // mediaBeanList, returns early and leaves the item's status as it was.
                    if (ResponseParser.isSuccess(resultJson)) {
                        String cdnUrl = ResponseParser.getCdnUrl(resultJson);
                        if (TextUtils.isEmpty(cdnUrl)) {
                            return;
                        }
                        MobileLogger.debugTag(TAG, "cdnUrl:" + cdnUrl + "position: " + position);
                        // 处理预览上传和标注上传两个模式的保存策略
                        if (position >= mediaBeanList.size()) {
                            return;
                        }
                        MediaFileLocalBean mediaBean = null;
                        if(isLabeled) {
                            mediaBean = mediaBeanList.get(position);
                        }
                        else {
                            mediaBean = mediaBeanList.get(position);
                        }
                        mediaBean.setCdnUrl(cdnUrl);

                        // Marks the item uploaded only after its bean holds the CDN URL that
                        // submit will send.
                        datas.get(position).put("uploadstatus", "0");
                        gridViewAddImagesAdapter.notifyDataSetChanged();
                    } else {
                        int responseCode = ResponseParser.getResponseCode(resultJson);
                        // A failure reply marks the item "2", so tapping it retries the upload.
                        // Response code 512602 also shows the file-size toast.
                        if (responseCode == 512602) {
                            ToastUtil.show(mContext, "上传文件大小超过限制");
                        }
                        datas.get(position).put("uploadstatus", "2");
                        gridViewAddImagesAdapter.notifyDataSetChanged();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onProgress(int progress) {
                // Applies progress on the UI thread. This image version stores the value but does
                // not call notifyDataSetChanged, so the new value is displayed on the grid's next
                // redraw.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (position >= datas.size()) {
                            return;
                        }
                        Map<String, Object> uploadMap = datas.get(position);
                        uploadMap.put("progress", progress + "");
                        uploadMap.put("uploadstatus", "1");
                        datas.set(position, uploadMap);
                    }
                });
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Keeps the dialog up while any other upload is still pending.
                if (!gridViewAddImagesAdapter.checkMediaUploading()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Marks the item as failed so a tap retries it, and dismisses the dialog once no
                // upload is left running.
                if (position >= datas.size()) {
                    return;
                }
                Map<String, Object> uploadMap = datas.get(position);
                uploadMap.put("uploadstatus", "2");
                datas.set(position, uploadMap);
                gridViewAddImagesAdapter.notifyDataSetChanged();
                if (!gridViewAddImagesAdapter.checkMediaUploading()) {
                    loadingDialog.dismiss();
                }
            }
        };

        if (!TextUtils.isEmpty(imagePath)) {

            // Shows the dialog through runOnUiThread because pickMeidaCallback calls this method
            // from its compression thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!loadingDialog.isShowing()) {
                        loadingDialog.show();
                    }
                }
            });
            ApiClient.getInstance().uploadFile(new File(imagePath), observer);
        }
        return observer;
    }


    /**
     * 上传视频文件到 cdn 空间
     *
     * @param selectedVideoPath 选中视频文件路径
     *
     */
    private UploadProgressObserver uploadVideo(final String selectedVideoPath,
                                               final boolean isLabeled,
                                               final int position) {
        MobileLogger.debugTag(TAG, "uploadVideo selectedVideoPath: " + selectedVideoPath
                + " position: " + position);

        // Both the play URL and the video id must be non-empty to mark the item uploaded. A
        // success reply without both still marks it "2", so the user can retry.
        UploadProgressObserver observer = new UploadProgressObserver<ResponseBody>() {
            @Override
            public void onResult(ResponseBody t) {
                try {
                    String resultJson = t.string();
                    if (ResponseParser.isSuccess(resultJson)) {
                        String cdnUrl = ResponseParser.getPlayUrl(resultJson);
                        String fileId = ResponseParser.getVideoId(resultJson);
                        MobileLogger.debugTag(TAG, "video fileId:" + fileId);
                        MobileLogger.debugTag(TAG, "video cdnUrl:" + cdnUrl);
                        if (position >= mediaBeanList.size()) {
                            return;
                        }

                        if (!TextUtils.isEmpty(fileId) && !TextUtils.isEmpty(cdnUrl)) {
                            final MediaFileLocalBean mediaBean = mediaBeanList.get(position);
                            mediaBean.setCdnUrl(cdnUrl);
                            mediaBean.setFileId(fileId);
                            datas.get(position).put("uploadstatus", "0");
                        } else {
                            datas.get(position).put("uploadstatus", "2");
                        }
                        gridViewAddImagesAdapter.notifyDataSetChanged();
                    } else {
                        int responseCode = ResponseParser.getResponseCode(resultJson);
                        if (responseCode == 512602) {
                            ToastUtil.show(mContext, "上传文件大小超过限制");
                        }
                        // Checks the bounds before touching datas, because the item may have been
                        // deleted while the upload was running.
                        if (position >= datas.size()) {
                            return;
                        }
                        Map<String, Object> uploadMap = datas.get(position);
                        uploadMap.put("uploadstatus", "2");
                        datas.set(position, uploadMap);
                        gridViewAddImagesAdapter.notifyDataSetChanged();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // 实现为视频上传失败视觉反馈
            @Override
            public void onFailure(Throwable t) {
                // A transport failure marks the item "2" and, like the other callbacks, closes the
                // dialog only when checkMediaUploading returns false.
                MobileLogger.debugTag(TAG, "onUploadFail");
                if (position >= datas.size()) {
                    MobileLogger.infoTag(TAG, "onUploadFail encount error position overdue");
                    return;
                }
                Map<String, Object> uploadMap = datas.get(position);
                uploadMap.put("uploadstatus", "2");
                datas.set(position, uploadMap);
                gridViewAddImagesAdapter.notifyDataSetChanged();
                if (!gridViewAddImagesAdapter.checkMediaUploading()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onComplete() {
                MobileLogger.debugTag(TAG, "onComplete");
                // Checks for pending uploads before calling super, so the dialog decision does not
                // depend on what the base class does afterwards.
                if (!gridViewAddImagesAdapter.checkMediaUploading()) {
                    loadingDialog.dismiss();
                }
                super.onComplete();
            }

            @Override
            public void onProgress(int progress) {
                // Unlike the image version, this also calls notifyDataSetChanged, so video
                // progress shows on the grid as it arrives.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (position >= datas.size()) {
                            return;
                        }
                        Map<String, Object> uploadMap = datas.get(position);

                        uploadMap.put("progress", progress + "");
                        uploadMap.put("uploadstatus", "1");

                        datas.set(position, uploadMap);

                        gridViewAddImagesAdapter.notifyDataSetChanged();
                    }
                });
            }
        };

        if (!TextUtils.isEmpty(selectedVideoPath)) {
            // Every caller in this class runs on the UI thread, so the dialog is shown directly
            // here.
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            ApiClient.getInstance().uploadPicture(new File(selectedVideoPath),
                    observer);
        }
        return observer;
    }

    /**
     * Replaces the grid map at position with a fresh one in uploading state that points at the
     * labelled file. position must already exist in datas.
     */
    private void replaceGridViewImage(int position, String labledImage) {
        Map<String, Object> uploadMap = new HashMap<>();
        uploadMap.put("path", labledImage);
        uploadMap.put("mediaType", "image");
        uploadMap.put("uploadstatus", "1");
        uploadMap.put("progress", "");
        datas.remove(position);
        datas.add(position, uploadMap);
        gridViewAddImagesAdapter.notifyDataSetChanged();
    }

    /**
     * Returns "" when no extra params are configured. Otherwise aisee_version is put into the map
     * before it is turned into JSON.
     */
    private String getCustomProperties() {
        // The aisee_version key is written into the map the config returns, overwriting any entry
        // of that name, before Gson serialises it.
        Map<String, String> extraParams = AiseConfig.getInstance().getExtraParams();
        if (extraParams == null) {
            return "";
        }
        String aiseVersion = "1.6.1.1";
        extraParams.put("aisee_version", aiseVersion);
        return new Gson().toJson(extraParams);
    }


    /********
     * 归属分类 start
     ********/

    public SubListView categoryListView;

    public List<Category> categoryList = new ArrayList<>();

    /**
     * In the normal layout the category is chosen in CategoryActivity and comes back under request
     * code 8; only the title view is needed here.
     */
    private void initNormalView() {
        tvCategory = (TextView) findViewById(R.id.tv_category_title);
        findViewById(R.id.rl_belong_to_category).setOnClickListener(this);
    }

    private void initInternalView() {
        categoryListView = (SubListView) findViewById(R.id.lv_category);
        // Marks the tapped row as checked and redraws the list. A leaf category sets the content
        // hint and levelId at once.
        categoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (adapter != null) {
                    adapter.setChecked(position);
                    adapter.notifyDataSetChanged();
                    Category category = adapter.getItem(position);
                    // 如果有子分类，跳转新界面选择二级分类
                    if (!Utils.isListEmpty(category.getChildren())) {
                        Intent intent = new Intent(mContext, CategoryActivity.class);
                        intent.putExtra("children", (Serializable) category.getChildren());
                        startActivityForResult(intent, 8);
                        etContent.setHint("");
                        levelId = "";
                    } else {
                        etContent.setHint(category.getTips());
                        levelId = category.getLevelId();
                    }
                    MobileLogger.debugTag(TAG, "levelId:" + levelId);
                }
            }
        });

        rlHandlePerson = (RelativeLayout) findViewById(R.id.rl_handle_person);


        etHandlePerson = (EditText) findViewById(R.id.et_handle_person);
        etHandlePerson.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank text only closes the popup. listPopupWindow is created in initPop, which
                // initViews calls right after this method.
                if (s.toString().trim().isEmpty()) {
                    listPopupWindow.dismiss();
                    return;
                }

                // Skips exactly one search, the one triggered by a popup pick, then lets typing
                // search normally again.
                if (isFinished) {
                    isFinished = false;
                    return;
                }

                startSearch(s.toString());
            }
        });

        // 根据是否内部反馈，判断是否展示本层布局 start
        if (AiSee.getInternalFeedback()) {
            rlHandlePerson.setVisibility(View.VISIBLE);
        } else {
            rlHandlePerson.setVisibility(View.GONE);
        }
        // 根据是否内部反馈，判断是否展示本层布局 end

        /********************************************************
         * wty问题发现于, 相关布局&layout 在此添加隐藏和显示按钮
         ********************************************************/

        /** 内部人员提测企业微信信息录入 **/
        wtyFeedbackPersonRtxLayout = (RelativeLayout)findViewById(R.id.wty_fb_person);
        etFeedbackPersonRtx = (EditText)findViewById(R.id.et_fb_person);



        /** 内部人员提测，务必选择问题是否必现 **/
        wtyProblemSureLayout = (RelativeLayout)findViewById(R.id.wty_problem_sure);
        rbProblemType = (RadioGroup)findViewById(R.id.rb_problem_type);
        rbProblemType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int i = group.getCheckedRadioButtonId();
                // rb_problem_sure_yes gives "1" and rb_problem_sure_no gives "2". No selection
                // leaves the value null, which submit rejects in wty internal mode.
                if (i == R.id.rb_problem_sure_yes) {
                    // 问题必现
                    wtyProblemAppearType = "1";
                } else if (i == R.id.rb_problem_sure_no) {
                    // 问题非必现
                    wtyProblemAppearType =  "2";
                }
                MobileLogger.debugTag(TAG, "fbProblemAppearType:" + fbType);
            }
        });

        wtyRecurrentProblemResultLayout = (RelativeLayout) findViewById(R.id.wty_recurrent_problem_result);

        btnRecurrentProblem = (Button)findViewById(R.id.btn_recurrent_problem);
        btnRecurrentProblem.setOnClickListener(this);

        tvLogResult = (TextView) findViewById(R.id.tv_log_result);
        tvReplayResult = (TextView)findViewById(R.id.tv_replay_result);

        /* ---问题紧急程度 start --- */

        wtyUrgencyDegreeRl = (RelativeLayout) findViewById(R.id.urgency_degree);
        urgencyDegreeTv = (TextView)findViewById(R.id.urgency_text);
        wtyUrgencyDegreeRl.setOnClickListener(this);
        // Reads urgencyTextMap, which initViews filled before calling this method, so the label
        // starts with the text for "Middle".
        urgencyDegreeTv.setText(urgencyTextMap.get(urgencyDegree));
        /* --- 问题紧急程度 end --- */

        // 如果需要问题发现于，显示相关布局
        if (AiSee.getWtyRecurrentProblem() && AiSee.getInternalFeedback()) {
            wtyRecurrentProblemResultLayout.setVisibility(View.VISIBLE);
            wtyProblemSureLayout.setVisibility(View.VISIBLE);
            wtyFeedbackPersonRtxLayout.setVisibility(View.VISIBLE);
            wtyUrgencyDegreeRl.setVisibility(View.VISIBLE);
        } else {
            wtyRecurrentProblemResultLayout.setVisibility(View.GONE);
            wtyProblemSureLayout.setVisibility(View.GONE);
            wtyFeedbackPersonRtxLayout.setVisibility(View.GONE);
            wtyUrgencyDegreeRl.setVisibility(View.GONE);
        }

    }

    private void showSearchResult() {
        // Runs on the handler's thread after searchList has been replaced, so the popup always
        // shows the latest result set.
        searchAdapter.notifyDataSetChanged();
        listPopupWindow.show();
    }

    /**
     * Filters memberList on a new thread. Since startsWith is covered by contains, every name
     * containing the text matches; for example "abc" matches both "abc" and "xabc".
     */
    private void startSearch(final String name) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> result = new ArrayList<>();
                if (memberList != null && memberList.size() > 0) {
                    for (int i = 0; i < memberList.size(); i++) {
                        Member member = memberList.get(i);
                        String username = member.getName();
                        if (username.startsWith(name) ||
                                username.contains(name)) {
                            result.add(username);
                        }
                    }
                }
                // Hands the result to the handler's thread, which is the only place searchList is
                // changed, before message 0 shows the popup.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        searchList.clear();
                        searchList.addAll(result);
                        handler.sendEmptyMessage(0);
                    }
                });
            }
        }).start();
    }


    /**
     * A null data field keeps the current list. The list, new or not, is then saved to
     * category.txt for initData's cached read on the next entry.
     */
    private void getCategoryList() {

        ApiClient.getInstance().getCategories("",
                new RequestObserver<HttpResult<List<Category>>>() {
                    @Override
                    public void onStart(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResult<List<Category>> listHttpResult) {
                        super.onNext(listHttpResult);
                        MobileLogger.debug(listHttpResult.toString());
                        if (listHttpResult.getData() != null) {
                            categoryList.clear();
                            categoryList.addAll(listHttpResult.getData());
                        }
                        if (AiSee.getInternalFeedback()) {
                            if (!AiseConfig.getInstance().isDebug()) {
                                // The adapter exists only in internal, non-debug mode, which is
                                // exactly the case this nested check allows.
                                adapter.notifyDataSetChanged();
                            }
                        }

                        boolean lResult = FileObjectStore.writeObject(mContext, (Serializable) categoryList,"category.txt");
                        if (lResult) {
                            MobileLogger.warn("Save category.txt success");
                        } else {
                            MobileLogger.warn("Save category.txt failure");
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /********
     * 归属分类 end
     ********/

    private void getMemberList() {
        ApiClient.getInstance().getMembers(mContext, new RequestObserver<HttpResult<List<Member>>>() {
            @Override
            public void onStart(Disposable d) {
            }

            @Override
            public void onNext(HttpResult<List<Member>> listHttpResult) {
                super.onNext(listHttpResult);
                MobileLogger.debug(listHttpResult.toString());
                // Replaces memberList with the response data, which may be null; startSearch
                // handles a null list as having no members.
                memberList = listHttpResult.getData();
            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * 申请读写权限
     *
     * @return 是否检查成功
     */
    private boolean checkReadWritePermission() {
        //检查版本
        if (Build.VERSION.SDK_INT >= 23) {
            // Runtime permissions apply from API 23; below that the method returns true at once.
            // Any missing storage permission is requested with code 6, and false tells the caller
            // to wait for onRequestPermissionsResult.
            List<String> deniedList = new ArrayList<>();
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                deniedList.add(permission);
            }

            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                String permission = Manifest.permission.READ_EXTERNAL_STORAGE;
                deniedList.add(permission);
            }

            if (!deniedList.isEmpty()) {
                String[] deniedPermissions = deniedList.toArray(new String[]{});
                requestPermissions(deniedPermissions, 6);
                return false;
            }
        }
        return true;
    }


    /**
     * 权限申请结果，存在被拒绝的权限时提示用户去设置
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 6 is handled. The denied indexes point into permissions, which gives the names
        // in the same order as grantResults. The dialog lists each denied name, and its button
        // opens the app settings and closes this page.
        if (requestCode == 6) {
            List<Integer> deniedIndexList = new ArrayList<>();
            int i = 0;
            for (int grantResult : grantResults) {
                boolean granted = grantResult == PackageManager.PERMISSION_GRANTED;
                if (!granted) {
                    deniedIndexList.add(i);
                }
                i++;
            }

            if (!deniedIndexList.isEmpty()) {
                StringBuilder sb = new StringBuilder();
                sb.append("无法获取此权限: \n");
                for (Integer index : deniedIndexList) {
                    sb.append(permissions[index]);
                    sb.append("\n");
                }
                sb.append("请手动设置");

                AlertDialog mAlertDialog = new AlertDialog.Builder(this).create();
                mAlertDialog.setTitle("警告");
                mAlertDialog.setMessage(sb.toString());
                mAlertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppSettingsUtil.openAppSettings(SendFeedbackActivity.this, getPackageName());
                        dialog.dismiss();
                        finish();
                    }
                });
                mAlertDialog.show();

            }
            // The picker is opened for code 6 whether or not the warning dialog was shown.
            pickMediaFiles();

        }
    }
}
