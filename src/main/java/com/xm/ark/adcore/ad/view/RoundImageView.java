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
import android.widget.ImageView;

import com.xm.ark.R;

/**
 * 图片圆角显示
 */

public class RoundImageView extends ImageView {
    float topLeftRadius;
    float topRightRadius;
    float bottomLeftRadius;
    float bottomRightRadius;
    private int topLeftCornerPx;
    private int topRightCornerPx;
    private int bottomLeftCornerPx;
    private int bottomRightCornerPx;
    private final Paint maskPaint = new Paint();
    private final Paint clipPaint = new Paint();
    private Path clipPath;
    private RectF bounds;
    float radius;
    private boolean customCorners = false;
    private boolean autoCircle = false;
    private float[] radii;

    public RoundImageView(final Context context) {
        this(context, null);
    }

    public RoundImageView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        radius = a.getDimension(R.styleable.RoundImageView_imgRadius, 0);
        topLeftRadius = a.getDimension(R.styleable.RoundImageView_imgTopLeftRadius, radius);
        topRightRadius = a.getDimension(R.styleable.RoundImageView_imgTopRightRadius, radius);
        bottomLeftRadius = a.getDimension(R.styleable.RoundImageView_imgBottomLeftRadius, radius);
        bottomRightRadius = a.getDimension(R.styleable.RoundImageView_imgBottomRightRadius, radius);
        a.recycle();

        clipPath = new Path();
        bounds = new RectF();
        radii = new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};


        maskPaint.setAntiAlias(true);
        maskPaint.setDither(true);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        clipPaint.setAntiAlias(true);
        clipPaint.setDither(true);
        clipPaint.setColor(Color.BLACK);

        bottomRightCornerPx = 0;
        topRightCornerPx = 0;
        bottomLeftCornerPx = 0;
        topLeftCornerPx = 0;
    }

    @Override
    public void draw(final Canvas canvas) {
        // 入栈式保存画布，恢复画布 不断保存和恢复实现绘图的转换
        canvas.saveLayer(bounds, clipPaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawPath(clipPath, clipPaint);
        canvas.saveLayer(bounds, maskPaint, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        canvas.restore();
        canvas.restore();
    }

    //设置四个圆角值 左上，左下，右上，右下
    public void setCorners(int topLeft, int bottomLeft, int topRight, int bottomRight) {
        customCorners = true;
        this.bottomLeftCornerPx = bottomLeft;
        this.topLeftCornerPx = topLeft;
        this.topRightCornerPx = topRight;
        this.bottomRightCornerPx = bottomRight;
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clipPath.reset();
        bounds.set(0, 0, w, h);
        if (autoCircle) {
            float circleRadius = w / 2;
            radii = new float[]{circleRadius, circleRadius, circleRadius, circleRadius, circleRadius, circleRadius, circleRadius,
                    circleRadius};
        } else if (customCorners) {
            radii = new float[]{topLeftCornerPx, topLeftCornerPx, topRightCornerPx, topRightCornerPx,
                    bottomRightCornerPx, bottomRightCornerPx, bottomLeftCornerPx, bottomLeftCornerPx};
        }
        clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
    }

    public void setAutoCircle(boolean autoCircle) {
        this.autoCircle = autoCircle;
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        invalidate();
    }

    public void setCusCorner(int cornerPx) {
        customCorners = true;
        setCorners(cornerPx, cornerPx, cornerPx, cornerPx);
    }
}
