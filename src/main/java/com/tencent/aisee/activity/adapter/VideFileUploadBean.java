/*
 * Java-serializable holder for a URL and a video id with plain getters and setters.
 */
package com.tencent.aisee.activity.adapter;

/**
 * No serialVersionUID is declared, so Java computes the default one from the class shape.
 */
public class VideFileUploadBean implements java.io.Serializable {
    public String url;
    public String videoId;

    public VideFileUploadBean() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    /**
     * Null fields print as the text "null".
     */
    @Override
    public String toString() {
        return "VideFileUploadBean{" +
                ", url='" + url + '\'' +
                ", videoId='" + videoId + '\'' +
                '}';
    }
}
