package app.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.slf4j.LoggerFactory;

@RunWith(RobolectricTestRunner.class)
public class LogConfigTest {

    @Test
    public void writesIntoTheFolderAndHandsToTheLevelLogger() throws Exception {
        File dir = new File(LogPaths.logFilePath(RuntimeEnvironment.getApplication()));
        dir.mkdirs();
        List<String> handed = new ArrayList<>();
        LogConfig.setLevelLogger((LevelLogger) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{LevelLogger.class}, (proxy, method, args) -> {
                    handed.add(method.getName() + " " + args[0] + " " + args[1]);
                    return 0;
                }));
        LogConfig.init(dir.getPath(), false);

        LoggerFactory.getLogger("CupidApplication").info("initLogback done");

        File[] files = dir.listFiles();
        assertEquals(1, files.length);
        assertTrue(new String(Files.readAllBytes(files[0].toPath()), "UTF-8").contains("initLogback done"));
        assertTrue(handed.contains("i CupidApplication initLogback done"));
    }
}
