/*
 * Keeps a queue of log-upload commands, saved in preferences, and uploads them one at a time
 * through a worker handler. Commands arrive through enqueueCommand, which is rate-limited per info
 * tag with a limit of 60, or through a restore. triggerUploadInternal waits for a log flush. The
 * pass then builds attachments, picks a command by network type and posts a FileUploadTask. The
 * result returns as message 102, and handleUploadResult removes, retries or finishes the command,
 * then triggers the next pass. The command list is locked on itself and saved after changes. The
 * static isUploading flag blocks overlapping uploads.
 */
package evvanix.upload;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.pelvomex.LogFileManager;
import app.log.writer.LogWriterManager;
import app.log2.LogDispatcher;
import app.logs.task.HandlerHolder;
import app.logs.task.ResponseParser;
import app.logs.task.TaskState;
import app.net.error.ApiException;
import app.store.prefs.SdkPrefs;
import com.tencent.mtt.log.internal.network.NetworkChangeReceiver;
import evvanix.api.ResultHolder;
import evvanix.util.Clock;
import evvanix.util.CollectionUtils;
import evvanix.util.ExtraInfoUtils;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import evvanix.core.PluginManager;
import evvanix.core.SdkContext;
import evvanix.core.SdkHostState;
import evvanix.core.SdkLauncher;
import evvanix.core.intent.IntentHandler;
import evvanix.core.push.PushCommand;

public enum UploadManager implements Handler.Callback, IntentHandler {
    INSTANCE;

    /**
     * Holds the last accepted enqueue time for each command info tag. It is used to reject repeat
     * requests from the same tag within 5000 ms.
     */
    public static final Map<String, Long> lastEnqueueTimes = new ConcurrentHashMap<>();
    /**
     * Set true in executeUpload. Set false when a result is handled or when a pass finds nothing
     * to send. prepareUpload refuses to start while it is true.
     */
    public static final AtomicBoolean isUploading = new AtomicBoolean(false);
    /**
     * Pending commands, head first. Every access synchronizes on this list, and entries are added
     * with a limit of 60.
     */
    public final LinkedList<QueuedCommand> commandList = new LinkedList<>();
    public final HandlerHolder worker;
    /**
     * Time of the last pass triggered by Wi-Fi, read and written by ConnectivityChangeTask.
     */
    public static volatile long lastWifiTriggerTime = 0;

    /**
     * Creates the worker handler, handing it this instance, and registers as a network change
     * listener.
     */
    UploadManager() {
        worker = new HandlerHolder("EvvaNixHelper", this);
        NetworkChangeReceiver.addListener(this);
    }

    /**
     * Splits the saved preference string on '|' into at most 60 pieces. Any text past the 59th
     * separator stays in the last piece. A null value yields an empty list.
     */
    public static List<String> readSavedCommandIds() {
        List<String> commands = new ArrayList<>();

        String items = SdkPrefs.getSavedUploadCommands();
        if (items != null) {
            Collections.addAll(commands, items.split("\\|", 60));
        }

        return commands;
    }

    @Override
    public void handleIntent(Intent intent) {
        // Moves connectivity work onto the worker thread with no delay.
        worker.postDelayed(new ConnectivityChangeTask(this, intent), 0);
    }

    public void restoreUnfinishedUploads() {
        boolean isMainProcess = Clock.isMainProcess(SdkContext.getContext());
        // A process other than the main one waits 5000 ms before restoring.
        long delay = isMainProcess ? 0 : 5000;
        if (!isMainProcess) {
            LogDispatcher.warn("EVVANIX_UploadManager", "not main process, delay perform restoreUnfinishedUploads");
        }
        worker.postDelayed(new RestoreUploadsTask(this, isMainProcess), delay);
    }

