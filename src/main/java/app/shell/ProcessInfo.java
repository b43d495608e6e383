/*
 * Returns the name from ProcessBase.getInstance() through one static call.
 */
package app.shell;

import app.shell.process.ProcessBase;

public class ProcessInfo extends ProcessBase {

    public static String getProcessName() {
        return getInstance().getName();
    }
}
