/*
 * Resolves account strings to numeric uins and reaches ticket and account records through one
 * lazily created TicketStore shared by all callers. Two static caches sit in front of the store:
 * accountToUin, filled by getUin on each successful lookup, and accountsByUin, filled by
 * listAccounts while it is empty. This class never clears or updates either cache, so records
 * changed in the store after being cached aren't seen through them.
 */
package wns.account;

import com.tencent.base.Global;
import com.tencent.wns.data.A2Ticket;
import com.tencent.wns.data.AccountInfo;
import com.tencent.wns.data.B2Ticket;

import app.util.StringUtil;
import account.storage.AccountStore;
import account.storage.TicketStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AccountManager
{
    public static final Map<String, Long> accountToUin = Collections.synchronizedMap(new HashMap<String, Long>());
    public static final Map<Long, AccountInfo> accountsByUin = Collections.synchronizedMap(new HashMap<Long, AccountInfo>());

    /**
     * Created on the first getStore call; volatile so the unlocked null check there sees a store
     * published by another thread.
     */
    public static volatile TicketStore store;

    /**
     * Resolution order: empty gives 0; the literal "999" gives 999; a string shorter than 11
     * characters that parses as a long is returned as is, e.g. "12345" gives 12345 and "-5" gives
     * -5; anything else, like "abc" or an 11-digit string, goes to the cache and then the store.
     */
    public static long getUin(String strAccount) {
        if (StringUtil.isEmpty(strAccount)) {
            return 0;
        }

        if ("999".equals(strAccount)) return 999;

        if (strAccount.length() < 11) {
            try {
                return Long.parseLong(strAccount);
            } catch (NumberFormatException e) {
            }
        }
        Long uin = accountToUin.get(strAccount);
        if (uin != null){
            return uin.longValue();
        }

        AccountInfo info = findAccount(strAccount);
        // A miss returns 0 without caching, so every later call for that account queries the store
        // again.
        if (info == null) {
            return 0;
        }

        uin = Long.valueOf(info.getUin());
        accountToUin.put(strAccount, uin);
        return uin.longValue();
    }

    public static AccountInfo findAccount(String account)
    {
        return getStore().getAccountInfo(account);
    }

    public static A2Ticket getA2Ticket(String account)
    {
        return getStore().getA2Ticket(account);
    }

    public static HashMap<AccountInfo, A2Ticket> getAllA2Tickets()
    {
        // The store keys tickets by account string; each is rekeyed by a new AccountInfo carrying
        // that account and its uin, and getUin may query the store once per entry.
        HashMap ticketsByAccount = getStore().getAllA2Tickets();
        HashMap tickets = new HashMap();
        Iterator iterator = ticketsByAccount.entrySet().iterator();
        while (true)
        {
            if (!iterator.hasNext())
                return tickets;
            Map.Entry entry = (Map.Entry)iterator.next();
            AccountInfo info = new AccountInfo();
            info.setAccount((String)entry.getKey());
            info.setUin(getUin((String)entry.getKey()));
            tickets.put(info, entry.getValue());
        }
    }

    public static B2Ticket getB2Ticket(long uin, int type) {
        // B2 tickets are looked up under the decimal uin string, so 10001 becomes "10001".
        return getStore().loadB2Ticket(String.valueOf(uin), type);
    }

    public static TicketStore getStore(){
        if (store == null)
            synchronized (AccountManager.class){
                if (store == null)
                    store = new AccountStore(Global.getContext());
            }
        return store;
    }

    public static List<AccountInfo> listAccounts()
    {
        // Filled only while empty: the first call returns the store's own list, later calls a new
        // list of cached values in HashMap order with one entry per uin. A null or empty result
        // leaves the cache empty, so the next call asks the store again.
        if (accountsByUin.isEmpty())
        {
            List accounts = getStore().getAccountList();
            if (accounts != null)
            {
                Iterator iterator = accounts.iterator();
                while (true)
                {
                    if (!iterator.hasNext())
                        return accounts;
                    AccountInfo info = (AccountInfo)iterator.next();
                    accountsByUin.put(Long.valueOf(info.getUin()), info);
                }
            }
            return accounts;
        }
        return new ArrayList(accountsByUin.values());
    }

    public static void saveA2Ticket(String account, A2Ticket a2Ticket)
    {
        // Goes straight to the store; neither cache is touched.
        getStore().saveA2Ticket(account, a2Ticket);
    }
}
