package net.dalvetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.tencent.base.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScoreDataBaseTest {

    /** A server's counts are kept in the store's file; a record past 90 days is dropped at the next save. */
    @Test
    public void keepsAServersRecordAndExpiresItAfterItsAge() {
        Global.init(RuntimeEnvironment.getApplication(), null, null);
        ServerStat stat = new ServerStat();
        stat.mServerIP = "127.0.0.1";
        stat.mTotalRequestNum = 5;
        new ScoreDataBase().addStat("127.0.0.1", stat);

        ScoreDataBase store = new ScoreDataBase();
        assertEquals(5, store.getScore("127.0.0.1").getServers().get(0).mTotalRequestNum);

        store.getScore("127.0.0.1").setTimestamp(System.currentTimeMillis() - 91L * 24 * 3600 * 1000);
        store.saveScores();
        assertNull(new ScoreDataBase().getScore("127.0.0.1"));
    }
}
