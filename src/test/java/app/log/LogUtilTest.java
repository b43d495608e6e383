package app.log;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LogUtilTest {

    @Test
    public void anExceptionPassedToWarnOrErrorIsLoggedWithItsTrace() throws Exception {
        File dir = new File(LogPaths.logFilePath(RuntimeEnvironment.getApplication()));
        dir.mkdirs();
        LogConfig.init(dir.getPath(), false);

        LogUtil.warn("StorageDbHelper", "delete fail ", new IllegalStateException("disk gone"));
        LogUtil.error("WXEntryActivity", "handle intent fail ", new IllegalArgumentException("bad intent"));

        String text = new String(Files.readAllBytes(dir.listFiles()[0].toPath()), "UTF-8");
        assertTrue(text, text.contains("[StorageDbHelper]-delete fail \njava.lang.IllegalStateException: disk gone"));
        assertTrue(text, text.contains("[WXEntryActivity]-handle intent fail \njava.lang.IllegalArgumentException: bad intent"));
    }
}
