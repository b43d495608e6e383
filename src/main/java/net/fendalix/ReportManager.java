/*
 * Samples statistic events and hands them to a ReportService for upload. The constructor registers
 * for network changes and initialises the ReportServiceImpl singleton, keeping it in service only
 * if init succeeds; with a null service, reportEvent, onNetworkChanged and setReportLevel do
 * nothing. reportEvent decides on the caller's thread whether to keep an event, using
 * computeSampleRate and randomSample. It then snapshots the event and posts a task to the service
 * handler, which builds URL-encoded B fields and calls report.
 */
package net.fendalix;

import android.text.TextUtils;

import app.device.DeviceStateListener;
import app.device.NetInfo;
import app.shell.net.NetworkUtil;
import app.config3.ReportSettings;
import app.stat.Statistic;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 上报模块通用管理器<br>
 * 上报模块初始化，发送，管理功能
 * 
 */
public class ReportManager implements DeviceStateListener {
    
    /**
     * Null when init failed; it is set only by the constructor but is public, and every reporting
     * path reads it.
     */
    public ReportService service;
    
    /**
     * True with probability 1/rate: rate 1 always passes, rate 100 passes about one call in a
     * hundred, and rate 0 or less never passes, which also keeps nextInt from getting a
     * non-positive bound.
     */
    static public boolean randomSample(int rate) {
        return rate > 0 && new Random().nextInt(rate) == 0;
    }
    
    /**
     * Null becomes an empty string; anything else goes through String.valueOf and then urlEncode.
     */
    static public String encodeValue(Object arg) {
        if (arg == null) {
            return "";
        }
        return urlEncode(String.valueOf(arg));
    }
    