    public void enqueueCommandAsync(PushCommand command, ResultHolder listener, Message message, boolean uploadNow) {
        LogDispatcher.info("EVVANIX_UploadManager", "enqueueCommandAsync, uploadNow: " + uploadNow);
        worker.postDelayed(new EnqueueCommandTask(this, command, listener, message, uploadNow), 0);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message 100 starts an upload pass. Message 102 carries a four-element result array from
        // UploadResultCallback; any other shape is ignored. Returning false lets the Handler's own
        // handleMessage run as well, per the platform Callback contract.
        switch (msg.what) {
            case 100: {
                triggerUploadInternal();
                break;
            }
            case 102: {
                Object obj = msg.obj;
                if (obj instanceof Object[] && ((Object[]) obj).length == 4) {
                    Object[] values = (Object[]) obj;
                    handleUploadResult((QueuedCommand) values[0], (TaskState) values[1], (Integer) values[2], (String) values[3]);
                }
                break;
            }
        }

        return false;
    }

    public final void enqueueCommand(PushCommand command, boolean insertAtHead, ResultHolder listener, Message message, boolean uploadNow) {
        LogDispatcher.info("EVVANIX_UploadManager", "enqueueCommand, commandId: " + command.commandId + ", insertAtHead: " + insertAtHead);

        String searchTag = command.info;
        // The info field is both the rate-limit key and the search tag. Commands without one are
        // dropped, and their listener is not notified.
        if (TextUtils.isEmpty(searchTag)) {
            LogDispatcher.error("EVVANIX_UploadManager", "enqueueCommand, searchTag is empty! ignore");
            return;
        }

        long currentTime = System.currentTimeMillis();
        Long lastTime = lastEnqueueTimes.get(searchTag);
        LogDispatcher.debug("EVVANIX_UploadManager", "enqueueCommand, upload from [" + searchTag + "] gap: " + (currentTime - (lastTime == null ? 0 : lastTime)) + " ms");
        // A command is accepted if it is already processed, its tag has never been seen, or at
        // least 5000 ms have passed since the tag's last accepted enqueue. For example, with the
        // last enqueue at 10000 ms, one at 13000 ms (a 3000 ms gap) is ignored, while one at 15000
        // ms is accepted.
        if (!(command.isProcessed || lastTime == null || (currentTime - lastTime.longValue()) >= 5000L)) {
            LogDispatcher.error("EVVANIX_UploadManager", "enqueueCommand, upload from [" + searchTag + "] too frequently! ignore");
            return;
        }

        // Only accepted enqueues refresh the tag's time, so a burst of rejected requests does not
        // extend the wait.
        lastEnqueueTimes.put(searchTag, currentTime);

        modifyUploadLogLevelMask(command);

        QueuedCommand cmd = new QueuedCommand(command);
        cmd.result = listener;
        cmd.message = message;

        synchronized (commandList) {
            // Index 0 inserts at the head and -1 at the tail. The list is saved before any evicted
            // command is finished with status 5.
            QueuedCommand removedCommand = CollectionUtils.insertWithLimit(commandList, insertAtHead ? 0 : -1, cmd, 60);
            saveCommandList(commandList);
            if (removedCommand != null) {
                handleCommandLifeFinish(removedCommand, 5, "command removed because cmdList is full");
            }
        }

        // Without uploadNow, the command waits for a later trigger, such as another enqueue, a
        // restore or a Wi-Fi event.
        if (uploadNow) {
            worker.sendEmptyMessage(100);
        }
    }

    public static void modifyUploadLogLevelMask(PushCommand command) {
        // 非crash_info的命令在插件3启用时屏蔽部分日志级别
        boolean isBusiness = !TextUtils.equals("crash_info", command.info);
        boolean pluginInUse = isBusiness && PluginManager.INSTANCE.isPluginInUse(3);

        // A configFlags value of 10 also exempts a command. The mask keeps only the bits in 0x5e,
        // so a logLevel of 0x7F becomes 0x5E.
        if (pluginInUse && command.configFlags != 10) {
            command.logLevel &= 0x5e;
        }
        LogDispatcher.debug("EVVANIX_UploadManager", "modifyUploadLogLevelMask, " + command.logLevel);
    }

    /**
     * Posts the file upload to the worker and marks an upload as running. The callback later
     * returns the outcome as message 102.
     */
    public final void executeUpload(final QueuedCommand command) {
        LogDispatcher.debug("EVVANIX_UploadManager", "executeUpload, searchTag: " + command.command.info + ", commandId: " + command.command.commandId
                + ", guid: " + SdkHostState.INSTANCE.getGuid());
        worker.postDelayed(new FileUploadTask(command, new UploadResultCallback(this, command)), 0);

        setIsUploading(true);
    }

