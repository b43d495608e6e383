package com.tencent.aisee.proguard;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;

public class StoragePermissions {
    /**
     * Check and request the storage permissions needed by the application.
     *
     * @param activity the activity needed for requesting permissions
     * @return true if no permission is needed to be requested.
     */
    public static boolean requestStoragePermissions(Activity activity) {
        // Runtime permission requests exist only from API 23; on older versions storage access is
        // granted at install, so nothing is requested and true is returned.
        if (Build.VERSION.SDK_INT >= 23) {
            ArrayList<String> neededPermissions = new ArrayList<>();
            if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                neededPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                neededPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            if (!neededPermissions.isEmpty()) {
                String[] perms = neededPermissions.toArray(new String[0]);
                // 6 is the request code that the activity's onRequestPermissionsResult receives.
                // The grant arrives later, so false means the caller must wait for that callback.
                activity.requestPermissions(perms, 6);
                return false;
            }
        }

        return true;
    }

    /**
     * Check to see if the given permission has been declared by the application.
     *
     * @param context    The context to use
     * @param permission The permission to check
     * @return Returns true if the permission has been declared.
     */
    public static boolean hasPermission(Context context, String permission) {
        // Checks only that the manifest declares the permission, not that the user granted it.
        if (context == null || permission == null || permission.trim().length() <= 0) {
            return false;
        }

        try {
            PackageManager pm = context.getPackageManager();
            if (pm == null) {
                return false;
            }

            PackageInfo pi = pm.getPackageInfo(
                    context.getPackageName(), PackageManager.GET_PERMISSIONS);
            String requestPermissions[] = pi.requestedPermissions;
            if (requestPermissions == null) {
                return false;
            }

            for (String requestPermission : requestPermissions) {
                if (permission.equals(requestPermission)) {
                    return true;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return false;
    }
}
