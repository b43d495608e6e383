/*
 * An image view whose height follows its width. When ratio is nonzero, measuring forces an exact
 * height of width divided by ratio; at 0 the normal image view measurement is used. The ratio
 * comes from the ratio XML attribute in the two-argument constructor, or from setRatio.
 */
package com.tencent.mobilebase.mediaselect.media.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.res.StyleableIds;

public class RatioImageView extends AppCompatImageView {
    /**
     * Width-to-height ratio, where 0 means no constraint; for example 1.5 with a 300 px width
     * gives an exact 200 px height.
     */
    public float ratio = 0;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.RatioImageView);
        // A missing attribute reads as 0, which leaves measurement unchanged.
        ratio = typedArray.getFloat(StyleableIds.RatioImageView_ratio, 0);
        typedArray.recycle();
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = heightMeasureSpec;
        if (ratio != 0) {
            // The cast truncates, so width 100 with ratio 3 gives 33. The width is taken from the
            // spec size whatever its mode.
            height = MeasureSpec.makeMeasureSpec((int) (width / ratio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, height);
    }

    /**
     * Only stores the value, so it takes effect on the next measure pass.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }
}
