/*
 * Launches the device's camera app to take a photo or record a video, as the shared picker config
 * asks, and hands the file path back to the caller. onCreate reads the config, checks storage,
 * camera and audio permissions, then dispatches to photo or video capture. The camera's answer
 * arrives in onActivityResult, keyed by request code: 5 for a photo, 6 for a video and 1 for a
 * crop. When cropping is enabled, a photo first goes through a system crop activity. The path is
 * returned both in the activity result and to the globally held loader engine.
 */
package com.tencent.mobilebase.mediaselect.media.ui.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.resource.activity.BaseActivity;

import app.res.AnimRes;
import app.res.MediaSelector;
import app.res.StringRes;
import app.media.config.ImagePickerConfig;
import app.media.loader.ImageLoaderHolder;
import d.n.g.b.b.mediatype.MediaType;
import app.media.util.FileUtils;

import com.tencent.mobilebase.mediaselect.media.utils.PermissionUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The capture targets are kept in fields so onActivityResult can still find their paths after the
 * external camera or crop activity returns.
 */
public class DVSystemCameraActivity extends BaseActivity {
    /**
     * Set to this in onCreate and used by showToast as the toast context.
     */
    public Activity activity;
    public File photoFile;
    public File cropFile;
    public File videoFile;
    public ImagePickerConfig config;
    /**
     * Assigned in checkPermissionAndCapture; capturePhoto, cropImage and createVideoFile build
     * their paths from it, so it must be set before any of them runs.
     */
    public String saveDir;

