package com.tencent.aisee.network.model;

import java.io.Serializable;

/** A member of the product team, offered as the handler of an internal feedback. */
public class Member implements Serializable {
    public String name;

    public String getName() {
        return name;
    }
}
