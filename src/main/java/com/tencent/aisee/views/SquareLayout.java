/*
 * A RelativeLayout that forces its height to equal its measured width.
 */
package com.tencent.aisee.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {

    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with 0 takes the spec size for EXACTLY and AT_MOST and 0 for UNSPECIFIED;
        // for example, width AT_MOST 300 gives 300, and the incoming height is then ignored.
        setMeasuredDimension(SquareLayout.getDefaultSize(0, widthMeasureSpec),
                SquareLayout.getDefaultSize(0, heightMeasureSpec));

        int childWidthSize = getMeasuredWidth();
        int childHeightSize = childWidthSize;

        widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(childWidthSize, View.MeasureSpec.EXACTLY);
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(childHeightSize, View.MeasureSpec.EXACTLY);

        // Children are measured inside the exact square, which also sets the final size, here
        // 300x300.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
