/*
 * Holds the fields of one feedback submission as a Serializable bean: free text, a category id, an
 * occurrence time, a member id, a feedback type, custom information, image entries, video upload
 * beans and a list of integer indexes. Every field is public and also has a plain getter and
 * setter, so callers may use either. Nothing here validates or copies the values, and null is
 * allowed everywhere.
 */
package com.tencent.aisee.network.request;

import com.tencent.aisee.activity.adapter.VideFileUploadBean;

import java.io.Serializable;
import java.util.List;

public class FeedbackRequestBody implements Serializable {
    /**
     * Fixed so that Java serialization keeps accepting stored or transferred instances after
     * compatible field changes; the static getter below just returns it.
     */
    public static final long serialVersionUID = 2616194498713663479L;
    /**
     * 反馈描述
     */
    public String message;
    /**
     * 问题分类ID
     */
    public String levelId;

    /**
     * 问题发生时间
     */
    public String occurrenceTime;

    /**
     * 组员id
     */
    public String partId;
    /**
     * 反馈类型
     */
    public String fbType;

    /**
     * 定制信息
     */
    public String custom;

    /**
     * 图片数组
     */
    public List<String> img;

    public List<VideFileUploadBean> videos;

    /**
     * Plain integer list carried alongside img and videos; nothing in this class links its entries
     * to either list.
     */
    public List<Integer> uploadIndexes;

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public List<Integer> getUploadIndexes() {
        return uploadIndexes;
    }

    public void setUploadIndexes(List<Integer> uploadIndexes) {
        this.uploadIndexes = uploadIndexes;
    }

    public List<VideFileUploadBean> getVideos() {
        return videos;
    }

    public void setVideos(List<VideFileUploadBean> videos) {
        this.videos = videos;
    }

    public String getCustom() {
        return custom;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    public String getFbType() {
        return fbType;
    }

    public void setFbType(String fbType) {
        this.fbType = fbType;
    }

    public List<String> getImg() {
        return img;
    }

    public void setImg(List<String> img) {
        this.img = img;
    }

    public String getLevelId() {
        return levelId;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getOccurrenceTime() {
        return occurrenceTime;
    }

    public void setOccurrenceTime(String occurrenceTime) {
        this.occurrenceTime = occurrenceTime;
    }

    public String getPartId() {
        return partId;
    }

    public void setPartId(String partId) {
        this.partId = partId;
    }

    /**
     * Prints the scalar fields quoted and img through List.toString, for example img=[a.png,
     * b.png]; videos and uploadIndexes are not included, and a null field prints as null.
     */
    @Override
    public String toString() {
        return "FeedbackRequestBody{" +
                "message='" + message + '\'' +
                ", levelId='" + levelId + '\'' +
                ", occurrenceTime='" + occurrenceTime + '\'' +
                ", partId='" + partId + '\'' +
                ", fbType='" + fbType + '\'' +
                ", custom='" + custom + '\'' +
                ", img=" + img +
                '}';
    }
}
