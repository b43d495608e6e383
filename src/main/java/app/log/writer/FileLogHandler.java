/*
 * Writes batches of log records to the current log file on a looper thread. Records arrive either
 * as whole queues handed over by JavaLogWriter.write or, on message 1000, by draining the writer's
 * live buffer. Their text builds up in pendingText, and flushLog compresses and encrypts it into
 * one line appended to the file. Each file starts with an encoded random key line, which is kept
 * in fileKeys by file name for later flushes. A new file is started when the current one is
 * missing or the time in its name is an hour old. After a permission error, unwritten records go
 * to a backlog that the next queue message retries first.
 */
package app.log.writer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.pelvomex.LogFileManager;
import app.log2.LogDispatcher;

import app.util.ByteUtil;
import evvanix.util.BytesEncoder;
import app.wup.crypto.ConfigCryptor;
import evvanix.util.DateUtils;
import evvanix.util.Environment2;
import evvanix.util.PathUtils;
import app.util.device.DeflateUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicInteger;

public class FileLogHandler extends Handler {

    /**
     * Maximum age of a log file, one hour, counted from the time in its name; isLogFileFresh
     * compares against it.
     */
    private static final long TIME_TOLERANCE_MILLIS = 3600000L;
    /**
     * writeToCache flushes once pendingText is longer than this many chars. The check runs before
     * each append, so a group can exceed it by one record's text.
     */
    private static final int MAX_LOG_GROUP_LENGTH = 512;
    /**
     * Cap on the backlog; once the backlog reaches it, handleMessage trims it to make room for
     * incoming records.
     */
    private static final int MAX_FILE_AMOUNT_TO_KEEP = 10000;
    /**
     * Number of backlog trims after which handleMessage stops logging through
     * LogWriterManager.stopLog.
     */
    private static final int MAX_ROTATION_AMOUNT_TO_KEEP = 10;

    public static final byte[] NEWLINE = "\n".getBytes();
    /**
     * Shared by all handlers and the static helpers. Nonzero means a write since the last reset
     * hit a Permission denied IOException, which makes writeToCache park the remaining records.
     */
    public static final AtomicInteger permissionDeniedCount = new AtomicInteger(0);

    /**
     * Static count of backlog trims, shared by all handlers and reset only when it passes
     * MAX_ROTATION_AMOUNT_TO_KEEP.
     */
    public static int rotationCount = 0;
    /**
     * Null until isLoggingEnabled first reads Environment2, after which it caches that answer for
     * all handlers.
     */
    public static volatile Boolean loggingEnabled = null;

    public final LogWriterKey settings;
    /**
     * Text of records not yet written; each flushLog turns its whole content into one encrypted
     * line.
     */
    public final StringBuffer pendingText = new StringBuffer();

    public File logFile;
    public FileOutputStream outputStream;
    public JavaLogWriter source = null;
    /**
     * Maps a log file name to the random key on that file's first line. encodeLog looks the key up
     * here, so it can only encrypt for files this handler created.
     */
    public Map fileKeys = new HashMap();

    /**
     * Records parked after a permission error, retried ahead of the next incoming queue.
     */
    public final List backlog = new LinkedList();

    public FileLogHandler(Looper looper, LogWriterKey key) {
        super(looper);
        this.settings = key;
    }

    // The creation time is encoded in the file name between the last '_' and the extension.
    public static long getTimeFromLogFileName(String fileName) {
        // Zero stays the result when parsing throws, and isLogFileFresh then treats the file as an
        // hour or more old.
        long time = 0L;
        // For a name such as "a_b_T.ext", only T, the text between the last '_' and the last '.',
        // is parsed.
        String timeStr = fileName.substring(fileName.lastIndexOf("_") + 1, fileName.lastIndexOf("."));
        try {
            Date date = DateUtils.parseDate(timeStr);
            time = date.getTime();
        } catch (Exception e) {
            LogDispatcher.errorWithThrowable("EVVANIX_FileLogHandler", "getTimeFromLogFileName\tseq=4544; filename: " + fileName + ", timeStr: " + timeStr + ", exception: ", e);
        }

        return time;
    }

