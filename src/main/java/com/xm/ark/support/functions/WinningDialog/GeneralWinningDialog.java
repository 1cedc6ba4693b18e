package com.xm.ark.support.functions.WinningDialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.xm.ark.adcore.ad.view.AdaptationImageView;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.SdkEntry;
import com.xm.ark.adcore.core.launch.LaunchUtils;
import com.xm.ark.adcore.utils.common.SdkConfigUtils;
import com.xm.ark.adcore.utils.common.ViewUtils;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.beans.GeneralWinningDialogBean;
import com.xm.ark.base.common.ad.DoubleRequestSaver;
import com.xm.ark.base.common.ad.IDoubleListener;
import com.xm.ark.base.common.ad.IGeneralDialogDoubleRequest;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.common.events.ThirdPartyDataEvent;
import com.xm.ark.base.common.events.WheelEvent;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.statistics.StatisticsManager;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.WinningDialog.controller.WinningDialogController;
import com.xm.ark.support.functions.signInDialog.event.SignInShowAdEvent;
import com.xm.ark.support.functions.wechatTask.WechatTaskController;
import com.xm.ark.support.views.CommonRewardGiftView;
import com.xm.ark.support.views.ticker.TickerView;
import com.obraren.step_obraren.StringCrypto;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class GeneralWinningDialog extends BaseActivity implements View.OnClickListener {
    private static final String logTag = StringCrypto.decode("");
    private Context context;
    private TickerView tickerView;
    private TextView countDownText;
    private RelativeLayout contentLayout;
    private ImageView closeImage;
    private ImageView newUserTag;
    private TextView rewardTipText;
    private TextView tipsText;
    private TextView doubleButton;
    private TextView doubleMultipleText;
    private Button moreButton;
    private LinearLayout adLayout;
    private View winningAnimView;

    private int countDown = 3;
    private Timer countDownTimer;
    private Handler handler = new Handler();
    private Runnable hideMoreBtnRunnable = () -> showMoreButton();

    private SceneAdPath adPath;

    private AdWorker doubleAdWorker;
    private AdWorker closeAdWorker;
    private AdWorker flowAdWorker;
    private AdWorker afterDoubleAdWorker;
    private boolean doubleAdLoaded;
    private boolean closeAdLoaded;
    private boolean simulateClickOpen;

    private IGeneralDialogDoubleRequest doubleRequest;

    private static final String titleImageSentinel = StringCrypto.decode("");
    public static final String CONFIG = StringCrypto.decode("");
    public static final String CONFIG_JSON_OBJECT = StringCrypto.decode("");
    public static final String CONFIG_STRING = StringCrypto.decode("");
    public static final int DOUBLE_CODE = 10004;

    private GeneralWinningDialogBean dialogBean;

    private void updateNewUserTag(int type) {
        if (type == 0) {
            newUserTag.setVisibility(View.GONE);
        } else if (type == 1) {
            newUserTag.setImageResource(R.mipmap.scene_ad_sdk__general_winning_new_tag);
            newUserTag.setVisibility(View.VISIBLE);
            if (SdkConfigUtils.isPrivacyEntryEnabled()) {
                TextView textView = findViewById(R.id.user_private);
                textView.setVisibility(View.VISIBLE);
                String html =StringCrypto.decode("");
                textView.setText(Html.fromHtml(html));
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = StringCrypto.decode("") + SdkEntry.getAppParam();
                        String storageUrl =StringCrypto.decode("").replace(StringCrypto.decode(""), url);
                        LaunchUtils.launch(getApplicationContext(), storageUrl);
                    }
                });
            }
        }
    }

    private void updateMoreButton(int isShowMoreBtn, String moreBtnText) {
        if (isShowMoreBtn == 1) {
            moreButton.setText(moreBtnText == null || moreBtnText.isEmpty() ? StringCrypto.decode("") : moreBtnText);
            moreButton.setVisibility(View.VISIBLE);
        } else {
            moreButton.setVisibility(View.GONE);
        }
    }

    private void applyAdPath(SceneAdRequest request) {
        request.setAdPath(adPath);
    }

    private void applyBeanToViews() {
        if (dialogBean == null) {
            finish();
            return;
        }
        updateCloseCountDown(dialogBean.getCloseType());
        updateNewUserTag(dialogBean.getNewUser());
        updateShowTip(dialogBean.getShowTip());
        hideHeadImage(dialogBean.getHasHideHeadImage());
        loadTitleImage(dialogBean.getHasShowTitleImage());
        updateMoreButton(dialogBean.getIsShowMoreBtn(), dialogBean.getMoreBtnText());
        if (dialogBean.getThirdPartyDoubleBefore() != null && dialogBean.getThirdPartyDoubleBefore() != null) {
            tickerView.setText(String.format(StringCrypto.decode("") + dialogBean.getThirdPartyDoubleBefore().length() + StringCrypto.decode(""), 0), false);
            tickerView.setText(dialogBean.getThirdPartyDoubleBefore());
        } else {
            String reward = String.valueOf(dialogBean.getReward());
            tickerView.setText(String.format(StringCrypto.decode("") + reward.length() + StringCrypto.decode(""), 0), false);
            tickerView.setText(reward);
        }

        if (!TextUtils.isEmpty(dialogBean.getRewardTip())) {
            findViewById(R.id.general_winning_unit1).setVisibility(View.GONE);
            findViewById(R.id.general_winning_unit2).setVisibility(View.VISIBLE);
            rewardTipText.setVisibility(View.VISIBLE);
            rewardTipText.setText(dialogBean.getRewardTip());
        }

        setAdLayoutVisibility(dialogBean.getIsShowAd());

        updateTickerVisibility(dialogBean.getReward());
        startSlideAnimation();

        if (!TextUtils.isEmpty(dialogBean.getWindowName())) {
            StatisticsManager.getIns(getApplicationContext()).trackWindowShow(dialogBean.getWindowName());
        }
    }

    private void readIntentExtras() {
        try {
            Intent intent = getIntent();
            if (intent.getStringExtra(CONFIG_STRING) != null) {
                dialogBean = JSON.parseObject(intent.getStringExtra(CONFIG_STRING), GeneralWinningDialogBean.class);
            } else if (intent.getSerializableExtra(CONFIG_JSON_OBJECT) != null) {
                dialogBean = (GeneralWinningDialogBean) intent.getSerializableExtra(CONFIG_JSON_OBJECT);
            } else {
                ToastUtils.makeText(this, StringCrypto.decode(""), Toast.LENGTH_LONG).show();
            }
            Parcelable parcelable = intent.getParcelableExtra(StringCrypto.decode(""));
            if (parcelable != null) {
                adPath = (SceneAdPath) parcelable;
            } else {
                adPath = new SceneAdPath();
            }
        } catch (Exception e) {
        }
    }

    private void loadCloseAd() {
        if (dialogBean == null || dialogBean.getCloseDialogPosition() == null) {
            return;
        }
        SceneAdRequest adRequest = new SceneAdRequest(dialogBean.getCloseDialogPosition());
        applyAdPath(adRequest);
        closeAdWorker = new AdWorker(this, adRequest, null, new com.xm.ark.adcore.ad.listener.SimpleAdListener() {


            @Override
            public void onAdLoaded() {
                closeAdLoaded = true;
                simulateClickOpen = calculateOpenSimulateClick();
            }

            @Override
            public void onAdShowed() {
                StringCrypto.decode("");
                StringCrypto.decode("");
            }

            @Override
            public void onAdClicked() {
                StringCrypto.decode("");
                StringCrypto.decode("");
            }

            @Override
            public void onAdShowFailed() {
                StringCrypto.decode("");
                StringCrypto.decode("");
            }

            @Override
            public void onAdClosed() {
                StringCrypto.decode("");
                StringCrypto.decode("");
                finish();
            }

            @Override
            public void onStimulateSuccess() {
            }

            @Override
            public void onAdFailed(String errorMsg) {
                String style=StringCrypto.decode("");
                String msgWithTag =StringCrypto.decode("") + errorMsg;
            }

            @Override
            public void onVideoFinish() {
            }
        });
        closeAdWorker.load();
    }

    private void showCloseAd() {
        if (closeAdWorker != null) {
            closeAdWorker.show(this);
        }
    }

    private void updateDoubleView(int isShowDouble) {
        doubleButton.setVisibility(isShowDouble == 0 ? View.GONE : View.VISIBLE);
        doubleButton.setText(StringCrypto.decode(""));
        doubleMultipleText.setVisibility(isShowDouble == 0 ? View.GONE : View.VISIBLE);
        doubleMultipleText.setText(String.format(StringCrypto.decode(""), dialogBean.getMultiple()));
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.sceneadsdk_double_btn_tag_anim);
        doubleMultipleText.startAnimation(animation);
    }

    private void startSlideAnimation() {
        if (winningAnimView != null) {
            Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_PARENT, -1f, Animation.RELATIVE_TO_PARENT, 1f);
            anim.setDuration(1200);
            anim.setFillAfter(true);
            winningAnimView.startAnimation(anim);
        }
    }

    private void setAdLayoutVisibility(final int visibility) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adLayout.setVisibility(visibility == 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    private void loadTitleImage(String imageUrl) {
        final ImageView titleImage = findViewById(R.id.sceneadsdk_title_image);
        if (imageUrl == null) {
            titleImage.setVisibility(View.GONE);
        } else if (imageUrl.equals(titleImageSentinel)){
            titleImage.setVisibility(View.VISIBLE);
        } else {
            titleImage.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(imageUrl, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (titleImage != null) {
                        titleImage.setImageBitmap(loadedImage);
                    }
                }
            });
        }
    }

    private void updateShowTip(String showTip) {
        final TextView tipView = findViewById(R.id.sceneadsdk_show_tip);
        if (showTip == null || showTip.isEmpty()) {
            tipView.setVisibility(View.GONE);
        } else {
            tipView.setText(showTip);
            tipView.setVisibility(View.VISIBLE);
        }
    }

    private void loadDoubleAd() {
        if (dialogBean == null || dialogBean == null || dialogBean.getIsShowDoubleBtn() != 1) {
            return;
        }
        if (doubleAdWorker != null) {
            return;
        }
        SceneAdRequest adRequest = new SceneAdRequest(dialogBean.getPosition());
        applyAdPath(adRequest);
        doubleAdWorker = new AdWorker(this, adRequest, null, new com.xm.ark.adcore.ad.listener.SimpleAdListener() {
            @Override
            public void onAdLoaded() {
                if (dialogBean == null) {
                    return;
                }
                doubleAdLoaded = true;
                updateDoubleView(dialogBean.getIsShowDoubleBtn());
                String style=StringCrypto.decode("");
                String msgWithTag =StringCrypto.decode("");
            }

            @Override
            public void onAdShowed() {
                String style=StringCrypto.decode("");
                String msgWithTag =StringCrypto.decode("");
                loadAfterDoubleAd();
            }

            @Override
            public void onAdClicked() {
                StringCrypto.decode("");
                StringCrypto.decode("");
            }

            @Override
            public void onAdShowFailed() {
                StringCrypto.decode("");
                StringCrypto.decode("");
            }

            @Override
            public void onAdClosed() {
                if (afterDoubleAdWorker != null) {
                    afterDoubleAdWorker.show(GeneralWinningDialog.this);
                }
            }

            @Override
            public void onVideoFinish() {}

            @Override
            public void onRewardFinish() {
                StringCrypto.decode("");
                StringCrypto.decode("");
                updateDoubleView(0);
                showDialog();
                if (dialogBean.getRequestDoubleJsonString() != null) {
                    WinningDialogController.getIns(context)
                            .thirdPartyDouble(dialogBean.getRequestDoubleJsonString());
                } else if (doubleRequest != null) {
                    requestDouble();
                } else {
                    WinningDialogController.getIns(context).requestWheelCoinDouble(
                            dialogBean.getCoinDetailId(), dialogBean.getBusinessType(),
                            dialogBean.getCoinDetailType());
                }
            }


            @Override
            public void onAdFailed(String errorMsg) {
                String style=StringCrypto.decode("");
                String msgWithTag =StringCrypto.decode("") + errorMsg;
            }
        });
        doubleAdWorker.load();
    }

    private void updateCloseCountDown(int closeType) {
        if (closeType == -1) {
            countDownText.setVisibility(View.GONE);
            closeImage.setVisibility(View.GONE);
        }

        if (closeType == 0) {
            countDownText.setVisibility(View.GONE);
            closeImage.setVisibility(View.VISIBLE);
        } else if (closeType == 1) {
            countDownText.setVisibility(View.VISIBLE);
            closeImage.setVisibility(View.GONE);
            countDownText.setText(String.format(StringCrypto.decode(""), countDown));
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    countDown--;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (countDown <= 0) {
                                countDownText.setVisibility(View.GONE);
                                closeImage.setVisibility(View.VISIBLE);
                                countDownTimer.cancel();
                            } else {
                                countDownText.setText(String.format(StringCrypto.decode(""), countDown));
                            }
                        }
                    });
                }
            };
            countDownTimer.schedule(task, 1000, 1000);
        }
    }
    private void requestDouble() {
        doubleRequest.doRequest(new IDoubleListener() {
            @Override
            public void onSuccess(int i) {
                if (isDestory()) {
                    return;
                }
                hideDialog();
                if (tickerView != null){
                    tickerView.setText(String.valueOf(i));// 翻倍
                }
            }

            @Override
            public void onFail(String msg) {
                hideDialog();
            }
        });
    }
    private void showMoreButton() {
        ViewUtils.show(moreButton);
    }

    private void hideHeadImage(int hasHideHeadImage) {
        if (hasHideHeadImage == 1) {
            findViewById(R.id.bg_view).setVisibility(View.GONE);
            AdaptationImageView bgView = findViewById(R.id.bg_view);
            ViewGroup.MarginLayoutParams bgViewLayoutParams = ((ViewGroup.MarginLayoutParams) bgView.getLayoutParams());
            bgViewLayoutParams.setMargins(0, 0, 0, 0);
            bgView.setLayoutParams(bgViewLayoutParams);

            findViewById(R.id.sceneadsdk_headImage).setVisibility(View.GONE);

            LinearLayout topSpace = findViewById(R.id.sceneadsdk_top_space);
            ViewGroup.MarginLayoutParams topSpaceLayoutParams = ((ViewGroup.MarginLayoutParams)topSpace.getLayoutParams());
            topSpaceLayoutParams.setMargins(0, 0, 0, 0);
            topSpace.setLayoutParams(topSpaceLayoutParams);
        }
    }

    private void updateTickerVisibility(int reward) {
        if (reward == -1) {
            findViewById(R.id.sceneAdSdk_ticker_linner_layout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.sceneAdSdk_ticker_linner_layout).setVisibility(View.VISIBLE);
        }
    }

    private CommonRewardGiftView giftView;

    private void showGiftAnimation() {
        if (giftView == null) {
            giftView = new CommonRewardGiftView(GeneralWinningDialog.this);
            ((ViewGroup)getWindow().getDecorView()).addView(giftView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        giftView.openGiftAnimation(() -> showCloseAd());
    }

    private void loadAfterDoubleAd() {
        if (dialogBean == null || TextUtils.isEmpty(dialogBean.getAdPositionAfterDouble())) return;

        SceneAdRequest adRequest = new SceneAdRequest(dialogBean.getAdPositionAfterDouble());
        applyAdPath(adRequest);
        afterDoubleAdWorker = new AdWorker(this, adRequest);
        afterDoubleAdWorker.load();
    }

    private void trackEvent(String event) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringCrypto.decode(""), event);
        map.put(StringCrypto.decode(""), String.valueOf(dialogBean.getReward()));
        map.put(StringCrypto.decode(""), dialogBean.getCoinFrom());
        map.put(StringCrypto.decode(""), dialogBean.getFromTitle());
        StatisticsManager.getIns(this).doStatistics(StringCrypto.decode(""), map);
    }

    private void loadFlowAd() {
        if (dialogBean == null || dialogBean.getIsShowAd() != 1) {
            return;
        }
        if (flowAdWorker != null) {
            return;
        }
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(findViewById(R.id.xmSceneAdContainer));

        SceneAdRequest adRequest = new SceneAdRequest(dialogBean.getFlowPosition());
        applyAdPath(adRequest);
        flowAdWorker = new AdWorker(this, adRequest, params, new com.xm.ark.adcore.ad.listener.SimpleAdListener() {
            @Override
            public void onAdLoaded() {
                if (flowAdWorker != null) {
                    flowAdWorker.show(GeneralWinningDialog.this);
                    openFlowAdAnimation();
                    String style=StringCrypto.decode("");
                    String msgWithTag =StringCrypto.decode("");
                }
            }

            @Override
            public void onAdShowed() {
                String style=StringCrypto.decode("");
                String msgWithTag =StringCrypto.decode("");
            }

            @Override
            public void onAdClicked() {
                trackEvent(StringCrypto.decode(""));
                StringCrypto.decode("");
                StringCrypto.decode("");
            }

            @Override
            public void onAdShowFailed() {
                StringCrypto.decode("");
                StringCrypto.decode("");
                setAdLayoutVisibility(0);
            }

            @Override
            public void onAdClosed() {
                StringCrypto.decode("");
                StringCrypto.decode("");
                setAdLayoutVisibility(0);
            }

            @Override
            public void onVideoFinish() {

            }

            @Override
            public void onStimulateSuccess() {
            }


            @Override
            public void onAdFailed(String errorMsg) {
                String style=StringCrypto.decode("");
                String msgWithTag =StringCrypto.decode("") + errorMsg;
                setAdLayoutVisibility(0);
            }
        });
        flowAdWorker.load();
    }

    public boolean calculateOpenSimulateClick() {
        if (dialogBean.getMoreBtnJumpType() == 3 && dialogBean.getSimulateClick() != null) {
            int needShowCount = dialogBean.getSimulateClick().getCurrentCount() - dialogBean.getSimulateClick().getAfterHowMannyTimes();
            int everyNum = dialogBean.getSimulateClick().getEveryNumTimes();
            if (needShowCount > 0 && (everyNum == 0 || (needShowCount % everyNum == 0))) {
                moreButton.setText(StringCrypto.decode(""));
                return true;
            }
        }
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }


    /**
     * 接口请求事件处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(WheelEvent event) {
        if (event == null) {
            return;
        }
        int what = event.getWhat();
        switch (what) {
            case 12:
                ((BaseActivity) context).hideDialog();
                if(dialogBean.getThirdParthDoubleAfter() != null){
                    tickerView.setText(dialogBean.getThirdParthDoubleAfter());
                }else{
                    int doubleNumber = Integer.parseInt(dialogBean.getMultiple());
                    tickerView.setText(String.valueOf(dialogBean.getReward() * doubleNumber));
                }
                break;
            case 11:
                ((BaseActivity) context).hideDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.sceneAdSdk_close) {
            if (dialogBean.getCloseDialogPosition() == null || !closeAdLoaded) {
                //关闭弹框
                finish();
            } else {
                closeAdWorker.show(this);
                contentLayout.setVisibility(View.INVISIBLE);
            }
            LaunchUtils.launch(this, StringCrypto.decode(""));
            trackEvent(StringCrypto.decode(""));

        } else if (view.getId() == R.id.sceneAdSd_more_btn) {
            if (dialogBean.getMoreBtnJumpType() == -1) {
                String text = dialogBean.getMoreBtnText();
                StatisticsManager.getIns(this).trackWindowClick(dialogBean.getFromTitle(), StringCrypto.decode("") + text, "");
                //不处理翻倍,直接关闭
                finish();
            } else if (dialogBean.getMoreBtnJumpType() == 1) {
                //点击跳转关闭广告
                if (dialogBean.getCloseDialogPosition() == null || !closeAdLoaded || closeAdWorker == null) {
                    finish();
                } else {
                    closeAdWorker.show(GeneralWinningDialog.this);
                    String toastStr = dialogBean.getCloseAdTip();
                    if (!TextUtils.isEmpty(toastStr)) {
                        ToastUtils.showSingleToast(GeneralWinningDialog.this, toastStr);
                    }
                }
                trackEvent(StringCrypto.decode(""));

            } else if (dialogBean.getMoreBtnJumpType() == 0) {
                String text = dialogBean.getMoreBtnText();
                WechatTaskController.getIns(getApplicationContext()).getAndExecWxTask(StringCrypto.decode(""));
                trackEvent(StringCrypto.decode(""));
                StatisticsManager.getIns(this).trackWindowClick(dialogBean.getFromTitle(), StringCrypto.decode("") + text, "");
                finish();
            } else if (dialogBean.getMoreBtnJumpType() == 2) {
                //退出
                finish();
            } else if (dialogBean.getMoreBtnJumpType() == 3) {
                if (!simulateClickOpen || !closeAdLoaded || closeAdWorker == null) {
                    //退出
                    finish();
                } else {
                    //触发彩蛋广告
                    showGiftAnimation();
                    contentLayout.setVisibility(View.INVISIBLE);
                }
            } else if (dialogBean.getMoreBtnJumpType() == 4) {
                String text = dialogBean.getMoreBtnText();
                StatisticsManager.getIns(this).trackWindowClick(dialogBean.getFromTitle(), StringCrypto.decode("") + text, "");
                LaunchUtils.launch(this, StringCrypto.decode(""));
                finish();
            }
        } else if (view.getId() == R.id.sceneAdSd_double_btn) {
            trackEvent(StringCrypto.decode(""));
            StatisticsManager.getIns(this).trackWindowClick(dialogBean.getFromTitle(), StringCrypto.decode(""), "");
            if (doubleAdLoaded) {
                if (doubleAdWorker != null) {
                    doubleAdWorker.show(GeneralWinningDialog.this);
                } else {
                    ToastUtils.showSingleToast(this, getString(R.string.sceneadsdk_winning_dialog_no_ad_tip));
                }
            } else {
                ToastUtils.showSingleToast(this, getString(R.string.sceneadsdk_winning_dialog_no_ad_tip));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_winning_dialog);

        doubleAdLoaded = false;
        closeAdLoaded = false;
        context = this;
        contentLayout = findViewById(R.id.sceneadsdk_generalWinningDialogContent);
        tickerView = findViewById(R.id.sceneAdSdk_ticker_view);
        Typeface typeface = Typeface.createFromAsset(getAssets(), StringCrypto.decode(""));
        tickerView.setTypeface(typeface);

        countDownText = findViewById(R.id.sceneAdSdk_count_down_close);
        closeImage = findViewById(R.id.sceneAdSdk_close);
        closeImage.setOnClickListener(this);
        countDownTimer = new Timer();
        newUserTag = findViewById(R.id.sceneAdSdk_newUser);

        doubleButton = findViewById(R.id.sceneAdSd_double_btn);
        doubleButton.setOnClickListener(this);

        doubleMultipleText = findViewById(R.id.sceneAdSd_num_anim);
        moreButton = findViewById(R.id.sceneAdSd_more_btn);
        moreButton.setOnClickListener(this);

        adLayout = findViewById(R.id.sceneAdSdk_ad_linner_layout);
        winningAnimView = findViewById(R.id.sceneadsdk_winning_dialog_anim_img);

        rewardTipText = findViewById(R.id.tv_reward_tip);
        tipsText = findViewById(R.id.tv_tips);

        EventBus.getDefault().register(this);

        readIntentExtras();
        if (dialogBean == null) {
            finish();
            return;
        }

        if (dialogBean.getRewardUnit() == null) {
            SdkConfigUtils.setDefaultRewardUnit(findViewById(R.id.general_winning_unit1));
            SdkConfigUtils.setDefaultRewardUnit(findViewById(R.id.general_winning_unit2));
        } else {
            ((TextView) findViewById(R.id.general_winning_unit1)).setText(dialogBean.getRewardUnit());
        }

        if (!TextUtils.isEmpty(dialogBean.getTips())) {
            tipsText.setVisibility(View.VISIBLE);
            tipsText.setText(Html.fromHtml(dialogBean.getTips()));
        }
        // 显示弹框并且应用数据
        applyBeanToViews();
        loadDoubleAd();
        loadFlowAd();
        loadCloseAd();
        long time = dialogBean.getDelayDisplayMoreBtnTime();
        if (time > 0) {
            ViewUtils.hide(moreButton);
            ThreadUtils.runInUIThreadDelayed(hideMoreBtnRunnable, time);
        }
        doubleRequest = DoubleRequestSaver.peek();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SdkEntry.postEvent(StringCrypto.decode(""), StringCrypto.decode(""));
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (doubleAdWorker != null) {
            doubleAdWorker.destroy();
        }
        if (flowAdWorker != null) {
            flowAdWorker.destroy();
        }
        if (closeAdWorker != null) {
            closeAdWorker.destroy();
        }
        if (afterDoubleAdWorker != null) {
            afterDoubleAdWorker.destroy();
        }
        doubleRequest = null;
        ThreadUtils.removeFromUiThread(hideMoreBtnRunnable);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void openFlowAdAnimation() {
        View adBgLayout = findViewById(R.id.sceneAdSd_ad_bg);
        adBgLayout.setVisibility(View.VISIBLE);
        Animation openAnimation = AnimationUtils.loadAnimation(this, R.anim.sceneadsdk_ad_bg_anim);
        adBgLayout.startAnimation(openAnimation);
    }

    /**
     * 显示广告
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showCloseAdEvent(SignInShowAdEvent event) {
        if (event == null) {
            return;
        }
        int what = event.getWhat();
        switch (what) {
            case 1:
                if (event.getData().getIsShow() == 1 && closeAdWorker != null) {
                    // 显示广告
                    closeAdWorker.show(this);
                    contentLayout.setVisibility(View.INVISIBLE);
                } else {
                    //关闭弹框
                    finish();
                }
                break;
            case 2:
                //关闭弹框
                finish();
                break;
            default:
                break;
        }
    }
    /**
     * 接口请求事件处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void thirdPartyDouble(ThirdPartyDataEvent event) {
        if (event == null) {
            return;
        }
        int what = event.getWhat();
        switch (what) {
            case 1:
                ((BaseActivity) context).hideDialog();
                if(dialogBean.getThirdParthDoubleAfter() != null){
                    tickerView.setText(dialogBean.getThirdParthDoubleAfter());
                }else{
                    int doubleNumber = Integer.parseInt(dialogBean.getMultiple());
                    tickerView.setText(String.valueOf(dialogBean.getReward() * doubleNumber));
                }
                break;
            case 2:
                //关闭弹框
                finish();
                break;
            default:
                break;
        }
    }
}
