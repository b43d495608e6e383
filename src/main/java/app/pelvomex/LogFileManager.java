package app.pelvomex;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import evvanix.core.SdkContext;
import evvanix.core.SdkHostState;
import evvanix.core.push.PushCommand;
import app.store.prefs.SdkPrefs;
import app.net.error.ClientException;
import app.log2.LogDispatcher;
import app.log.writer.LogWriterManager;
import evvanix.api.CommandSource;
import evvanix.util.Clock;
import evvanix.util.CollectionUtils;
import evvanix.util.DateUtils;
import app.util.FileDeleter;
import evvanix.util.Environment2;
import evvanix.util.ExtraInfoUtils;
import evvanix.util.PathUtils;
import evvanix.util.TraceUtils;

public class LogFileManager {
    public static volatile String processTag;
    //hold by strong ref
    public static volatile File logHomeDir;

    static {
        processTag = "com.example.browser@Main";
    }

    public static String getLogPrefix(String s) {
        String[] array = splitLogFileName(s);
        if (CollectionUtils.isOutOfRange(array, 0)) {
            return "";
        }
        return array[0];
    }

    public static String[] splitLogFileName(String s) {
        s = s.replace(".qlog", "");
        return s.split("_");
    }

    public static boolean hasDeviceProperty(String str) {
        return !TextUtils.isEmpty(str) && str.contains("#DEVICEPROPERTIES");
    }

    public static long getLogTimestampMillis(File file) {
        if (file != null && file.exists()) {
            String timeStr = getLogTimestamp(file.getName());
            if (TextUtils.isEmpty(timeStr)) {
                return 0L;
            }
            return Long.parseLong(timeStr);
        }
        return 0L;
    }

    public static File zipFilesForUpload(File logHomeDir, PushCommand command) throws ClientException {
        LogDispatcher.info("EVVANIX_LogFileManager", "zipFilesForUpload +++, commandId: " + command.commandId + ", searchTag: " + command.info);
        if (logHomeDir == null || !logHomeDir.exists() || PathUtils.isInvalidPath(logHomeDir.getAbsolutePath())) {
            throw new ClientException(8003, "logHomeDir dir is null");
        }
        List files = command.pendingFiles;
        if (CollectionUtils.isEmpty(files)) {
            throw new ClientException(8003, "no attachments");
        }
        // check if attachments really exist
        boolean existAll = true;
        for (Object obj : files) {
            File file = (File) obj;
            if (file != null && file.exists()) {
                existAll = false;
                break;
            }
        }
        if (existAll) {
            throw new ClientException(8003, "no attachments exist indeed");
        }
        // create zip file and write to file system
        String uniqueIdentifier = DateUtils.formatDate(new Date());
        String zipPath = logHomeDir.getAbsolutePath() + File.separatorChar + uniqueIdentifier + "_" + processTag
                + "log" + ".dat" + ".zip";
        File[] files1 = new File[files.size()];
        try {
            if (!FileDeleter.zip((File[]) files.toArray(files1), new File(zipPath))) {
                throw new IOException("the zip could not be written");
            }
        } catch (Exception e) {
            throw new ClientException(8003, "compress zip file failed: " + e.getMessage());
        }
        File ret = new File(zipPath);
        if (!ret.exists() || ret.length() <= 0) {
            throw new ClientException(8003, "zip file is empty");
        }
        LogDispatcher.info("EVVANIX_LogFileManager", "zipFilesForUpload ---");
        return ret;
    }

