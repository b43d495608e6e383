package com.tencent.mobilebase.mediaselect.media.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.media.config.ImagePickerConfig;
import app.media.config.MediaSelectConfig;
import app.media.loader.ImageLoaderHolder;
import app.media.model.MediaFolder;
import app.media.model.MediaItem;
import app.res.IdRes;
import app.res.LayoutIds;
import app.res.MediaSelector;
import app.resource.activity.BaseActivity;
import d.n.g.b.b.callback.OnMediaSelectListener;
import d.n.g.b.b.callback.SelectionCallback;
import d.n.g.b.b.viewer.fragment.MediaListFragment;
import d.n.g.b.b.viewer.fragment.MediaWatchFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The picker: a grid of local media (one folder or all), a preview pager, and a confirm button
 * that returns the checked paths, in the order they were checked, between minCount and maxCount.
 */
public class DVMediaSelectActivity extends BaseActivity implements SelectionCallback, View.OnClickListener {

    /** The checked media by path, shared with the grid and the preview. */
    public static final LinkedHashMap<String, MediaItem> selectedMedia = new LinkedHashMap<String, MediaItem>();

    public MediaSelectConfig config;
    public OnMediaSelectListener engine;
    public MediaListFragment listFragment;
    public TextView sureButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_dv_media_select);
        config = MediaSelector.getInstance().getConfig();
        engine = ImageLoaderHolder.engine;
        if (!TextUtils.isEmpty(config.title)) {
            ((TextView) findViewById(IdRes.tv_title)).setText(config.title);
        }
        sureButton = findViewById(IdRes.btn_sure);
        sureButton.setOnClickListener(this);
        findViewById(IdRes.iv_back).setOnClickListener(this);
        findViewById(IdRes.btn_selectFolder).setOnClickListener(this);
        updateSureButton();

        listFragment = MediaListFragment.newInstance();
        listFragment.setSelectionCallback(this);
        getSupportFragmentManager().beginTransaction().add(IdRes.fl_mediaList, listFragment).commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        selectedMedia.clear();
    }

    /**
     * Position -1 is the camera cell; any other opens the preview of the list from there.
     */
    @Override
    public void onItemClick(ArrayList<MediaItem> medias, int position) {
        if (position == -1) {
            startCamera();
            return;
        }
        MediaWatchFragment fragment = MediaWatchFragment.newInstance();
        Bundle args = new Bundle();
        args.putSerializable("mediaInfos", medias);
        args.putInt("firstPosition", position);
        fragment.setArguments(args);
        fragment.setSelectionCallback(this);
        getSupportFragmentManager().beginTransaction().replace(IdRes.fl_mediaList, fragment)
                .addToBackStack(null).commit();
    }

    @Override
    public void onItemCheckChanged(MediaItem media, boolean isChecked) {
        if (isChecked) {
            selectedMedia.put(media.path, media);
        } else {
            selectedMedia.remove(media.path);
        }
        updateSureButton();
    }

    @Override
    public boolean canSelect(int position, boolean willCheck) {
        if (willCheck && selectedMedia.size() >= config.maxCount) {
            Toast.makeText(this, "最多只能选择" + config.maxCount + "个文件", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.btn_sure) {
            confirm();
        } else if (v.getId() == IdRes.btn_selectFolder) {
            showFolders();
        } else {
            onBackPressed();
        }
    }

    public void updateSureButton() {
        sureButton.setText("确定(" + selectedMedia.size() + "/" + config.maxCount + ")");
    }

    public void confirm() {
        if (selectedMedia.size() < config.minCount) {
            Toast.makeText(this, "至少选择" + config.minCount + "个文件", Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<String> paths = new ArrayList<String>(selectedMedia.keySet());
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("result", paths));
        if (engine != null) {
            engine.onSelectMedia(paths);
        }
        finish();
    }

    /**
     * Lists the grid's folders ("所有文件" first) with their counts; the chosen one fills the grid.
     */
    public void showFolders() {
        final ArrayList<MediaFolder> folders = listFragment.folders;
        String[] labels = new String[folders.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = folders.get(i).name + " (" + folders.get(i).count + ")";
        }
        new AlertDialog.Builder(this).setItems(labels, (dialog, which) -> {
            listFragment.allMedia.clear();
            listFragment.allMedia.addAll(listFragment.groupedMedia.get(folders.get(which).path));
            listFragment.refreshAdapter();
        }).show();
    }

    /**
     * The camera takes over this screen's caller: its capture is the result, and it clears the
     * selector when it closes.
     */
    public void startCamera() {
        MediaSelector.getInstance().pickerConfig = new ImagePickerConfig.ImagePickerConfigBuilder()
                .setMediaType(config.mediaType).setPath(config.outputDir).build();
        startActivity(new Intent(this, DVSystemCameraActivity.class).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
        finish();
    }
}
