package app.sdk.report;

import com.tencent.beacon.event.open.BeaconReport;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One beacon event: its parameters, handed to the beacon SDK by report().
 */
public class ReportBuilder {
    public final Map<String, String> params = new LinkedHashMap<>();

    public ReportBuilder addParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    public void report() {
        BeaconReport.getInstance().report(new LinkedHashMap<>(params));
    }
}