    public static List peekLogsExpired(File logDir) {
        List expiredLogs = null;
        long totalLogSize = Environment2.getDirSize(logDir);
        long logDirCapacity = SdkPrefs.getConfig().getLogDirCapacity();
        LogDispatcher.debug("EVVANIX_LogFileManager", "peekLogsExpired, totalSize: " + totalLogSize + ", logDirCapacity: "
                + logDirCapacity);
        long expiredLogSize = 0;
        int daysLimit = 5;
        for (; daysLimit > 1; daysLimit--) {
            File[] expiredLogFiles = listExpiredLogsByDay(logDir, daysLimit);
            if (expiredLogFiles != null && expiredLogFiles.length != 0) {
                expiredLogs = new ArrayList();
                expiredLogSize = 0;
                for (File file : expiredLogFiles) {
                    expiredLogs.add(file);
                    expiredLogSize += file.length();
                }

                long sizeAfterPeeked = totalLogSize - expiredLogSize;
                LogDispatcher.debug("EVVANIX_LogFileManager", "peekLogsExpired, size after purge: " + sizeAfterPeeked);
                if (sizeAfterPeeked < logDirCapacity) {
                    LogDispatcher.info("EVVANIX_LogFileManager", "peekLogsExpired, enough logs peeked, return");
                    break;
                }
            } else {
                LogDispatcher.debug("EVVANIX_LogFileManager", "peekLogsExpired, no log found");
                if (totalLogSize < logDirCapacity) {
                    // if capacity satisfied, don't peek another file
                    LogDispatcher.debug("EVVANIX_LogFileManager", "peekLogsExpired, totalSize < capacity, return");
                    break;
                }
                continue;
            }
        }
        LogDispatcher.info("EVVANIX_LogFileManager", "peekLogsExpired, expiredLogSize: " + expiredLogSize);
        if (totalLogSize - expiredLogSize > logDirCapacity) {
            LogDispatcher.error("EVVANIX_LogFileManager", "peekLogsExpired, still too many logs, please delete manually!");
        }
        return expiredLogs;
    }

    public static File[] listExpiredLogsByDay(File logDir, int daysLimit) {
        LogDispatcher.debug("EVVANIX_LogFileManager", "peekLogsExpired, aliveDay: " + daysLimit);
        return logDir.listFiles(new ExpiredLogFilter(daysLimit));
    }

    public static boolean isLogMatchTimeSpan(String fileName, Date beforeTime, Date afterTime) {
        if (fileName == null || beforeTime == null || afterTime == null) {
            return false;
        }

        String dateLen2 = getLogTimestamp(fileName);
        if (TextUtils.isEmpty(dateLen2)) {
            return false;
        }

        try {
            Date logDate = DateUtils.parseDate(dateLen2);
            return logDate.after(beforeTime) && logDate.before(afterTime);
        } catch (Throwable e) {
            LogDispatcher.errorWithThrowable("EVVANIX_LogFileManager", "isLogMatchTimeSpan", e);
        }
        return false;
    }

    public static String getLogTimestamp(String fileName) {
        String[] array = splitLogFileName(fileName);
        if (CollectionUtils.isOutOfRange(array, 5)) {
            return "";
        }
        return array[5];
    }

    public static String getProcessName(String s) {
        String[] array = splitLogFileName(s);
        if (CollectionUtils.isOutOfRange(array, 0)) {
            return "";
        }
        s = array[0];
        String[] array2 = s.split("@");
        if (array2.length > 1 && array2[1] != null) {
            return array2[1];
        }
        return s;
    }

    public static boolean hasQlogFileExtension(String fileName) {
        return !TextUtils.isEmpty(fileName) && fileName.endsWith(".qlog");
    }

    public static void removeQlogFilesWithinCommandRange(File fromDir, PushCommand pushCommand) {
        if (fromDir == null || !fromDir.exists() || pushCommand.pendingFiles == null) {
            return;
        }

        List pendingFiles = pushCommand.pendingFiles;
        for (Object pendingObj : pendingFiles) {
            File fileInList = (File) pendingObj;
            if (Environment2.isChildOf(fromDir, fileInList)) {
                FileDeleter.delete(fileInList);
            }
        }
    }

