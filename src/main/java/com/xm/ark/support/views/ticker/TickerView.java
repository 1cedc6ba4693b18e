/*
 * Draws one line of text centred in the view, in a fixed colour at 36sp. When both the old and the
 * new text are whole numbers, a 500 ms animator rewrites the drawn string frame by frame from the
 * old value to the new. The text field is what gets measured and returned, while shown is what
 * onDraw paints.
 */
package com.xm.ark.support.views.ticker;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Shows a number that rolls from the old value to the new one.
 */
public class TickerView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private String shown = "";

    public TickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0xff, 0x4b, 0x2b));
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 36, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setText(String text) {
        setText(text, true);
    }

    /** Shows the text; a number rolls to it from the number shown before when animated. */
    public void setText(String text, boolean animate) {
        String from = this.text;
        this.text = text == null ? "" : text;
        // Only strings made of an optional minus and 1 to 18 digits take the rolling path, so
        // Long.parseLong cannot overflow. For example, going from "100" to "250", a fraction of
        // 0.5 draws 100 + round(150 × 0.5) = 175.
        if (animate && isNumber(from) && isNumber(this.text)) {
            long start = Long.parseLong(from);
            long end = Long.parseLong(this.text);
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(500);
            animator.addUpdateListener(a -> {
                shown = String.valueOf(start + Math.round((end - start) * a.getAnimatedFraction()));
                invalidate();
            });
            animator.start();
        }
        // The final text is set at once; a running animator's updates then replace it each frame,
        // and the last update, at fraction 1, gives the end value.
        shown = this.text;
        requestLayout();
        invalidate();
    }

    public String getText() {
        return text;
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        invalidate();
    }

    private static boolean isNumber(String value) {
        return value != null && value.matches("-?\\d{1,18}");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // The width comes from the final text, not the rolling one.
        int width = (int) Math.ceil(paint.measureText(text)) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(metrics.descent - metrics.ascent) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // The baseline sits below the centre by minus half of ascent plus descent, which centres
        // the glyph box; ascent -30 and descent 8 lower it by 11 px.
        canvas.drawText(shown, getWidth() / 2f, getHeight() / 2f - (metrics.ascent + metrics.descent) / 2, paint);
    }
}
