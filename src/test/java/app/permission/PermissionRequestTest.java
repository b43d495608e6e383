package app.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequestTest {

    static final String[] ASKED = {Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE};

    Activity activity;
    String[] allGranted;
    List<String> refused;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The names are swapped in the interface and its callers alike: "denied" means all granted. */
    void request() {
        new PermissionRequest().setPermissions(ASKED).setRequestCode(7).setCallback(new PermissionCallback() {
            @Override
            public void onPermissionsGranted(List<String> notGranted, int requestCode) {
                refused = notGranted;
            }

            @Override
            public void onPermissionsDenied(String[] permissions, int requestCode) {
                allGranted = permissions;
            }
        }).request(activity);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the system's permission screen hands back to the asking fragment. */
    void answer(int... results) {
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        Intent data = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", ASKED)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void allGrantedReachesTheAllGrantedCallbackAndTheAskingFragmentLeaves() {
        request();
        answer(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
        assertArrayEquals(ASKED, allGranted);
        assertNull(refused);
        activity.getFragmentManager().executePendingTransactions();
        assertNull(activity.getFragmentManager().findFragmentByTag("RequestPermissionFragment"));
    }

    @Test
    public void aRefusalReachesTheRefusedCallbackWithTheRefusedOnes() {
        request();
        answer(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED);
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE), refused);
        assertNull(allGranted);
    }

    @Test
    public void heldPermissionsAnswerAtOnceWithoutAsking() {
        shadowOf(activity.getApplication()).grantPermissions(ASKED);
        request();
        assertArrayEquals(ASKED, allGranted);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
