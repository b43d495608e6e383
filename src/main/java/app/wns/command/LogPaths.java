/*
 * Holds the relative log directory path, joined with the platform separator.
 */
package app.wns.command;

import java.io.File;

public interface LogPaths {
    final static String logDirectory = "Tencent" + File.separator + "wns" + File.separator + "Logs";
}
