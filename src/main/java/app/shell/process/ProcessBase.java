package app.shell.process;

import com.tencent.base.Global;
import com.tencent.base.util.ProcessUtils;

/**
 * The running process, named once on first use.
 */
public class ProcessBase {

    public static volatile ProcessBase instance;

    public String name;

    public static ProcessBase getInstance() {
        if (instance == null) {
            synchronized (ProcessBase.class) {
                if (instance == null) {
                    ProcessBase process = new ProcessBase();
                    process.name = ProcessUtils.getProcessName(Global.getContext());
                    instance = process;
                }
            }
        }
        return instance;
    }

    public String getName() {
        return name;
    }
}
