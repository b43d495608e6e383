/*
 * Builds and runs a runtime-permission request: set the permissions, request code and
 * PermissionCallback, then call request. Permissions already held are filtered out, and any that
 * remain are requested through an added PermissionFragment whose result comes back to
 * onPermissionsResult. onPermissionsDenied is called when nothing is left ungranted, and
 * onPermissionsGranted receives the list of those still refused.
 */
package app.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionRequest implements PermissionResultListener {

    public PermissionCallback callback;

    public String[] permissions;

    public int requestCode;

    public String[] pendingPermissions;

    @Override
    public void onPermissionsResult(String[] grantedList, int[] deniedPermissions) {
        List<String> granted = new ArrayList<>();
        // grantedList holds the requested permissions and deniedPermissions their parallel
        // results, so both must have the same length. Example: [A, B] with [GRANTED, DENIED]
        // collects [B] and calls notifyGranted([B]); if all are granted the list stays empty and
        // notifyDenied runs.
        for (int i = 0; i < grantedList.length; i++) {
            if (deniedPermissions[i] != PackageManager.PERMISSION_GRANTED) {
                granted.add(grantedList[i]);
            }
        }

        if (granted.isEmpty()) {
            notifyDenied();
        } else {
            notifyGranted(granted);
        }
    }

    public PermissionRequest setCallback(PermissionCallback callback) {
        this.callback = callback;

        return this;
    }

    // 返回尚未被授予的权限
    public final String[] filterDenied(Activity activity, String ...permissions) {
        List<String> result = new ArrayList<>(1);
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                result.add(permission);
            }
        }

        return result.toArray(new String[result.size()]);
    }

    public final void notifyGranted(List<String> granted) {
        if (callback != null) {
            callback.onPermissionsGranted(granted, requestCode);
        }
    }

    public final void notifyDenied() {
        if (callback != null) {
            // Passes the full permissions array, not only the pending subset.
            callback.onPermissionsDenied(permissions, requestCode);
        }
    }

    public PermissionRequest setPermission(String permission) {
        this.permissions = new String[] {permission};
        return this;
    }

    public PermissionRequest setPermissions(String[] permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request(Activity activity) {
        // Below API 23, or when every permission is already held, no dialog is shown and
        // notifyDenied is called directly; permissions must be set beforehand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingPermissions = filterDenied(activity, permissions);
            if (pendingPermissions.length > 0) {
                PermissionFragment permissionFragment = PermissionFragment.newInstance(pendingPermissions);
                permissionFragment.setCallback(this);
                activity.getFragmentManager().beginTransaction().add(permissionFragment,
                        "RequestPermissionFragment").commitAllowingStateLoss();
                return;
            }
        }

        notifyDenied();
    }

    public PermissionRequest setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }
}
