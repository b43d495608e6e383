/*
 * Paints a background bitmap and layers user edits on it (mosaic strokes, freehand doodles, shapes
 * and multi-line text), with touch-driven drawing, selection and dragging. onTouchEvent branches
 * on the tool in mMode and on mIsClickOnGraph. A press either starts a temporary stroke or shape,
 * or records a grab point on the selected item. Moves extend the stroke or drag the item, and
 * release commits the temporary item to that mode's list or updates the selection. onDraw repaints
 * from these lists in a fixed order. Each mode keeps a committed list and a redo list, which undo
 * and redo shift single items between.
 */
package com.tencent.aisee.views.doodleview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.tencent.aisee.proguard.GeometryUtils;
import com.tencent.aisee.proguard.RectUtils;
import com.tencent.aisee.proguard.StringSplitter;
import com.tencent.aisee.proguard.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 画板：在图片上绘制涂鸦、马赛克、图形和文字
 */
public class DoodleView extends ScrollView {

  public static final String TAG = "DoodleView";
  /**
   * Pixel margin added on every side of a text item's textRect to form its helpBoxRect, which is
   * both the drawn help box and the text hit area.
   */
  public static final int PADDING = 32;
  /**
   * Position in mTextPath of the text item last hit by judgeTextGraphClick; confirmText uses it to
   * hide that item's help box, and the bounds check there covers items removed since.
   */
  public int index;

  public Context mContext;
  public DoodleCallback mCallBack;
  public ClickCallback mClickCallBack;

  /**
   * Tool chosen by the host; undo, redo, canUndo, canRedo and delete all act on the list for this
   * mode.
   */
  public MODE mMode = MODE.NONE;
  /**
   * Drag sub-state of the selected item: NONE, DRAG (move the whole item), DRAG_START or DRAG_END
   * (move one handle); changeGraphRect and changeTextRect branch on it.
   */
  public MODE mGraphMode = MODE.NONE;//当前图形模式

  /**
   * Shape kind copied into each new bean; drawGraph chooses rectangle, oval, arrow or line from
   * it, and DIRECT_LINE also enables axis snapping while drawing and dragging.
   */
  public DrawType mCurrentGraphType = DrawType.RECT;

  public int mPaintColor = Color.RED;//画笔颜色
  /**
   * Stroke width in px for doodle and shape paints, set to 5dp in init.
   */
  public int mPaintWidth;
  /**
   * Lower bound in px on each text line's height in drawText, so lines keep their spacing even
   * when a line's measured bounds are empty.
   */
  public static final int CHAR_MIN_HEIGHT = 60;

  //位图相关
  public int mViewWidth;
  /**
   * Stays zero until onSizeChanged reports a positive size; onDraw draws nothing and
   * initOriginBitmap does nothing while either dimension is zero.
   */
  public int mViewHeight;
  public Bitmap mOriginBitmap;
  /**
   * Pixelated copy of mOriginBitmap, built once by makeMosaicBitmap and shown only where mosaic
   * strokes cover it.
   */
  public Bitmap mMoasicBitmap;//马赛克位图
  public Paint mBitmapPaint;
  /**
   * Paint used to draw mMoasicBitmap onto the mosaic layer; its SRC_IN mode does the masking, and
   * its stroke settings do not affect a bitmap draw.
   */
  public Paint mMosaicPaint;
  public Paint mTempMosaicPaint;
  /**
   * Mosaic stroke being drawn; non-null only between a press and its release in mosaic mode.
   */
  public Path mTempMosaicPath;

  /**
   * Paint and path of the stroke in progress; mTempPaint is also handed to new shape and text
   * beans, and both are cleared to null on release.
   */
  public Paint mTempPaint;
  public Path mTempPath;
  /** 手指按下的点 */
  public float mDownX;
  /**
   * The press position, saved on ACTION_DOWN; mMoveX and mMoveY hold the latest event position.
   */
  public float mDownY;
  public float mMoveX;
  public float mMoveY;
  /**
   * Each move adds the distance from the press point rather than the step since the last event.
   * For example, three moves 1px from the press point total 3, so the sum grows even when the
   * finger barely moves.
   */
  public float mDelaX;//x轴方向累计位移
  public float mDelaY;//y轴方向累计位移

  /**
   * Tap threshold of 2dp in graph mode: a release with both sums below it is treated as a tap that
   * selects a shape.
   */
  public float mValidRadius;
  /**
   * 8dp radius of the handle circles, half-size of the handle hit squares in
   * touchDownInitGraphOperate, and half thickness of the hit rect for snapped lines.
   */
  public float mDotRadius;
  /**
   * Doodle or mosaic bean made on press and added to its list on release.
   */
  public DrawPathBean mTempPathBean;
  /**
   * Item currently selected or just created (a shape or a text item); dragging, setText, getText
   * and delete work on it.
   */
  public DrawPathBean mCurrentGraphBean;
  /**
   * Shape being drawn in graph mode, drawn on top by drawGraphs until release commits it to
   * mGraphPath.
   */
  public DrawPathBean mTempGraphBean;
  public ArrayList<DrawPathBean> mGraphPath = new ArrayList<>();
  public ArrayList<DrawPathBean> mGraphRedoPath = new ArrayList<>();

  /**
   * While false every touch goes to ScrollView, so the view scrolls instead of drawing.
   */
  public boolean mIsEditable = false;
  //涂鸦区域
  public ArrayList<DrawPathBean> mDoodlePath = new ArrayList<>();
  public ArrayList<DrawPathBean> mDoodleRedoPath = new ArrayList<>();

  //马赛克区域
  public ArrayList<DrawPathBean> mMosaicPath = new ArrayList<>();
  public ArrayList<DrawPathBean> mMosaicRedoPath = new ArrayList<>();

  //文字区域
  public ArrayList<DrawPathBean> mTextPath = new ArrayList<>();
  public ArrayList<DrawPathBean> mTextRedoPath = new ArrayList<>();

  /**
   * True when the current gesture targets an existing item instead of creating a new one; set by
   * handleClick and the judge methods.
   */
  public boolean mIsClickOnGraph = false;
  /**
   * Scratch list of the lines of the text being drawn; drawText replaces it on every call.
   */
  public List<String> mTextContents = new ArrayList<>(2);

  public String mText;
  /**
   * Double-tap state for handleClick: presses are counted in pairs, and the two timestamps are
   * compared on the second press.
   */
  public boolean isDoubleClick = false;
  public int clickCount = 0;
  public long firstClickTime = 0;
  public long secondClickTime = 0;
  public static final float TEXT_SIZE_DEFAULT = 60f;
  /**
   * Vertical gap in px between text lines, also passed to RectUtils.adjustRect when textRect is
   * built.
   */
  public static final int TEXT_TOP_PADDING = 10;

  /**
   * Values passed to ClickCallback.onClick: open text editing, an item is selected, nothing is
   * selected.
   */
  public static final int CLICK_TYPE_DRAW_TEXT = 1;
  public static final int CLICK_TYPE_SELECTED = 2;
  public static final int CLICK_TYPE_UNSELECTED = 3;

  public DoodleView(Context context) {
    super(context);
    mContext = context;
    init();
  }

  public DoodleView(Context context, AttributeSet attrs) {
    super(context, attrs);
    mContext = context;
    init();
  }

