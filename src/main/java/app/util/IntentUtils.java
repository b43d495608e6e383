package app.util;

import android.content.Context;
import android.content.Intent;

public class IntentUtils {

    /** The extra, or null when the intent is missing or its extras can't be read. */
    public static String getStringExtra(Intent intent, String name) {
        try {
            return intent.getStringExtra(name);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Whether some activity can take the intent. */
    public static boolean canResolve(Context context, Intent intent) {
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
