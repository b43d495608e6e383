package wns.push;

import com.tencent.wns.jce.PUSHAPI.STMsg;

import java.util.List;

/**
 * Returning true acks the batch. Returning false leaves it unacked and keeps the stored push time.
 */
public interface PushListener {

    /**
     * return  True, App return True to Ack; False, no Ack
     */
    boolean onPushBatch(long uin, List<STMsg> msgs, byte pushFrom);
}