    public static boolean matchLogFileNameToCommandScope(String fileName, PushCommand pushCommand) {
        if (!(fileName == null || pushCommand == null)) {
            int keepLevels = pushCommand.logLevel;
            Iterator iterator = LogWriterManager.levelNames.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                if ((keepLevels & (1 << (((Integer) entry.getKey()).intValue() - 1))) > 0) {
                    String levelName = (String) entry.getValue();
                    if (!TextUtils.isEmpty(levelName) && fileName.contains(levelName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean isLogMatchProcessScope(String fileName, PushCommand pushCommand) {
        if (fileName == null || pushCommand == null) {
            return false;
        }

        if (TextUtils.isEmpty(pushCommand.originalName)) {
            return true;
        }

        String[] processNameList = pushCommand.originalName.split(",");
        if (processNameList.length <= 0) {
            return false;
        }

        String processNameOfFile = getProcessName(fileName);
        for (String processName : processNameList) {
            if (processName != null) {
                if (processNameOfFile != null) {
                    if (processName.replace("_", "-").equalsIgnoreCase(processNameOfFile)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean isLogMatchTagFilter(String fileName, PushCommand pushCommand) {
        if (fileName == null || pushCommand == null) {
            return false;
        }

        List blockedFiles = pushCommand.blockedFiles;
        boolean blockedFilesNotEmpty = (blockedFiles != null && blockedFiles.size() > 0);
        if (!blockedFilesNotEmpty) {
            return true;
        }

        String logTag = getLogTag(fileName);
        List blockedFiles2 = pushCommand.blockedFiles;
        for (String blockedFile : (List<String>) blockedFiles2) {
            if (TextUtils.equals(logTag, blockedFile)) {
                return true;
            }
        }
        return false;
    }

    public static void moveLogFilesToUploadDir(File uploadDir, File fromDir) {
        if (uploadDir == null || !uploadDir.exists()) {
            LogDispatcher.error("EVVANIX_LogFileManager", "moveLogFiles, invalid destDir ");
            return;
        }
        if (fromDir == null || !fromDir.exists()) {
            LogDispatcher.error("EVVANIX_LogFileManager", "moveLogFiles, invalid fromDir");
            return;
        }

        if (Environment2.isChildOf(uploadDir, fromDir) && fromDir.isDirectory()) {
            if (!SdkPrefs.getConfig().isCopyMode()) {
                fromDir.listFiles(new LogDirectoryFilter());
                Environment2.moveFiles(uploadDir, fromDir.listFiles(new ValidLogNameFilter()));
            }
            FileDeleter.delete(fromDir);
        }
    }

    public static int readLogLevel(File file) {
        if (file != null && file.exists()) {
            String fileName = file.getName();
            String logType = getLogType(fileName);
            return LogWriterManager.levelFromName(logType);
        }
        return -1;
    }

    public static File getUploadLogDir(PushCommand command, File logHomeDir) {
        StringBuilder builder1 = new StringBuilder(120);
        builder1.append(logHomeDir.getAbsolutePath());
        builder1.append(File.separator);
        builder1.append("UploadFiles");
        builder1.append("_");
        builder1.append(processTag);
        builder1.append("_");
        builder1.append(command.lastSentTime);
        String path = builder1.toString();
        LogDispatcher.debug("EVVANIX_LogFileManager", "getUploadLogDir, " + path);
        return new File(path);
    }

    public static void removeLogsExpired() {
        LogDispatcher.info("EVVANIX_LogFileManager", "removeLogsOutOfDate +++");
        try {
            File logDir = getLogHomeDir();
            if (logDir == null || !logDir.exists()) {
                LogDispatcher.error("EVVANIX_LogFileManager", "removeLogsOutOfDate, no logHome dir!");
                return;
            }
            List expiredLogs = peekLogsExpired(logDir);
            if (expiredLogs != null && expiredLogs.size() != 0) {
                for (int i = 0; i < expiredLogs.size(); ++i) {
                    File file = (File) expiredLogs.get(i);
                    FileDeleter.delete(file);
                    LogDispatcher.debug("EVVANIX_LogFileManager", "removeLogsOutOfDate, file " + i + ": " + file
                            .getName());
                }
            }
        } catch (Throwable e) {
            LogDispatcher.errorWithThrowable("EVVANIX_LogFileManager", "removeLogsOutOfDate", e);
        }
        LogDispatcher.info("EVVANIX_LogFileManager", "removeLogsOutOfDate ---");
    }

    public static String getDeviceModel() {
        String model = SdkHostState.INSTANCE.getVersion();
        if (model.contains("_")) {
            model = model.replace("_", "-");
        }
        return model;
    }

    public static String getLogDeviceModel(String fileName) {
        String[] array = splitLogFileName(fileName);
        if (CollectionUtils.isOutOfRange(array, 1)) {
            return "";
        }
        return array[1];
    }

    public static String getLogType(String fileName) {
        String[] array = splitLogFileName(fileName);
        if (CollectionUtils.isOutOfRange(array, 2)) {
            return "";
        }
        return array[2];
    }

    public static File[] listUploadFiles(PushCommand command, File logHomeDir) {
        return logHomeDir.listFiles(new UploadFolderFilter(command));
    }

    public static void createDevicePropertiesFile(PushCommand pushCommand, File logDirForUpload) throws
            ClientException {
        if (!logDirForUpload.exists()) {
            throw new ClientException(8007, "uploadDir not exist");
        }

        File[] zipFiles = logDirForUpload.listFiles(new ZipNameFilter());
        if (zipFiles == null || zipFiles.length == 0) {
            String zipPath = logDirForUpload.getAbsolutePath() + File.separator + createQlogFileName
                    ("useraction_#DEVICEPROPERTIES", "1.3");
            String extraInfo = buildExtraInfo(pushCommand);
            File file = LogWriterManager.getCacheFile(zipPath, extraInfo);
            if (file == null) {
                throw new ClientException(8008, "create prop file failed");
            }
        }
    }

    /**
     * Keeps a finished command's result in the log home as a useraction log file, so a later upload
     * carries it.
     */
    public static void saveCommandResult(PushCommand command, File logHomeDir) {
        if (logHomeDir == null || !logHomeDir.exists()) {
            return;
        }
        String path = logHomeDir.getAbsolutePath() + File.separator + createQlogFileName("useraction_#COMMANDRESULT", "1.3");
        LogWriterManager.getCacheFile(path, LogWriterManager.buildLogContent(6, "CommandResult", "commandId=" + command.commandId
                + "&searchTag=" + command.info + "&rspCode=" + command.resultCode + "&rspMsg=" + command.resultMessage));
    }

    public static String createQlogFileName(String params1, String params2) {
        return buildLogFileName(params1, params2, ".qlog");
    }

    public static String buildLogFileName(String params1, String params2, String file_type) {
        String timestamp = DateUtils.formatTimestamp(System.currentTimeMillis());
        StringBuilder nameBuilder = newLogFileNamePrefix(params1, params2);
        nameBuilder.append("_").append(timestamp).append(file_type);
        return nameBuilder.toString();
    }

    public static String getProcessTag() {
        return processTag;
    }

    public static void init(Context context) {
        processTag = buildProcessTag(context);
    }

    public static String buildProcessTag(Context context) {
        String process_name = Clock.getCurrentProcessName(context);
        String process_tag;
        if (process_name != null && process_name.contains(":")) {
            process_tag = process_name.replace(":", "@");
        } else {
            process_tag = Clock.getPackageName(context) + "@Main";
        }
        return process_tag.replace("_", "-");
    }

    public static synchronized File getLogHomeDir() {
        if (logHomeDir == null || !logHomeDir.exists()) {
            try {
                logHomeDir = createLogDir();
            } catch (Exception e) {
                LogDispatcher.errorWithThrowable("EVVANIX_LogFileManager", "getLogHomeDir, createLogHomeDir error: ", e);
            }
        }
        return logHomeDir;
    }

    public static synchronized File createLogDir() {
        Context context = SdkContext.getContext();
        if (context == null) {
            LogDispatcher.error("EVVANIX_LogFileManager", "createLogHomeDir, context is null!");
            return null;
        }
        // log home dir
        File privateDir = Environment2.getPrivateDir(context, null);
        File legacyLogPath = Environment2.childFile(privateDir, "pangolin");
        File logHome = Environment2.childFile(legacyLogPath, "logs");
        LogDispatcher.debug("EVVANIX_LogFileManager", "createLogHomeDir, " + ((logHome == null) ? "null path" : logHome
                .getAbsolutePath()));
        return logHome;
    }

    public static String buildExtraInfo(PushCommand command) {
        StringBuilder extrasInfoBuilder = new StringBuilder(2500);
        try {
            // device info
            List listExtras = new ArrayList();
            List deviceInfoLines = Clock.getDeviceInfoLines(SdkContext.getContext());
            listExtras.addAll(deviceInfoLines);
            // extra info
            listExtras.add("==================================================ExtraInfo==================================================");
            listExtras.add("sdk_release_version=1.1.47");
            listExtras.add("log_writer_type=" + LogWriterManager.getWriterType());
            listExtras.add("command_source=" + CommandSource.getName(command.configFlags));
            listExtras.add("command_searchTag=" + command.info);
            listExtras.add("business_whitelist=" + SdkPrefs.getLogTagWhiteList());
            // extras from caller
            Map cmdExtras = command.extras;
            CollectionUtils.forEachEntry(cmdExtras, new PropertyEntryWriter(listExtras));
            // dynamic properties
            Map dynamicExtras = SdkHostState.INSTANCE.getCachedProperties(command.isPending);
            command.isPending = true;
            CollectionUtils.forEachEntry(dynamicExtras, new EntryListWriter(listExtras));
            // add extra info at the end
            List extraInfo = ExtraInfoUtils.getExtraInfoLines(SdkContext.getContext());
            listExtras.addAll(extraInfo);
            // write all extras
            CollectionUtils.forEachValue(listExtras, new ValueWriter(extrasInfoBuilder));
        } catch (Exception e) {
            LogDispatcher.errorCause("EVVANIX_LogFileManager", e);
        }
        return extrasInfoBuilder.toString();
    }

    public static StringBuilder newLogFileNamePrefix(String params1, String params2) {
        String deviceName = getDeviceModel();
        StringBuilder sb = new StringBuilder(80);
        sb.append(processTag).append("_").append(deviceName).append("_").append(params1).append("_").append(params2);
        return sb;
    }

    public static String getLogTag(String s) {
        String[] array = splitLogFileName(s);
        if (CollectionUtils.isOutOfRange(array, 3)) {
            return "";
        }
        return array[3];
    }

    public static List genAttachments(File logHomeDir, PushCommand pushCommand) throws ClientException, IOException {
        LogDispatcher.info("EVVANIX_LogFileManager", "getAttachmentsByCommand +++, commandId: " + pushCommand
                .commandId + ", searchTag: " + pushCommand.info);
        List attachments = new ArrayList();

        // local files named by the command
        if (!CollectionUtils.isEmpty(pushCommand.filePaths)) {
            for (String path : (ArrayList<String>) pushCommand.filePaths) {
                File file = new File(path);
                if (file.exists() && file.length() > 0) {
                    attachments.add(file);
                }
            }
        }
        //collect logs files
        if (pushCommand.date != null) {
            if (logHomeDir == null || PathUtils.isInvalidPath(logHomeDir.getAbsolutePath()) || !logHomeDir.exists()) {
                throw new ClientException(8005, "logHomeDir error while packing attachments");
            }

            File uploadDir = getUploadLogDir(pushCommand, logHomeDir);
            if (!uploadDir.exists()) {
                List logFiles = peekCommandLogFiles(pushCommand, logHomeDir);
                if (!CollectionUtils.isEmpty(logFiles)) {
                    // move log files to "uploadDir" if it not exists
                    LogDispatcher.debug("EVVANIX_LogFileManager", "create uploadDir and move " + logFiles.size() +
                            " logs into it");
                    Environment2.mkdirs(uploadDir);
                    if (!SdkPrefs.getConfig().isCopyMode()) {
                        Environment2.moveFileList(uploadDir, logFiles);
                    } else {
                        Environment2.copyFiles(uploadDir, logFiles);
                    }
                    // device properties file is a must
                    createDevicePropertiesFile(pushCommand, uploadDir);
                }
            }

            CollectionUtils.appendAll(listUploadFiles(pushCommand, logHomeDir), attachments);
        }

        if (CollectionUtils.isEmpty(attachments)) {
            throw new ClientException(8006, "no attachment");
        }
        LogDispatcher.info("EVVANIX_LogFileManager", "getAttachmentsByCommand ---, attachments count: " +
                attachments.size());
        return attachments;
    }

    public static List filterLogFileByTotalSizeRestraint(PushCommand pushCommand, File[] logFiles) {
        if (logFiles == null || logFiles.length == 0) {
            return new ArrayList();
        }
        List logList = Arrays.asList(logFiles);
        if (pushCommand == null || pushCommand.sizeLimit <= 0 || CollectionUtils.isEmpty(logList)) {
            // size constraint useless
            return logList;
        }

        LogDispatcher.debug("EVVANIX_LogFileManager", "filterLogFileByTotalSizeRestraint, count: " + logList.size());
        TraceUtils.beginTrace("EVVANIX_LogFileManager_filterLogFileByTotalSizeRestraint");
        Collections.sort(logList, new FileTimeComparator());
        TraceUtils.endTrace("EVVANIX_LogFileManager_filterLogFileByTotalSizeRestraint", "sort: ");
        long totalFileSize = 0;
        int logCount = logList.size();
        // once the size limit (in KB) is reached, this and all later files are dropped
        boolean filterRestraint = false;
        for (int i = 0; i < logCount; i++) {
            File file = (File) logList.get(i);
            if (file == null) {
                continue;
            }

            if (filterRestraint) {
                logList.set(i, null);
                continue;
            }
            totalFileSize += (file.length() / 1024);
            if (totalFileSize >= pushCommand.sizeLimit) {
                logList.set(i, null);
                filterRestraint = true;
            }
        }
        TraceUtils.endTrace("EVVANIX_LogFileManager_filterLogFileByTotalSizeRestraint", "filter: ");
        return logList;
    }

    public static Date computeCommandTime(PushCommand pushCommand, boolean behindLogTime) {
        GregorianCalendar startTimeCal = new GregorianCalendar();
        startTimeCal.setTime(pushCommand.date);
        startTimeCal.add(Calendar.MINUTE, behindLogTime ? -(int) (60 * pushCommand.beforeDateFactor)
                : (int) (60 * pushCommand.afterDateFactor));
        return startTimeCal.getTime();
    }

    public static List peekCommandLogFiles(PushCommand pushCommand, File logHomeDir) {
        LogDispatcher.info("EVVANIX_LogFileManager", "peekLogFilesByCommand +++, commandId: " + pushCommand
                .commandId + ", searchTag: " + pushCommand.info);
        // query log files within the command's time span
        Date startTime = computeCommandTime(pushCommand, true);
        Date endTime = computeCommandTime(pushCommand, false);
        List resultList = filterLogFileByTotalSizeRestraint(pushCommand,
                logHomeDir.listFiles(new LogFileNameFilter(pushCommand, startTime, endTime)));
        LogDispatcher.info("EVVANIX_LogFileManager", "peekLogFilesByCommand ---, log file count: " + resultList
                .size());
        return resultList;
    }

    public static long getLogFileTimestampMillis(File file) {
        return getLogTimestampMillis(file);
    }

    public static void deleteUploadDir(PushCommand pushCommand, File logHomeDir) {
        File uploadDir = getUploadLogDir(pushCommand, logHomeDir);
        if (!uploadDir.exists()) {
            LogDispatcher.warn("EVVANIX_LogFileManager", "deleteUploadDir, uploadDir not exist, nothing to do");
            return;
        }
        try {
            FileDeleter.delete(uploadDir);
            LogDispatcher.info("EVVANIX_LogFileManager", "deleteUploadDir, uploadDir deleted!");
        } catch (Throwable e) {
            LogDispatcher.errorWithThrowable("EVVANIX_LogFileManager", "deleteUploadDir", e);
        }
    }

    public static void moveCommandLogs(File logHomeDir, PushCommand pushCommand) {
        if (logHomeDir == null || !logHomeDir.exists()) return;

        if (pushCommand.pendingFiles == null) return;

        List pendingFiles = pushCommand.pendingFiles;
        for (Object pendingObj : pendingFiles) {
            File file = (File) pendingObj;
            moveLogFilesToUploadDir(logHomeDir, file);
        }
    }

    public static synchronized void deleteLegacyLogDir() {
        LogDispatcher.debug("EVVANIX_LogFileManager", "deleteLegacyLogHomeDir +++");
        File sdcard = Environment2.getSdcardDir();
        if (sdcard == null) {
            LogDispatcher.error("EVVANIX_LogFileManager", "deleteLegacyLogHomeDir, no sdcard found!");
            return;
        }
        String clientLogHomeDirPath = sdcard.getAbsolutePath() + File.separator + "ExampleCo" + File.separator +
                "Pangolin" + File.separator + SdkHostState.INSTANCE.getPackageName();
        LogDispatcher.debug("EVVANIX_LogFileManager", "deleteLegacyLogHomeDir, " + clientLogHomeDirPath);
        File logHomeDir = new File(clientLogHomeDirPath);
        if (logHomeDir.exists()) {
            try {
                FileDeleter.delete(logHomeDir);
            } catch (Exception e) {
                LogDispatcher.errorWithThrowable("EVVANIX_LogFileManager", "deleteLegacyLogHomeDir", e);
            }
        } else {
            LogDispatcher.info("EVVANIX_LogFileManager", "deleteLegacyLogHomeDir, logHomeDir not exists, nothing to do");
        }
        LogDispatcher.debug("EVVANIX_LogFileManager", "deleteLegacyLogHomeDir ---");
    }

    // moves log files from the old private "pangolin" dir into the current log home dir
    public static synchronized void handleLegacyLogDir() {
        LogDispatcher.debug("EVVANIX_LogFileManager", "handleLegacyLogDir_QB102 +++");
        Context context = SdkContext.getContext();
        if (context == null) {
            return;
        }
        try {
            File privateDir = Environment2.getPrivateDir(context, null);
            File legacyLogDir = new File(privateDir, "pangolin");
            if (!legacyLogDir.exists()) {
                LogDispatcher.error("EVVANIX_LogFileManager", "handleLegacyLogDir_QB102, legacyLogDir dose not exists");
                return;
            }
            File[] legacyFiles = legacyLogDir.listFiles(new QlogFileFilter());
            if (legacyFiles == null || legacyFiles.length == 0) {
                LogDispatcher.info("EVVANIX_LogFileManager", "handleLegacyLogDir_QB102, no legacy files, nothing to do");
                return;
            }
            File newLogDir = getLogHomeDir();
            if (newLogDir == null || !newLogDir.exists()) {
                LogDispatcher.error("EVVANIX_LogFileManager", "handleLegacyLogDir_QB102, newLogDir dose not exists");
                return;
            }
            Environment2.moveFiles(newLogDir, legacyFiles);
        } catch (Exception e) {
            LogDispatcher.errorWithThrowable("EVVANIX_LogFileManager", "handleLegacyLogDir_QB102, error: ", e);
        }
        LogDispatcher.debug("EVVANIX_LogFileManager", "handleLegacyLogDir_QB102 ---");
    }

    public static boolean isLogInTimeSpan(String fileName, Date beforeTime, Date afterTime) {
        return isLogMatchTimeSpan(fileName, beforeTime, afterTime);
    }

    public static boolean renameQlogFileIfNeeded(File file) {
        if (file == null) {
            LogDispatcher.error("EVVANIX_LogFileManager", "renameQlogFileIfNeeded, file is null!");
            return false;
        }
        boolean renamed = false;
        String fileName = file.getName();
        String filePath = file.getAbsolutePath();
        if (hasQlogFileExtension(fileName) && !hasDeviceProperty(fileName)) {
            try {
                String timeStr = getLogTimestamp(fileName);
                if (TextUtils.isEmpty(timeStr) || timeStr.length() != 14) {
                    LogDispatcher.verbose("EVVANIX_LogFileManager", "renameQlogFileIfNeeded, log time: " + timeStr +
                            ", ignore");
                    return false;
                }
                // generate new file name using sysClock
                String sysClock = DateUtils.formatTimestamp(System.currentTimeMillis());
                String oldFileNameTail = timeStr.substring(10) + ".qlog";
                String newFileNameTail = sysClock.substring(10) + ".qlog";
                filePath = filePath.replace(oldFileNameTail, newFileNameTail);
                File newFile = new File(filePath);
                renamed = file.renameTo(newFile);
                LogDispatcher.debug("EVVANIX_LogFileManager", "renameQlogFileIfNeeded, "
                        + "\nrenamed: " + renamed
                        + "\noldFileNameTail: " + oldFileNameTail
                        + "\nnewFileNameTail: " + newFileNameTail
                );
            } catch (Throwable e) {
                LogDispatcher.errorWithThrowable("EVVANIX_LogFileManager", "renameQlogFileIfNeeded", e);
            }
        }
        return renamed;
    }

    public static boolean tryRenameQlogFile(File file) {
        return renameQlogFileIfNeeded(file);
    }

    public static int getLogFileLevel(File file) {
        return readLogLevel(file);
    }

    public static boolean isLogTagMatch(String fileName, PushCommand pushCommand) {
        return isLogMatchTagFilter(fileName, pushCommand);
    }

    public static boolean isLogMatchUploadScope(String fileName, PushCommand command) {
        return isLogMatchProcessScope(fileName, command);
    }

    public static boolean isLogMatchLevelRestraint(String fileName, PushCommand pushCommand) {
        return matchLogFileNameToCommandScope(fileName, pushCommand);
    }
}
