/*
 * Draws the image normally into an offscreen layer, then clears every pixel outside a centred
 * circle and composites the layer back, so only the round part shows.
 */
package com.jalrevex.jingycf.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose picture is drawn cropped to the largest centred circle.
 */
public class CircleImageView extends ImageView {
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path outside = new Path();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.CENTER_CROP);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // INVERSE_WINDING makes the path fill the area outside the circle, which the CLEAR paint
        // then erases.
        outside.setFillType(Path.FillType.INVERSE_WINDING);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        // A view of zero size has nothing to draw, so no layer is created.
        if (w == 0 || h == 0) {
            return;
        }
        // The offscreen layer is needed so CLEAR erases only this view's own pixels, not what lies
        // behind it on the canvas.
        int layer = canvas.saveLayer(0, 0, w, h, null);
        super.onDraw(canvas);
        outside.reset();
        // The radius is half the shorter side, e.g. a 200 by 120 view gets a circle of radius 60
        // centred at (100, 60).
        outside.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        canvas.drawPath(outside, maskPaint);
        canvas.restoreToCount(layer);
    }
}
