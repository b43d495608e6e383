package com.tencent.aisee.views.doodleview;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * One drawn item of a DoodleView: a freehand or mosaic path, a shape or a text, with its start and
 * end points. rectFList starts with the item's bounds (DoodleView grows that first rect while
 * drawing and adds one per drag); the helper paints draw its selection frame and handles in the
 * item's colour.
 */
public class DrawPathBean {
    public Path path;
    public Paint paint;
    public float startX;
    public float startY;
    public float endX;
    public float endY;
    public PointF startPoint;
    public PointF endPoint;
    public PointF clickPoint = new PointF();
    public List<RectF> rectFList = new ArrayList<>();
    public DrawType type;
    public boolean isPass;
    public String text;
    public boolean isShowHelpBox;
    public RectF helpBoxRect = new RectF();
    public Rect textRect = new Rect();
    public Paint graphRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint textHelpPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DrawPathBean(float startX, float startY, float endX, float endY, DrawType type, Paint paint, int color) {
        this(null, startX, startY, endX, endY, type, paint, color);
    }

    public DrawPathBean(Path path, float startX, float startY, float endX, float endY, DrawType type, Paint paint, int color) {
        this.path = path;
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        this.type = type;
        this.paint = paint;
        startPoint = new PointF(startX, startY);
        endPoint = new PointF(endX, endY);
        rectFList.add(new RectF(startX, startY, endX, endY));
        graphRectPaint.setStyle(Paint.Style.STROKE);
        graphRectPaint.setStrokeWidth(2);
        graphRectPaint.setColor(color);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(color);
        textHelpPaint.setStyle(Paint.Style.STROKE);
        textHelpPaint.setStrokeWidth(2);
        textHelpPaint.setColor(color);
    }

    @Override
    public String toString() {
        return "DrawPathBean{" + type + " (" + startX + "," + startY + ")-(" + endX + "," + endY + ")"
                + (text == null ? "" : " text=" + text) + "}";
    }
}
