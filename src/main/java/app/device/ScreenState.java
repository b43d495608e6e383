package app.device;

import android.content.Context;
import android.os.PowerManager;

import com.tencent.base.Global;

public class ScreenState {

    public static boolean isScreenOn() {
        PowerManager pm = (PowerManager) Global.getContext().getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isInteractive();
    }
}