    /**
     * Writes content to fileName in the same layout as log files: an encoded random key line, then
     * the compressed, encrypted and encoded content. Returns null for an empty name or content,
     * when the key cannot be encoded, on compression failure or on any exception. An existing file
     * is overwritten.
     */
    public static File createCustomLogFile(String fileName, String content) {
        FileOutputStream fout = null;
        try {
            if ((!TextUtils.isEmpty(fileName)) && (!TextUtils.isEmpty(content))) {
                File file = new File(fileName);
                file.createNewFile();
                String desKey = PathUtils.randomString(8);

                // First line: the encoded key, then the compressed and encrypted content.
                String strdesKey = BytesEncoder.encode(desKey.getBytes("utf-8"));
                if (strdesKey != null) {
                    fout = new FileOutputStream(file);
                    fout.write(strdesKey.getBytes("utf-8"));
                    fout.write('\n');
                    byte[] stringCompressor = DeflateUtil.compress(content.getBytes("utf-8"));
                    // A null here returns null after the key line has already been written; the
                    // finally block still closes the stream.
                    if (stringCompressor == null) {
                        return null;
                    }
                    byte[] toBytes = ByteUtil.encode(ConfigCryptor.desEncrypt(stringCompressor, desKey.getBytes())).getBytes();
                    byte[] out = new byte[toBytes.length + NEWLINE.length];
                    System.arraycopy(toBytes, 0, out, 0, toBytes.length);
                    System.arraycopy(NEWLINE, 0, out, toBytes.length, NEWLINE.length);
                    fout.write(out);
                    // This second newline follows the one already in out, leaving an empty line
                    // after the content line.
                    fout.write('\n');
                    return file;
                }
            }

            return null;
        } catch (Exception e) {
            LogDispatcher.errorWithThrowable("EVVANIX_FileLogHandler", "createCustomLogFile", e);
        } finally {
            if (fout != null) {
                try {
                    fout.close();
                } catch (Throwable t) {
                    LogDispatcher.errorWithThrowable("EVVANIX_FileLogHandler", "createCustomLogFile", t);
                }
            }

        }

        return null;
    }

    public static void countPermissionDenied(Throwable t) {
        // Only IOExceptions whose message contains "Permission denied" are counted; every other
        // failure leaves the counter unchanged.
        if ((t != null) && ((t instanceof IOException)) && (t.getMessage() != null) && (t.getMessage().contains("Permission denied"))) {
            permissionDeniedCount.incrementAndGet();
        }
    }

    /**
     * True for a null or missing file and for a file whose name time is less than an hour old. For
     * example, a name time 59 minutes ago is fresh, while one 60 minutes ago is not.
     */
    public static boolean isLogFileFresh(File file) {
        if ((file != null) && (file.exists())) {
            long time = getTimeFromLogFileName(file.getName());

            if (System.currentTimeMillis() - time >= TIME_TOLERANCE_MILLIS) {
                LogDispatcher.info("EVVANIX_FileLogHandler", "isValidLogTimeByHour\tseq=4841;return=false");
                return false;
            }
        }
        return true;
    }

    // Creates a new log file whose first line is the encoded per-file key; the key is remembered by file name.
    public File createLogFile() {
        // Returns null when the log home directory is missing. Otherwise it returns the File even
        // when creation failed or threw, and in that case no key is stored in fileKeys for it.
        File logFileHome = LogFileManager.getLogHomeDir();
        FileOutputStream out = null;
        File result = null;

        if ((logFileHome != null) && (logFileHome.exists())) {
            String fileName = LogFileManager.createQlogFileName(settings.key, "1.3");
            result = new File(logFileHome, fileName);
            try {
                if (result.createNewFile()) {
                    String desKey = PathUtils.randomString(8);
                    String filename = fileName;
                    // The key is stored before the header is written, so it stays mapped even if
                    // writing the header throws.
                    fileKeys.put(filename, desKey);
                    String strdesKey = BytesEncoder.encode(desKey.getBytes("utf-8"));
                    if (strdesKey != null) {
                        out = new FileOutputStream(result);
                        out.write(strdesKey.getBytes("utf-8"));
                        out.write('\n');
                    }
                } else {
                    LogDispatcher.warn("EVVANIX_FileLogHandler", "createLogFile, create failed, maybe file already exist: " + fileName);
                }
            } catch (Exception e) {
                countPermissionDenied(e);
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (Throwable t) {
                        LogDispatcher.errorWithThrowable("EVVANIX_FileLogHandler", "createLogFile\tseq=4610;exception=", t);
                    }
                }

            }
        }

