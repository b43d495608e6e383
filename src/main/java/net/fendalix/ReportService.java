package net.fendalix;

import android.os.Handler;

import java.util.Map;

/**
 * 上报模块服务接口
 *
 */
public interface ReportService {

    /**
     * 初始化服务
     *
     * @param level 日志级别
     * @param env   运行时环境对象
     * @param log   日志对象
     */
    public boolean init(int level, ReportEnvironment env, ReportLogger log);

    /**
     * 上报数据到后台服务
     *
     * @param logId      日志事件名称
     * @param success    操作是否成功
     * @param userData   附加数据
     * @param realtime   是否需要实时日志
     * @param actionTime 日志产生时间
     */
    public boolean report(String logId, boolean success, Map<String, String> userData, boolean realtime, long actionTime);

    /**
     * 获取命令前缀
     */
    public String getCommandPrefix();

    /**
     * 设置日志输出级别
     *
     * @param level 日志级别
     */
    public void setLevel(int level);

    /**
     * 刷新网络状态
     *
     */
    public void flush();


    public String getServerUrl();

    /**
     * ReportManager sends this as B35 and getPort as B36.
     */
    public int getState();

    public int getPort();

    public String getGuid();

    /**
     * ReportManager uses this to choose the no-network sample rate and to set B38.
     */
    public boolean isOnline();

    /**
     * 获取上报对象的Handler
     */
    public Handler getHandler();
}
