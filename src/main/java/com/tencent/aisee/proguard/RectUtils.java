/*
 * Grows a rectangle downward, and widens it if needed, to make room for a text block below it.
 */
package com.tencent.aisee.proguard;

import android.graphics.Rect;

public class RectUtils {

    public static void adjustRect(Rect rect, Rect textRect, int textBottomPadding) {
        final int MIN_HEIGHT = 60;
        if (rect == null || textRect == null) {
            return;
        }

        int left = rect.left;
        int top = rect.top;
        int right = rect.right;
        int bottom = rect.bottom;

        // Example: rect (0,0,100,50), text 120x40 and padding 10 give height 60, right 120 and
        // bottom 50+60+10=120; top and left never move.
        int height = Math.max(textRect.height(), MIN_HEIGHT);
        if (rect.width() <= textRect.width()) {
            right = left + textRect.width();
        }

        bottom = bottom + height + textBottomPadding;
        rect.set(left, top, right, bottom);
    }
}
