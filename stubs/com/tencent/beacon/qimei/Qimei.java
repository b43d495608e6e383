// Stand-in for the beacon SDK's Qimei: the device id pair the SDK hands out (the new and the old form).
package com.tencent.beacon.qimei;

public class Qimei {
    public final String qimeiOld;
    public final String qimeiNew;

    public Qimei(String qimeiOld, String qimeiNew) {
        this.qimeiOld = qimeiOld;
        this.qimeiNew = qimeiNew;
    }

    public String getQimeiOld() {
        return qimeiOld;
    }

    public String getQimeiNew() {
        return qimeiNew;
    }
}
