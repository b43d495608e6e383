// Stand-in for the payment SDK that app.midas.MidasSdk wraps (billing is not rebuilt). init keeps
// the session it is given; every payment ends unpaid (as when the buyer leaves the pay screen),
// answered on the main thread. Nothing here marks a payment paid.
package midas.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class PaySdk {
    public static final int STATE_UNPAID = 2;
    public static volatile String env;
    public static volatile Map<String, String> session;
    public static final List<Map<String, String>> orders = new CopyOnWriteArrayList<>();

    public interface PayListener {
        void onNeedLogin();

        void onResult(int payState, String resultCode, int saveNum, int payChannel);
    }

    public static void init(Activity activity, String env, Map<String, String> session) {
        PaySdk.env = env;
        PaySdk.session = session;
    }

    public static void pay(Activity activity, Map<String, String> order, int iconRes, PayListener listener) {
        orders.add(order);
        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(STATE_UNPAID, "unpaid", 0, 0));
    }
}
