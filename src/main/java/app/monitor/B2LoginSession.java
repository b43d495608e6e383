/*
 * Represents an account session whose uin follows its account, and whose loginB2 step makes sure a
 * session is open and a valid B2 ticket exists. When the ticket check fails it does not retry. It
 * sends event 7 with code 585 and the matching error text through WnsNotify, telling the client to
 * log in again.
 */
package app.monitor;

import app.auth.handler.AuthManager;
import app.freeflow.server.SessionManager;
import app.logging.Logger2;
import app.wns.command.ErrorMessages;
import wns.account.KeyUtil;

/**
 * B2 在线session
 */
public class B2LoginSession extends BizServant {

    public B2LoginSession(AccountService service, String account, boolean blockedSession) {
        super(service, account, blockedSession);
    }

    public B2LoginSession(AccountService service, String account, boolean blockedSession, boolean blockedPush,
            int selectorFlag) {
        super(service, account, blockedSession, blockedPush, selectorFlag);
    }

    public B2LoginSession(AccountService service, String[] arr) {
        super(service, arr);
    }

    @Override
    public void setAccount(String account) {
        super.setAccount(account);
        // Looks the uin up from AuthManager on each account change, so the two stay matched.
        setUin(AuthManager.getInstance().getUin(account));
    }

    @Override
    public void loginB2() {

        // A stopped session neither opens a session nor checks its ticket.
        if (stopped) {
            return;
        }

        if (!SessionManager.getInstance().isSessionOpened()) {
            Logger2.info(logTag, "BEGIN OpenSession For It's not opened");
            SessionManager.getInstance().openSession(getUin(), 10);
        }

        boolean b2Available = KeyUtil.isB2TicketValid(getAccount(), getUin());
        if (!b2Available) {
            Logger2.warn(logTag, "ensureB2Login failed," + "b2Available=" + b2Available);
            Logger2.warn(logTag, "notify client to relogin");
            WnsNotify.sendEventFull(7, 585, getUin(), ErrorMessages.getMessage(585));
        }
    }

    @Override
    public void onTicketExpired(int type) {

    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Seven semicolon-joined fields, ending with the client type looked up from AuthManager
        // rather than a stored field.
        sb.append(account).append(";").append(guestMode).append(";").append(pushEnabled).append(";").append(pushFlag)
                .append(";").append(xiaomiId).append(";").append(huaweiId).append(";")
                .append(AuthManager.getInstance().getClientType(account));
        return sb.toString();
    }
}
