package evvanix.core.push;

import android.text.TextUtils;

import evvanix.core.PluginManager;
import app.pelvomex.PelvoMex;
import app.log2.LogDispatcher;
import app.store.prefs.SdkPrefs;
import evvanix.upload.UploadManager;
import app.log.writer.LogWriterManager;

import java.util.HashSet;

public class PushCommandHandler {


    public static void handle(String commandStr) {
        LogDispatcher.info("EVVANIX_PushCommandHandler", "handlePushCommand, commandStr: " + commandStr);
        if (TextUtils.isEmpty(commandStr)) {
            LogDispatcher.error("EVVANIX_PushCommandHandler", "handlePushCommand, commandStr is empty, return");
            return;
        }

        try {
            PushCommand cmd = PushCommandParser.parse(commandStr);
            switch (cmd.commandType) {
                case 9:
                    PluginManager.dispatchPluginActions(cmd);
                    break;
                case 12:
                    HashSet modules = PushCommandParser.extractModules(cmd);
                    SdkPrefs.saveLogTagWhiteList(modules);
                    LogWriterManager.INSTANCE.setWhiteList(modules);
                    break;
                case 3:
                    UploadManager.INSTANCE.enqueueCommandAsync(cmd, null, null, true);
                    break;
                case 13:
                    PelvoMex.INSTANCE.startInspect(cmd);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            LogDispatcher.errorCause("EVVANIX_PushCommandHandler", e);
        }
    }
}
