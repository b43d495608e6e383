package app.config2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.base.Global;
import com.tencent.wns.jce.QMF_PROTOCAL.mobile_get_config_rsp;
import com.tencent.wns.service.WnsMain;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.jce.JceDecoder;
import app.wup.WupTool;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {

    @Before
    public void setUp() {
        Global.init(RuntimeEnvironment.getApplication(), null, null);
        ConfigManager.instance = new ConfigManager();
    }

    private static byte[] section(Object... pairs) {
        JceDecoder map = new JceDecoder();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map.toBytes();
    }

    /** A config reply is decoded, saved, applied to the stores and read back by typed getters. */
    @Test
    public void appliesAndSavesAConfigUpdate() throws Exception {
        mobile_get_config_rsp sent = new mobile_get_config_rsp();
        sent.cookies = "c1";
        sent.sceneFlag = 3;
        sent.configs = new HashMap<>();
        sent.configs.put("WNSSettting", section("RequestTimeout", 30000, "MaxPacketSize", "4096", "ReportLogServer", "127.0.0.1"));
        sent.configs.put("WNSServerList", section("DnsServer", "127.0.0.1:14000"));
        mobile_get_config_rsp rsp = WupTool.decode(mobile_get_config_rsp.class, WupTool.encode(sent));

        ConfigManager manager = ConfigManager.getInstance();
        CountDownLatch applied = new CountDownLatch(1);
        manager.addObserver((o, arg) -> applied.countDown());
        manager.onUpdateCfg(rsp.cookies, rsp.sceneFlag, rsp.configs);
        assertTrue(applied.await(10, TimeUnit.SECONDS));

        ConfigStore values = manager.getValueStore();
        assertEquals(30000L, values.getLong("RequestTimeout"));
        assertEquals(4096L, values.getLong("MaxPacketSize"));
        assertEquals(20000L, values.getLong("ConnectTimeout"));
        assertEquals("127.0.0.1", values.getValue("ReportLogServer", "203.0.113.10"));
        assertEquals("127.0.0.1", manager.getMapStore().getDnsEntry().getHost());
        assertEquals(14000, manager.getMapStore().getDnsEntry().getPort());
        assertEquals("c1", manager.getCookies());
        assertEquals(3, manager.getSceneFlag());

        // The next start reads the saved file and applies it again.
        ConfigManager.instance = new ConfigManager();
        assertEquals(30000L, ConfigManager.getInstance().getLongValue("RequestTimeout", 0));
        assertEquals("c1", ConfigManager.getInstance().getCookies());
    }

    /** A reply without cookies is saved all the same, and the next start reads it. */
    @Test
    public void aReplyWithoutCookiesIsSavedForTheNextStart() throws Exception {
        mobile_get_config_rsp sent = new mobile_get_config_rsp();
        sent.cookies = null;
        sent.configs = new HashMap<>();
        sent.configs.put("WNSSettting", section("RequestTimeout", 30000));
        mobile_get_config_rsp rsp = WupTool.decode(mobile_get_config_rsp.class, WupTool.encode(sent));

        CountDownLatch applied = new CountDownLatch(1);
        ConfigManager.getInstance().addObserver((o, arg) -> applied.countDown());
        ConfigManager.getInstance().onUpdateCfg(rsp.cookies, rsp.sceneFlag, rsp.configs);
        assertTrue(applied.await(10, TimeUnit.SECONDS));

        ConfigManager.instance = new ConfigManager();
        assertEquals(30000L, ConfigManager.getInstance().getLongValue("RequestTimeout", 0));
    }

    /** A destroyed access service no longer sends config updates to the client. */
    @Test
    public void aDestroyedServiceLeavesNoObserver() {
        // the app's own binding of the service first
        shadowOf(Looper.getMainLooper()).idle();
        int before = ConfigManager.getInstance().countObservers();
        Robolectric.buildService(WnsMain.class).create().destroy();
        assertEquals(before, ConfigManager.getInstance().countObservers());
    }

    /** A section saved without entries is not read back with the previous section's values. */
    @Test
    public void emptySectionDoesNotTakeThePreviousOne() throws Exception {
        ConfigManager.ConfigSnapshot saved = new ConfigManager.ConfigSnapshot();
        saved.entries = new LinkedHashMap<>();
        saved.entries.put("TraceLog", new HashMap<>(Collections.singletonMap("level", (Object) 4L)));
        saved.entries.put("LoginState", null);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            saved.writeExternal(out);
        }
        ConfigManager.ConfigSnapshot read = new ConfigManager.ConfigSnapshot();
        read.readExternal(new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())));

        assertEquals(4L, read.entries.get("TraceLog").get("level"));
        assertFalse(read.entries.containsKey("LoginState"));
    }
}
