/*
 * Holds one media file's local path, CDN URL, file id and type string through getters and setters,
 * with no validation on any field. MEDIA_IMAGE and MEDIA_VIDEO give the type values.
 */
package com.tencent.aisee.activity.adapter;

public class MediaFileLocalBean {
    /**
     * Same literal strings as the "video" that GridViewAddImagesAdapter compares against.
     */
    public static final String MEDIA_IMAGE = "image";
    public static final String MEDIA_VIDEO = "video";
    public String localPath;
    public String cdnUrl;
    public String fileId;
    public String mediaType;

    public MediaFileLocalBean() {
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getCdnUrl() {
        return cdnUrl;
    }

    public void setCdnUrl(String cdnUrl) {
        this.cdnUrl = cdnUrl;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * Labels localPath and cdnUrl as videoLocalUrl and videoCdnUrl whatever mediaType holds, and
     * prints null fields as "null".
     */
    @Override
    public String toString() {
        return "video{" +
                ", videoLocalUrl='" + localPath + '\'' +
                ", videoCdnUrl='" + cdnUrl + '\'' +
                ", fileId='" + fileId + '\'' +
                ", mediaType='" + mediaType + '\'' +
                '}';
    }
}
