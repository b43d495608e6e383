/*
 * Forwards stat reports and flushes to the host's reporter, and flushes it whenever the app moves
 * to the background. getInstance() returns the object held by INSTANCE_HOLDER, whose create()
 * builds it. Each construction stores the host reporter in the static delegate and registers
 * lifecycleListener with AppStateMonitor. report and flush do nothing while delegate is null.
 */
package app.stat;

import com.tencent.base.Global;

import app.util.SingletonHolder;
import app.monitor.AppStateMonitor;

/**
 * 拦截特定事件进行一些处理
 * 把方法委托给hostinterface实现
 */
public class StatBridge extends Global.StatReporter {

    public static final SingletonHolder<StatBridge> INSTANCE_HOLDER = new SingletonHolder<StatBridge>() {
        @Override
        public StatBridge create() {
            return new StatBridge();
        }
    };
    public static Global.StatReporter delegate;
    public StatBridge() {
        delegate = Global.getHostInterface().getStatReporter();
        // Field initializers run before this constructor body, so lifecycleListener is already set
        // when it is registered here.
        AppStateMonitor.addListener(lifecycleListener);
    }
    public AppStateMonitor.StateListener lifecycleListener = new AppStateMonitor.StateListener() {
        @Override
        public void onStateChanged(AppStateMonitor.AppState from, AppStateMonitor.AppState to) {
            if (to == AppStateMonitor.AppState.Background) {
                flush();
            }
        }
    };

    public static StatBridge getInstance() {
        return INSTANCE_HOLDER.get();
    }

    @Override
    public void report(int event, String str, long timestamp) {
        // Reading delegate once into a local means the null check and the call both use the same
        // reporter, even if delegate is reassigned in between.
        Global.StatReporter current = delegate;
        if (current != null) {
            current.report(event, str, timestamp);
        }
    }

    @Override
    public void flush() {
        Global.StatReporter current = delegate;
        if (current != null) {
            current.flush();
        }
    }

}
