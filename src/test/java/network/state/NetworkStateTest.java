package network.state;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.tencent.base.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkStateTest {

    @Test
    public void reportsWifiAndMobileTypes() {
        Context app = RuntimeEnvironment.getApplication();
        Global.init(app, null, null);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkState.updateNetworkState();
        assertEquals(1, NetworkState.getNetworkType());
        assertEquals("wifi", NetworkState.getNetworkName());
        assertEquals(4, NetworkState.getCarrier());

        NetworkInfo lte = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED);
        shadowOf(lte).setExtraInfo("CMNET");
        shadowOf(cm).setActiveNetworkInfo(lte);
        NetworkState.updateNetworkState();
        assertEquals(4, NetworkState.getNetworkType());
        assertEquals("cmnet", NetworkState.getNetworkName());
        assertEquals(1, NetworkState.getCarrier());
        assertEquals("apn_cmnet", NetworkState.getConnectionKey());
    }
}
