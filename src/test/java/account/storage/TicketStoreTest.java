package account.storage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.tencent.base.Global;
import com.tencent.wns.data.A2Ticket;
import com.tencent.wns.data.AccountInfo;
import com.tencent.wns.data.B2Ticket;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wns.account.AccountManager;
import wns.account.KeyUtil;

@RunWith(RobolectricTestRunner.class)
public class TicketStoreTest {

    @Before
    public void setUp() {
        Global.init(RuntimeEnvironment.getApplication(), null, null);
        AccountManager.store = null;
    }

    /** Tickets are stored encrypted and read back decrypted, through the service's own calls. */
    @Test
    public void savesLoadsAndRemovesTickets() {
        B2Ticket b2 = new B2Ticket(10001, new byte[]{1, 2, 3}, "0123456789abcdef".getBytes(), new byte[]{9});
        KeyUtil.saveTicket(10001, b2, 2);
        B2Ticket loaded = AccountManager.getB2Ticket(10001, 2);
        assertArrayEquals(b2.getB2(), loaded.getB2());
        assertArrayEquals(b2.getB2Key(), loaded.getB2Key());
        assertArrayEquals(b2.getUid(), loaded.getUid());

        A2Ticket a2 = new A2Ticket();
        a2.setA2(new byte[]{4, 5});
        a2.setSkey(new byte[]{6});
        a2.setVkey(new byte[]{7});
        a2.setOpenId(new byte[]{8});
        a2.setOpenKey(new byte[]{9, 9});
        AccountManager.saveA2Ticket("10001", a2);
        A2Ticket a2Loaded = KeyUtil.getA2Ticket(10001);
        assertArrayEquals(a2.getA2(), a2Loaded.getA2());
        assertArrayEquals(a2.getA2Key(), a2Loaded.getA2Key());
        assertArrayEquals(a2.getVkey(), a2Loaded.getVkey());
        assertArrayEquals(a2.getOpenId(), a2Loaded.getOpenId());
        assertArrayEquals(a2.getOpenKey(), a2Loaded.getOpenKey());
        HashMap<AccountInfo, A2Ticket> accounts = AccountManager.getAllA2Tickets();
        assertEquals(1, accounts.size());
        assertEquals("10001", accounts.keySet().iterator().next().getAccount());

        KeyUtil.clearKey(10001);
        assertNull(KeyUtil.getB2Ticket(10001));
        assertNull(AccountManager.getB2Ticket(10001, 2));
    }
}