  /**
   * Converts the dp sizes to px, then calls setMode, whose clearGraphFocus resets any selection
   * state.
   */
  private void init() {
    mValidRadius = Utils.dpToPxRounded(mContext, 2);
    mDotRadius = Utils.dpToPxRounded(mContext, 8);
    mPaintWidth = Utils.dpToPxRounded(mContext, 5);

    setMode(mMode);
  }

  /**
   * Records the size only when both sides are positive, then rescales the bitmap and builds the
   * mosaic if a bitmap was already set.
   */
  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    if (w > 0 && h > 0) {
      mViewWidth = w;
      mViewHeight = h;
      initOriginBitmap();
    }
    Log.d(TAG, "onSizeChanged");
  }

  /**
   * Needs both a bitmap and a size, so whichever of setOriginBitmap and onSizeChanged comes last
   * does the work. Paints are created here, and onDraw draws the bitmap with mBitmapPaint.
   */
  private void initOriginBitmap() {
    if (mOriginBitmap != null && mViewHeight > 0 && mViewWidth > 0) {
      // The scaled copy replaces mOriginBitmap, so each size change rescales the bitmap from the
      // previous size. A bitmap set after layout is scaled and mosaicked when it is set.
      mOriginBitmap = Bitmap.createScaledBitmap(mOriginBitmap, mViewWidth, mViewHeight, true);

      Log.d(TAG, "onSizeChanged:w:" + mViewWidth + "//h:" + mViewHeight);
      mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

      mMosaicPaint = new Paint(Paint.ANTI_ALIAS_FLAG);//抗锯齿
      mMosaicPaint.setStyle(Paint.Style.STROKE);
      mMosaicPaint.setFilterBitmap(false);
      mMosaicPaint.setTextAlign(Paint.Align.CENTER);
      //设置该模式的时候,只有交集被保留,他的表现是如果绘制的图形和画布上的图形有交集,则绘制,否则不绘制.
      mMosaicPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
      mMosaicPaint.setStrokeJoin(Paint.Join.ROUND);
      mMosaicPaint.setStrokeCap(Paint.Cap.ROUND);
      mMosaicPaint.setStrokeWidth(Utils.dpToPxRounded(mContext, 30));
      mMosaicPaint.setColor(Color.BLUE);

      // makeMosaicBitmap returns the cached copy once it exists, so the mosaic is built from the
      // first bitmap and size only.
      makeMosaicBitmap();
      postInvalidate();
    }
  }

  /**
   * Builds a fresh paint for the gesture about to start, so setPaintColor during this gesture
   * changes only this paint object. The mosaic paint gets no color because its strokes only mark
   * coverage for the SRC_IN draw. In text mode the second setTextAlign wins, so text is
   * left-aligned at startX.
   */
  private void setModePaint(MODE mode) {
    if (mode == MODE.DOODLE_MODE) {
      mTempPaint = new Paint();
      mTempPaint.setAntiAlias(true);//抗锯齿
      mTempPaint.setColor(mPaintColor);
      mTempPaint.setStyle(Paint.Style.STROKE);
    } else if (mode == MODE.MOSAIC_MODE) {
      mTempMosaicPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      mTempMosaicPaint.setAntiAlias(true);
      mTempMosaicPaint.setDither(true);
      mTempMosaicPaint.setStyle(Paint.Style.STROKE);
      mTempMosaicPaint.setTextAlign(Paint.Align.CENTER);
      mTempMosaicPaint.setStrokeCap(Paint.Cap.ROUND);
      mTempMosaicPaint.setStrokeJoin(Paint.Join.ROUND);
      mTempMosaicPaint.setStrokeWidth(Utils.dpToPxRounded(mContext, 20));
    } else if (mode == MODE.GRAPH_MODE) {
      mTempPaint = new Paint();
      mTempPaint.setAntiAlias(true);
      mTempPaint.setColor(mPaintColor);
    } else if (mode == MODE.TEXT_MODE) {
      mTempPaint = new Paint();
      mTempPaint.setColor(mPaintColor);
      mTempPaint.setTextAlign(Paint.Align.CENTER);
      mTempPaint.setTextSize(TEXT_SIZE_DEFAULT);
      mTempPaint.setAntiAlias(true);
      mTempPaint.setTextAlign(Paint.Align.LEFT);
    }

    // Width, cap and join are shared by doodle and shape strokes; text paint keeps its default
    // stroke settings.
    if (mode == MODE.DOODLE_MODE || mode == MODE.GRAPH_MODE) {
      mTempPaint.setStrokeWidth(mPaintWidth);
      mTempPaint.setStrokeCap(Paint.Cap.ROUND);
      mTempPaint.setStrokeJoin(Paint.Join.ROUND);
    }
  }

  /** 设置位图；尺寸已确定时立即缩放，否则在尺寸确定后进行*/
  public void setOriginBitmap(Bitmap bitmap) {
    // Assigning before initOriginBitmap lets a bitmap set before layout wait until onSizeChanged
    // scales it.
    mOriginBitmap = bitmap;
    initOriginBitmap();
  }

  /**
   * Layers are painted in order (bitmap, mosaic, doodles, shapes, text), so later layers cover
   * earlier ones: doodles stay visible over mosaic and text lies on top. onDrawComplete fires
   * after every pass that had a size.
   */
  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    Log.d(TAG, "onDraw");
    if (mViewWidth > 0 && mViewHeight > 0) {
      if (mOriginBitmap != null) {
        canvas.drawBitmap(mOriginBitmap, 0, 0, mBitmapPaint);
      }

      //mosaic
      drawMosaicPath(canvas);

      //doodle
      drawDoodlePath(canvas);

      //graph
      drawGraphs(canvas);
      //文字绘制
      drawText(canvas);

      if (mCallBack != null) {
        mCallBack.onDrawComplete();
      }
    }
  }

  /**
   * Handles DOWN, MOVE and UP/CANCEL itself while editable and returns true for them, except a
   * graph-mode tap, which returns false; other actions go to ScrollView.
   */
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (!mIsEditable) {
      return super.onTouchEvent(event);
    }
    mMoveX = event.getX();
    mMoveY = event.getY();
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        Log.d(TAG, "ACTION_DOWN");
        // handleClick runs before mDownX and mDownY are updated, but it reads mMoveX and mMoveY,
        // which already hold this press.
        handleClick();
        mDownX = mMoveX;
        mDownY = mMoveY;
        mDelaX = 0;
        mDelaY = 0;

        // A press on nothing starts a new item. A press with a selection records the grab point
        // and picks a drag target; the text branch is reached only when mGraphPath is empty.
        if (!mIsClickOnGraph) {
          touchDownNormalPath();
        } else if (mCurrentGraphBean != null && mGraphPath.size() > 0) {
          touchDownInitGraphOperate();//初始化
        } else if (mCurrentGraphBean != null && mTextPath.size() > 0) {
          touchDownInitGraphOperate();
        }

        if (mCallBack != null) {
          mCallBack.onDrawStart();
        }
        return true;

      case MotionEvent.ACTION_MOVE:
        Log.d(TAG, "ACTION_MOVE");
        // Both sums feed the tap-versus-drag tests in touchMoveNormalDraw and on release.
        mDelaX += Math.abs(mMoveX - mDownX);
        mDelaY += Math.abs(mMoveY - mDownY);

        if (!mIsClickOnGraph) {
          touchMoveNormalDraw();
        } else if (mCurrentGraphBean != null && mGraphPath.size() > 0) {
          touchMoveGraphOperate();
        } else if (mCurrentGraphBean != null && mTextPath.size() > 0) {
          touchMoveTextOperate();
        }

        if (mCallBack != null) {
          mCallBack.onDrawing();
        }
        postInvalidate();//放置在滑动以后调用
        return true;

      case MotionEvent.ACTION_UP:
      // Cancel is handled like a release, so an interrupted gesture still commits its temporary
      // item.
      case MotionEvent.ACTION_CANCEL://手放开以后
        Log.d(TAG, "ACTION_UP");

        //文字是不需要这些判断的
        if (mMode == MODE.TEXT_MODE) {
          judgeTextGraphClick();
          if (!mIsClickOnGraph) {
            // Called without a null check, so a ClickCallback has to be set before text mode
            // receives touches.
            mClickCallBack.onClick(CLICK_TYPE_UNSELECTED);
            // A tap on empty space creates a new empty text item only when the previous gesture
            // left nothing selected; if something was selected, the tap just deselects and resets
            // mGraphMode to NONE, so the next tap creates text.
            if (mGraphMode != MODE.DRAG) {

              mTempGraphBean =
                  new DrawPathBean(mDownX, mDownY, mDownX, mDownY, mCurrentGraphType, mTempPaint,
                      mPaintColor);
              mCurrentGraphBean = mTempGraphBean;
              mTextPath.add(mTempGraphBean);
              clickToEditText();
            } //之后开始填写文字
            mGraphMode = MODE.NONE;
          } else{
            // Stores the dragged position as the new base, since the next drag adds its offset to
            // startPoint and endPoint.
            mCurrentGraphBean.startPoint.x = mCurrentGraphBean.startX;
            mCurrentGraphBean.startPoint.y = mCurrentGraphBean.startY;
            mCurrentGraphBean.endPoint.x = mCurrentGraphBean.endX;
            mCurrentGraphBean.endPoint.y = mCurrentGraphBean.endY;
            mGraphMode = MODE.DRAG;
            mClickCallBack.onClick(CLICK_TYPE_SELECTED);
          }
          mTempPath = null;
          mTempPaint = null;
          mTempMosaicPath = null;
          mTempMosaicPaint = null;
          mTempGraphBean = null;
          postInvalidate();
          return true;


        } else {//模式判断和脱离判断
          // A graph-mode tap only selects or deselects: judgeGraphClick picks the shape, and no
          // temporary shape is committed.
          if (mMode == MODE.GRAPH_MODE
              && mDelaX < mValidRadius
              && mDelaY < mValidRadius) {
            judgeGraphClick();//Judge whether the graph is clicked
            mTempPath = null;
            mTempPaint = null;
            mTempMosaicPath = null;
            mTempMosaicPaint = null;
            mTempGraphBean = null;
            postInvalidate();
            return false;
          }

          // Commits the temporary item of the current mode. Shapes whose isPass stayed false are
          // kept in mGraphPath but skipped when drawing.
          if (!mIsClickOnGraph) {
            if (mMode == MODE.DOODLE_MODE) {
              mDoodlePath.add(mTempPathBean);
            } else if (mMode == MODE.MOSAIC_MODE) {
              mMosaicPath.add(mTempPathBean);
            } else if (mMode == MODE.GRAPH_MODE) {
              mGraphPath.add(mTempGraphBean);
            }
            mTempPath = null;
            mTempPaint = null;
            mTempMosaicPath = null;
            mTempMosaicPaint = null;
            mTempGraphBean = null;
          }

          /** 令startPoint、endPoint等于当前的起止坐标*/
          if (mIsClickOnGraph && mCurrentGraphBean != null) {
            mCurrentGraphBean.startPoint.x = mCurrentGraphBean.startX;
            mCurrentGraphBean.startPoint.y = mCurrentGraphBean.startY;
            mCurrentGraphBean.endPoint.x = mCurrentGraphBean.endX;
            mCurrentGraphBean.endPoint.y = mCurrentGraphBean.endY;
            // The selection stays active, so the next press drags the same item again.
            mGraphMode = MODE.DRAG;
          } else {
            mGraphMode = MODE.NONE;
            mCurrentGraphBean = null;
          }

          postInvalidate();
          return true;
        }
    }
    return super.onTouchEvent(event);
  }

  /**
   * Snapshots the item's current box into rectFList, so each press on a selection adds a rect; the
   * drag methods edit the newest one, and judgeGraphClick drops one extra rect on the next tap.
   * clickPoint is the origin for drag offsets. When the handle squares overlap, the start handle
   * wins.
   */
  private void touchDownInitGraphOperate() {
    mCurrentGraphBean.rectFList.add(
        new RectF(mCurrentGraphBean.startPoint.x, mCurrentGraphBean.startPoint.y,
            mCurrentGraphBean.endPoint.x, mCurrentGraphBean.endPoint.y));
    //在原始按下时，将点击位置记录下来
    mCurrentGraphBean.clickPoint.set(mMoveX, mMoveY);

    RectF startRect = new RectF(mCurrentGraphBean.startX - mDotRadius,
        mCurrentGraphBean.startY - mDotRadius,
        mCurrentGraphBean.startX + mDotRadius,
        mCurrentGraphBean.startY + mDotRadius);

    RectF endRect =
        new RectF(mCurrentGraphBean.endX - mDotRadius, mCurrentGraphBean.endY - mDotRadius,
            mCurrentGraphBean.endX + mDotRadius, mCurrentGraphBean.endY + mDotRadius);


    if (startRect.contains(mMoveX, mMoveY)) {
      Log.d(TAG, "点击到起始点了");
      mGraphMode = MODE.DRAG_START;
    } else if (endRect.contains(mMoveX, mMoveY)) {
      Log.d(TAG, "点击到终点了");
      mGraphMode = MODE.DRAG_END;
    } else {
      mGraphMode = MODE.DRAG;
    }
  }

  /**
   * Prepares a fresh paint and temporary item for the current tool at the press point. In text
   * mode only the paint is made, because the text bean is created on release.
   */
  private void touchDownNormalPath() {
    if (mMode == MODE.GRAPH_MODE) {
      setModePaint(mMode);
      mTempGraphBean = new DrawPathBean(mDownX, mDownY, mDownX, mDownY, mCurrentGraphType,
          mTempPaint, mPaintColor);
    } else if (mMode == MODE.DOODLE_MODE) {
      setModePaint(mMode);
      mTempPath = new Path();
      mTempPath.moveTo(mDownX, mDownY);
      mTempPathBean =
          new DrawPathBean(mTempPath, mDownX, mDownY, mDownX, mDownY, mCurrentGraphType, mTempPaint,
              mPaintColor);
    } else if (mMode == MODE.MOSAIC_MODE) {
      setModePaint(mMode);
      mTempMosaicPath = new Path();
      mTempMosaicPath.moveTo(mDownX, mDownY);
      mTempPathBean =
          new DrawPathBean(mTempMosaicPath, mDownX, mDownY, mDownX, mDownY, mCurrentGraphType,
              mTempMosaicPaint, mPaintColor);
    } else if (mMode == MODE.TEXT_MODE) {
      setModePaint(mMode);
    }
  }

  /**
   * The offset is measured from the grab point, not from the previous event, so every move
   * recomputes the position from the fixed base. For example, a grab at (100,100) and finger at
   * (130,90) gives dx=30 and dy=-10, added to startPoint and endPoint.
   */
  private void touchMoveGraphOperate() {
    if (mCurrentGraphBean != null && mGraphPath.size() > 0) {
      float dx = mMoveX - mCurrentGraphBean.clickPoint.x;
      float dy = mMoveY - mCurrentGraphBean.clickPoint.y;

      Log.d(TAG, "dx:" + dx + " dy:" + dy);
      changeGraphRect(dx, dy);
    }
  }

  private void touchMoveTextOperate() {
    if (mCurrentGraphBean != null && mTextPath.size() > 0) {
      float dx = mMoveX - mCurrentGraphBean.clickPoint.x;
      float dy = mMoveY - mCurrentGraphBean.clickPoint.y;

      Log.d(TAG, "dx:" + dx + " dy:" + dy);
      changeTextRect(dx, dy);
    }
  }

  /**
   * Extends the stroke in progress, or in graph mode stretches the temporary shape from its start
   * to the finger.
   */
  private void touchMoveNormalDraw() {
    if (mMode == MODE.DOODLE_MODE) {
      mTempPath.lineTo(mMoveX, mMoveY);
    } else if (mMode == MODE.MOSAIC_MODE) {
      mTempMosaicPath.lineTo(mMoveX, mMoveY);
    } else if (mMode == MODE.GRAPH_MODE) {
      if (mTempGraphBean == null) {
        return;
      }
      // Until either sum exceeds mValidRadius the shape stays hidden (isPass false), so small
      // jitters draw nothing.
      if (mDelaX > mValidRadius || mDelaY > mValidRadius) {
        mTempGraphBean.isPass = true;
      } else {
        return;
      }

      if (mTempGraphBean.type == DrawType.DIRECT_LINE) {
        float[] lineXY =
            getDirectLineEndPoint(mTempGraphBean.startX, mTempGraphBean.startY, mMoveX, mMoveY);
        mTempGraphBean.endX = lineXY[0];
        mTempGraphBean.endY = lineXY[1];
        mTempGraphBean.endPoint.x = lineXY[0];
        mTempGraphBean.endPoint.y = lineXY[1];

        // The rect is kept only while exactly one is recorded. A horizontal snapped line gets a
        // band mDotRadius high around it, and a vertical one gets a band mDotRadius wide.
        if (mTempGraphBean.rectFList.size() == 1) {
          RectF _rect = mTempGraphBean.rectFList.get(0);
          if (mTempGraphBean.startY == mTempGraphBean.endY) {
            _rect.left = mTempGraphBean.startX;
            _rect.top = mTempGraphBean.startY - mDotRadius;
            _rect.right = mTempGraphBean.endX;
            _rect.bottom = mTempGraphBean.startY + mDotRadius;
          } else {
            _rect.left = mTempGraphBean.startX - mDotRadius;
            _rect.top = mTempGraphBean.startY;
            _rect.right = mTempGraphBean.startX + mDotRadius;
            _rect.bottom = mTempGraphBean.endY;
          }
        }
      } else {
        mTempGraphBean.endX = mMoveX;
        mTempGraphBean.endY = mMoveY;
        mTempGraphBean.endPoint.x = mMoveX;
        mTempGraphBean.endPoint.y = mMoveY;

        if (mTempGraphBean.rectFList.size() != 1) {
          return;
        }
        RectF _rect = mTempGraphBean.rectFList.get(0);

        _rect.right = mMoveX;
        _rect.bottom = mMoveY;
      }
    } else if (mMode == MODE.TEXT_MODE) {
      // Reached only with no selection in text mode; the end point and first rect of
      // mCurrentGraphBean follow the finger.
      if (mCurrentGraphBean == null) {
        return;
      }

      mCurrentGraphBean.endX = mMoveX;
      mCurrentGraphBean.endY = mMoveY;
      mCurrentGraphBean.endPoint.x = mMoveX;
      mCurrentGraphBean.endPoint.y = mMoveY;

      if (mCurrentGraphBean.rectFList.size() != 1) {
        return;
      }
      RectF _rect = mCurrentGraphBean.rectFList.get(0);

      _rect.right = mMoveX;
      _rect.bottom = mMoveY;
    }
  }

  /** 把直线的终点吸附到水平或竖直方向*/
  private float[] getDirectLineEndPoint(float startX, float startY, float endX, float endY) {
    // The angle decides the axis. Start (0,0) and finger (100,30) give about -163°, so the end
    // snaps to (100,0); finger (10,100) gives about -96°, so it snaps to (0,100).
    float rotation = getRotation(startX, startY, endX, endY);
    float[] lineXY = new float[2];
    if ((-45 <= rotation && rotation <= 45) || rotation >= 135 || rotation <= -135) {
      lineXY[0] = endX;
      lineXY[1] = startY;
    } else {
      lineXY[0] = startX;
      lineXY[1] = endY;
    }
    return lineXY;
  }

  /**
   * Measures the vector from end to start in degrees, from -180 to 180, with screen y growing
   * downward. Start (0,0) and end (100,0) give atan2(0,-100), which is 180.
   */
  public float getRotation(float startX, float startY, float endX, float endY) {
    double theta = Math.atan2(startY - endY, startX - endX);//atan2是从右x轴逆时针的夹角
    double degree = Math.toDegrees(theta);
    float rotation = (float) degree;
    return rotation;
  }

  /**
   * Returns an empty string when nothing is selected.
   */
  public String getText() {
    return mCurrentGraphBean != null ? mCurrentGraphBean.text : "";
  }

  /** 设置当前文字并重绘*/
  public void setText(String text) {
    // The new text shows on the next draw, where drawText splits it into lines and recomputes the
    // item's help box.
    this.mText = text;
    if (mCurrentGraphBean != null) {
      mCurrentGraphBean.text = text;
    }
    postInvalidate();
  }

  //region 对外接口

  /** 是否可以撤销*/
  public boolean canUndo() {
    // Only the four drawing tools have lists; any other mode gives false.
    int size = 0;
    if (mMode == MODE.GRAPH_MODE) {
      size = mGraphPath.size();
    } else if (mMode == MODE.TEXT_MODE) {
      size = mTextPath.size();
    } else if (mMode == MODE.DOODLE_MODE) {
      size = mDoodlePath.size();
    } else if (mMode == MODE.MOSAIC_MODE) {
      size = mMosaicPath.size();
    }
    return size > 0;
  }

  public boolean canRedo() {
    int size = 0;
    if (mMode == MODE.GRAPH_MODE) {
      size = mGraphRedoPath.size();
    } else if (mMode == MODE.TEXT_MODE) {
      size = mTextRedoPath.size();
    } else if (mMode == MODE.DOODLE_MODE) {
      size = mDoodleRedoPath.size();
    } else if (mMode == MODE.MOSAIC_MODE) {
      size = mMosaicRedoPath.size();
    }
    return size > 0;
  }

  /**
   * Returns the list size before removal, so 0 means nothing was undone; for example, with 3
   * doodles it returns 3 and leaves 2. Doodle and mosaic undo is skipped while an item is
   * selected.
   */
  public int undo() {
    int size = 0;
    if (!mIsClickOnGraph && mMode == MODE.DOODLE_MODE) {
      size = mDoodlePath.size();
      if (size > 0)
        mDoodleRedoPath.add(mDoodlePath.remove(size - 1));
    } else if (!mIsClickOnGraph && mMode == MODE.MOSAIC_MODE) {
      size = mMosaicPath.size();
      if (size > 0)
        mMosaicRedoPath.add(mMosaicPath.remove(size - 1));
    } else if (mMode == MODE.GRAPH_MODE) {
      size = mGraphPath.size();
      if (size > 0)
        mGraphRedoPath.add(mGraphPath.remove(size - 1));
    } else if (mMode == MODE.TEXT_MODE) {
      size = mTextPath.size();
      if (size > 0)
        mTextRedoPath.add(mTextPath.remove(size - 1));
    }
    postInvalidate();
    return size;
  }

  /**
   * Mirror of undo: moves the newest redo entry back and returns the redo size before removal.
   */
  public int redo() {
    int size = 0;
    if (!mIsClickOnGraph && mMode == MODE.DOODLE_MODE) {
      size = mDoodleRedoPath.size();
      if (size > 0) {
        mDoodlePath.add(mDoodleRedoPath.remove(size - 1));
      }
    } else if (!mIsClickOnGraph && mMode == MODE.MOSAIC_MODE) {
      size = mMosaicRedoPath.size();
      if (size > 0) {
        mMosaicPath.add(mMosaicRedoPath.remove(size - 1));
      }
    } else if (mMode == MODE.GRAPH_MODE) {
      size = mGraphRedoPath.size();
      if (size > 0) {
        mGraphPath.add(mGraphRedoPath.remove(size - 1));
      }
    } else if (mMode == MODE.TEXT_MODE) {
      size = mTextRedoPath.size();
      if (size > 0) {
        mTextPath.add(mTextRedoPath.remove(size - 1));
      }
    }
    postInvalidate();
    return size;
  }

  /** 清除当前选中的图形*/
  public void clearGraphFocus() {
    // confirmText hides the help box of the text at index before the selection is dropped.
    confirmText();
    mCurrentGraphBean = null;
    mIsClickOnGraph = false;
    mGraphMode = MODE.NONE;
    postInvalidate();
  }

  /** 取消绘制：去掉最后一个还没有文字的文字项*/
  public void cancelDrawText() {
    // Reads mCurrentGraphBean.text whenever mTextPath is not empty, so a current item must exist
    // then. It removes the last text item, which is the one release appends for a new text.
    if (mTextPath.size() > 0 && TextUtils.isEmpty(mCurrentGraphBean.text)) {
      mTextPath.remove(mTextPath.size() - 1);
    }
  }

  public void confirmText() {
    if (index < mTextPath.size()) {
      mTextPath.get(index).isShowHelpBox = false;
    }
    mTempGraphBean = null;
    this.mText = null;
  }

  public void delete() {
    if (this.mMode == MODE.TEXT_MODE) {
      deleteCurrentText();
    } else if (this.mMode == MODE.GRAPH_MODE) {
      deleteCurrentGraph();
    }
  }

  /**
   * Removes only when a shape is selected in this gesture state; a redraw is requested either way.
   */
  public void deleteCurrentGraph() {
    if (mIsClickOnGraph && mCurrentGraphBean != null && mGraphPath.size() > 0) {
      mGraphPath.remove(mCurrentGraphBean);
      mCurrentGraphBean = null;
      mIsClickOnGraph = false;
      this.mGraphMode = MODE.NONE;
    }
    postInvalidate();//redraw
  }

  public void deleteCurrentText() {
    if (mIsClickOnGraph && mCurrentGraphBean != null && mTextPath.size() > 0) {
      mTextPath.remove(mCurrentGraphBean);
      mCurrentGraphBean = null;
      mIsClickOnGraph = false;
      mText = null;
      this.mGraphMode = MODE.NONE;
    }
    postInvalidate();//redraw
  }
  //endregion

  public DoodleView setCallBack(DoodleCallback callBack) {
    // Returns this so the setters can be chained.
    this.mCallBack = callBack;
    return this;
  }

  public DoodleView setClickCallBack(ClickCallback clickCallBack) {
    this.mClickCallBack = clickCallBack;
    return this;
  }

  /**
   * Counts presses in pairs. The second press always resets the counter, so it is a double tap
   * only if it comes within 350 ms of the first; presses at 0 and 300 ms count, presses at 0 and
   * 500 ms do not, and a third press starts a new pair.
   */
  private void handleClick() {
    clickCount++;
    if (clickCount == 1) {
      firstClickTime = System.currentTimeMillis();//原始点击时的时间
      isDoubleClick = false;

      if (mMode == MODE.TEXT_MODE) {
        // On the first press in text mode, a press inside the current item's help box selects it
        // and shows the box.
        if (mCurrentGraphBean != null && mCurrentGraphBean.helpBoxRect.contains(mMoveX, mMoveY)) {
          mCurrentGraphBean.isShowHelpBox = true;
          mIsClickOnGraph = true;
          this.postInvalidate();
          if (mClickCallBack != null) {
            mClickCallBack.onClick(CLICK_TYPE_SELECTED);
          }
          return;
        }
        mIsClickOnGraph = false;
        if (mClickCallBack != null) {
          mClickCallBack.onClick(CLICK_TYPE_UNSELECTED);
        }
      }
    } else if (clickCount == 2) {
      secondClickTime = System.currentTimeMillis();
      // On the second press the selection is recomputed from this press, and a double tap inside
      // the box also opens text editing.
      if (mMode == MODE.TEXT_MODE) {
        mIsClickOnGraph =
            mCurrentGraphBean != null && mCurrentGraphBean.helpBoxRect.contains(mMoveX, mMoveY);
      }

      if (secondClickTime - firstClickTime <= 350) {
        isDoubleClick = true;
        Log.d(TAG, "double click");

        if (mMode == MODE.TEXT_MODE) {
          if (mCurrentGraphBean != null && mCurrentGraphBean.helpBoxRect.contains(mMoveX, mMoveY)) {
            mIsClickOnGraph = true;
            clickToEditText();
          }
        }
      }

      clickCount = 0;
      firstClickTime = 0;
      secondClickTime = 0;
    }
  }

  /** 通知外部进入文字编辑*/
  private void clickToEditText() {
    if (mClickCallBack != null) {
      mClickCallBack.onClick(CLICK_TYPE_DRAW_TEXT);
    }
  }

  /**
   * Strokes are drawn into an isolated layer, then the mosaic bitmap is drawn with SRC_IN, so
   * mosaic pixels survive only where strokes left alpha. Without the layer, SRC_IN would intersect
   * with the background bitmap, which covers the whole view.
   */
  private void drawMosaicPath(Canvas canvas) {
    //去绘制背景图马赛克
    if (mMoasicBitmap != null) {
      int count = canvas.saveLayer(0, 0, mViewWidth, mViewHeight, null, Canvas.ALL_SAVE_FLAG);
      //画路径
      if (mMosaicPath.size() > 0) {
        for (DrawPathBean bean : mMosaicPath) {
          canvas.drawPath(bean.path, bean.paint);
        }
      }
      if (mTempMosaicPath != null && mTempMosaicPaint != null) {
        canvas.drawPath(mTempMosaicPath, mTempMosaicPaint);
      }
      //绘制马赛克图
      canvas.drawBitmap(mMoasicBitmap, 0, 0, mMosaicPaint);
      canvas.restoreToCount(count);
    }
  }

  /**
   * Draws committed doodles, then the stroke in progress on top.
   */
  private void drawDoodlePath(Canvas canvas) {
    if (mDoodlePath.size() > 0) {
      Log.d(TAG, "mDoodlePath.size()" + mDoodlePath.size());
      for (DrawPathBean mPath : mDoodlePath) {
        canvas.drawPath(mPath.path, mPath.paint);
      }
    }
    if (mTempPath != null && mTempPaint != null) {
      canvas.drawPath(mTempPath, mTempPaint);
    }
  }

  /**
   * The selection frame and handle dots are drawn only for the last shape, because judgeGraphClick
   * moves the selected shape to the end. A LINE gets a rotated frame from getLineRectPath, while
   * other kinds get the box from start to end.
   */
  private void drawGraphs(Canvas canvas) {
    if (mGraphPath.size() > 0) {
      Log.d(TAG, "mGraphPath.size()" + mGraphPath.size());
      DrawPathBean pathBean;
      for (int i = 0; i < mGraphPath.size(); i++) {
        pathBean = mGraphPath.get(i);
        if (pathBean.isPass) {
          drawGraph(canvas, pathBean);
          if (mIsClickOnGraph && i == mGraphPath.size() - 1 && mMode == MODE.GRAPH_MODE) {
            if (pathBean.type == DrawType.LINE) {
              Path mPath = getLineRectPath(pathBean);
              canvas.drawPath(mPath, pathBean.graphRectPaint);
            } else {
              canvas.drawRect(pathBean.startX, pathBean.startY, pathBean.endX, pathBean.endY,
                  pathBean.graphRectPaint);
            }
            canvas.drawCircle(pathBean.startX, pathBean.startY, mDotRadius, pathBean.dotPaint);
            canvas.drawCircle(pathBean.endX, pathBean.endY, mDotRadius, pathBean.dotPaint);
          }
        }
      }
    }
    if (mTempGraphBean != null) {
      drawGraph(canvas, mTempGraphBean);
    }
  }

  /** 绘制文字
   * 适用于直接找到对应的rect来画，这样不用区分是临时文字还是输入的文字*/
  private void drawText(Canvas canvas) {

    // Draws every text item, then the rounded help box of those flagged to show it.
    if (mTextPath.size() <= 0) {
      return;
    }
    Log.d(TAG, "mTextPathSize:" + mTextPath.size());

    for (DrawPathBean bean : mTextPath) {
      drawText(canvas, bean);

      if (bean.isShowHelpBox) {
        canvas.drawRoundRect(bean.helpBoxRect, 10, 10, bean.textHelpPaint);
      }
    }
  }

  /** 按行绘制一个文字项，并更新它的文字区域和辅助框*/
  private void drawText(Canvas canvas, DrawPathBean bean) {
    // Lines come from StringSplitter.splitIntoChunks with 6 and are drawn one below another. Empty
    // text returns before textRect and helpBoxRect are touched, so the hit area keeps its earlier
    // value.
    mTextContents.clear();

    if (TextUtils.isEmpty(bean.text)) {
      return;
    }
    mTextContents = StringSplitter.splitIntoChunks(bean.text, 6);
    if (mTextContents.size() == 0) {
      return;
    }

    int lineHeight = 0;
    String text;

    bean.textRect.set(0, 0, 0, 0);
    Rect tempRect = new Rect();

    for (int i = 0; i < mTextContents.size(); i++) {
      text = mTextContents.get(i);
      bean.paint.getTextBounds(text, 0, text.length(), tempRect);
      // The height of the last line is used below for both the box offset and the line spacing.
      lineHeight = Math.max(CHAR_MIN_HEIGHT, tempRect.height());
      if (tempRect.height() <= 0) {
        tempRect.set(0, 0, 0, lineHeight);
      }

      RectUtils.adjustRect(bean.textRect, tempRect, TEXT_TOP_PADDING);
    }

    // The first baseline is at startY, so the box is moved up by one line height. For example,
    // startY=500 and 60px lines give baselines at 500, 570 and 640.
    bean.textRect.offset((int) bean.startX, (int) bean.startY - lineHeight);
    bean.helpBoxRect.set(bean.textRect.left - PADDING,
        bean.textRect.top - PADDING,
        bean.textRect.right + PADDING,
        bean.textRect.bottom + PADDING);

    //draw the text
    float y = bean.startY;

    for (int i = 0; i < mTextContents.size(); i++) {
      text = mTextContents.get(i);
      canvas.drawText(text, bean.startX, y, bean.paint);

      y += lineHeight + TEXT_TOP_PADDING;
    }
  }

  /**
   * Applies the drag offset to both corners or one corner, then copies the result into the newest
   * rect.
   */
  private void changeTextRect(float dx, float dy) {
    if (mCurrentGraphBean == null || mTextPath.size() <= 0) {
      return;
    }

    int _rectCount = mCurrentGraphBean.rectFList.size();
    if (_rectCount <= 0) {
      return;
    }

    RectF _rect = mCurrentGraphBean.rectFList.get(_rectCount - 1);
    if (mGraphMode == MODE.DRAG) {
      mCurrentGraphBean.startX = mCurrentGraphBean.startPoint.x + dx;
      mCurrentGraphBean.startY = mCurrentGraphBean.startPoint.y + dy;
      mCurrentGraphBean.endX = mCurrentGraphBean.endPoint.x + dx;
      mCurrentGraphBean.endY = mCurrentGraphBean.endPoint.y + dy;
      Log.d(TAG, mCurrentGraphBean.toString());
    } else if (mGraphMode == MODE.DRAG_START) {
      mCurrentGraphBean.startX = mCurrentGraphBean.startPoint.x + dx;
      mCurrentGraphBean.startY = mCurrentGraphBean.startPoint.y + dy;
      Log.d(TAG, "拖动起始点");
    } else if (mGraphMode == MODE.DRAG_END) {
      mCurrentGraphBean.endX = mCurrentGraphBean.endPoint.x + dx;
      mCurrentGraphBean.endY = mCurrentGraphBean.endPoint.y + dy;
      Log.d(TAG, "拖动终点");
    }

    _rect.left = mCurrentGraphBean.startX;
    _rect.top = mCurrentGraphBean.startY;
    _rect.right = mCurrentGraphBean.endX;
    _rect.bottom = mCurrentGraphBean.endY;
    Log.d(TAG, "拖动图形rect");
  }

  /**
   * Like changeTextRect, except a snapped line keeps its axis. When startX differs from endX the
   * line is horizontal, so a handle moves only in x; otherwise only in y.
   */
  private void changeGraphRect(float dx, float dy) {
    if (mCurrentGraphBean == null || mGraphPath.size() <= 0) {
      return;
    }

    int _rectCount = mCurrentGraphBean.rectFList.size();
    //大于0证明图形被创建了
    if (_rectCount <= 0) {
      return;
    }

    RectF _rect = mCurrentGraphBean.rectFList.get(_rectCount - 1);
    if (mGraphMode == MODE.DRAG) {
      mCurrentGraphBean.startX = mCurrentGraphBean.startPoint.x + dx;
      mCurrentGraphBean.startY = mCurrentGraphBean.startPoint.y + dy;
      mCurrentGraphBean.endX = mCurrentGraphBean.endPoint.x + dx;
      mCurrentGraphBean.endY = mCurrentGraphBean.endPoint.y + dy;
      Log.d(TAG, mCurrentGraphBean.toString());
    } else if (mGraphMode == MODE.DRAG_START) {
      if (mCurrentGraphBean.type == DrawType.DIRECT_LINE) {
        if (mCurrentGraphBean.startX != mCurrentGraphBean.endX) {
          mCurrentGraphBean.startX = mCurrentGraphBean.startPoint.x + dx;
        } else {
          mCurrentGraphBean.startY = mCurrentGraphBean.startPoint.y + dy;
        }
      } else {
        mCurrentGraphBean.startX = mCurrentGraphBean.startPoint.x + dx;
        mCurrentGraphBean.startY = mCurrentGraphBean.startPoint.y + dy;
      }
      Log.d(TAG, "拖动起始点");
    } else if (mGraphMode == MODE.DRAG_END) {
      if (mCurrentGraphBean.type == DrawType.DIRECT_LINE) {
        if (mCurrentGraphBean.startX != mCurrentGraphBean.endX) {
          mCurrentGraphBean.endX = mCurrentGraphBean.endPoint.x + dx;
        } else {
          mCurrentGraphBean.endY = mCurrentGraphBean.endPoint.y + dy;
        }
      } else {
        mCurrentGraphBean.endX = mCurrentGraphBean.endPoint.x + dx;
        mCurrentGraphBean.endY = mCurrentGraphBean.endPoint.y + dy;
      }
      Log.d(TAG, "拖动终点");
    }

    // A snapped line's hit rect is a band mDotRadius thick around it rather than the box from
    // start to end.
    if (mCurrentGraphBean.type == DrawType.DIRECT_LINE) {
      if (mCurrentGraphBean.startX != mCurrentGraphBean.endX) {
        _rect.left = mCurrentGraphBean.startX;
        _rect.top = mCurrentGraphBean.startY - mDotRadius;
        _rect.right = mCurrentGraphBean.endX;
        _rect.bottom = mCurrentGraphBean.startY + mDotRadius;
      } else {
        _rect.left = mCurrentGraphBean.startX - mDotRadius;
        _rect.top = mCurrentGraphBean.startY;
        _rect.right = mCurrentGraphBean.startX + mDotRadius;
        _rect.bottom = mCurrentGraphBean.endY;
      }
    } else {
      _rect.left = mCurrentGraphBean.startX;
      _rect.top = mCurrentGraphBean.startY;
      _rect.right = mCurrentGraphBean.endX;
      _rect.bottom = mCurrentGraphBean.endY;
    }
    Log.d(TAG, "拖动图形rect");
  }

  /** 用按下的点判断点中了哪个文字的辅助框*/
  private void judgeTextGraphClick() {
    // Every item whose help box holds the press point shows its box, and the last hit in list
    // order becomes current and sets index.
    int hitCount = 0;

    DrawPathBean pathBean;
    for (int i = 0; i < mTextPath.size(); i++) {
      pathBean = mTextPath.get(i);
      if (pathBean.helpBoxRect.contains(mDownX, mDownY)) {
        mCurrentGraphBean = pathBean;
        pathBean.isShowHelpBox = true;
        index = i;
        hitCount++;
      } else {
        pathBean.isShowHelpBox = false;
      }
    }

    mIsClickOnGraph = hitCount != 0;
  }

  /**
   * Scans from the last shape, which is drawn topmost, and takes the first hit. The selected shape
   * is moved to the end so it draws on top and gets the frame. The local index hides the field of
   * the same name.
   */
  private void judgeGraphClick() {
    int index = -1;
    mIsClickOnGraph = false;
    mGraphMode = MODE.NONE;

    // Drops the rect added by the previous press on the old selection.
    if (mCurrentGraphBean != null && mCurrentGraphBean.rectFList.size() > 1) {
      mCurrentGraphBean.rectFList.remove(mCurrentGraphBean.rectFList.size() - 1);
    }
    DrawPathBean pathBean;
    for (int i = mGraphPath.size() - 1; i > -1; i--) {
      pathBean = mGraphPath.get(i);
      RectF _rect = null;
      if (pathBean != null) {
        if (pathBean.type == DrawType.DIRECT_LINE) {
          if (pathBean.rectFList.size() > 0) {
            _rect = pathBean.rectFList.get(pathBean.rectFList.size() - 1);
            _rect = new RectF(Math.min(_rect.left, _rect.right),
                Math.min(_rect.top, _rect.bottom),
                Math.max(_rect.left, _rect.right),
                Math.max(_rect.top, _rect.bottom));
          }
        } else {
          // Thin shapes get a wider target: under 20px across, the box grows by 60px on each side.
          // For example, (100,50)-(105,300) gives x 40..165 and y 50..300.
          if (Math.abs(pathBean.startX - pathBean.endX) < 20) {
            _rect = new RectF(Math.min(pathBean.startX, pathBean.endX) - 60,
                Math.min(pathBean.startY, pathBean.endY),
                Math.max(pathBean.startX, pathBean.endX) + 60,
                Math.max(pathBean.startY, pathBean.endY));
          } else if (Math.abs(pathBean.startY - pathBean.endY) < 20) {
            _rect = new RectF(Math.min(pathBean.startX, pathBean.endX),
                Math.min(pathBean.startY, pathBean.endY) - 60,
                Math.max(pathBean.startX, pathBean.endX),
                Math.max(pathBean.startY, pathBean.endY) + 60);
          } else {
            _rect = new RectF(Math.min(pathBean.startX, pathBean.endX),
                Math.min(pathBean.startY, pathBean.endY),
                Math.max(pathBean.startX, pathBean.endX),
                Math.max(pathBean.startY, pathBean.endY));
          }
        }
        if (_rect != null && _rect.contains(mMoveX, mMoveY)) {
          mCurrentGraphBean = pathBean;
          index = i;
          Log.d(TAG, "点击到文字啦！" + _rect);
          if (mClickCallBack != null) {
            mClickCallBack.onClick(CLICK_TYPE_SELECTED);
          }
          mIsClickOnGraph = true;
          mGraphMode = MODE.DRAG;
          break;
        }
      } else {
        mCurrentGraphBean = null;
        mIsClickOnGraph = false;
        mGraphMode = MODE.NONE;
      }
    } //判断点击在哪个图形上

    //not exist
    if (mGraphPath.size() <= 0) {
      mCurrentGraphBean = null;
      mIsClickOnGraph = false;
      mGraphMode = MODE.NONE;
    }

    if (mIsClickOnGraph && mCurrentGraphBean != null && index > -1 && index < mGraphPath.size()) {
      //找出当前选中的图形，并且这个图形总是放到最后面
      mGraphPath.remove(index);//要在原有位置清除
      mGraphPath.add(mCurrentGraphBean);//移动到最后面
    } else {//not exist
      mCurrentGraphBean = null;
      mIsClickOnGraph = false;
      mGraphMode = MODE.NONE;
    }
  }

  /**
   * Sets the paint style on each draw, because rectangles and ovals are outlines while arrows and
   * lines use fill.
   */
  private void drawGraph(Canvas canvas, DrawPathBean pathBean) {
    if (pathBean.isPass) {
      if (pathBean.type == DrawType.RECT) {
        pathBean.paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(pathBean.startX, pathBean.startY, pathBean.endX, pathBean.endY,
            pathBean.paint);
      } else if (pathBean.type == DrawType.OVAL) {
        pathBean.paint.setStyle(Paint.Style.STROKE);
        canvas.drawOval(
            new RectF(pathBean.startX, pathBean.startY, pathBean.endX, pathBean.endY),
            pathBean.paint);
      } else if (pathBean.type == DrawType.ARROW) {
        pathBean.paint.setStyle(Paint.Style.FILL);
        drawArrow(pathBean.startX, pathBean.startY, pathBean.endX, pathBean.endY, canvas,
            pathBean.paint);
      } else if (pathBean.type == DrawType.LINE || pathBean.type == DrawType.DIRECT_LINE) {
        pathBean.paint.setStyle(Paint.Style.FILL);
        canvas.drawLine(pathBean.startX, pathBean.startY, pathBean.endX, pathBean.endY,
            pathBean.paint);
      }
    }
  }

  /**
   * 画箭头
   *
   * @param sx 起点X坐标
   * @param sy 起点Y坐标
   * @param ex 终点X坐标
   * @param ey 终点Y坐标
   * @param canvas
   */
  private void drawArrow(float sx, float sy, float ex, float ey, Canvas canvas, Paint paint) {
    // Builds a six-point polygon: a shaft widening from the start point to 20px at the head base,
    // then a head 40px wide and 30px long. For example, (0,0) to (100,0) gives base (70,0) and
    // points (70,-10), (70,-20), (100,0), (70,20), (70,10). With equal start and end the length is
    // zero and the divisions give NaN.
    float dx = ex - sx;
    float dy = ey - sy;
    double length = Math.sqrt(dx * dx + dy * dy);
    float arrowHeight = 30; // 箭头高度
    // 箭头底边中点
    float baseX = (float) (ex - dx * arrowHeight / length);
    float baseY = (float) (ey - arrowHeight * dy / length);
    float baseDx = baseX - sx;
    float baseDy = baseY - sy;
    double baseLength = Math.sqrt(baseDx * baseDx + baseDy * baseDy);

    Path path = new Path();
    path.moveTo(sx, sy);
    double bx = baseX;
    float innerHalf = 10; // 箭杆宽度的一半
    double innerOffsetX = innerHalf * baseDy / baseLength;
    double by = baseY;
    double innerOffsetY = innerHalf * baseDx / baseLength;
    path.lineTo((float) (bx + innerOffsetX), (float) (by - innerOffsetY));
    float outerHalf = 20; // 箭头底边的一半
    double outerOffsetX = baseDy * outerHalf / baseLength;
    double outerOffsetY = outerHalf * baseDx / baseLength;
    path.lineTo((float) (bx + outerOffsetX), (float) (by - outerOffsetY));
    path.lineTo(ex, ey);
    path.lineTo((float) (bx - outerOffsetX), (float) (outerOffsetY + by));
    path.lineTo((float) (bx - innerOffsetX), (float) (by + innerOffsetY));
    path.close();

    canvas.drawPath(path, paint);
  }

  /** 得到线条选中框的路径*/
  private Path getLineRectPath(DrawPathBean pathBean) {
    // The frame corners lie mDotRadius from each endpoint, at angle ratote and at ratote + 180,
    // and are joined a1, a3, a4, a2. The angle is first moved into (0,180]; for example, (0,0) to
    // (100,0) gives 180, so ratote is 270.
    Path mPath = new Path();

    float rotate = getRotation(pathBean.startX, pathBean.startY, pathBean.endX, pathBean.endY);
    if (rotate <= 0) {
      rotate += 180;
    }
    float ratote = rotate - 90 + 180;
    float[] a1 = GeometryUtils.getPointOnCircle(pathBean.startX, pathBean.startY, mDotRadius,
        ratote);
    float[] a2 =
        GeometryUtils.getPointOnCircle(pathBean.startX, pathBean.startY, mDotRadius, ratote + 180);

    float[] a3 = GeometryUtils.getPointOnCircle(pathBean.endX, pathBean.endY, mDotRadius, ratote);
    float[] a4 = GeometryUtils.getPointOnCircle(pathBean.endX, pathBean.endY, mDotRadius,
        ratote + 180);

    mPath.moveTo(a1[0], a1[1]);
    mPath.lineTo(a3[0], a3[1]);

    mPath.lineTo(a4[0], a4[1]);
    mPath.lineTo(a2[0], a2[1]);

    mPath.lineTo(a1[0], a1[1]);
    mPath.close();
    return mPath;
  }

	/**
	 * Shrinks the bitmap to 1/16 size, then stretches it back without filtering, so each small
	 * pixel becomes a block about 16px across. For example, 1080 by 1920 becomes 68 by 120 and
	 * back. A bitmap that already exists is returned unchanged.
	 */
	private Bitmap makeMosaicBitmap() {
		  if (mMoasicBitmap != null) {
        return mMoasicBitmap;
      }
		  //降低分辨率
		  int smallWidth = Math.round(mViewWidth / 16.f);
		  int smallHeight = Math.round(mViewHeight / 16.f);
		  if (mOriginBitmap != null) {
        mMoasicBitmap = Bitmap.createScaledBitmap(mOriginBitmap, smallWidth, smallHeight, false);
        //使用小分辨率bitmap，拉伸到原图相同的大小
        mMoasicBitmap =
            Bitmap.createScaledBitmap(mMoasicBitmap, mViewWidth, mViewHeight, false);
      }

		  return mMoasicBitmap;
	}

  /**
   * Switching off returns all touches to ScrollView scrolling.
   */
  public void setEditable(boolean isEditable) {
    mIsEditable = isEditable;
  }

  /**
   * Updates the paint in progress and the temporary shape's frame and dot paints; items already
   * committed are not touched here.
   */
  public void setPaintColor(int mPaintColor) {//色盘上设定
    this.mPaintColor = mPaintColor;
    if (mTempPaint != null) {
      mTempPaint.setColor(this.mPaintColor);
    }
    if (mTempGraphBean != null) {
      mTempGraphBean.graphRectPaint.setColor(this.mPaintColor);
      mTempGraphBean.dotPaint.setColor(this.mPaintColor);
    }
  }

  /**
   * Copies the drawing cache before disabling it, because disabling discards the cache. Whatever
   * onDraw shows at that moment, help boxes and selection frames included, ends up in the copy.
   */
  public Bitmap getImageBitmap() {
    this.setDrawingCacheEnabled(true);
    Bitmap bitmap = Bitmap.createBitmap(this.getDrawingCache());
    this.setDrawingCacheEnabled(false);
    return bitmap;
  }

  /** 切换图形类型前先清除选中状态*/
  public void setGraphType(DrawType type) {
    // Clears any selection first, so a shape selected under the old type is not dragged under the
    // new one.
    clearGraphFocus();
    this.mCurrentGraphType = type;
  }

  public void setMode(MODE mode) {
    clearGraphFocus();
    this.mMode = mode;
  }

  /**
   * onDrawStart fires on each editable press, onDrawing on each move, and onDrawComplete after
   * each onDraw that had a size.
   */
  public interface DoodleCallback {
    void onDrawComplete();

    void onDrawStart();

    void onDrawing();
  }

  /**
   * Receives one of the CLICK_TYPE constants.
   */
  public interface ClickCallback {
    void onClick(int type);
  }

  /**
   * mMode holds the tool values here, and mGraphMode holds NONE, DRAG, DRAG_START or DRAG_END.
   */
  public static enum MODE {NONE, GRAPH_MODE, DOODLE_MODE, TEXT_MODE, ARROW_MODE, MOSAIC_MODE, DRAG, ZOOM, DRAG_START, DRAG_END}

}
