package com.tencent.mobilebase.mediaselect.media.utils;

import android.Manifest;
import android.app.Activity;

import app.permission.PermissionRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The permission sets of the picker and the camera screen, asked through app.permission.
 */
public class PermissionUtil {

    public static final String[] BASE = {Manifest.permission.READ_EXTERNAL_STORAGE};

    public static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static final String[] PHONE = {Manifest.permission.READ_PHONE_STATE};

    public static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};

    public static final String[] AUDIO_PERMISSIONS = {Manifest.permission.RECORD_AUDIO};

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    public static String[] concat(String[] first, String[]... rest) {
        List<String> all = new ArrayList<>(Arrays.asList(first));
        for (String[] more : rest) {
            all.addAll(Arrays.asList(more));
        }
        return all.toArray(new String[0]);
    }

    public static boolean hasPermissions(Activity activity, String[] permissions) {
        return new PermissionRequest().filterDenied(activity, permissions).length == 0;
    }

    /**
     * PermissionRequest calls onPermissionsDenied when all are granted and onPermissionsGranted
     * with the refused ones.
     */
    public static void requestPermissions(Activity activity, String[] permissions, final PermissionCallback callback) {
        new PermissionRequest().setPermissions(permissions).setCallback(new app.permission.PermissionCallback() {
            @Override
            public void onPermissionsGranted(List<String> grantedList, int requestCode) {
                callback.onDenied();
            }

            @Override
            public void onPermissionsDenied(String[] deniedPermissions, int requestCode) {
                callback.onGranted();
            }
        }).request(activity);
    }
}
