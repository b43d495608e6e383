/*
 * Bean for one callback payload: a list of level path strings, a list of image strings, a content
 * string, a type string and an id. Its setters store the references they are given and its getters
 * return them unchanged, so a list passed in stays shared with the caller. toString prints all
 * five fields for logging.
 */
package com.tencent.aisee.network.model;

import java.io.Serializable;
import java.util.List;

public class CallbackData implements Serializable {
    /**
     * Any of these fields may be null; nothing here sets a default or an empty list.
     */
    public List<String> levelPath;
    public List<String> imgs;
    public String content;
    public String type;
    public String id;
    public List<String> getLevelPath() {
        return levelPath;
    }
    public List<String> getImgs() {
        return imgs;
    }
    public String getContent() {
        return content;
    }
    public String getType() {
        return type;
    }
    public String getId() {
        return id;
    }
    public void setLevelPath(List<String> levelPath) {
        this.levelPath = levelPath;
    }
    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public void setType(String type) {
        this.type = type;
    }
    public void setId(String id) {
        this.id = id;
    }

    /**
     * The lists print through List.toString, for example [a, b], and a null list prints as null
     * without quotes.
     */
    @Override
    public String toString() {
        return "CallbackData{" +
                "levelPath=" + levelPath +
                ", imgs=" + imgs +
                ", content='" + content + '\'' +
                ", type='" + type + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
