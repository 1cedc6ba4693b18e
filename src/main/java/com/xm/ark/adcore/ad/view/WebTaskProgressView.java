package com.xm.ark.adcore.ad.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;

import com.xm.ark.R;

public class WebTaskProgressView extends View {
    private Bitmap startBitmap; // Bitmap 对象，表示开始图片
    private Bitmap endBitmap; // Bitmap 对象，表示结束图片
    private RectF progressRect;
    private Rect srcRect;
    private PorterDuffXfermode xfermode;
    private Paint bitmapPaint, fillPaint;
    private float progress; 
    private Paint trackPaint;

    private ValueAnimator animator; // 动画对象
    private float targetProgress = 0; // 目标进度值
    private float currentProgress = 0; // 当前进度值
    private float lastAnimatedValue = 0;
    private Runnable completeRunnable;

    private void startAnimation() {

        // 如果动画已经在执行中，则不再重新启动
        if (animator != null && animator.isRunning()) {
            return;
        }
        lastAnimatedValue = 0;
        // 创建动画对象
        animator = ObjectAnimator.ofFloat(0f, 20f);
        animator.setDuration(3000); // 设置动画时长
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (currentProgress < targetProgress) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            startAnimation();
                        }
                    });
                }
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float curValue = (float) animation.getAnimatedValue();
                float deltaValue = curValue - lastAnimatedValue;

                if ((currentProgress + deltaValue) > targetProgress) {

                } else {
                    currentProgress += deltaValue;
                    setProgress(currentProgress);
                }
                lastAnimatedValue = curValue;
                if (Math.abs(currentProgress - 100) <= 1 && completeRunnable != null) {
                    completeRunnable.run();
                    completeRunnable = null;
                }
            }
        });
        animator.start();
    }

    public WebTaskProgressView(Context context) {
        super(context);
        initPaints();
    }

    public WebTaskProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public WebTaskProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setColor(0xFFE1C96C);
        trackPaint.setFilterBitmap(true);

        startBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sceneadsdk_web_task_progress_bg);
        endBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sceneadsdk_web_task_progress_end);

        // 创建 PorterDuffXfermode 对象
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

        // 初始化画笔，用于绘制裁切后的图像
        bitmapPaint = new Paint();

        fillPaint = new Paint();

        // 计算结束图的目标框
        endRect = new RectF();
    }

    private RectF endRect;

    /**
     * 设置进度值，范围：0~100
     */
    private void setProgress(@FloatRange(from = 0, to = 100) float progress) {
        this.progress = progress / 100;
        // 限制进度范围为 0 到 1
        if (this.progress < 0) {
            this.progress = 0;
        } else if (this.progress > 1) {
            this.progress = 1;
        }

        // 重新绘制视图
        invalidate();
    }

    public void cancelAnimation() {
        if (animator != null && animator.isRunning()) {
            animator.removeAllListeners();
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // ---------------- 绘制背景 -------------------------
        // 高度 ，这里直接获取视图的高度，作为圆形进度条的高度
        int h = this.getHeight();
        // 宽度
        int w = this.getWidth();
        int progressWidth = (int) (startBitmap.getWidth() * progress);
        int endProgressWidth = (int) ((getWidth() + getMeasuredHeight() / 2) * progress);

        int radius = getHeight() / 2;

        trackPaint.setStrokeWidth(h);
        canvas.drawLine(radius, h / 2, w, h / 2, trackPaint);
        // ---------------- 计算进度值对应的宽度 -------------------------

        srcRect.set(srcRect.left, srcRect.top, progressWidth, startBitmap.getHeight());
        progressRect.set(progressRect.left, progressRect.top, endProgressWidth, h);
        // ---------------- 绘制进度图 -----------------------------
        canvas.drawBitmap(startBitmap, srcRect, progressRect, bitmapPaint);
        // ---------------- 绘制进度末端图 ---------------------------------------
        endRect.set(progressRect.right - radius, progressRect.top, progressRect.right, progressRect.bottom);
        canvas.drawBitmap(endBitmap, null, endRect, bitmapPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 获取图片宽度和高度
        int width = startBitmap.getWidth();
        int height = startBitmap.getHeight();
        // 获取宽和高的测量类型
        int widthMsMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMsMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // EXACTLY 时取测量值，AT_MOST 时取图片尺寸与测量值中较小者，否则取图片尺寸
        if (widthMsMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else if (widthMsMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }

        if (heightMsMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMsMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
        }
        // 设置宽高
        setMeasuredDimension(width, height);

        if (progressRect == null) {
            progressRect = new RectF(0, 0, 0, getMeasuredHeight());
            srcRect = new Rect(0, 0, 0, getMeasuredHeight());
        }
    }

    public void setCompleteRunnable(Runnable completeRunnable) {
        this.completeRunnable = completeRunnable;
    }

    public void setProgressWithAnim(@FloatRange(from = 0, to = 100) float progress) {
        targetProgress = progress;
        post(new Runnable() {
            @Override
            public void run() {
                startAnimation();
            }
        });
    }
}
