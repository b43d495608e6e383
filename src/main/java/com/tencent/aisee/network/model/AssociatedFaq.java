/*
 * Describes one FAQ entry. It has public fields and getters but no setters, so values come in by
 * assigning the fields directly. Category keeps lists of these objects.
 */
package com.tencent.aisee.network.model;

import java.io.Serializable;

/**
 * Serializable so that it can be serialized as part of a Category through that class's
 * associatedFaqs list.
 */
public class AssociatedFaq implements Serializable {
    public String faqGroupId;
    public String faqSubject;
    public String faqContent;
    /**
     * Like hotOrder, a plain int that defaults to 0; nothing in this class sorts entries by it.
     */
    public int faqOrder;
    public String id;
    public int hotOrder;
    public int platformId;
    public String configHot;
    public String logo;
    public String appId;
    public String status;

    public String getFaqGroupId() {
        return faqGroupId;
    }

    public String getFaqSubject() {
        return faqSubject;
    }

    public String getFaqContent() {
        return faqContent;
    }

    public int getFaqOrder() {
        return faqOrder;
    }

    public String getId() {
        return id;
    }

    public int getHotOrder() {
        return hotOrder;
    }

    public int getPlatformId() {
        return platformId;
    }

    public String getConfigHot() {
        return configHot;
    }

    public String getLogo() {
        return logo;
    }

    public String getAppId() {
        return appId;
    }

    public String getStatus() {
        return status;
    }
}
