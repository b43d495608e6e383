/*
 * A viewless fragment that asks the system for the permissions in its arguments, passes the
 * results to its PermissionResultListener, then removes itself. PermissionRequest creates it with
 * newInstance, sets the listener and adds it. The request starts in onCreate and the result
 * arrives in onRequestPermissionsResult.
 */
package app.permission;

import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;

public class PermissionFragment extends Fragment {

    private static final int REQUEST_CODE = 1;

    public static final String KEY_PERMISSION_LIST = "permission_list";

    public PermissionResultListener callback;

    public static PermissionFragment newInstance(String [] permissions) {
        PermissionFragment fragment = new PermissionFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArray(KEY_PERMISSION_LIST, permissions);
        fragment.setArguments(bundle);

        return fragment;
    }

    public final void release() {
        // Clearing the listener first means a later release from onDestroy cannot deliver a second
        // result; commitAllowingStateLoss lets removal go ahead even after the activity has saved
        // its state.
        callback = null;
        if (getActivity() != null && isAdded()) {
            getActivity().getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    public void setCallback(PermissionResultListener callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() == null) {
            release();
            return;
        }

        String[] permissions = getArguments().getStringArray(KEY_PERMISSION_LIST);
        // With no arguments, no permission array, or a platform below API 23, it removes itself
        // without calling the listener.
        if (permissions == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            release();
            return;
        }

        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        // The request code is not compared, since this fragment only issues REQUEST_CODE.
        if (callback != null) {
            callback.onPermissionsResult(permissions, grantResults);
        }

        release();
    }
}
