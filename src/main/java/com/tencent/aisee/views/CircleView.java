/*
 * Draws a filled, anti-aliased circle centered in the view, sized to the smaller side and
 * recolored through setColor.
 */
package com.tencent.aisee.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleView extends View {
    public Paint circlePaint;
    public int centerX;
    public int centerY;
    public int outerRadius;
    public int defaultColor = 0xffff0000;

    public CircleView(Context context) {
        super(context);
        init(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setStrokeWidth(8);
        // setColor uses circlePaint, so the paint must be created before this call.
        setColor(defaultColor);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // The circle is drawn after super.draw, so it sits over the background and children;
        // before the first size change the radius is 0 and nothing shows.
        canvas.drawCircle(centerX, centerY, outerRadius, circlePaint);

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2;
        centerY = h / 2;
        // Example: a 200x100 view gives center (100,50) and radius 50.
        outerRadius = Math.min(w, h) / 2;
    }

    public void setColor(int color) {
        defaultColor = color;
        circlePaint.setColor(color);
        this.invalidate();
    }
}