    public final void handleUploadResult(QueuedCommand command, TaskState taskState, int taskStatus, String result) {
        LogDispatcher.info("EVVANIX_UploadManager", "handleUploadResultInternal +++, taskStatus: " + taskStatus + ", result: " + result
                + ", commandId: " + command.command.commandId);

        // The first switch handles log files: status 2 removes the logs within the command's
        // range, and status 6 moves the command's logs.
        switch (taskStatus) {
            case 2:
                LogFileManager.removeQlogFilesWithinCommandRange(LogFileManager.getLogHomeDir(), command.command);
                break;
            case 6:
                File logRootDir = LogFileManager.getLogHomeDir();
                LogFileManager.moveCommandLogs(logRootDir, command.command);
                break;
        }
        LogWriterManager.setBusy(false);

        // Statuses 2, 4 and 6 end the command. Because of the size check, an empty list skips the
        // finish call and the listener.
        switch (taskStatus) {
            case 2:
            case 4:
            case 6:
                synchronized (commandList) {
                    if (commandList.size() > 0) {
                        commandList.remove(command);
                        saveCommandList(commandList);
                        handleCommandLifeFinish(command, taskStatus, result);
                    }
                }
                break;

            // 重试次数已用完则移除命令，否则移到队尾再试
            default: {
                synchronized (commandList) {
                    if (commandList.size() > 0) {
                        // state counts retries. A command that fails with state 0 moves to the
                        // tail with state 1. A second failure finds state 1, so the command is
                        // removed, its logs are moved and it is finished.
                        if (command.command.state >= 1) {
                            commandList.remove(command);
                            saveCommandList(commandList);
                            File logHomeDir = LogFileManager.getLogHomeDir();
                            LogFileManager.moveCommandLogs(logHomeDir, command.command);
                            handleCommandLifeFinish(command, taskStatus, result);
                        } else {
                            LogDispatcher.debug("EVVANIX_UploadManager", "mRetryTimes: " + command.command.state);
                            command.command.state++;
                            // Removing the command first means it is re-added once, at the tail.
                            commandList.remove(command);
                            QueuedCommand removedCommand = CollectionUtils.addWithLimit(commandList, command, 60);
                            if (removedCommand != null) {
                                handleCommandLifeFinish(removedCommand, 5, "command removed because cmdList is full");
                            }
                            saveCommandList(commandList);
                        }
                    }
                }
                break;
            }
        }

        // The flag is cleared before the next trigger so that prepareUpload will accept the
        // following command.
        setIsUploading(false);
        triggerUploadInternal();

        LogDispatcher.info("EVVANIX_UploadManager", "handleUploadResultInternal ---");
    }

    public final void setIsUploading(boolean isUploading) {
        LogDispatcher.debug("EVVANIX_UploadManager", "setIsUploading, " + isUploading);
        UploadManager.isUploading.set(isUploading);
    }

    /**
     * Reports 2 to the listener for statuses 2 and 6 and 1 for any other status, and echoes the
     * status to any reply message. It then stores the response code and message parsed from the
     * result and saves the command result under the log home dir. A null command, which is what an
     * add returns when nothing was evicted, is ignored.
     */
    public static void handleCommandLifeFinish(QueuedCommand command, int taskStatus, String result) {
        if (command == null) {
            return;
        }
        LogDispatcher.error("EVVANIX_UploadManager", "handleCommandLifeFinish +++, status: " + taskStatus + ", result: " + result
                + ", searchTag: " + command.command.info + ", commandId: " + command.command.commandId);

        if (command.result != null) {
            command.result.setResult(2 == taskStatus || 6 == taskStatus ? 2 : 1, result);
        }
        resendMessage(taskStatus, command.message);

        command.command.resultCode = ResponseParser.parseRspCode(result);
        command.command.resultMessage = ResponseParser.parseRspMsg(result);
        LogFileManager.saveCommandResult(command.command, LogFileManager.getLogHomeDir());
        LogDispatcher.error("EVVANIX_UploadManager", "handleCommandLifeFinish ---");
    }

