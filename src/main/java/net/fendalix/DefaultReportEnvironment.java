/*
 * Supplies the report module's runtime: config values from ReportSettings, the context from
 * Global, and a feature switch that always returns false.
 */
package net.fendalix;

import android.content.Context;

import com.tencent.base.Global;

import app.config3.ReportSettings;

/**
 * 默认上报模块运行时环境类
 *
 */
public class DefaultReportEnvironment implements ReportEnvironment {

    @Override
    public int getConfigValue(String conf, int defVal, int max, int min) {
        // The argument order differs here, because getInt takes min, max, then the default.
        return ReportSettings.getInstance().getInt(conf, min, max, defVal);
    }

    @Override
    public Context getContext() {
        return Global.getApplicationContext();
    }

    @Override
    public boolean isEnabled() {
        return false;
    }
}
