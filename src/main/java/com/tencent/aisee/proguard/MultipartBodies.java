package com.tencent.aisee.proguard;

import h.b0;

import java.io.File;

public class MultipartBodies {

    /**
     * The file type is the text after the last dot. For "a.tar.gz" it is "gz", and a name with no
     * dot gives the whole name.
     */
    public static h.w buildFileBody(File file,
            b0 body) {
        h.w.a_2 builder = new h.w.a_2();
        String fileName = file.getName();
        String fileType = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
        builder.a("fileType", fileType);
        builder.a("needBind", "true");
        String fileMd5 = FileMd5Util.getFileMd5(file);
        // The fileMd5 part is sent only when a checksum could be computed.
        if (fileMd5 != null) {
            builder.a("fileMd5", fileMd5);
        }
        builder.b("file", file.getName(), body);
        builder.f(h.w.f);
        return builder.e();
    }

    public static h.w buildPictureBody(final File mediaFile,
            b0 body) {
        h.w.a_2 builder = new h.w.a_2();
        String fileName = mediaFile.getName();
        String fileType = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
        builder.a("picFileType", fileType);
        builder.b("picByteData", mediaFile.getName(), body);
        builder.f(h.w.f);
        return builder.e();
    }

    /**
     * Sends the file with source "0" and no type part.
     */
    public static h.w buildSourceBody(final File mediaFile,
            b0 body) {
        h.w.a_2 builder = new h.w.a_2();
        builder.b("file", mediaFile.getName(), body);
        builder.a("source", "0");
        builder.f(h.w.f);
        return builder.e();
    }

}
