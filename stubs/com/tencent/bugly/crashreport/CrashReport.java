// Stand-in for the crash-report SDK's CrashReport (nothing is sent to a crash server): the user id
// and every posted exception are kept in memory, in the order they came; init keeps its app id and
// debug flag.
package com.tencent.bugly.crashreport;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class CrashReport {
    public static volatile String appId;
    public static volatile boolean debug;
    public static volatile String userId;
    public static final List<Report> reports = new CopyOnWriteArrayList<>();

    public static void initCrashReport(Context context, String id, boolean isDebug) {
        appId = id;
        debug = isDebug;
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void postException(int category, String name, String message, String stack, Map<String, String> extras) {
        reports.add(new Report(category, name, message, stack, extras, userId));
    }

    public static final class Report {
        public final int category;
        public final String name;
        public final String message;
        public final String stack;
        public final Map<String, String> extras;
        public final String userId;

        Report(int category, String name, String message, String stack, Map<String, String> extras, String userId) {
            this.category = category;
            this.name = name;
            this.message = message;
            this.stack = stack;
            this.extras = extras;
            this.userId = userId;
        }
    }
}
