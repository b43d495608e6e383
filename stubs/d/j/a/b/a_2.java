package d.j.a.b;

import android.content.Context;

import java.util.zip.ZipFile;

/**
 * Stand-in for the maker's channel reader: the channel that packaging wrote into the APK's zip
 * comment, or "" when there is none.
 */
public class a_2 {

    public static String b(Context context) {
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            String comment = apk.getComment();
            return comment == null ? "" : comment.trim();
        } catch (Exception e) {
            return "";
        }
    }
}
