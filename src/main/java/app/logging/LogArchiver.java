/*
 * Merges the log files that a LogConfig ties to a point in time into one output file, and can also
 * zip that file. pack asks the config for the target file and its related files, lets the config
 * prune that list, then copies the files byte by byte into one file in destDir. packZipped calls
 * pack and then either returns that file or zips it. The config does all file naming, listing and
 * pruning, so it must be set before either call.
 */
package app.logging;

import app.util.FileDeleter;
import app.util.FileUtils;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

// 描述：日志归档
public class LogArchiver {

    // 当前归档所使用的配置器
    public LogConfig config;

    public LogArchiver(LogConfig config) {
        setConfig(config);
    }

    public final File pack(long timestamp, File destDir) {
        // 首先获取当前时间点决定的输出文件
        File dest = getConfig().fileFor(timestamp);

        // 获取该文件相关的所有的日志文件
        File[] files = getConfig().listFiles(dest);
        // The output is named after the target file plus the config suffix, and is placed in
        // destDir rather than beside the source files.
        File ziped = new File(destDir, dest.getName() + getConfig().getSuffix());

        // 如果正在输出的文件已经存在
        if (ziped.exists()) {
            ziped.delete();
        }

        // 没有任何Log文件无法完成 packFile
        if (files == null) {
            // A failure to create the file is ignored, so the returned file may not exist.
            try {
                ziped.createNewFile();
            } catch (IOException e) {
            }
            return ziped;
        }

        // prune is given the same array that the loop below then reads in order.
        getConfig().prune(files);

        BufferedOutputStream out = null;
        BufferedInputStream in = null;
        final int BUFFER_SIZE = 8 * 1024;
        byte[] buffer = new byte[BUFFER_SIZE];

        try {
            // Append mode has no effect on old content because any earlier output was deleted
            // above. An empty but non-null list still produces an empty file.
            out = new BufferedOutputStream(new FileOutputStream(ziped, true));
            int length = files.length;

            for (int i = 0; i < length; i++) {
                File src = files[i];
                // The previous source is closed before the next one opens, so only one input is
                // open at a time; the finally block closes the last one.
                FileUtils.closeQuietly(in);
                in = new BufferedInputStream(new FileInputStream(src));
                int bufferCount = 0;
                while ((bufferCount = in.read(buffer, 0, BUFFER_SIZE)) > 0) {
                    out.write(buffer, 0, bufferCount);
                }
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // Any read or write error returns null, even if part of the file was already written.
            return null;
        } finally {
            FileUtils.closeQuietly(out);
            FileUtils.closeQuietly(in);
        }

        return ziped;
    }

    public LogConfig getConfig() {
        return config;
    }

    public File packZipped(long timestamp, File destDir, boolean deleteSrc) {
        // 先合并日志文件
        File outFile = pack(timestamp, destDir);

        if (outFile == null) {
            return null;
        }

        if (deleteSrc) {
            // 创建对应的Zip文件, 并加上".zip"后缀作为文件名
            File zipFile = new File(outFile.getAbsolutePath() + ".zip");

            // If zipping fails, the method falls through and returns null.
            boolean zipSuccess = FileDeleter.zip(outFile, zipFile);
            if (zipSuccess) {
                return zipFile;
            }
        }
        else {
            return outFile;
        }

        return null;
    }

    public void setConfig(LogConfig config) {
        this.config = config;
    }
}
