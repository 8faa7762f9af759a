/*
 * Draws a percentage gauge. setProgress stores a clamped value and invalidates the view, and
 * onDraw then paints a light grey 270-degree track, a green arc over the same share of it, the
 * percentage in the centre and, when set, the content description near the bottom. Every size is
 * derived from the current width and height, so the gauge scales with its layout.
 */
package com.quameza.booster.widgets.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A gauge: an open arc that fills with the progress, from 0 to 100, around the percentage, with
 * the content description as its label below.
 */
public class ArcProgress extends View {
    private static final float ARC_ANGLE = 270;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Out-of-range input is clamped, so 150 shows 100% and -5 shows 0%.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a tenth of the width and the oval is inset by it on every side, so a 200
        // px wide view gets a 20 px stroke.
        float stroke = getWidth() / 10f;
        rect.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Canvas angles run clockwise from three o'clock, so starting at 135 and sweeping 270 to
        // 45 leaves the opening centred at the bottom.
        float start = 270 - ARC_ANGLE / 2;
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(rect, start, ARC_ANGLE, false, paint);
        paint.setColor(Color.rgb(67, 160, 71));
        // The sweep is computed in float: at progress 40 it is 270 * 40 / 100 = 108 degrees.
        canvas.drawArc(rect, start, ARC_ANGLE * progress / 100, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(getHeight() / 5f);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(progress + "%", getWidth() / 2f, (getHeight() + paint.getTextSize() / 2) / 2, paint);
        if (getContentDescription() != null) {
            paint.setTextSize(getHeight() / 9f);
            canvas.drawText(getContentDescription().toString(), getWidth() / 2f, getHeight() - stroke, paint);
        }
    }
}