        return result;
    }

    public void setSource(JavaLogWriter source) {
        this.source = source;
    }

    // Once a permission error is seen, the remaining records are kept in the backlog for a later attempt.
    public final void writeToCache(Collection records) {
        // Reset so that a denial from an earlier batch does not stop this one; only a flush inside
        // this loop can set it again. Text left under the threshold stays in pendingText until a
        // later flush.
        permissionDeniedCount.set(0);
        try {
            Iterator iter = records.iterator();
            while (iter.hasNext()) {
                if (permissionDeniedCount.get() > 0) {
                    // Each record is removed from the collection once appended, so what moves to
                    // the backlog is the part not yet appended.
                    this.backlog.addAll(records);
                    return;
                }

                LogRecord record = (LogRecord) iter.next();
                // Flushing before the append keeps groups near 512 chars; for example, with 600
                // chars pending the text is written before the next record is added.
                if (this.pendingText.length() > MAX_LOG_GROUP_LENGTH) {
                    flushLog();
                }

                // If the flush just failed with a permission error, the record stays in the
                // collection instead of being appended.
                if (permissionDeniedCount.get() == 0) {
                    this.pendingText.append(record.toPrintableText());
                    iter.remove();
                }
            }
        } catch (Throwable t) {
            LogDispatcher.errorWithThrowable("EVVANIX_FileLogHandler", "writeToL2Cache\tseq=7986;exception=", t);
        }
    }

    /**
     * Compresses the UTF-8 text, encrypts it with the key createLogFile stored for fileName,
     * encodes the result as text and adds NEWLINE, giving one file line per flush. Any failure,
     * including a missing key for the name, returns null.
     */
    public final byte[] encodeLog(StringBuffer sb, String fileName) {
        byte[] encryptedLogStrBytes = null;
        byte[] zipLogStrBytes = DeflateUtil.compress(sb.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));

        if (zipLogStrBytes == null) {
            return null;
        }

        try {
            String key = (String) fileKeys.get(fileName);
            byte[] arrayByte = ConfigCryptor.desEncrypt(zipLogStrBytes, key.getBytes());
            arrayByte = ByteUtil.encode(arrayByte).getBytes();
            encryptedLogStrBytes = arrayByte;
        } catch (Throwable t) {
            return null;
        }

        if (encryptedLogStrBytes == null) {
            LogDispatcher.info("EVVANIX_FileLogHandler", "getZipAndDesLog\tseq=2507;return=" + null);
            encryptedLogStrBytes = null;
        } else {
            byte[] out = new byte[encryptedLogStrBytes.length + NEWLINE.length];
            System.arraycopy(encryptedLogStrBytes, 0, out, 0, encryptedLogStrBytes.length);
            System.arraycopy(NEWLINE, 0, out, encryptedLogStrBytes.length, NEWLINE.length);
            encryptedLogStrBytes = out;
        }

        return encryptedLogStrBytes;
    }

    @Override
    public void handleMessage(Message msg) {
        LogDispatcher.debug("EVVANIX_FileLogHandler", "handleMessage\tmsg=" + msg.what);
        // When logging is disabled, the message is dropped without touching the buffer or the
        // file.
        if (!isLoggingEnabled()) {
            LogDispatcher.info("EVVANIX_FileLogHandler", "handleMessage\tseq=0999;end=1;handleMsg=" + msg.what);
            return;
        }
        // Set by the JavaLogWriter constructor.
        if (this.source == null) return;

        // 1000 drains the dispatcher's current buffer; any other message carries a full queue of records.
        if (msg.what == 1000) {
            try {
                // Each record is removed through the iterator and the count decremented, keeping
                // size() in step while write keeps adding to the same buffer from other threads.
                LogBuffer buffer = this.source.getBuffer();
                if ((buffer != null) && (buffer.size() > 0)) {
                    Iterator iter = buffer.getItems().iterator();
                    while (iter.hasNext()) {
                        LogRecord record = (LogRecord) iter.next();
                        this.pendingText.append(record.toPrintableText());

                        iter.remove();
                        buffer.decrement();
                    }
                }

                // This also writes any text that writeToCache left below the flush threshold.
                if (this.pendingText.length() > 0) {
                    flushLog();
                }
            } catch (Throwable t) {
                LogDispatcher.errorWithThrowable("EVVANIX_FileLogHandler", "handleMessage\tseq=3032;exception=", t);
            }
        } else {
            // The first element is the queue of the LogBuffer that write stopped using when it
            // sent this message.
            Queue list = (Queue) ((Object[]) msg.obj)[0];
            List result = new LinkedList();
            if (this.backlog.size() >= MAX_FILE_AMOUNT_TO_KEEP) {
                // With 10000 backlog records and 300 incoming, entries 300 to 9999 are kept,
                // dropping the oldest 300; the 300 incoming follow, giving 10000 again.
                int count = Math.min(list.size(), MAX_FILE_AMOUNT_TO_KEEP);
                result.addAll(this.backlog.subList(count, MAX_FILE_AMOUNT_TO_KEEP));
                this.backlog.clear();
                rotationCount += 1;
                // On the eleventh trim the counter resets, logging is stopped and the incoming
                // queue is dropped.
                if (rotationCount > MAX_ROTATION_AMOUNT_TO_KEEP) {
                    rotationCount = 0;
                    LogWriterManager.stopLog();
                    return;
                }
            } else if (this.backlog.size() > 0) {
                result.addAll(this.backlog);
                this.backlog.clear();
            }
            // Backlog records go first, so older records are retried before newer ones.
            result.addAll(list);
            writeToCache(result);
        }
    }

    /**
     * Called from JavaLogWriter.close and whenever a new log file replaces the current one; a
     * close failure is only logged.
     */
    public void closeOutputStream() {
        try {
            if (this.outputStream != null) {
                this.outputStream.close();
            }
        } catch (Exception e) {
            LogDispatcher.errorWithThrowable("EVVANIX_FileLogHandler", "closeOutputStream\tseq=1430;exception=", e);
        }
    }

    /**
     * Gets the current file, encodes pendingText with that file's key and appends it through
     * getLogOutput. A successful write clears the permission counter, and a denied one increments
     * it. pendingText is kept when there is no file or no encoded bytes, but is cleared once the
     * write step is reached, even if the write failed.
     */
    public final void flushLog() {
        File tempFile = getLogFile();
        if (tempFile == null) {
            LogDispatcher.error("EVVANIX_FileLogHandler", "zipAndDesLog, logFile is null");
            return;
        }

        byte[] bytes = null;
        try {
            bytes = encodeLog(this.pendingText, tempFile.getName());
        } catch (Throwable t) {
            LogDispatcher.errorWithThrowable("EVVANIX_FileLogHandler", "zipAndDesLog, ", t);
        }

        if (null == bytes) {
            LogDispatcher.error("EVVANIX_FileLogHandler", "zipAndDesLog, encryptedLogStrBytes is null");
            return;
        }

        FileOutputStream out = null;
        try {
            // getLogFile has just opened an append stream, so this normally returns that stream
            // unless the file is now missing or stale.
            out = getLogOutput();
            if (null != out) {
                out.write(bytes, 0, bytes.length);
                permissionDeniedCount.set(0);
            }
        } catch (Throwable t) {
            countPermissionDenied(t);
            t.printStackTrace();
        } finally {
            if (null != out) {
                try {
                    // Closing here also closes the outputStream field, so the next flush reopens
                    // the file through getLogFile.
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        this.pendingText.setLength(0);
    }

    /**
     * Starts a new file when the current one is null, missing or an hour old, closing the old
     * stream, then opens a new append stream on the resulting file. Returns null only when no file
     * could be made; a FileNotFoundException is ignored and the file is still returned.
     */
    public final File getLogFile() {
        if ((this.logFile == null) || (!this.logFile.exists()) || (!isLogFileFresh(this.logFile))) {
            this.logFile = createLogFile();
            closeOutputStream();
        }

        try {
            if (this.logFile != null){
                this.outputStream = new FileOutputStream(this.logFile, true);
            }else{
                LogDispatcher.info("EVVANIX_FileLogHandler", "getLogFile\tseq=5601;return=" + null);
                return null;
            }
        } catch (FileNotFoundException localFileNotFoundException) {
        }
        return this.logFile;
    }

    /**
     * Reuses the open stream while the file exists and is fresh. Otherwise, if a stream is open, a
     * new file is created and the old stream closed, and then an append stream is opened. Returns
     * null when no file exists; after a FileNotFoundException the previous field value is
     * returned.
     */
    public final FileOutputStream getLogOutput() {
        boolean recreated = false;

        if ((this.logFile == null) || (!this.logFile.exists())) {
            this.logFile = createLogFile();
            recreated = true;
        }

        boolean valid = isLogFileFresh(this.logFile);
        if ((this.outputStream == null) || (!valid) || (recreated)) {
            if (null != this.outputStream) {
                this.logFile = createLogFile();
                closeOutputStream();
            }
            try {
                if (null != this.logFile) {
                    this.outputStream = new FileOutputStream(this.logFile, true);
                } else {
                    LogDispatcher.info("EVVANIX_FileLogHandler", "getLogOutput\tseq=1171;return=" + null);
                    return null;
                }
            } catch (FileNotFoundException e) {
                LogDispatcher.errorWithThrowable("EVVANIX_FileLogHandler", "getLogOutput\tseq=8539;exception=", e);
            }
        }

        return this.outputStream;
    }

    public final boolean isLoggingEnabled() {
        if (loggingEnabled == null) {
            loggingEnabled = Environment2.isLogEnabled();
        }

        return loggingEnabled.booleanValue();
    }
}
