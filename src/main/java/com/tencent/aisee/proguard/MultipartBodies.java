/*
 * Builds the multipart/form-data bodies for the three upload endpoints. Each one wraps a
 * caller-supplied RequestBody that holds the file content, together with the form fields that
 * endpoint expects.
 */
package com.tencent.aisee.proguard;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;

public class MultipartBodies {

    /**
     * fileType is the text after the last dot, so "log.txt" gives "txt"; a name with no dot gives
     * the whole name, because lastIndexOf returns -1. The fileMd5 field is left out when no hash
     * can be computed.
     */
    public static MultipartBody buildFileBody(File file,
            RequestBody body) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        String fileName = file.getName();
        String fileType = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
        builder.addFormDataPart("fileType", fileType);
        builder.addFormDataPart("needBind", "true");
        String fileMd5 = FileMd5Util.getFileMd5(file);
        if (fileMd5 != null) {
            builder.addFormDataPart("fileMd5", fileMd5);
        }
        builder.addFormDataPart("file", file.getName(), body);
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    /**
     * Uses the picture field names picFileType and picByteData, with the type taken after the last
     * dot as in buildFileBody.
     */
    public static MultipartBody buildPictureBody(final File mediaFile,
            RequestBody body) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        String fileName = mediaFile.getName();
        String fileType = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
        builder.addFormDataPart("picFileType", fileType);
        builder.addFormDataPart("picByteData", mediaFile.getName(), body);
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    /**
     * Sends only the file part and a fixed source field of "0", with no type or hash fields.
     */
    public static MultipartBody buildSourceBody(final File mediaFile,
            RequestBody body) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("file", mediaFile.getName(), body);
        builder.addFormDataPart("source", "0");
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

}
