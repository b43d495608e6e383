package evvanix.core.push;

import android.text.TextUtils;

import evvanix.api.CommandSource;
import evvanix.util.DateUtils;
import evvanix.util.PathUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PushCommand {
    public String commandId = PathUtils.generateId();
    public boolean isTest = false;
    public boolean isSilent = false;
    public int commandType = 0;
    public int logLevel = 0x7e;
    public float beforeDateFactor = 2.0f;
    public float afterDateFactor = 0.1f;
    public Date date = new Date();
    public volatile long lastSentTime = -1;
    public boolean isPending = false;
    public String info = "";
    public int priority;
    public int errorHandleCount = 24;
    public ArrayList filePaths = new ArrayList();
    public ArrayList extraFiles = new ArrayList();
    public int idleLimit = 50;
    public ArrayList pluginActions = new ArrayList();
    public String rawCommand = "";
    public volatile int state = 0;
    public int sizeLimit = 7500;
    public String originalName = null;
    public Map extras;
    public String moduleNames = "";
    public List blockedFiles = null;
    public int configFlags = 7;
    public long itDeadline;
    public long fpstDeadline;
    public volatile List pendingFiles;
    public long timestamp;
    public String extraKey;
    public boolean isProcessed = false;
    public boolean forceFlag;
    /** The server's answer to the finished upload. */
    public int resultCode;
    public String resultMessage;

    public static class PluginAction {
        public int pluginId;
        public int action;
        public List args;
    }

    public static String getMapValue(Map map, String key) {
        String result = "Unknown";
        if (map == null || TextUtils.isEmpty(key)) {
            return result;
        }
        String value = (String) map.get(key);
        if (value != null) {
            result = value;
        }
        return result;
    }

    public PushCommand() {
    }

    public PushCommand(int commandType) {
        this.commandType = commandType;
    }

    public void setKey(String newKey) {
        String key = newKey;
        if (TextUtils.isEmpty(key)) {
            StringBuilder builder = new StringBuilder();
            builder.append(CommandSource.getName(configFlags)).append("_");
            builder.append(getMapValue(extras, "ft_name")).append("_");
            builder.append(getMapValue(extras, "module")).append("_");
            builder.append(getMapValue(extras, "code")).append("_");
            builder.append(getMapValue(extras, "code_type"));
            key = builder.toString();
        }
        info = key;
    }
    public void addFiles(List list) {
        if (list == null) {
            return;
        }

        Iterator it = list.iterator();
        while (it.hasNext()) {
            File file = (File) it.next();
            if (file != null)
                addFilePath(file.getAbsolutePath());
        }
    }

    public void addFilePath(String path) {
        if (filePaths.size() < 50) {
            filePaths.add(path);
        }
    }

    public void addExtraFile(String path) {
        if (extraFiles.size() < 50) {
            extraFiles.add(path);
        }
    }

    public void addBlockedFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            if (blockedFiles == null) {
                blockedFiles = new ArrayList();
            }

            if (!blockedFiles.contains(path)) {
                blockedFiles.add(path);
            }
        }
    }

    @Override
    public String toString() {
        if (rawCommand != null && rawCommand != "") {
            return rawCommand;
        }

        StringBuilder builder = new StringBuilder();

        builder.append("c").append("=").append(commandType).append("&");
        builder.append("cf").append("=").append(configFlags).append("&");
        builder.append("t").append("=").append(isTest ? 1 : 0).append("&");
        builder.append("date").append("=").append(DateUtils.formatDate(date)).append("&");
        builder.append("bdate").append("=").append(beforeDateFactor).append("&");
        builder.append("adate").append("=").append(afterDateFactor).append("&");
        builder.append("lv").append("=").append(logLevel).append("&");
        builder.append("s").append("=").append(isSilent ? 1 : 0);

        if (!TextUtils.isEmpty(info)) {
            builder.append("&").append("info").append("=").append(info);
        }

        if (errorHandleCount > 0) {
            builder.append("&").append("eh").append("=").append(errorHandleCount);
        }

        if (filePaths != null && filePaths.size() > 0) {
            for (Object path : filePaths) {
                builder.append("&").append("f").append("=").append(path);
            }
        }

        if (blockedFiles != null && blockedFiles.size() > 0) {
            for (Object path : blockedFiles) {
                builder.append("&").append("bf").append("=").append(path);
            }
        }

        if (sizeLimit > 0) {
            builder.append("&").append("slmt").append("=").append(sizeLimit);
        }

        builder.append("&").append("id").append("=").append(commandId);
        return builder.toString();
    }
}