    public Uri getImageUri(File imageFile){
        String path = imageFile.getAbsolutePath();
        Uri imageUri;
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { path }, null);
        // Only the first matching row is used if several rows share the path.
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/images/media");
            cursor.close();
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, path);
                if (cursor != null) {
                    cursor.close();
                }
                imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                return imageUri;
            } else {
                return null;
            }
        }
    }

    /**
     * Lets the anonymous permission callback run dispatchCapture on the outer instance.
     */
    public static void startCaptureAction(DVSystemCameraActivity activity) {
        activity.dispatchCapture();
    }

    public final void checkPermissionAndCapture() {
        //初始化SD卡指定路径
        saveDir = TextUtils.isEmpty(config.path)
                ? FileUtils.getSaveDir(this) : config.path ;
        String[] permissions = PermissionUtil.concat(PermissionUtil.STORAGE,
                PermissionUtil.CAMERA_PERMISSIONS, PermissionUtil.AUDIO_PERMISSIONS);
        // The request is asynchronous: capture starts only from onGranted, while a denial shows a
        // toast and closes the activity.
        if (!PermissionUtil.hasPermissions(this, permissions)) {
            PermissionUtil.requestPermissions(this, permissions, new PermissionUtil.PermissionCallback() {
                @Override
                public void onGranted() {
                    DVSystemCameraActivity.startCaptureAction(DVSystemCameraActivity.this);
                }

                @Override
                public void onDenied() {
                    //提示权限拒绝
                    showToast(getString(StringRes.permission_denied_tip));
                    finish();
                }
            });
        } else {
            dispatchCapture();
        }
    }

    public void showToast(final String msg) {
        if (!TextUtils.isEmpty(msg)) {
            // A toast is only shown directly on the main thread; from any other thread it is
            // posted through runOnUiThread.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                Toast.makeText(activity, "" + msg, Toast.LENGTH_SHORT).show();
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(DVSystemCameraActivity.getActivity(DVSystemCameraActivity.this),
                                "" + msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    public static Activity getActivity(DVSystemCameraActivity cameraActivity) {
        return cameraActivity.activity;
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish so the closing uses these animations.
        overridePendingTransition(AnimRes.enter_from_top, AnimRes.out_to_bottom);
    }
    public final void dispatchCapture() {
        // Any mediaType other than PHOTO takes the video path.
        if (config.mediaType == MediaType.PHOTO) {
            capturePhoto();
        } else {
            captureVideo();
        }
    }

    public final void cropImage(String path) {

        // A new timestamped file receives the cropped image through EXTRA_OUTPUT; because
        // return-data is false, request code 1 later reads the path from cropFile.
        cropFile = new File(saveDir + File.separator + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(getImageUri(new File(path)), "image/*");
        intent.putExtra("crop", "true");
        // Aspect comes from minWidth and minHeight, and output size from maxWidth and maxHeight.
        // For example, 1x1 with 800x800 asks for a square 800 by 800 crop.
        intent.putExtra("aspectX", config.minWidth);
        intent.putExtra("aspectY", config.minHeight);
        intent.putExtra("outputX", config.maxWidth);
        intent.putExtra("outputY", config.maxHeight);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        if (intent.resolveActivity(getPackageManager()) == null) {
            // No crop activity on the device: the photo goes back as it was taken.
            finishWithResult(path);
            return;
        }
        startActivityForResult(intent, 1);

    }

    public final void capturePhoto() {
        //photo
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            // The output file exists only when a camera app resolves the intent. Without one, a
            // toast is shown and the activity stays open.
            photoFile = new File(saveDir + File.separator + System.currentTimeMillis() + ".jpg");

            FileUtils.prepareFile(photoFile);

            // The camera app gets a FileProvider content uri rather than a file uri, and the
            // authority is the app's authority prefix plus ".file_provider".
            Uri uri = FileProvider.getUriForFile(this, FileUtils.getAuthorityPrefix(this) + ".file_provider", photoFile);

            // Every package that can handle the capture intent is granted read and write access to
            // the uri, so whichever camera the user picks can write the photo.
            List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(cameraIntent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                grantUriPermission(packageName, uri,
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(cameraIntent, 5);
        } else {
            Toast.makeText(this, getResources().getString(StringRes.open_camera_failure),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 完成选择(带回需要的数据)
     */
    public final void finishWithResult(String seletedFile) {
        Intent intent = new Intent();
        ArrayList<String> files = new ArrayList<String>();
        files.add(seletedFile);
        // The "result" extra (a one-path list, as the picker's callers read it) is only set for a
        // non-empty path, but the engine still gets the list with whatever was passed.
        if (!TextUtils.isEmpty(seletedFile)) {
            intent.putStringArrayListExtra("result", files);
        }
        //执行回调方法
        this.setResult(RESULT_OK, intent);
        if (ImageLoaderHolder.engine != null) {
            ImageLoaderHolder.engine.onSelectMedia(files);
        }
        // Leaves through onBackPressed, which by default finishes the activity and so plays the
        // transition in finish.
        onBackPressed();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled crop has request code 1 with a non-OK result. It matches none of the
        // branches below and ends in onBackPressed without returning the uncropped photo.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            finishWithResult(cropFile.getPath());
        } else if (requestCode == 5) {//拍照结束
            if (resultCode == RESULT_OK) {
                if (photoFile != null) {
                    // config.enabled chooses between cropping the photo first and returning it
                    // unchanged.
                    if (config.enabled) {
                        //裁剪图片
                        cropImage(photoFile.getAbsolutePath());
                    } else {
                        finishWithResult(photoFile.getPath());
                    }

                }
            } else {
                //取消了拍摄删除文件创建时候文件
                if (photoFile != null && photoFile.exists()) {
                    photoFile.delete();
                }
                onBackPressed();
            }
        } else if (requestCode == 6) {//摄像结束
            if (resultCode == RESULT_OK) {
                if (videoFile != null) {
                    finishWithResult(videoFile.getPath());
                }
            } else {
                //取消了拍摄删除文件创建时候文件
                if (videoFile != null && videoFile.exists()) {
                    videoFile.delete();
                }
                onBackPressed();
            }
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        // The selector's config must be set before this activity starts; with none, no capture is
        // begun.
        config = MediaSelector.getInstance().getPickerConfig();
        if (config == null) {
            return;
        }

        //检测相关权限
        checkPermissionAndCapture();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared selector and loader engine once this screen is gone.
        MediaSelector.getInstance().clear();
        ImageLoaderHolder.clearEngine();
    }

    public final void captureVideo() {
        //Video
        Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        Uri videoUrl = null;
        try {
            // A null file means no SD card is available.
            File file = createVideoFile();
            if (file == null) {
                // No storage to record to.
                showToast(getString(StringRes.open_camera_failure));
                return;
            }
            // The authority here is the package name plus ".file_provider", unlike the prefix
            // helper used for photos.
            videoUrl = FileProvider.getUriForFile(
                    this, getApplicationContext().getPackageName() + ".file_provider"
                    , file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoUrl);
        // A quality of 1 asks the recorder for high quality, as MediaStore defines this extra.
        takeVideoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        if (takeVideoIntent.resolveActivity(getPackageManager()) == null) {
            showToast(getString(StringRes.open_camera_failure));
            return;
        }
        // Request code 6 routes the result to the video branch of onActivityResult.
        startActivityForResult(takeVideoIntent, 6);
    }

    /**
     * Only builds the path and stores it in videoFile for onActivityResult to read; no file is
     * created on disk.
     */
    public final File createVideoFile() throws IOException {
        // Keeps the millisecond timestamp from index 7 onward, so 1700000123456 gives "V123456"
        // and the file V123456.mp4.
        String timeTask = "V" + String.valueOf(System.currentTimeMillis()).substring(7);
        if (FileUtils.isSdCardAvailable()) {
            videoFile = new File(saveDir + File.separator + timeTask + ".mp4");
            return videoFile;
        }
        return null;
    }

}
