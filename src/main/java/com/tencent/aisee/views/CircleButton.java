package com.tencent.aisee.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * A colour swatch of the pen colour panel: a filled circle in the colour its android:tag names
 * ("#RRGGBB"); the checked one carries a ring.
 */
public class CircleButton extends CircleView {
    public boolean checked;
    public Paint ringPaint;

    public CircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        if (getTag() != null) {
            setColor(Color.parseColor(getTag().toString()));
        }
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(6);
        ringPaint.setColor(Color.GRAY);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        outerRadius = Math.min(getWidth(), getHeight()) / 2 - (checked ? 10 : 0);
        invalidate();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setChecked(checked);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (checked) {
            canvas.drawCircle(centerX, centerY, Math.min(centerX, centerY) - 3, ringPaint);
        }
    }
}