    /**
     * Sends a copy of the caller's message back to its own target, with arg1 set to the task
     * status. Nothing is sent for a null message or one without a target. The copy leaves the
     * original message untouched.
     */
    public static void resendMessage(int taskStatus, Message message) {
        if (message == null) {
            return;
        }

        if (message.getTarget() == null) {
            return;
        }

        Message answer = new Message();
        answer.copyFrom(message);
        answer.arg1 = taskStatus;
        answer.setTarget(message.getTarget());

        answer.sendToTarget();
    }

    public final void triggerUploadInternal() {
        LogDispatcher.info("EVVANIX_UploadManager", "triggerUploadInternal +++");

        // No pass runs until the SDK reports ready; commands stay queued meanwhile.
        if (!SdkLauncher.isReady()) {
            LogDispatcher.error("EVVANIX_UploadManager", "sdk init not success yet, triggerUploadInternal failed");
            return;
        }

        synchronized (commandList) {
            if (commandList.isEmpty()) {
                LogDispatcher.debug("EVVANIX_UploadManager", "mCommandList is empty, return");
                return;
            }
        }

        // The pass runs only after the log writer flushes.
        LogWriterManager.runAfterFlush(new TriggerUploadTask(this));

        LogDispatcher.info("EVVANIX_UploadManager", "triggerUploadInternal ---");
    }

    /**
     * Builds attachments for each command whose lastSentTime is still negative. It stamps the
     * current time first, so later passes skip that command. If building fails, the command is
     * dropped from the list, its logs are moved and it is finished with status 3.
     */
    public final void packLogsAndAttachments() {
        LogDispatcher.debug("EVVANIX_UploadManager", "packLogsAndAttachments");

        synchronized (commandList) {
            Iterator<QueuedCommand> iterator = commandList.iterator();
            while (iterator.hasNext()) {
                QueuedCommand cmd = iterator.next();

                if (cmd.command.lastSentTime < 0) {
                    cmd.command.lastSentTime = System.currentTimeMillis();
                    saveCommandList(commandList);
                } else {
                    continue;
                }

                try {
                    File logHomeDir = LogFileManager.getLogHomeDir();
                    cmd.command.pendingFiles = LogFileManager.genAttachments(logHomeDir, cmd.command);
                } catch (Exception ex) {
                    iterator.remove();
                    saveCommandList(commandList);
                    File logHomeDir = LogFileManager.getLogHomeDir();
                    LogFileManager.moveCommandLogs(logHomeDir, cmd.command);
                    handleCommandLifeFinish(cmd, 3, ApiException.formatError(ex));
                }
            }
        }
    }

    /**
     * Returns the command to upload, or null when an upload is running, no command fits the
     * network or the network is down. If the chosen command has no pending files, they are
     * generated here. If that fails, the command is finished with status 3 and message 100 is
     * posted to try the next command.
     */
    public final QueuedCommand prepareUpload() {
        LogDispatcher.info("EVVANIX_UploadManager", "prepareUpload +++");

        if (isUploading()) {
            LogDispatcher.debug("EVVANIX_UploadManager", "existing upload not finished yet, return");
            return null;
        }

        boolean isWifi = ExtraInfoUtils.isWifi(SdkContext.getContext());
        QueuedCommand chosenUpload;
        synchronized (commandList) {
            chosenUpload = selectUploadCommand(commandList, isWifi);
        }

        // 跳出要求1：获取不到上传任务
        if (chosenUpload == null) {
            LogDispatcher.debug("EVVANIX_UploadManager", "chosenUpload is null, return");
            setIsUploading(false);
            return null;
        }

        // 跳出要求2：网络不可用
        if (!ExtraInfoUtils.isNetworkOk(SdkContext.getContext())) {
            LogDispatcher.debug("EVVANIX_UploadManager", "network is not ok, return");
            setIsUploading(false);
            return null;
        }

        // 准备需要上传的数据
        if (CollectionUtils.isEmpty(chosenUpload.command.pendingFiles)) {
            try {
                if (chosenUpload.command.lastSentTime < 0) {
                    chosenUpload.command.lastSentTime = System.currentTimeMillis();
                    synchronized (commandList) {
                        saveCommandList(commandList);
                    }
                }
                File logHomeDir = LogFileManager.getLogHomeDir();
                chosenUpload.command.pendingFiles = LogFileManager.genAttachments(logHomeDir, chosenUpload.command);
            } catch (Exception err) {
                synchronized (commandList) {
                    commandList.remove(chosenUpload);

                    saveCommandList(commandList);
                    File logHomeDir = LogFileManager.getLogHomeDir();
                    LogFileManager.moveCommandLogs(logHomeDir, chosenUpload.command);
                    handleCommandLifeFinish(chosenUpload, 3, ApiException.formatError(err));
                }
                setIsUploading(false);
                worker.sendEmptyMessage(100);
                return null;
            }
        }
        LogDispatcher.info("EVVANIX_UploadManager", "prepareUpload ---");
        return chosenUpload;
    }

