// Stand-in for the beacon SDK's BeaconReport (no beacon server): reported events are kept in memory
// in order; the device's qimei is made once per process from a random UUID (the SDK makes its own
// device id); this device has no OAID service, so the OAID is "".
package com.tencent.beacon.event.open;

import com.tencent.beacon.qimei.Qimei;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class BeaconReport {
    static final BeaconReport instance = new BeaconReport();
    public final List<Map<String, String>> events = new CopyOnWriteArrayList<>();
    Qimei qimei;

    public static BeaconReport getInstance() {
        return instance;
    }

    public void report(Map<String, String> params) {
        events.add(params);
    }

    public synchronized Qimei getQimei() {
        if (qimei == null) {
            String id = UUID.randomUUID().toString();
            qimei = new Qimei(id.replace("-", "").substring(0, 16), id);
        }
        return qimei;
    }

    public String getOaid() {
        return "";
    }
}
