/*
 * Declares, without implementing, the storage operations the account code relies on: reading,
 * saving and deleting A2 and B2 tickets per account (B2 also per login type), looking up and
 * listing account records, removing accounts over a range, and counting, reading and inserting
 * per-uin push entries bounded by a time.
 */
package account.storage;

import com.tencent.wns.data.A2Ticket;
import com.tencent.wns.data.AccountInfo;
import com.tencent.wns.data.B2Ticket;

import app.wns.command.PushMessage;

import java.util.HashMap;
import java.util.List;

public abstract class TicketStore {
    public abstract int countAccounts(long uin, long time);

    public abstract boolean deleteB2Ticket(String account, int loginType);

    public abstract A2Ticket getA2Ticket(String account);

    public abstract HashMap<String, A2Ticket> getAllA2Tickets();

    public abstract B2Ticket loadB2Ticket(String account, int loginType);

    public abstract PushMessage[] getIpList(long uin, long time);


    public abstract long insertIp(long uin, PushMessage pushMessage, byte src);



    public abstract AccountInfo getAccountInfo(String strAccount);

    public abstract List<AccountInfo> getAccountList();

    public abstract int removeAccount(long start, long end);

    public abstract boolean saveA2Ticket(String account, A2Ticket a2Ticket);

    /**
     * Saving takes an ssoVersion, but loading and deleting are keyed only on account and login
     * type.
     */
    public abstract boolean saveB2Ticket(String account, B2Ticket b2Ticket, int ssoVersion);
}
