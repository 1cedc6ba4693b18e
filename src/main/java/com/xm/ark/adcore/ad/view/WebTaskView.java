/*
 * Shows a 20-second reading task with a progress bar and, once earned, an award reveal. initViews
 * starts a 2 s intro animation and sets the elapsed counter to a quarter of the total. After that,
 * callers feed elapsed milliseconds through addProgress, which turns them into a percentage for
 * the progress view. Requesting the award needs both the progress view's completion callback and
 * onPageVisible, in either order, and whichever comes second calls requestAward. A failed request
 * arms retryReady after 3 s, and the next addProgress call with a network connection resends it;
 * release sets destroyed so late callbacks leave the view alone.
 */
package com.xm.ark.adcore.ad.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.xm.ark.R;
import com.xm.ark.adcore.web.net.Award;
import com.xm.ark.adcore.web.net.WebViewNetController;
import com.xm.ark.base.utils.net.NetUtil;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.obraren.step_obraren.StringCrypto;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import unnamed.NetResult;
import java.util.function.Consumer;
import unnamed.WebTaskStatus;

public class WebTaskView extends ConstraintLayout {

    /**
     * 20 s is 20000 ms; progress percentage is progressMillis divided by this.
     */
    private static final long totalDurationMillis = TimeUnit.SECONDS.toMillis(20);
    /**
     * Set to 5000 when the intro animation starts, then raised by addProgress.
     */
    private long progressMillis = 0;

    /**
     * Set once by onProgressComplete; afterwards addProgress stops adding time but still handles
     * retries.
     */
    private boolean progressComplete = false;

