package app.channel;

import static app.channel.DartSide.args;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.util.Map;

import midas.sdk.PaySdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** flutter_base/midas_recharge as Dart calls it: the payment SDK's init and a recharge, which ends unpaid. */
@RunWith(RobolectricTestRunner.class)
public class MidasPluginTest {
    static final String CHANNEL = "flutter_base/midas_recharge";
    DartSide dart;

    @Before
    public void setUp() {
        dart = new DartSide(new MidasPlugin());
        dart.engine.getPlugins().attachToActivity(Robolectric.buildActivity(Activity.class).setup().get());
    }

    static Map<String, Object> session(Object... more) {
        Map<String, Object> args = args("offerId", "1450000001", "openId", "OPENID", "openKey", "KEY", "sessionId", "openid",
                "sessionType", "kp_actoken", "pf", "qq_m_qq-2001-android", "pfKey", "pfKey");
        args.putAll(args(more));
        return args;
    }

    /** init answers Dart. */
    @Test
    public void initMidasHandsTheSessionToTheSdkAndAnswers() throws Exception {
        assertEquals("success null", dart.call(CHANNEL, "initMidas", session("midasEnv", "test")).toString());
        assertEquals("test", PaySdk.env);
        assertEquals("OPENID", PaySdk.session.get("openId"));
    }

    @Test
    public void aRechargeEndsUnpaid() throws Exception {
        PaySdk.orders.clear();
        Object answer = dart.call(CHANNEL, "midasRecharge", session("zoneId", "1", "saveValue", "60")).value;
        assertEquals(args("payStatus", PaySdk.STATE_UNPAID, "realSaveNum", 0, "payChannel", 0), answer);
        assertEquals("60", PaySdk.orders.get(0).get("saveValue"));
    }

    @Test
    public void refusedArguments() throws Exception {
        assertEquals("error -201: empty openKey", dart.call(CHANNEL, "initMidas", session("openKey", "", "midasEnv", "test")).toString());
        assertEquals("-202", dart.call(CHANNEL, "initMidas", session("midasEnv", "prod")).code);
        assertEquals("error -201: empty saveValue", dart.call(CHANNEL, "midasRecharge", session("zoneId", "1")).toString());
        assertEquals("-204", dart.call(CHANNEL, "midasRecharge", session("zoneId", "1", "saveValue", "sixty")).code);
    }
}
