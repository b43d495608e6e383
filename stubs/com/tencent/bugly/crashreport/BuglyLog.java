// Stand-in for the crash-report SDK's BuglyLog: the lines a crash report would carry, kept in memory
// as "LEVEL tag: msg" (the newest 500).
package com.tencent.bugly.crashreport;

import java.util.LinkedList;

public class BuglyLog {
    public static final LinkedList<String> lines = new LinkedList<>();

    static synchronized void add(String level, String tag, String msg) {
        lines.add(level + " " + tag + ": " + msg);
        if (lines.size() > 500) {
            lines.removeFirst();
        }
    }

    public static void v(String tag, String msg) {
        add("V", tag, msg);
    }

    public static void d(String tag, String msg) {
        add("D", tag, msg);
    }

    public static void i(String tag, String msg) {
        add("I", tag, msg);
    }

    public static void w(String tag, String msg) {
        add("W", tag, msg);
    }

    public static void e(String tag, String msg) {
        add("E", tag, msg);
    }
}
