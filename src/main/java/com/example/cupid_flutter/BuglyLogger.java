/*
 * Routes the app's leveled log calls, installed through LogConfig.setLevelLogger, into BuglyLog at
 * the matching level.
 */
package com.example.cupid_flutter;

import com.tencent.bugly.crashreport.BuglyLog;

import app.log.LevelLogger;

public final class BuglyLogger implements LevelLogger {
    @Override
    public int v(String tag, String msg) {
        BuglyLog.v(tag, msg);
        // Every method returns 0 whatever BuglyLog did, so the value carries no status.
        return 0;
    }

    @Override
    public int d(String tag, String msg) {
        BuglyLog.d(tag, msg);
        return 0;
    }

    @Override
    public int i(String tag, String msg) {
        BuglyLog.i(tag, msg);
        return 0;
    }

    @Override
    public int w(String tag, String msg) {
        BuglyLog.w(tag, msg);
        return 0;
    }

    @Override
    public int e(String tag, String msg) {
        BuglyLog.e(tag, msg);
        return 0;
    }
}
