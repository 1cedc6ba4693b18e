/*
 * Measures to the full width that the width spec offers, with a height scaled by the drawable's
 * intrinsic proportions. It falls back to ImageView's own measuring when there is no drawable or
 * its intrinsic width is not positive.
 */
package com.xm.ark.adcore.ad.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image as wide as its space, and as high as its picture's proportions make it.
 */
public class AdaptationImageView extends ImageView {

    public AdaptationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Integer math, multiplying before dividing, and the height spec is ignored. For example,
        // a width of 1080 with a 600x400 drawable gives 1080*400/600 = 720.
        int height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
        setMeasuredDimension(width, height);
    }
}
