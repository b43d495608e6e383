package app.monitor;

import com.tencent.wns.data.B2Ticket;

import wns.account.KeyUtil;

/**
 * The access service's accounts: those it holds a B2 ticket for, the anonymous one (999)
 * included.
 */
public class AccountService {
	public static final AccountService instance = new AccountService();

	/** 2 when pushes come through the mobile QQ channel. */
	public int pushMode = 0;

	public B2Ticket findAccount(long uin) {
		return KeyUtil.getB2Ticket(uin);
	}

	public int getPushMode() {
		return pushMode;
	}
}
