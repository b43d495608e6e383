package com.tencent.aisee.views.doodleview;

/** What a DoodleView item draws. */
public enum DrawType {
    RECT, OVAL, ARROW, LINE, DIRECT_LINE, TEXT
}
