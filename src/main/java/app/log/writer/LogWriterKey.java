/*
 * Builds the string keys that name cached log writers; the class wraps one built key.
 */
package app.log.writer;

import android.text.TextUtils;

public class LogWriterKey {
    public volatile String key;

    public LogWriterKey(String key, int flag, int logLevel, String tag) {
        this.key = key;
    }

    /**
     * Bits 1, 2 and 4 add the level name, tag and business name, joined by underscores: flag 7
     * with info, net, #pay gives info_net_#pay; flag 2 alone gives _net; a zero flag or an empty
     * result gives verbose_#ALLTOGETHER.
     */
    public static String buildKey(int flag, String logLevelName, String tag, String businessName) {
        if (flag == 0) {
            return "verbose_#ALLTOGETHER";
        } else {
            StringBuilder sb = new StringBuilder(48);
            if ((flag & 1) > 0) {
                sb.append(logLevelName);
            }

            if ((flag & 2) > 0 && !TextUtils.isEmpty(tag)) {
                sb.append("_").append(tag);
            }

            if ((flag & 4) > 0 && !TextUtils.isEmpty(businessName)) {
                sb.append("_").append(businessName);
            }

            String key = sb.toString();
            return !key.isEmpty() ? key : "verbose_#ALLTOGETHER";
        }
    }
}
