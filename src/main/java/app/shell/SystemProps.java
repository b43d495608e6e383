package app.shell;

/**
 * System properties, read through getprop.
 */
public class SystemProps {

    /**
     * The value of key, or def when it is unset or not read within timeoutMs.
     */
    public static String get(String key, String def, long timeoutMs) {
        String value = CommandRunner.execute("getprop " + key, timeoutMs);
        return value == null || value.trim().isEmpty() ? def : value.trim();
    }
}