    /** 工具方法 **/
    public final boolean isUploading() {
        return isUploading.get();
    }

    /**
     * Off Wi-Fi, only crash_info commands or commands with configFlags 3 qualify. The first
     * crash_info command wins at once; otherwise the last configFlags-3 command is chosen. For
     * example, [A flags 3, B flags 3, C other] yields B, and adding a crash_info D yields D. On
     * Wi-Fi the head of the list is taken.
     */
    public static QueuedCommand selectUploadCommand(LinkedList<QueuedCommand> commands, boolean isWifi) {
        if (CollectionUtils.isEmpty(commands)) {
            return null;
        }

        QueuedCommand ans = null;
        if (!isWifi) {
            for (QueuedCommand cmd : commands) {
                if ("crash_info".equals(cmd.command.info)) {
                    ans = cmd;
                    break;
                } else if (cmd.command.configFlags == 3) {
                    ans = cmd;
                    // keep looking
                }
            }
        } else {
            ans = commands.getFirst();
        }

        return ans;
    }

    /**
     * Serializes the whole list into preferences. If serialization runs out of memory, the list is
     * cleared and the initial empty string is stored.
     */
    public static void saveCommandList(List<QueuedCommand> commands) {
        String fields = "";
        try {
            fields = CommandParser.serialize(commands);
        } catch (OutOfMemoryError e) {
            commands.clear();
        }
        SdkPrefs.saveUploadCommands(fields);
        LogDispatcher.debug("EVVANIX_UploadManager", "saveCommandList, " + fields.length());
    }

    /**
     * Returns the value just stored.
     */
    public static long setLastWifiTriggerTime(long time) {
        return lastWifiTriggerTime = time;
    }

    public static long getLastWifiTriggerTime() {
        return lastWifiTriggerTime;
    }

    public static void notifyCommandFinished(QueuedCommand command, int taskStatus, String result) {
        handleCommandLifeFinish(command, taskStatus, result);
    }

    public static List<String> getSavedCommandIds() {
        return readSavedCommandIds();
    }

    public static void persistCommandList(List<QueuedCommand> commands) {
        saveCommandList(commands);
    }

    /**
     * These static wrappers let the task classes reach the singleton's instance methods and its
     * fields.
     */
    public static void triggerUploadFor(UploadManager manager) {
        manager.triggerUploadInternal();
    }

    public static void enqueueCommandInternal(UploadManager manager, PushCommand command, boolean insertAtHead, ResultHolder listener, Message message, boolean uploadNow) {
        manager.enqueueCommand(command, insertAtHead, listener, message, uploadNow);
    }

    public static LinkedList<QueuedCommand> getCommandList(UploadManager manager) {
        return manager.commandList;
    }

    public static void executeUploadFor(UploadManager manager, QueuedCommand command) {
        manager.executeUpload(command);
    }

    public static void packLogsAndAttachmentsOf(UploadManager manager) {
        manager.packLogsAndAttachments();
    }

    public static QueuedCommand prepareUploadFor(UploadManager manager) {
        return manager.prepareUpload();
    }

    public static HandlerHolder getWorker(UploadManager manager) { return manager.worker; }
}
