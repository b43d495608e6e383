package app.config;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    @Test
    public void readsTheChannelFromAssets() {
        AppConfig.channelId = "";
        assertEquals("1001", AppConfig.getChannel(RuntimeEnvironment.getApplication()));
    }
}
