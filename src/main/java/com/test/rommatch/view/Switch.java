/*
 * Draws a two-state switch in onDraw from the view's current size: a pill-shaped track, with a
 * circle near the right end when checked and near the left end when not. setChecked and setColors
 * only store state and call invalidate, so a change shows on the next draw. The state changes only
 * through setChecked.
 */
package com.test.rommatch.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A drawn on/off switch, as the settings page shows it: a rounded track and a round thumb.
 */
public class Switch extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean checked;
    /**
     * Default on-track colour; setColors replaces all four colours at once.
     */
    private int onTrackColor = Color.rgb(0x23, 0x9e, 0xff);
    private int onThumbColor = Color.WHITE;
    private int offTrackColor = Color.LTGRAY;
    private int offThumbColor = Color.WHITE;

    public Switch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public void setColors(int onTrackColor, int onThumbColor, int offTrackColor, int offThumbColor) {
        this.onTrackColor = onTrackColor;
        this.onThumbColor = onThumbColor;
        this.offTrackColor = offTrackColor;
        this.offThumbColor = offThumbColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        track.set(0, 0, w, h);
        paint.setColor(checked ? onTrackColor : offTrackColor);
        // A corner radius of half the height gives fully round ends when the view is wider than it
        // is tall.
        canvas.drawRoundRect(track, h / 2, h / 2, paint);
        paint.setColor(checked ? onThumbColor : offThumbColor);
        // Two pixels less than half the height leaves a ring of track colour around the thumb: h =
        // 40 gives a radius of 18.
        float radius = h / 2 - 2;
        // The thumb centre sits h/2 in from the chosen edge: with w = 80 and h = 40 it is at x =
        // 60 when checked and at x = 20 when not.
        canvas.drawCircle(checked ? w - h / 2 : h / 2, h / 2, radius, paint);
    }
}
