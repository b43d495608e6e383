package net.fendalix;

/**
 * 上报模块日志接口
 *
 */
public interface ReportLogger {

    /**
     * 输出调试日志
     *
     * @param tag 日志标签
     * @param msg 日志内容
     */
    public int d(String tag, String msg);

    /**
     * 输出信息日志
     *
     * @param tag 日志标签
     * @param msg 日志内容
     */
    public int i(String tag, String msg);

    /**
     * 输出详情日志
     *
     * @param tag 日志标签
     * @param msg 日志内容
     */
    public int v(String tag, String msg);

    /**
     * 输出警告日志
     *
     * @param tag 日志标签
     * @param msg 日志内容
     */
    public int w(String tag, String msg);

    /**
     * 输出带异常的警告日志
     *
     * @param tag 日志标签
     * @param msg 日志内容
     * @param e   异常对象
     */
    public int w(String tag, String msg, Throwable e);
}
