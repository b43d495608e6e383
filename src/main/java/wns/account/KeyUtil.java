package wns.account;

import com.tencent.wns.data.A2Ticket;
import com.tencent.wns.data.B2Ticket;

import app.auth.handler.AuthManager;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The access service's tickets by uin. B2 tickets are kept in memory and saved to the ticket
 * store under their login type; the ticket a new one replaced stays as the old ticket, for replies
 * still encrypted with it. A2 tickets are read from the store, keyed by the uin as text.
 */
public class KeyUtil {
    static final Map<Long, B2Ticket> b2Tickets = new ConcurrentHashMap<>();
    static final Map<Long, B2Ticket> oldB2Tickets = new ConcurrentHashMap<>();
    static final Map<Long, Integer> loginTypes = new ConcurrentHashMap<>();

    public static B2Ticket getB2Ticket(long uin) {
        return b2Tickets.get(uin);
    }

    public static B2Ticket getOldB2Ticket(long uin) {
        return oldB2Tickets.get(uin);
    }

    /** The uid bytes of the uin's B2 ticket, sent as the user's id; null without a ticket. */
    public static byte[] getKey(long uin) {
        B2Ticket ticket = b2Tickets.get(uin);
        return ticket == null ? null : ticket.getUid();
    }

    public static A2Ticket getA2Ticket(long uin) {
        return AccountManager.getA2Ticket(String.valueOf(uin));
    }

    public static void saveTicket(long uin, B2Ticket ticket, int loginType) {
        if (ticket == null) {
            return;
        }
        hold(uin, ticket);
        loginTypes.put(uin, loginType);
        AccountManager.getStore().saveB2Ticket(String.valueOf(uin), ticket, loginType);
    }

    /** saveTicket under the login type of the uin's client (the anonymous account's is 2). */
    public static void setB2Ticket(long uin, B2Ticket ticket) {
        markValid(uin, ticket, true);
    }

    /**
     * Holds the ticket as the uin's own, so requests for the uin use it; persist also keeps it in
     * the store under the login type of the uin's client.
     */
    public static void markValid(long uin, B2Ticket ticket, boolean persist) {
        if (persist) {
            saveTicket(uin, ticket, AuthManager.getInstance().getClientType(String.valueOf(uin)));
        } else if (ticket != null) {
            hold(uin, ticket);
        }
    }

    /** Holds the ticket as the uin's own; the one it replaces, if another, stays as the old one. */
    private static void hold(long uin, B2Ticket ticket) {
        B2Ticket previous = b2Tickets.put(uin, ticket);
        if (previous != null && !Arrays.equals(previous.getB2(), ticket.getB2())) {
            oldB2Tickets.put(uin, previous);
        }
    }

    /** Whether a whole B2 ticket (ticket and key) is held for the account's uin. */
    public static boolean isB2TicketValid(String account, long uin) {
        B2Ticket ticket = b2Tickets.get(uin);
        return ticket != null && ticket.getB2() != null && ticket.getB2Key() != null;
    }

    /** Forgets the uin's B2 tickets, in memory and in the store. */
    public static void clearKey(long uin) {
        b2Tickets.remove(uin);
        oldB2Tickets.remove(uin);
        Integer loginType = loginTypes.remove(uin);
        if (loginType != null) {
            AccountManager.getStore().deleteB2Ticket(String.valueOf(uin), loginType);
        }
    }
}
