/*
 * Particle overlay tied to an EditText through bindEditText: each insertion spawns eight particles
 * at the text position just after the inserted characters, converted into this view's coordinates.
 * onDraw moves each particle in a straight line by its velocity times its age and fades it over
 * 600 ms. It removes particles once they are older than that, and keeps requesting frames while
 * any remain. The particle list is filled by the text watcher and emptied by drawing.
 */
package com.jalrevex.jingycf.widget.etfirework;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.text.Editable;
import android.text.Layout;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Overlay drawn above an EditText: each typed character sends a short burst of coloured
 * particles out from the cursor.
 */
public class FireworkView extends View {
    /**
     * Lifetime in uptime milliseconds; alpha falls linearly from 255 to 0 across it.
     */
    private static final long LIFE_MS = 600;
    private static final int PARTICLES = 8;
    private static final int[] COLORS = {0xFFE53935, 0xFFFB8C00, 0xFFFDD835, 0xFF43A047, 0xFF1E88E5, 0xFF8E24AA};

    /**
     * x and y are the spawn point and vx, vy are pixels per millisecond; the current position is
     * computed from age at draw time rather than stored.
     */
    private static class Particle {
        float x, y, vx, vy;
        long born;
        int color;
    }

    private final List<Particle> particles = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private final float density;

    public FireworkView(Context context) {
        this(context, null);
    }

    public FireworkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FireworkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
    }

    public void bindEditText(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count > 0 covers typing and pasting, while pure deletions spawn nothing; start +
                // count is the offset just after the inserted text.
                if (count > 0) {
                    burst(editText, start + count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void burst(EditText editText, int offset) {
        int[] mine = new int[2], its = new int[2];
        getLocationInWindow(mine);
        editText.getLocationInWindow(its);
        // Subtracting both views' window positions puts the point in this view's coordinates;
        // compound padding and the field's horizontal scroll align it with the start of the text.
        float x = its[0] - mine[0] + editText.getCompoundPaddingLeft() - editText.getScrollX();
        // Vertically, the burst starts at the field's middle rather than at the text line.
        float y = its[1] - mine[1] + editText.getHeight() / 2f;
        Layout layout = editText.getLayout();
        if (layout != null) {
            // getPrimaryHorizontal gives the x of the character offset; the min keeps the offset
            // within the field's current length.
            x += layout.getPrimaryHorizontal(Math.min(offset, editText.length()));
        }
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < PARTICLES; i++) {
            double angle = random.nextDouble() * Math.PI * 2;
            // Speed is 40 to 99 dp per second expressed as pixels per millisecond: at density 2, a
            // roll of 30 gives 70 * 2 / 1000 = 0.14 px/ms, about 84px over the 600 ms life.
            float speed = (40 + random.nextInt(60)) * density / 1000f;
            Particle p = new Particle();
            p.x = x;
            p.y = y;
            p.vx = (float) (Math.cos(angle) * speed);
            p.vy = (float) (Math.sin(angle) * speed);
            p.born = now;
            p.color = COLORS[random.nextInt(COLORS.length)];
            particles.add(p);
        }
        invalidate();
    }

    /** An overlay: it takes the size its parent sets and asks for none, so it covers its field and no more. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = SystemClock.uptimeMillis();
        Iterator<Particle> it = particles.iterator();
        while (it.hasNext()) {
            Particle p = it.next();
            // Milliseconds since spawn; at 300 ms, alpha is (int)(255 * 0.5) = 127.
            float age = now - p.born;
            if (age > LIFE_MS) {
                it.remove();
                continue;
            }
            paint.setColor(p.color);
            paint.setAlpha((int) (255 * (1 - age / LIFE_MS)));
            canvas.drawCircle(p.x + p.vx * age, p.y + p.vy * age, 2 * density, paint);
        }
        if (!particles.isEmpty()) {
            // Another frame is requested only while particles remain, so the animation stops once
            // the last one has been removed.
            postInvalidateOnAnimation();
        }
    }
}
