package com.tencent.aisee.proguard;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

    public static List<String> unzip(String zipFile, String dstPath) {
        List<String> fileList = new ArrayList<>();
        if (TextUtils.isEmpty(zipFile)) {
            return fileList;
        }
        File file = new File(zipFile);
        if (!file.exists()) {
            return fileList;
        }

        String tag = "ZipUtils";
        try (FileInputStream fileInputStream = new FileInputStream(file)) {
            // 实例化 ZipInputStream
            try (ZipInputStream zipInputStream = new ZipInputStream(
                    new BufferedInputStream(fileInputStream))) {
                ZipEntry zipEntry;
                BufferedOutputStream bufferedOutputStream = null;
                FileOutputStream fileOutputStream = null;
                // 开始解压
                while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                    Log.d(tag, "unZip >>> entry : " + zipEntry);
                    String entryName = zipEntry.getName();
                    if (entryName.contains("../")) {
                        continue;
                    }
                    try {
                        if (zipEntry.isDirectory()) {
                            // 如果是目录
                            String entryPath = dstPath + File.separator + entryName;
                            Log.d(tag, "unZip >>> entryPath = " + entryPath);
                            File dirFile = new File(entryPath);
                            if (!dirFile.exists()) {
                                // 创建对应的目录
                                dirFile.mkdirs();
                            }
                        } else {
                            // 如果是文件
                            byte[] buffer = new byte[1024 * 4];
                            int count;
                            String targetFileDir = dstPath + File.separator + entryName;
                            Log.d(tag, "unZip >>> targetFileDir = " + targetFileDir);
                            fileList.add(targetFileDir);
                            File targetFile = new File(targetFileDir);
                            // 写入文件
                            fileOutputStream = new FileOutputStream(targetFile);
                            bufferedOutputStream = new BufferedOutputStream(fileOutputStream, buffer.length);
                            while ((count = zipInputStream.read(buffer)) != -1) {
                                bufferedOutputStream.write(buffer, 0, count);
                            }
                            // 刷新缓存
                            bufferedOutputStream.flush();
                        }
                    } catch (Exception e) {
                        Log.e(tag, "unZip >>> error..." + e);
                        throw e;
                    } finally {
                        if (fileOutputStream != null) {
                            try {
                                fileOutputStream.close();
                            } catch (IOException e) {
                                Log.e(tag, e.getMessage());
                            }
                        }
                        if (bufferedOutputStream != null) {
                            try {
                                bufferedOutputStream.close();
                            } catch (IOException e) {
                                Log.e(tag, e.getMessage());
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e(tag, "unZip >>> error..." + e);
        }
        return fileList;
    }
}
