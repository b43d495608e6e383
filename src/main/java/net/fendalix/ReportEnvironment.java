package net.fendalix;

import android.content.Context;

/**
 * 上报模块运行时环境接口
 *
 */
public interface ReportEnvironment {

    /**
     * 取该上报配置项的数值
     *
     * @param conf 配置项
     */
    public int getConfigValue(String conf, int defVal, int max, int min);

    /**
     * 获取应用上下文对象
     */
    public Context getContext();

    /**
     * 当前上报功能开关
     */
    public boolean isEnabled();

}