    /**
     * Null, empty input and any encoding failure all yield an empty string, so callers treat empty
     * as absent.
     */
    static public String urlEncode(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        } else {
            try {
                return URLEncoder.encode(str, "UTF-8");
            } catch (Throwable t) {
                return "";
            }
        }
    }
    
    /**
     * The listener is registered before init, so onNetworkChanged may run while service is still
     * null; the null check there covers it.
     */
    public ReportManager(int level) {
        ReportService service = null;
        NetworkUtil.addListener(this);
        ReportService target = ReportServiceImpl.getInstance();
        if (target.init(level, new DefaultReportEnvironment(), new LogAdapter())) {
            service = target;
        }
        this.service = service;
    }
    
    /**
     * 网络状态变更响应函数
     */
    @Override
    public void onNetworkChanged(NetInfo old_i, NetInfo new_i) {
        // In ReportServiceImpl, flush posts a network-state refresh to the handler rather than
        // sending anything itself.
        if (service != null) {
            service.flush();
        }
    }
    
    static public String toStringSafe(Object obj) {
        return encodeValue(obj);
    }
    
    static public ReportService getService(ReportManager mgr) {
        return mgr.service;
    }
    
    public void reportEvent(Statistic stat) {
        // The timestamp is taken before sampling and posting, so the report carries the call time
        // rather than the time the handler runs the task.
        final long stamp = System.currentTimeMillis();
        if (service == null || service.getHandler() == null) {
            return;
        }
        // 检查是否要记录日志
        boolean isSuccess = false;
        int rate = 0;
        ReportSettings cfg = ReportSettings.getInstance();
        // 1 reports every event with rate 1. 0, the default, samples per command. -1 drops the
        // event.
        int allEvent = cfg.getInt("report_all_events", -1, 1, 0);
        if (allEvent == 1) {
            isSuccess = true;
            rate = 1;
        } else if (allEvent == 0) {
            String cmd = stat.getValue(10);
            // Value 10 is used as the command id, lowercased so config keys match regardless of
            // case; an empty one falls back to a fixed placeholder.
            String cmdId = TextUtils.isEmpty(cmd) ? "unknown.commandid" : cmd.toLowerCase();
            String sRet = stat.getValue(11);
            int ret;
            try {
                ret = Integer.parseInt(sRet);
            } catch (Exception e) {
                // A missing or non-numeric value 11 becomes 998, which computeSampleRate treats as
                // a non-zero result.
                ret = 998;
            }
            rate = computeSampleRate(cmdId, ret);
            // Example: command Login with result 0 reads report_succ_login with default 10000, so
            // roughly one such event in 10000 is kept.
            isSuccess = randomSample(rate);
        } else {
            return;
        }
        if (!isSuccess) {
            return;
        }
        final Map<String, String> userData = new ConcurrentHashMap<String, String>();
        // ConcurrentHashMap rejects null keys and values, so params holding a null throw
        // NullPointerException here.
        userData.putAll(stat.getParams());
        // Snapshot of the first 22 values, so later changes to stat do not reach the posted task;
        // getValues must return at least 22 entries.
        final Object[] values = new Object[22];
        Object[] statValues = stat.getValues();
        for (int i = 0; i < 22; i++) {
            values[i] = statValues[i];
        }
        final int srate = rate;
        // Runs on the service handler, off the caller's thread. The user params go in first, so a
        // user key such as B0 is overwritten by the field value.
        service.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // 处理格式
                int ret = 0;
                int ret_val = 0;
                Map<String, String> actionTime = new HashMap<String, String>();
                // 用户自定义数据
                if (!userData.isEmpty()) {
                    actionTime.putAll(userData);
                }
                // 字段
                String b0 = toStringSafe(values[0]);
                {
                    // Each field is added only when its encoded text is non-empty; values 1, 6, 7,
                    // 8 and 21 are copied but never sent.
                    if (!TextUtils.isEmpty(b0)) {
                        actionTime.put("B0", b0);
                    }
                    String b2 = toStringSafe(values[2]);
                    if (!TextUtils.isEmpty(b2)) {
                        actionTime.put("B2", b2);
                    }
                    String b3 = toStringSafe(values[3]);
                    if (!TextUtils.isEmpty(b3)) {
                        actionTime.put("B3", b3);
                    }
                    String b4 = toStringSafe(values[4]);
                    if (!TextUtils.isEmpty(b4)) {
                        actionTime.put("B4", b4);
                    }
                    String b5 = toStringSafe(values[5]);
                    if (!TextUtils.isEmpty(b5)) {
                        actionTime.put("B5", b5);
                    }
                    String b9 = toStringSafe(values[9]);
                    if (!TextUtils.isEmpty(b9)) {
                        actionTime.put("B9", b9);
                    }
                    String b10 = toStringSafe(values[10]);
                    if (!TextUtils.isEmpty(b10)) {
                        actionTime.put("B10", b10);
                    }
                    String b11 = toStringSafe(values[11]);
                    if (!TextUtils.isEmpty(b11)) {
                        actionTime.put("B11", b11);
                        try {
                            String sRet = b11;
                            ret_val = Integer.parseInt(sRet);
                            // ret becomes 1 only when the result parses to 0; it is the success
                            // flag passed to report, and it stays 0 when B11 is empty or
                            // unparsable.
                            ret = ret_val == 0 ? 1 : 0;
                            
                        } catch (Exception e) {
                            ret = 0;
                        }
                    }
                    String b12 = toStringSafe(values[12]);
                    if (!TextUtils.isEmpty(b12)) {
                        actionTime.put("B12", b12);
                    }
                    String b13 = toStringSafe(values[13]);
                    if (!TextUtils.isEmpty(b13)) {
                        actionTime.put("B13", b13);
                    }
                    String b14 = toStringSafe(values[14]);
                    if (!TextUtils.isEmpty(b14)) {
                        actionTime.put("B14", b14);
                    }
                    String b15 = toStringSafe(values[15]);
                    if (!TextUtils.isEmpty(b15)) {
                        actionTime.put("B15", b15);
                    }
                    String b16 = toStringSafe(values[16]);
                    if (!TextUtils.isEmpty(b16)) {
                        actionTime.put("B16", b16);
                    }
                    String b17 = toStringSafe(values[17]);
                    if (!TextUtils.isEmpty(b17)) {
                        actionTime.put("B17", b17);
                    }
                    String b18 = toStringSafe(values[18]);
                    if (!TextUtils.isEmpty(b18)) {
                        actionTime.put("B18", b18);
                    }
                    String b19 = toStringSafe(values[19]);
                    if (!TextUtils.isEmpty(b19)) {
                        actionTime.put("B19", b19);
                    }
                    String b20 = toStringSafe(values[20]);
                    if (!TextUtils.isEmpty(b20)) {
                        actionTime.put("B20", b20);
                    }
                    // 采样率
                    actionTime.put("B30", "" + srate);
                    // 来源
                    actionTime.put("B31", "2");
                    // 版本
                    actionTime.put("B32", urlEncode("5.0.0.30"));
                    // GUID
                    actionTime.put("B33", urlEncode(ReportManager.getService(ReportManager.this).getGuid()));
                    // URL
                    actionTime.put("B34", urlEncode(ReportManager.getService(ReportManager.this).getServerUrl()));
                    // 网络状态
                    actionTime.put("B35", "" + ReportManager.getService(ReportManager.this).getState());
                    // 端口号
                    actionTime.put("B36", "" + ReportManager.getService(ReportManager.this).getPort());
                    // 命令前缀
                    actionTime.put("B37", urlEncode(ReportManager.getService(ReportManager.this).getCommandPrefix()));
                    // 是否断网时返回
                    if (ret == 0 && (ret_val == 519 || !ReportManager.getService(ReportManager.this).isOnline())) {
                        // Marks a failure that happened offline or with result 519. For example,
                        // B11 of 519 gives ret 0 and ret_val 519, so B38 is 1 even when online. An
                        // empty B11 leaves ret 0, so B38 then follows isOnline alone.
                        actionTime.put("B38", "1");
                    }
                }
                // 调用上报接口
                if (ReportManager.getService(ReportManager.this) == null) {
                    return;
                }
                // Sends the event as WNSReportEvent with realtime false, the success flag from ret
                // and the timestamp from the original call.
                ReportManager.getService(ReportManager.this).report(
                        "WNSReportEvent", ret != 0, actionTime, false, stamp);
            }
        });
    }
    
    /**
     * Picks a config key and default rate from the result. A result of 0 uses report_succ_ with
     * default 10000. Any other result uses report_fail_ with default 100 when online and not 519,
     * and otherwise report_nonet_ with default 10000. A non-zero result needs a non-null service,
     * because isOnline is called.
     */
    public final int computeSampleRate(String cmdId, int ret) {
        String item = null;
        int rate = 0;
        int defRate = 10000;
        if (ret == 0) {
            item = new StringBuilder().append("report_succ_").append(cmdId).toString();
        } else {
            // The no-network branch below overwrites this, so report_fail_ is kept only when that
            // branch is skipped.
            item = "report_fail_" + cmdId;
            if (ret != 519 && service.isOnline()) {
                defRate = 100;
            } else {
                item = "report_nonet_" + cmdId;
                defRate = 10000;
            }
        }
        ReportSettings cfg = ReportSettings.getInstance();
        // The rate is read with bounds 0 and Integer.MAX_VALUE; a rate of 0 makes randomSample
        // refuse every event for that key.
        rate = cfg.getInt(item, 0, Integer.MAX_VALUE, defRate);
        return rate;
    }
    
    /**
     * Does nothing when init failed.
     */
    public void setReportLevel(int level) {
        if (service != null) {
            service.setLevel(level);
        }
    }
}
