package com.mobile.base.media.select.util;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridLayoutFactory {

    /**
     * @param orientation RecyclerView.HORIZONTAL (0) or VERTICAL (1)
     */
    public static RecyclerView.LayoutManager create(Context context, int spanCount, int orientation) {
        return new GridLayoutManager(context, spanCount, orientation, false);
    }
}
