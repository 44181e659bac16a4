/*
 * Stand-in for Material's focus ring drawable, which is not on the class path here: it strokes its
 * bounds in the state's stroke colour, once one is set.
 */
package com.google.android.material.focus;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import unnamed.FocusRingState;

public class FocusRingDrawable extends Drawable {
    /**
     * The empty state set.
     */
    public static final int[] r = new int[0];

    public final FocusRingState state;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FocusRingDrawable(FocusRingState state, Resources resources, Resources.Theme theme) {
        this.state = state;
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void draw(Canvas canvas) {
        if (state.strokeColor == Integer.MIN_VALUE) {
            return;
        }
        paint.setColor(state.strokeColor);
        paint.setStrokeWidth(Float.isNaN(state.strokeWidth) ? 1f : state.strokeWidth);
        canvas.drawRect(getBounds(), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public ConstantState getConstantState() {
        return state;
    }
}
