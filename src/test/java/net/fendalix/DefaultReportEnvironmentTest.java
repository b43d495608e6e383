package net.fendalix;

import static org.junit.Assert.assertEquals;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.config3.ReportSettings;

@RunWith(RobolectricTestRunner.class)
public class DefaultReportEnvironmentTest {

    /** The report SDK's config reads give the default when unset and keep set values in range. */
    @Test
    public void readsReportSettingsWithDefaultAndBounds() {
        ReportSettings.getInstance().settings.clear();
        DefaultReportEnvironment env = new DefaultReportEnvironment();
        assertEquals(5, env.getConfigValue("report_rate", 5, 10, 1));

        ReportSettings.getInstance().updateSettings(Collections.singletonMap("report_rate", (Object) "7"));
        assertEquals(7, env.getConfigValue("report_rate", 5, 10, 1));
        ReportSettings.getInstance().updateSettings(Collections.singletonMap("report_rate", (Object) "50"));
        assertEquals(5, env.getConfigValue("report_rate", 5, 10, 1));
    }
}
