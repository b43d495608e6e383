/*
 * Holds one push message's payload, two timestamps and two marker bytes, and copies arrays of
 * messages into and out of Intent extras. writeArray stores a count plus one group of extras per
 * message, keyed by its index. readArray rebuilds the array from the same keys, so the key names
 * in the two methods must stay in step.
 */
package app.wns.command;

import android.content.Intent;

/**
 * 推送消息，可通过 Intent 批量读写
 */
public final class PushMessage {

    public byte[] data;
    public long time;
    public long addTime;

    public byte source;
    public byte flag;

    public PushMessage(long time) {
        // time and data are cleared first; setTime then stores the given value.
        this.time = 0;
        this.data = null;
        setTime(time);
    }

    public static PushMessage createNow() {
        return new PushMessage(System.currentTimeMillis());
    }

    public static PushMessage[] readArray(Intent intent) {
        // A missing count gives an empty array; each absent extra falls back to 0, or to null for
        // data. A negative count makes the array allocation throw.
        int count = intent.getIntExtra("push.count", 0);
        PushMessage[] array = new PushMessage[count];
        for (int i = 0; i < count; i++) {
            String key = String.valueOf(i);

            // createNow stamps the current time, which the next line overwrites with the stored
            // time or 0.
            array[i] = PushMessage.createNow();
            array[i].setTime(intent.getLongExtra("push.time" + key, 0));
            array[i].setData(intent.getByteArrayExtra("push.data" + key));
            array[i].setAddTime(intent.getLongExtra("push.addTime" + key, 0));
            array[i].setSource(intent.getByteExtra("push.src" + key, (byte) 0));
            array[i].setFlag(intent.getByteExtra("push.flag" + key, (byte) 0));
        }
        return array;
    }

    public static void writeArray(Intent intent, PushMessage[] array) {
        // Each key carries the index as a suffix; for example, message 2's time goes under
        // push.time2.
        intent.putExtra("push.count", array.length);

        for (int i = 0; i < array.length; i++) {
            String key = String.valueOf(i);
            intent.putExtra("push.type", 1);
            intent.putExtra("push.time" + key, array[i].getTime());
            intent.putExtra("push.data" + key, array[i].getData());
            intent.putExtra("push.addTime" + key, array[i].getAddTime());
            intent.putExtra("push.src" + key, array[i].getSource());
            intent.putExtra("push.flag" + key, array[i].getFlag());
        }
    }

    public long getAddTime() {
        return this.addTime;
    }

    /**
     * 获取消息内容。
     *
     * @return 返回当前推送消息的二进制内容。
     */
    public byte[] getData() {
        return this.data;
    }

    /**
     * 获取PushMessage的标志字节
     *
     * @return 一个字节flag
     */
    public byte getFlag() {
        return flag;
    }

    /**
     * 获取PushMessage的来源
     *
     * @return 一个字节source
     */
    public byte getSource() {
        return source;
    }

    public long getTime() {
        return this.time;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setData(byte[] data) {
        // Keeps the given array itself rather than a copy, so later changes by the caller show
        // through getData.
        this.data = data;
    }

    public void setFlag(byte flag) {
        this.flag = flag;
    }

    public void setSource(byte source) {
        this.source = source;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
