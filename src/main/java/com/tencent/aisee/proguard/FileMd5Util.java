package com.tencent.aisee.proguard;

import app.util.ByteUtil;
import app.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class FileMd5Util {

    /** The file's MD5 as lower-case hex, or null when it can't be read. */
    public static String getFileMd5(File file) {
        InputStream in = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                md5.update(buf, 0, n);
            }
            byte[] digest = md5.digest();
            return ByteUtil.toHex(digest, digest.length);
        } catch (Exception e) {
            return null;
        } finally {
            FileUtils.closeQuietly(in);
        }
    }
}
