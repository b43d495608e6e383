/*
 * Holds a push-registration request and maps its fields one to one to JCE tags 0 to 14. The fields
 * are a uid and a device token as byte arrays, sound and vibrate switches, the OS type and channel
 * as shorts, a push token, mode, key and type, and five extra strings. writeTo emits the fields in
 * tag order and skips null references, and readFrom reads all fifteen tags as optional. The class
 * overrides only writeTo and readFrom, and its byte-array prototypes are built in a static
 * initializer when the class loads.
 */
package com.tencent.wns.jce.QMF_SERVICE;

import d.k.b.a.JceInputStream;
import d.k.b.a.JceOutputStream;
import d.k.b.a.JceStruct;

public final class WnsCmdPushRegisterReq extends JceStruct {
    public byte[] uid = null;
    public byte[] deviceToken = null;
    /**
     * Both switches default to true, and readFrom passes the current value as the default, so a
     * stream without tags 2 or 3 leaves them true.
     */
    public boolean enableSound = true;
    public boolean enableVibrate = true;
    public short osType = 0;
    public short channelId = 0;
    public String pushToken = "";
    /**
     * Defaults to 1, so an incoming message that lacks tag 7 keeps 1 rather than 0.
     */
    public int pushMode = 1;
    public String pushKey = "";
    public short pushType = 0;
    public String extra1 = "";
    public String extra2 = "";
    public String extra3 = "";
    public String extra4 = "";
    public String extra5 = "";

    public WnsCmdPushRegisterReq() {
    }

    /**
     * Booleans, shorts and pushMode are always written, and only null byte arrays and strings are
     * skipped. For example, setting extra3 to null drops tag 12 while tags 13 and 14 are still
     * written.
     */
    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.uid != null) {
            jceOutputStream.write(this.uid, 0);
        }
        if (this.deviceToken != null) {
            jceOutputStream.write(this.deviceToken, 1);
        }
        jceOutputStream.write(this.enableSound, 2);
        jceOutputStream.write(this.enableVibrate, 3);
        jceOutputStream.write(this.osType, 4);
        jceOutputStream.write(this.channelId, 5);
        if (this.pushToken != null) {
            jceOutputStream.write(this.pushToken, 6);
        }
        jceOutputStream.write(this.pushMode, 7);
        if (this.pushKey != null) {
            jceOutputStream.write(this.pushKey, 8);
        }
        jceOutputStream.write(this.pushType, 9);
        if (this.extra1 != null) {
            jceOutputStream.write(this.extra1, 10);
        }
        if (this.extra2 != null) {
            jceOutputStream.write(this.extra2, 11);
        }
        if (this.extra3 != null) {
            jceOutputStream.write(this.extra3, 12);
        }
        if (this.extra4 != null) {
            jceOutputStream.write(this.extra4, 13);
        }
        if (this.extra5 != null) {
            jceOutputStream.write(this.extra5, 14);
        }
    }

    /**
     * Prototypes for tags 0 and 1, created by the static block below, so they exist before any
     * readFrom runs.
     */
    public static byte[] uidDefault;

    public static byte[] deviceTokenDefault;


    /**
     * No lazy null check is needed because the static initializer has already built both
     * prototypes.
     */
    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.uid = jceInputStream.read(uidDefault, 0, false);
        this.deviceToken = jceInputStream.read(deviceTokenDefault, 1, false);
        this.enableSound = jceInputStream.read(this.enableSound, 2, false);
        this.enableVibrate = jceInputStream.read(this.enableVibrate, 3, false);
        this.osType = jceInputStream.read(this.osType, 4, false);
        this.channelId = jceInputStream.read(this.channelId, 5, false);
        this.pushToken = jceInputStream.readString(6, false);
        this.pushMode = jceInputStream.read(this.pushMode, 7, false);
        this.pushKey = jceInputStream.readString(8, false);
        this.pushType = jceInputStream.read(this.pushType, 9, false);
        this.extra1 = jceInputStream.readString(10, false);
        this.extra2 = jceInputStream.readString(11, false);
        this.extra3 = jceInputStream.readString(12, false);
        this.extra4 = jceInputStream.readString(13, false);
        this.extra5 = jceInputStream.readString(14, false);
    }

    /**
     * Takes every field in tag order and stores the references as given, without copying the
     * arrays.
     */
    public WnsCmdPushRegisterReq(byte[] uid, byte[] deviceToken, boolean enableSound, boolean enableVibrate, short osType, short channelId, String pushToken, int pushMode, String pushKey, short pushType, String extra1, String extra2, String extra3, String extra4, String extra5) {
        this.uid = uid;
        this.deviceToken = deviceToken;
        this.enableSound = enableSound;
        this.enableVibrate = enableVibrate;
        this.osType = osType;
        this.channelId = channelId;
        this.pushToken = pushToken;
        this.pushMode = pushMode;
        this.pushKey = pushKey;
        this.pushType = pushType;
        this.extra1 = extra1;
        this.extra2 = extra2;
        this.extra3 = extra3;
        this.extra4 = extra4;
        this.extra5 = extra5;
    }

    static {
        // Runs once at class initialization and fills the two shared one-byte prototypes.
        uidDefault = new byte[1];
        uidDefault[0] = 0;

        deviceTokenDefault = new byte[1];
        deviceTokenDefault[0] = 0;
    }
}
