/*
 * Lets the user draw on one picture and then returns the result to the caller. initData reads the
 * "filePath" and "position" extras, loads the picture rotated and hands it to a DoodleView sized
 * to the screen width; initViews wires the tool buttons, the color panel and the view's two
 * callbacks. onClick first passes every click to changePenColor, then switches the DoodleView mode
 * or runs undo, redo or delete and updates the button icons to match. Text entry goes out to
 * EditInputActivity and comes back through onActivityResult. The done button saves the drawn
 * bitmap as a JPEG and returns its path with the original position.
 */
package com.tencent.aisee.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.aisee.R;
import com.tencent.aisee.proguard.BitmapUtils;
import com.tencent.aisee.proguard.Utils;
import com.tencent.aisee.views.CircleButton;
import com.tencent.aisee.views.CircleView;
import com.tencent.aisee.views.doodleview.DoodleView;
import com.tencent.aisee.views.doodleview.DrawType;

import java.io.File;

public class PictureScrawlActivity extends BaseAbstractActivity {

    /**
     * Request code for the text-editing screen; onActivityResult only applies returned text when
     * it sees this code.
     */
    public static final int REQUEST_CODE_EDIT_TEXT = 1;
    /**
     * Read from the "position" extra (default 0) and sent back unchanged with the saved image, so
     * the caller can match the result to its source.
     */
    public int position;// picture position
    /**
     * Holds the picture and all drawing state; every tool button and the undo, redo and delete
     * actions act through it.
     */
    public DoodleView doodleView;

    public RelativeLayout rlPenColor;
    /**
     * Swatch showing the current pen color; each color choice updates it together with the
     * DoodleView paint.
     */
    public CircleView vPenColor;
    public ImageButton imbRectangle;
    public ImageButton imbPencil;
    public ImageButton imbUndo;
    public ImageButton imbRedo;
    public ImageButton imbText;
    public ImageButton imbMosaic;
    public ImageButton imbArrow;
    public ImageButton imbDelete;
    public ImageView ivDone;

    /**
     * Panel with the nine color buttons, shown and hidden by clicks on rlPenColor.
     */
    public LinearLayout llColorPanel;
    public CircleButton btnColor1;
    public CircleButton btnColor2;
    public CircleButton btnColor3;
    public CircleButton btnColor4;
    public CircleButton btnColor5;
    public CircleButton btnColor6;
    public CircleButton btnColor7;
    public CircleButton btnColor8;
    public CircleButton btnColor9;

    @Override
    public int getContentViewId() {
        return R.layout.com_tencent_aisee_pic_scrawl;
    }

