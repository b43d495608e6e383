package wns.protect.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.tencent.base.Global;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileUploaderTest {

    @Test
    public void aMissingFileIsAnsweredOnce() throws Exception {
        Global.init(RuntimeEnvironment.getApplication(), null, null);
        List<Boolean> results = new CopyOnWriteArrayList<>();
        File missing = new File(RuntimeEnvironment.getApplication().getFilesDir(), "missing.zip");
        assertFalse(FileUploader.uploadFileWithCallback(1L, "http://127.0.0.1:1", missing, "", "", "", null, results::add));
        Thread.sleep(500); // time for a queued upload to answer as well
        assertEquals(Collections.singletonList(false), results);
    }
}