    // 是否可以请求领取金币了,大任务页面展示后,才可以领取
    private boolean canRequestAward = false;
    // 请求重试是否准备就绪, 间隔一段时间后,重试才准备就绪
    private boolean retryReady = false;
    // 金币已经展示, 不必再请求了
    private boolean awardShown = false;
    // 请求重试的时间间隔
    private Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            retryReady = true;
        }
    };

    /**
     * Set by release; replies and posted retries check it because they can arrive after the view
     * is released.
     */
    private boolean destroyed;

    private TextView descriptionText;

    private WebTaskProgressView progressView;

    private RelativeLayout bigEnvelopeParent;
    private TextView rewardAmountText;
    private TextView rewardItemText;
    private Group gifGroup;
    private GifImageView gifView;
    private ImageView smallEnvelopeView;
    private WebViewNetController netController;

    public WebTaskView(Context context) {
        super(context);
        initViews();
    }

    public WebTaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public WebTaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Called by the progress view once it fills; it counts once, and not after release(). If the
     * page is already visible the award is requested now; if not, onPageVisible sends it later.
     */
    private void onProgressComplete() {
        // Guards against a second completion callback and against callbacks after release.
        if (progressComplete || destroyed) {
            return;
        }
        progressComplete = true;
        if (canRequestAward) {
            requestAward();
        }
    }

    private void showAward(Award award) {
        // An over-limit award marks the task unavailable even though the award is still shown
        // below.
        if (award.isAwardMoreThanLimit()) {
            WebTaskStatus.markUnavailable();
        }
        int coin = award.getAwardCoin();
        String item = award.getCoinName();
        // Only a non-zero coin count with a non-empty name counts as shown; otherwise awardShown
        // stays false and nothing changes on screen.
        if (coin != 0 && !TextUtils.isEmpty(item)) {
            awardShown = true;
            gifGroup.setVisibility(View.VISIBLE);
            rewardAmountText.setText(String.format(Locale.CHINA, StringCrypto.decrypt("Ur/ITMClymb2gU1ABbgcGA=="), coin));
            rewardItemText.setText(item);

            // 奖励出现, 更换 展示的视图
            ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
            animator.setDuration(500);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The big envelope grows as the small one shrinks: at v 0.3 the big scale is
                    // 0.3 and the small 0.7.
                    float v = (float) animation.getAnimatedValue();
                    bigEnvelopeParent.setScaleX(v);
                    bigEnvelopeParent.setScaleY(v);
                    smallEnvelopeView.setScaleY(1 - v);
                    smallEnvelopeView.setScaleX(1 - v);
                }
            });
            animator.start();
            ToastUtils.showSingleToast(getContext(), String.format(Locale.CHINA, StringCrypto.decrypt("UcqjC1qnM1J20z489SC1tGfCLkV+fB4BCtmpf+SjAM4="), coin, item));
        }

    }

    private void requestAward() {
        // Once an award is shown, no further requests are sent.
        if (awardShown) {
            return;
        }
        // 请求奖励金币
        netController.requestTaskAward(new Consumer<NetResult<Award>>() {
            @Override
            public void accept(NetResult<Award> result) {
                // The Consumer receives an Award reply, and the Runnable branch schedules the
                // retry.
                result.handle(new Consumer<Award>() {
                    @Override
                    public void accept(Award award) {
                        if (destroyed) {
                            return;
                        }
                        if (award.isSuccess()) {
                            showAward(award);
                        } else if (award.getCode() != 10000) {
                            setVisibility(View.GONE);
                            WebTaskStatus.markUnavailable();
                        }
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        if (destroyed) {
                            return;
                        }
                        // Nothing is resent here: after 3 s retryRunnable only arms retryReady,
                        // and addProgress performs the actual resend.
                        postDelayed(retryRunnable, 3000);
                    }
                });
            }
        });
    }

    private void initViews() {
        setBackgroundResource(R.drawable.scenesdk_web_activity_common_web_task_view_bg);
        LayoutInflater.from(getContext()).inflate(R.layout.scenesdk_web_activity_common_webview_task_view, this, true);
        descriptionText = findViewById(R.id.webview_task_view_description);
        progressView = findViewById(R.id.webview_task_view_proress_view);

        bigEnvelopeParent = findViewById(R.id.webview_task_view_red_envelope_big_parent);
        rewardAmountText = findViewById(R.id.webview_task_view_rewardamount);
        rewardItemText = findViewById(R.id.webview_task_view_rewarditem);
        gifGroup = findViewById(R.id.webview_task_view_gifview_group);
        gifView = findViewById(R.id.webview_task_view_gifview);
        smallEnvelopeView = findViewById(R.id.webview_task_view_red_envelope_small);

        netController = new WebViewNetController(getContext());

        descriptionText.setText(Html.fromHtml(StringCrypto.decrypt("N9a4oUXqGIm9OuaJsqmE1bEWj8g3YNA4S292TZvrnNdFlGyOZdgA3iRzFVDqVMsIUM0AIuFlD7vzdEyryJXNovw2Ul01vWmamFfTieGvMa6Pjj/kor9CPcoXBy0LtJ7zRbxuwHsqb2bpYeS90mfmQuV3CehPJB7z1mwbbpKTnvjlPdjTP8faQgYxVVgJSyXso026mUVZybwGbXcuBdlz1ZZaZkrx/AtkWf17Bm7NCJ7t7kPkC/BrgvOUjmdGKxJf")));

        // A failed GIF load is only logged, leaving the star view without an image.
        try {
            GifDrawable gifDrawable = new GifDrawable(getResources(), R.mipmap.scenesdk_webview_task_view_star);
            gifView.setImageDrawable(gifDrawable);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The progress view's completion goes through onProgressComplete, which counts it once and
        // waits for page visibility if needed.
        progressView.setCompleteRunnable(new Runnable() {
            @Override
            public void run() {
                onProgressComplete();
            }
        });

        // Runs from every constructor, so the intro animation starts as soon as the view is
        // created.
        startProgressAnimation();
    }

    private void startProgressAnimation() {
        // 动画,将进度从0-17执行需要2秒
        progressMillis = totalDurationMillis / 4;
        // Feeds floats from 0 to 17 to the progress view over 2000 ms.
        ValueAnimator animator = ObjectAnimator.ofFloat(0f, 17f);
        animator.setDuration(2000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float v = (float) animation.getAnimatedValue();
                progressView.setProgressWithAnim(v);
            }
        });
        animator.start();
    }

    private void setProgress(int progress) {
        progressView.setProgressWithAnim(progress);
    }

    /**
     * 外部增加进度
     *
     * @param progress 增加的进度(毫秒)
     */
    public void addProgress(long progress) {

        // 请求重试是否准备就绪, 间隔一段时间后,重试才准备就绪
        if (retryReady && NetUtil.isNetworkConnected(getContext())) {
            retryReady = false;
            requestAward();
        }
        if (progressComplete) {
            return;
        }

        // Example: 5000 ms plus 1000 gives 6000, fraction 0.3, progress 30; totals above 20000
        // clamp to 100.
        progressMillis += progress;
        if (progressMillis > totalDurationMillis) {
            progressMillis = totalDurationMillis;
        }
        double fraction = progressMillis * 1.0 / totalDurationMillis;
        // The int cast truncates, so 19990 ms gives 99.95 and shows 99.
        setProgress((int) (fraction * 100));
    }

    public void release() {
        // In-flight replies are not cancelled here; their callbacks see destroyed and return.
        destroyed = true;
        if (progressView != null) {
            progressView.cancelAnimation();
        }

        if (retryRunnable != null) {
            removeCallbacks(retryRunnable);
        }
    }

    /**
     * 页面已经可见
     */
    public void onPageVisible() {
        // Only the first call has an effect; it sends the request now if progress has already
        // completed.
        if (canRequestAward) {
            return;
        }
        canRequestAward = true;
        if (progressComplete) {
            requestAward();
        }
    }
}
