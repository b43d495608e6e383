/*
 * Requests a B2 ticket under command wns.getb2, reusing the B2LoginRequest flow and overriding
 * only the cryptor choice: a KeyedCryptor with type byte 1 over the stored B2 key when that key
 * exists and is non-empty, otherwise a FixedKeyCryptor.
 */
package wns.request;

import app.logging.Logger2;
import wns.account.KeyUtil;
import app.wup.crypto.BaseCryptor;
import app.wup.crypto.FixedKeyCryptor;
import app.wup.crypto.KeyedCryptor;

public class GetB2TicketRequest extends B2LoginRequest {
	
	public GetB2TicketRequest(long uid) {
		super(uid);
		
		setCommand("wns.getb2");
		
		Logger2.i("oAuthGetB2Request", "oAuthGetB2Request init");
	}

	@Override
	public BaseCryptor createAuthInfo() {
		// The looked-up ticket is also stored in b2Ticket, and it may be null.
		b2Ticket = KeyUtil.getB2Ticket(getUid());
		if (null != b2Ticket) {
			if (null == b2Ticket.getB2Key()
					|| b2Ticket.getB2Key().length <= 0) {
				return new FixedKeyCryptor();
			} else {
				return new KeyedCryptor((byte) 1,
						b2Ticket.getB2Key());
			}
		} else {
			return new FixedKeyCryptor();
		}
	}

}
