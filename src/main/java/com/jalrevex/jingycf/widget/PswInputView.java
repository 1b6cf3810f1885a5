/*
 * Numeric password EditText capped at six characters that draws its own box in place of the text:
 * a border split into six cells and a dot for each typed character. onTextChanged redraws on every
 * change and calls the callback when an insertion brings the length to six. clearResult empties
 * the field so entry can start again.
 */
package com.jalrevex.jingycf.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Six-digit password box: one cell per digit, a dot for each typed digit. The call back gets the
 * digits once all six are typed.
 */
public class PswInputView extends EditText {
    private static final int LENGTH = 6;

    public interface InputCallBack {
        void onInputFinish(String result);
    }

    private InputCallBack inputCallBack;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public PswInputView(Context context) {
        this(context, null);
    }

    public PswInputView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PswInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The length filter keeps the text from exceeding LENGTH, so the finish check can test for
        // equality.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        // The hidden cursor and disabled long press keep the caret and the selection menu off the
        // custom drawing.
        setCursorVisible(false);
        setLongClickable(false);
        setBackgroundColor(0xFFFFFFFF);
        float density = getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(density);
        borderPaint.setColor(0xFFCCCCCC);
        dotPaint.setColor(0xFF333333);
        setMinHeight((int) (48 * density));
    }

    public void setInputCallBack(InputCallBack inputCallBack) {
        this.inputCallBack = inputCallBack;
    }

    public void clearResult() {
        setText("");
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Fires only when the change added characters and the text now has six, so deleting back
        // from six does not report.
        if (text.length() == LENGTH && lengthAfter > lengthBefore && inputCallBack != null) {
            inputCallBack.onInputFinish(text.toString());
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = borderPaint.getStrokeWidth() / 2;
        // Cell width splits the area inside the half-stroke insets into six: a width of 301 with
        // stroke 1 gives cells of 50.
        float cell = (getWidth() - 2 * half) / LENGTH;
        float h = getHeight();
        canvas.drawColor(0xFFFFFFFF);
        rect.set(half, half, getWidth() - half, h - half);
        canvas.drawRect(rect, borderPaint);
        for (int i = 1; i < LENGTH; i++) {
            canvas.drawLine(half + i * cell, 0, half + i * cell, h, borderPaint);
        }
        int typed = getText().length();
        // Dot radius is an eighth of the cell's smaller side, so dots shrink in a short or narrow
        // box.
        float radius = Math.min(cell, h) / 8;
        for (int i = 0; i < typed; i++) {
            // Each dot is centred in its cell: with cell 50, the third dot sits at x = 0.5 + 100 +
            // 25.
            canvas.drawCircle(half + cell * i + cell / 2, h / 2, radius, dotPaint);
        }
    }
}
