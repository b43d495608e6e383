package app.freeflow.server;

import static org.junit.Assert.assertTrue;

import com.tencent.base.Global;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import app.config2.ConfigManager;
import app.config3.ReportSettings;
import app.jce.JceDecoder;
import app.stat.ReportManager;
import net.dalvetix.SpeedTester;
import net.dalvetix.ThirdPartySpeedTester;
import net.fendalix.internal.ParseUtils;
import standin.AccessServer;
import standin.ReportServer;
import wns.account.AccountManager;

/**
 * The access link as a new process has it, pointed at the stand-in access server, with the report
 * module pointed at the stand-in report server: fresh config, statistics, report settings and
 * testers. As a rule: set up before each test, the servers stopped after it.
 */
public class AccessLink extends ExternalResource {
    public AccessServer access;
    public ReportServer reports;
    public SessionManager manager;

    @Override
    public void before() throws Exception {
        Global.init(RuntimeEnvironment.getApplication(), null, null);
        ConfigManager.instance = new ConfigManager();
        AccountManager.store = null;
        ReportSettings.getInstance().settings.clear();
        ReportManager.getInstance().clear();
        ReportManager.getInstance().sender = null;
        SpeedTester.instance = null;
        ThirdPartySpeedTester.instance = null;
        reports = new ReportServer().start();
        System.setProperty(ParseUtils.URL_PROPERTY, reports.url());
        access = new AccessServer().start();
        System.setProperty(SessionManager.SERVER_PROPERTY, "127.0.0.1:" + access.port);
        manager = SessionManager.instance = new SessionManager();
    }

    @Override
    public void after() {
        manager.worker.shutdownNow();
        if (manager.session != null) {
            manager.session.close();
        }
        try {
            access.stop();
        } catch (java.io.IOException ignored) {
        }
        reports.stop();
        System.clearProperty(SessionManager.SERVER_PROPERTY);
        System.clearProperty(ParseUtils.URL_PROPERTY);
    }

    /** The first event for cmd that reached the report server. */
    public Optional<Map<String, String>> event(String cmd) {
        return reports.events.stream().filter(e -> cmd.equals(e.get("B10"))).findFirst();
    }

    /** A config section as the server's config reply carries it, applied before the test goes on. */
    public static void configure(String section, Object... pairs) throws InterruptedException {
        JceDecoder map = new JceDecoder();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        Map<String, byte[]> configs = new HashMap<>();
        configs.put(section, map.toBytes());
        CountDownLatch applied = new CountDownLatch(1);
        ConfigManager.getInstance().addObserver((o, arg) -> applied.countDown());
        ConfigManager.getInstance().onUpdateCfg("c", 0, configs);
        assertTrue(applied.await(10, TimeUnit.SECONDS));
    }
}