    @Override
    public void initData() {
        // An absent or empty path leaves originBitmap null, and then nothing is loaded into the
        // DoodleView.
        String picPath = getIntent().getStringExtra("filePath");
        position = getIntent().getIntExtra("position", 0);
        Bitmap originBitmap = null;
        if (!TextUtils.isEmpty(picPath)) {
            originBitmap = BitmapUtils.loadRotatedBitmap(picPath, mContext);
        }

        // loadRotatedBitmap may yield null, so loading is skipped rather than passing null to
        // loadImage, which dereferences the bitmap.
        if (originBitmap != null) {
            loadImage(originBitmap);
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        doodleView = findViewById(R.id.label_draw_view);
        doodleView.setEditable(true);
        rlPenColor = findViewById(R.id.rl_current_pen_color);
        rlPenColor.setOnClickListener(this);
        vPenColor = findViewById(R.id.iv_pen_color);

        imbRectangle = findViewById(R.id.imb_rectangle);
        imbRectangle.setOnClickListener(this);
        imbPencil = findViewById(R.id.imb_pencil);
        imbUndo = findViewById(R.id.imb_undo);
        imbPencil.setOnClickListener(this);
        imbUndo.setOnClickListener(this);
        imbRedo = findViewById(R.id.imb_redo);
        imbRedo.setOnClickListener(this);
        imbText = findViewById(R.id.imb_text);
        imbText.setOnClickListener(this);
        imbMosaic = findViewById(R.id.imb_mosaic);
        imbMosaic.setOnClickListener(this);
        imbArrow = findViewById(R.id.imb_arrow);
        imbArrow.setOnClickListener(this);
        imbDelete = findViewById(R.id.imb_delete);
        imbDelete.setOnClickListener(this);
        // Delete stays unclickable until the DoodleView reports type 2 through its click callback.
        imbDelete.setClickable(false);
        ivDone = findViewById(R.id.iv_done);
        ivDone.setOnClickListener(this);
        // Only onDrawComplete does work: after each finished drawing step the undo and redo icons
        // are reset from canUndo and canRedo.
        doodleView.setCallBack(new DoodleView.DoodleCallback() {
            @Override
            public void onDrawStart() {
            }

            @Override
            public void onDrawing() {
            }

            @Override
            public void onDrawComplete() {
                imbUndo.setImageResource(doodleView.canUndo() ? R.mipmap.ic_undo_normal : R.mipmap.ic_undo_disabled);
                imbRedo.setImageResource(doodleView.canRedo() ? R.mipmap.ic_redo_enabled : R.mipmap.ic_redo_disabled);
            }
        });

        doodleView.setClickCallBack(new DoodleView.ClickCallback() {
            @Override
            public void onClick(int type) {
                // Type 2 enables the delete button, type 3 disables it, and type 1 opens the text
                // editor seeded with the DoodleView's current text; any other type is ignored.
                if (type == 2) {
                    imbDelete.setImageResource(R.mipmap.ic_delete_enabled);
                    imbDelete.setClickable(true);
                } else if (type == 1) {
                    Intent intent = new Intent(mContext, EditInputActivity.class);
                    intent.putExtra("text", doodleView.getText());
                    // The reply arrives in onActivityResult under REQUEST_CODE_EDIT_TEXT.
                    startActivityForResult(intent, REQUEST_CODE_EDIT_TEXT);
                } else if (type == 3) {
                    imbDelete.setImageResource(R.mipmap.ic_delete_disabled);
                    imbDelete.setClickable(false);
                }
            }
        });

        llColorPanel = findViewById(R.id.ll_color_panel);
        btnColor1 = findViewById(R.id.btn_color_1);
        btnColor2 = findViewById(R.id.btn_color_2);
        btnColor3 = findViewById(R.id.btn_color_3);
        btnColor4 = findViewById(R.id.btn_color_4);
        btnColor5 = findViewById(R.id.btn_color_5);
        btnColor6 = findViewById(R.id.btn_color_6);
        btnColor7 = findViewById(R.id.btn_color_7);
        btnColor8 = findViewById(R.id.btn_color_8);
        btnColor9 = findViewById(R.id.btn_color_9);
        btnColor1.setOnClickListener(this);
        btnColor2.setOnClickListener(this);
        btnColor3.setOnClickListener(this);
        btnColor4.setOnClickListener(this);
        btnColor5.setOnClickListener(this);
        btnColor6.setOnClickListener(this);
        btnColor7.setOnClickListener(this);
        btnColor8.setOnClickListener(this);
        btnColor9.setOnClickListener(this);

        // default pen color
        setDoodlePaintColor(getParseColor(R.string.pen_color_ff3b30_str));
        // The swatch and paint start with the same color string that btnColor1 selects in
        // changePenColor, so btnColor1 is marked as checked to match.
        vPenColor.setColor(getParseColor(R.string.pen_color_ff3b30_str));
        btnColor1.setChecked(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty reply cancels the pending text on the DoodleView before the request
        // code is checked, so this happens whatever the request code is.
        if (resultCode != RESULT_OK || data == null) {
            doodleView.cancelDrawText();
            return;
        }
        if (requestCode == REQUEST_CODE_EDIT_TEXT) {
            // The edited text is read from the "result" extra.
            String result = data.getStringExtra("result");
            doodleView.setText(result);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Runs on every click; it changes nothing unless the view is one of the nine color
        // buttons, so the tool branches below still run.
        changePenColor(v);
        // Toggles the color panel: VISIBLE becomes GONE, and any other state becomes VISIBLE.
        if (v.getId() == R.id.rl_current_pen_color) {
            if (llColorPanel.getVisibility() == View.VISIBLE) {
                llColorPanel.setVisibility(View.GONE);
            } else {
                llColorPanel.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.imb_rectangle) {
            // Each tool branch sets the DoodleView mode, plus the graph type for graph and text
            // modes, then shows the pressed icon on the chosen tool and the enabled icon on the
            // other four.
            doodleView.setMode(DoodleView.MODE.GRAPH_MODE);
            doodleView.setGraphType(DrawType.RECT);
            imbRectangle.setImageResource(R.mipmap.ic_rectangle_pressed);
            imbPencil.setImageResource(R.mipmap.ic_pencil_enabled);
            imbText.setImageResource(R.mipmap.ic_text_enabled);
            imbArrow.setImageResource(R.mipmap.ic_arrow_enabled);
            imbMosaic.setImageResource(R.mipmap.ic_mosaic_enabled);
        } else if (v.getId() == R.id.imb_pencil) {
            // Only the pencil branch also calls setEnabled(true) on the DoodleView.
            doodleView.setEnabled(true);
            doodleView.setMode(DoodleView.MODE.DOODLE_MODE);
            imbRectangle.setImageResource(R.mipmap.ic_rectangle_enabled);
            imbPencil.setImageResource(R.mipmap.ic_pencil_pressed);
            imbText.setImageResource(R.mipmap.ic_text_enabled);
            imbArrow.setImageResource(R.mipmap.ic_arrow_enabled);
            imbMosaic.setImageResource(R.mipmap.ic_mosaic_enabled);

        } else if (v.getId() == R.id.imb_text) {
            doodleView.setMode(DoodleView.MODE.TEXT_MODE);
            doodleView.setGraphType(DrawType.TEXT);
            imbRectangle.setImageResource(R.mipmap.ic_rectangle_enabled);
            imbPencil.setImageResource(R.mipmap.ic_pencil_enabled);
            imbText.setImageResource(R.mipmap.ic_text_pressed);
            imbArrow.setImageResource(R.mipmap.ic_arrow_enabled);
            imbMosaic.setImageResource(R.mipmap.ic_mosaic_enabled);

        } else if (v.getId() == R.id.imb_arrow) {
            doodleView.setMode(DoodleView.MODE.GRAPH_MODE);
            doodleView.setGraphType(DrawType.ARROW);
            imbRectangle.setImageResource(R.mipmap.ic_rectangle_enabled);
            imbPencil.setImageResource(R.mipmap.ic_pencil_enabled);
            imbText.setImageResource(R.mipmap.ic_text_enabled);
            imbArrow.setImageResource(R.mipmap.ic_arrow_pressed);
            imbMosaic.setImageResource(R.mipmap.ic_mosaic_enabled);
        } else if (v.getId() == R.id.imb_mosaic){
            doodleView.setMode(DoodleView.MODE.MOSAIC_MODE);
            imbRectangle.setImageResource(R.mipmap.ic_rectangle_enabled);
            imbPencil.setImageResource(R.mipmap.ic_pencil_enabled);
            imbText.setImageResource(R.mipmap.ic_text_enabled);
            imbArrow.setImageResource(R.mipmap.ic_arrow_enabled);
            imbMosaic.setImageResource(R.mipmap.ic_mosaic_pressed);
        } else if (v.getId() == R.id.imb_undo) {
            // The icon is left alone while undo returns a count above zero; at zero or below the
            // undo icon is set to disabled. For example, a return of 1 leaves it as is, and a
            // return of 0 greys it.
            int count = doodleView.undo();
            if (count > 0) {
                return;
            }
            imbUndo.setImageResource(R.mipmap.ic_undo_disabled);
        } else if (v.getId() == R.id.imb_redo) {
            // Same rule as undo, applied to redo and its icon.
            int count = doodleView.redo();
            if (count > 0) {
                return;
            }
            imbRedo.setImageResource(R.mipmap.ic_redo_disabled);
        } else if (v.getId() == R.id.imb_delete) {
            // Delete disables itself before removing, so a second tap does nothing until the
            // DoodleView reports type 2 again.
            imbDelete.setImageResource(R.mipmap.ic_delete_disabled);
            imbDelete.setClickable(false);
            doodleView.delete();
        } else if (v.getId() == R.id.iv_done) {

            File labelFile = null;
            // Focus is cleared before getImageBitmap is read, so the saved bitmap is taken with no
            // shape focused.
            doodleView.clearGraphFocus();
            labelFile = new File(BitmapUtils.createImageFile(this));
            // If the DoodleView has no bitmap, no file is written and no result is set, so the
            // caller gets the default cancelled result.
            if (labelFile != null && doodleView.getImageBitmap() != null) {
                BitmapUtils.saveAsJpeg(doodleView.getImageBitmap(), labelFile);
                Intent intent = new Intent();
                // The caller gets back the position it sent, plus the absolute file path under the
                // "labled_image" key.
                intent.putExtra("position", position);
                intent.putExtra("labled_image", labelFile.getAbsolutePath());
                setResult(RESULT_OK, intent);
            }
            // Finishes on every done tap, whether or not an image was saved.
            finish();
        }
    }


    @Override
    public void setTitle() {
        setTitle(getString(R.string.add_pic_label));
    }

    /**
     * Null guard, so color changes made before initViews has found the DoodleView are dropped.
     */
    private void setDoodlePaintColor(int color) {
        if (doodleView != null) {
            doodleView.setPaintColor(color);
        }
    }


    private void loadImage(Bitmap originBitmap) {
        // A recycled bitmap cannot be drawn, so either a recycled bitmap or a missing view leaves
        // the layout untouched.
        if (doodleView == null || originBitmap.isRecycled()) {
            return;
        }
        // Fifteen dp doubled serves both as the total width taken off the screen and as the margin
        // on each side. If dpToPx gives 45 px, the margin is 90 px, and on a 1080 px screen
        // lpWidth is 990 px.
        int horizontalMargin = (int) (Utils.dpToPx(PictureScrawlActivity.this, 15) * 2.0F);
        int lpWidth = Utils.getScreenWidth(PictureScrawlActivity.this) - horizontalMargin;
        // Height follows the picture's aspect ratio: a 2000 by 1000 bitmap has ratio 2.0, so a 990
        // px width gives lpHeight 495.
        float ratio = (float) originBitmap.getWidth() / originBitmap.getHeight();
        int lpHeight = (int) ((float) lpWidth / ratio);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(lpWidth, lpHeight);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        int verticalMargin = (int) (Utils.dpToPx(PictureScrawlActivity.this, 30) * 2.0F);
        // Thirty dp doubled is used for the top and bottom margins, and the view is centered in
        // its parent.
        params.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
        doodleView.setLayoutParams(params);
        doodleView.setOriginBitmap(originBitmap);
    }

    private int getParseColor(int resId) {
        // Color strings come from string resources; Color.parseColor throws
        // IllegalArgumentException if a string is not a valid color.
        return Color.parseColor(getString(resId));
    }

    private void changePenColor(View v) {
        // Each branch sets the paint and the swatch to one color string and checks only its own
        // button. Branches 1 to 7 uncheck buttons 1 to 7 inline and rely on the two lines after
        // the chain to uncheck 8 and 9.
        if (v.getId() == R.id.btn_color_1) {
            setDoodlePaintColor(getParseColor(R.string.pen_color_ff3b30_str));
            vPenColor.setColor(getParseColor(R.string.pen_color_ff3b30_str));
            btnColor1.setChecked(true);
            btnColor2.setChecked(false);
            btnColor3.setChecked(false);
            btnColor4.setChecked(false);
            btnColor5.setChecked(false);
            btnColor6.setChecked(false);
            btnColor7.setChecked(false);
        } else if (v.getId() == R.id.btn_color_2) {
            setDoodlePaintColor(getParseColor(R.string.pen_color_ff2d55_str));
            vPenColor.setColor(getParseColor(R.string.pen_color_ff2d55_str));
            btnColor1.setChecked(false);
            btnColor2.setChecked(true);
            btnColor3.setChecked(false);
            btnColor4.setChecked(false);
            btnColor5.setChecked(false);
            btnColor6.setChecked(false);
            btnColor7.setChecked(false);
        } else if (v.getId() == R.id.btn_color_3) {
            setDoodlePaintColor(getParseColor(R.string.pen_color_007aff_str));
            vPenColor.setColor(getParseColor(R.string.pen_color_007aff_str));
            btnColor1.setChecked(false);
            btnColor2.setChecked(false);
            btnColor3.setChecked(true);
            btnColor4.setChecked(false);
            btnColor5.setChecked(false);
            btnColor6.setChecked(false);
            btnColor7.setChecked(false);
        } else if (v.getId() == R.id.btn_color_4) {
            setDoodlePaintColor(getParseColor(R.string.pen_color_34c759_str));
            vPenColor.setColor(getParseColor(R.string.pen_color_34c759_str));
            btnColor1.setChecked(false);
            btnColor2.setChecked(false);
            btnColor3.setChecked(false);
            btnColor4.setChecked(true);
            btnColor5.setChecked(false);
            btnColor6.setChecked(false);
            btnColor7.setChecked(false);
        } else if (v.getId() == R.id.btn_color_5) {
            setDoodlePaintColor(getParseColor(R.string.pen_color_fecb00_str));
            vPenColor.setColor(getParseColor(R.string.pen_color_fecb00_str));
            btnColor1.setChecked(false);
            btnColor2.setChecked(false);
            btnColor3.setChecked(false);
            btnColor4.setChecked(false);
            btnColor5.setChecked(true);
            btnColor6.setChecked(false);
            btnColor7.setChecked(false);
        } else if (v.getId() == R.id.btn_color_6) {
            setDoodlePaintColor(getParseColor(R.string.pen_color_ff9500_str));
            vPenColor.setColor(getParseColor(R.string.pen_color_ff9500_str));
            btnColor1.setChecked(false);
            btnColor2.setChecked(false);
            btnColor3.setChecked(false);
            btnColor4.setChecked(false);
            btnColor5.setChecked(false);
            btnColor6.setChecked(true);
            btnColor7.setChecked(false);
        } else if (v.getId() == R.id.btn_color_7) {
            setDoodlePaintColor(getParseColor(R.string.pen_color_000000_str));
            vPenColor.setColor(getParseColor(R.string.pen_color_000000_str));
            btnColor1.setChecked(false);
            btnColor2.setChecked(false);
            btnColor3.setChecked(false);
            btnColor4.setChecked(false);
            btnColor5.setChecked(false);
            btnColor6.setChecked(false);
            btnColor7.setChecked(true);
        } else if (v.getId() == R.id.btn_color_8) {
            setDoodlePaintColor(getParseColor(R.string.pen_color_8e8e93_str));
            vPenColor.setColor(getParseColor(R.string.pen_color_8e8e93_str));
            btnColor1.setChecked(false);
            btnColor2.setChecked(false);
            btnColor3.setChecked(false);
            btnColor4.setChecked(false);
            btnColor5.setChecked(false);
            btnColor6.setChecked(false);
            btnColor7.setChecked(false);
            btnColor8.setChecked(true);
            btnColor9.setChecked(false);
            // Buttons 8 and 9 set all nine checked states themselves and return early, skipping
            // those trailing lines.
            return;
        } else if (v.getId() == R.id.btn_color_9) {
            setDoodlePaintColor(getParseColor(R.string.pen_color_ffffff_str));
            vPenColor.setColor(getParseColor(R.string.pen_color_ffffff_str));
            btnColor1.setChecked(false);
            btnColor2.setChecked(false);
            btnColor3.setChecked(false);
            btnColor4.setChecked(false);
            btnColor5.setChecked(false);
            btnColor6.setChecked(false);
            btnColor7.setChecked(false);
            btnColor8.setChecked(false);
            btnColor9.setChecked(true);
            return;
        } else {
            // Any non-color view returns here without touching the checked states.
            return;
        }

        // Reached only from the branches for buttons 1 to 7.
        btnColor8.setChecked(false);
        btnColor9.setChecked(false);
    }
}
