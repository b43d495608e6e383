/*
 * Callback contract that a connection uses to report messages, status changes, responses, raw
 * packets, errors, timeouts, auth tickets and closing, and to ask whether it is connected.
 */
package app.freeflow.server;

import com.tencent.wns.data.B2Ticket;

import wns.request.BaseRequest;

public interface ConnectionListener {
    boolean onMessage(int type, String key, Object value);

    boolean onStatus(int flag, int extra);

    boolean onResponse(long requestId, int cmd, byte[] data, BaseRequest request);

    boolean onError(int errorCode);

    boolean onTimeout(long requestId, int cmd);

    void onClosed();

    boolean onAuthTicket(long requestId, int cmd, B2Ticket b2Ticket);

    boolean isConnected();

    boolean onPacket(long requestId, int cmd, byte[] data, byte needResponse, BaseRequest request);
}
