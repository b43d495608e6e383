/*
 * Serializable tree node for a category. Each node has a name, an id, a description and tips, a
 * list of AssociatedFaq entries, a parent string, a leaf flag and a list of child Category nodes.
 * Because children are also Category objects, serializing one node writes its whole subtree along
 * with every attached FAQ, and AssociatedFaq being Serializable allows this. Getters return the
 * stored lists themselves, so changing a returned list changes the tree. No method here builds the
 * tree, checks it or walks it; only toString recurses through it.
 */
package com.tencent.aisee.network.model;

import java.io.Serializable;
import java.util.List;

public class Category implements Serializable {
    /**
     * A fixed serialVersionUID means deserialization does not depend on a UID computed from the
     * class, which would change when the class changes.
     */
    public static final long serialVersionUID = 4693200623289410182L;
    public String levelName;
    public String levelId;
    public String levelDesc;
    public String tips;
    public List<AssociatedFaq> associatedFaqs;
    /**
     * The parent is a String, not a Category reference, so the tree links only downward and
     * serializing it cannot loop back up.
     */
    public String parent;
    /**
     * Set on its own; nothing here keeps it consistent with whether children is empty or null.
     */
    public boolean leaf;
    public List<Category> children;

    public List<AssociatedFaq> getAssociatedFaqs() {
        return associatedFaqs;
    }

    public List<Category> getChildren() {
        return children;
    }

    public String getLevelDesc() {
        return levelDesc;
    }

    public String getLevelId() {
        return levelId;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getParent() {
        return parent;
    }

    public String getTips() {
        return tips;
    }

    public boolean isLeaf() {
        return leaf;
    }

    public void setAssociatedFaqs(List<AssociatedFaq> associatedFaqs) {
        this.associatedFaqs = associatedFaqs;
    }

    public void setChildren(List<Category> children) {
        this.children = children;
    }

    public void setLeaf(boolean leaf) {
        this.leaf = leaf;
    }

    public void setLevelDesc(String levelDesc) {
        this.levelDesc = levelDesc;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    /**
     * Prints each child through its own toString, so the output grows with the whole subtree. The
     * FAQ list is printed inside quotes, and each entry uses Object's default toString because
     * AssociatedFaq does not override it.
     */
    @Override
    public String toString() {
        return "Category{" +
                "levelName='" + levelName + '\'' +
                ", levelId='" + levelId + '\'' +
                ", levelDesc='" + levelDesc + '\'' +
                ", tips='" + tips + '\'' +
                ", associatedFaqs='" + associatedFaqs + '\'' +
                ", parent='" + parent + '\'' +
                ", leaf=" + leaf +
                ", children=" + children +
                '}';
    }
}
