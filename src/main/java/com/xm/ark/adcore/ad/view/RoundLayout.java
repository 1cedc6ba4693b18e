package com.xm.ark.adcore.ad.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.xm.ark.R;

/**
 * 一个custom layout，可以显示圆角。
 */

public class RoundLayout extends RelativeLayout {
    float topLeftRadius;
    float topRightRadius;
    float bottomLeftRadius;
    float bottomRightRadius;

    private final Paint maskPaint = new Paint();
    private final Paint clipPaint = new Paint();
    private Path clipPath;
    private RectF bounds;
    private int backColor;
    float radius;
    private float[] radii;

    public RoundLayout(final Context context) {
        this(context, null);
    }

    public RoundLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundLayout);
        radius = a.getDimension(R.styleable.RoundLayout_radius, 0);
        topLeftRadius = a.getDimension(R.styleable.RoundLayout_topLeftRadius, radius);
        topRightRadius = a.getDimension(R.styleable.RoundLayout_topRightRadius, radius);
        bottomLeftRadius = a.getDimension(R.styleable.RoundLayout_bottomLeftRadius, radius);
        bottomRightRadius = a.getDimension(R.styleable.RoundLayout_bottomRightRadius, radius);
        backColor = a.getColor(R.styleable.RoundLayout_backColor, Color.WHITE);
        a.recycle();

        clipPath = new Path();
        bounds = new RectF();
        radii = new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};

        maskPaint.setAntiAlias(true);
        maskPaint.setDither(true);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        clipPaint.setAntiAlias(true);
        clipPaint.setDither(true);
        clipPaint.setColor(backColor);
    }

    @Override
    protected void dispatchDraw(final Canvas canvas) {
        canvas.saveLayer(bounds, clipPaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawPath(clipPath, clipPaint);
        // 入栈式保存画布，恢复画布 不断保存和恢复实现绘图的转换
        canvas.saveLayer(bounds, maskPaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawColor(backColor);
        super.dispatchDraw(canvas);
        canvas.restore();
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clipPath.reset();
        bounds.set(0, 0, w, h);
        clipPath.addRoundRect(bounds, radii, Path.Direction.CW);

    }
}
