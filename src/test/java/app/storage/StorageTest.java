package app.storage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    @Test
    public void keepsBytesAcrossANewInstance() {
        Storage.init(RuntimeEnvironment.getApplication());
        Storage.putBytes("ticket", new byte[]{1, 2, 3});

        Storage.instance = new Storage();
        Storage.init(RuntimeEnvironment.getApplication());
        assertArrayEquals(new byte[]{1, 2, 3}, Storage.getBytes("ticket"));

        Storage.remove("ticket");
        assertNull(Storage.getBytes("ticket"));
    }
}
