/*
 * Keeps a per-process preferences file tied to the app's QUA string and wipes it when that string
 * changes. The fields initialize in order: the name, then the file, then one shared editor. After
 * that, the static block compares the stored "qua" with the current one. The put and clear methods
 * only stage changes on the shared editor, and nothing is stored until a caller applies or commits
 * them.
 */
package app.storage2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.base.util.ProcessUtils;

import app.logging.Logger2;

/**
 * 使用独立的文件来存储和那个QUA版本相关的信息
 * 如果QUA不同则清理这个文件
 */
public class SafeModePrefs {
    public static final String prefsName = "safe_mode_" + ProcessUtils.getProcessName(AppInfo.getContext());
    public static SharedPreferences prefs =
            AppInfo.getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    public static Editor prefsEditor = prefs.edit();

    static {
        try {
            String qua = AppInfo.getQua(AppInfo.getContext());
            String oldQua = getString("qua", "");
            // 如果新版本和就版本不相同则清掉这个文件以重置安全模式配置
            if (TextUtils.isEmpty(oldQua)) {
                Logger2.log(8, prefsName, "no qua , clear prefs", null);
                clearPrefs();
            } else if (qua != null && !qua.equals(oldQua)) {
                // QUA不匹配，清理缓存数据
                Logger2.log(8, prefsName, " qua not match, clear prefs", null);
                clearPrefs();
            }

            Logger2.log(8, prefsName, "valid prefs loaded", null);
            // The clear staged above and this put are committed together, and SharedPreferences
            // performs a clear before any puts in the same edit, so the new qua is kept.
            putString("qua", qua).apply();
        } catch (Exception e) {
            // A failure inside this block is only logged, and class initialization continues.
            Log.d(prefsName, e.getMessage(), e);
        }
    }

    public static Editor clearPrefs() {
        return prefsEditor.clear();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public static Editor putBoolean(String key, boolean value) {
        return prefsEditor.putBoolean(key, value);
    }

    public static Editor putString(String key, String value) {
        return prefsEditor.putString(key, value);
    }

    /**
     * 重置QUA信息
     */
    public static void resetQua() {
        clearPrefs();
        putString("qua", AppInfo.getQua(AppInfo.getContext())).apply();
    }
}
