package com.quavafen.wallpaper.wxshow.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.PermissionUtils;
import com.quavafen.wallpaper.R;
import com.quavafen.wallpaper.bean.WallPaperSourceBean;
import com.quavafen.wallpaper.databinding.ActivityWxShowPreviewBinding;
import com.quavafen.wallpaper.realpage.details.view.VideoPlayView;
import com.quavafen.wallpaper.realpage.details.vm.WallpaperViewModel;
import com.quavafen.wallpaper.utils.MMVK;
import com.quavafen.wallpaper.utils.ServiceUtils;
import com.quavafen.wallpaper.utils.AnalyticsUtils;
import com.quavafen.wallpaper.utils.PermissionHelper;
import com.quavafen.wallpaper.utils.WallpaperUtils;
import com.quavafen.wallpaper.view.LazyWallpaperDisplayView;
import com.quavafen.wallpaper.view.dialog.AdAlertDialog;
import com.quavafen.wallpaper.view.dialog.WxFixPermissionDialog;
import com.quavafen.wallpaper.view.StatisticsReporter;
import com.quavafen.wallpaper.wxshow.adapter.LazyWallpaperDisplayLayoutManager;
import com.quavafen.wallpaper.wxshow.adapter.LazyWxShowAdapter;
import com.quavafen.wallpaper.wxshow.service.WxShowAccessibilityService;
import com.quavafen.wallpaper.wxshow.vm.PermissionsViewModel;
import com.xm.ark.ext.AdWorkerExt;
import com.obraren.step_obraren.StringCrypto;
import com.obraren.tool.utils.BlockCanaryGate;
import com.obraren.tool.utils.BrowserUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import unnamed.WxFixPermissionCallback;
import unnamed.AdWorkerFactory;

@Route(path = "/wallpaper/wxShowPreview")
public class LazyWxShowPreviewActivity extends AppCompatActivity implements LazyWallpaperDisplayLayoutManager.PageChangeListener {

    @Autowired
    int openMode = -1;

    @Autowired
    String sourceTag;

    @Autowired
    int wallpaperId = -1;

    @Autowired
    int initialPosition = -1;

    @Autowired
    int pageIndex = -1;

    @Autowired
    int sourceType = -1;

    @Autowired
    String keyword = "";

    @Autowired
    int listMode = 2;

    private Activity hostActivity = null;
    private ActivityWxShowPreviewBinding binding;
    private AdWorkerExt adWorker;
    private PermissionsViewModel permissionsViewModel;
    private WxFixPermissionDialog permissionDialog = null;
    private List<WallPaperSourceBean.RecordsBean> wallpapers = new ArrayList<>();
    private WallpaperViewModel wallpaperViewModel;
    private int selectedIndex = -1;
    private boolean noMoreData;
    private LazyWallpaperDisplayView currentDisplayView;
    private LazyWallpaperDisplayLifecycle displayLifecycle;
    private VideoPlayView videoPlayView;
    private LazyWallpaperDisplayLayoutManager layoutManager;
    private LazyWxShowAdapter adapter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 注入采用了ARouter路由跳转所传递的参数
        ARouter.getInstance().inject(this);

        hostActivity = this;

        binding = ActivityWxShowPreviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        AnalyticsUtils.trackPageShow(StringCrypto.decrypt(""));

        initView();
        initData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        ARouter.getInstance().inject(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (this.permissionDialog != null && this.permissionDialog.isShowing()) {
            this.permissionDialog.dismiss();
        }
    }

    private void initData() {
        wallpaperViewModel = new WallpaperViewModel(this, wallpaperId);
        wallpaperViewModel.wallpaperList.observe(this, wallpapers -> {
            if (wallpapers == null) {
                return;
            }

            if (wallpapers.size() > 0) {
                this.wallpapers.addAll(wallpapers);
                adapter.setData(this.wallpapers);

                if (wallpaperViewModel.page == 0 && initialPosition >= 0 && initialPosition != layoutManager.findFirstVisibleItemPosition() && initialPosition < layoutManager.getItemCount()) {
                    binding.recyclerView.scrollToPosition(initialPosition);
                }
            } else {
                // 没有更多数据，不再继续请求
                if (this.listMode == 2) {
                    this.noMoreData = true;
                }
            }
        });

        permissionsViewModel = new PermissionsViewModel();



        if (this.openMode == 1) {
            if (!this.isFinishing()) {
                PermissionHelper.show(this);
            }

            wallpaperViewModel.loadByTag(sourceTag);
        } else {
            // 获取位置
            wallpaperViewModel.position.observe(this, position -> {
                setInitialPosition(position);
            });

            wallpaperViewModel.requestPosition(initialPosition);
        }
    }

    private void setInitialPosition(Integer position) {
        initialPosition = position;
    }

    private void initView() {
        binding.titleBar.setOnBackClickListener(this::onBackClick);
        if (BlockCanaryGate.isEnabled()) {
            binding.titleBar.setBarRightView(R.drawable.toast_warn);
            binding.titleBar.setOnRightClickListener(this::toggleInfo);
            binding.infoText.setOnClickListener(this::onOpenSourceClick);
        }
        binding.bottomButton.setOnClickListener(this::onBottomButtonClick);
        binding.toggleButton.setOnClickListener(this::onToggleClick);
        binding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public void onClick(View v) {
                if (wallpapers == null || wallpapers.size() <= selectedIndex) return;

                if (currentDisplayView != null && currentDisplayView.getData() != null) {
                    AnalyticsUtils.trackWallpaperClick(
                            StringCrypto.decrypt(""),
                            StringCrypto.decrypt(""),
                            currentDisplayView.getData().getType(),
                            currentDisplayView.getData().getCategoryName(),
                            currentDisplayView.getData().getId(),
                            currentDisplayView.getData().getTitle()
                    );
                }

                permissionsViewModel.requestPermissions(LazyWxShowPreviewActivity.this, new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        startWxShow();
                    }

                    @Override
                    public void onDenied() {
                        launchPermissionPage();
                    }
                });
            }
        });

        this.displayLifecycle = new LazyWallpaperDisplayLifecycle(this);
        this.videoPlayView = new VideoPlayView(this);
        this.layoutManager = new LazyWallpaperDisplayLayoutManager(this, RecyclerView.VERTICAL);
        this.layoutManager.setPageChangeListener(this);
        this.adapter = new LazyWxShowAdapter(this);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
    }

    private void detachVideoView() {
        ViewParent parent = videoPlayView.getParent();
        if (parent != null) {
            videoPlayView.release();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(videoPlayView);
            }
        }
    }

    private void toggleInfo(View view) {
        if (binding.infoText.getVisibility() == View.VISIBLE) {
            binding.infoText.setVisibility(View.GONE);
        } else {
            binding.infoText.setVisibility(View.VISIBLE);

            updateInfoText();
        }
    }

    private void updateInfoText() {
        if (currentDisplayView != null && currentDisplayView.getData() != null && binding.infoText.getVisibility() == View.VISIBLE) {
            binding.infoText.setText(String.format(StringCrypto.decrypt(""), currentDisplayView.getData().getCategoryName(), currentDisplayView.getData().getId(), currentDisplayView.getData().getTitle(), currentDisplayView.getData().getSourceUrl()));
        }
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onToggleClick(View view) {
        toggleBottomBar();
    }

    private void onBottomButtonClick(View v) {
        AnalyticsUtils.trackClick(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt("")
        );
        toggleBottomBar();
    }

    private void onOpenSourceClick(View view) {
        if (currentDisplayView != null && currentDisplayView.getData() != null) {
            BrowserUtils.open(this.hostActivity, StringCrypto.decrypt(""), currentDisplayView.getData().getSourceUrl());
            StatisticsReporter.report(StringCrypto.decrypt(""));
        }
    }

    public void toggleBottomBar() {
        if (binding.bottomBar.getVisibility() == View.VISIBLE) {
            binding.bottomBar.setVisibility(View.GONE);
            binding.toggleButton.setVisibility(View.VISIBLE);
        } else {
            binding.bottomBar.setVisibility(View.VISIBLE);
            binding.toggleButton.setVisibility(View.GONE);
        }
    }

    private void startWxShow() {
        if (!this.isFinishing()) {
            PermissionHelper.show(this);
        }

        if (adWorker != null) {
            adWorker.destroy();
        }

        adWorker = AdWorkerFactory.create(this.hostActivity, StringCrypto.decrypt(""), new FrameLayout(this.hostActivity), new AdLoadListener(this), null, new AdShowListener(this));
        adWorker.load();

        MMVK.INSTANCE.putBoolean(StringCrypto.decrypt(""), true);

        if (wallpapers != null && wallpapers.size() > 0 && selectedIndex > -1 && selectedIndex < wallpapers.size()) {
            WallpaperUtils.saveCurrent(wallpapers.get(selectedIndex));
        }

        if (!ServiceUtils.isServiceRunning(this, WxShowAccessibilityService.class.getCanonicalName())) {
            startService(new Intent(this, WxShowAccessibilityService.class));
        }
    }

    @Override
    public void onPageSelected(LazyWallpaperDisplayView v, int position) {
        if (v != null && v.getData() != null) {
            this.selectedIndex = position;
            this.currentDisplayView = v;
            updateInfoText();
            if (v.getData().getType() == 1) {
                if (videoPlayView.isPlaying(v.getData())) {
                    return;
                }

                detachVideoView();
                v.attachVideoView(videoPlayView, position);
                displayLifecycle.onSelected(v, position, true);
            } else {
                detachVideoView();
            }

            if (openMode != 1) {
                if (noMoreData) {
                    return;
                }

                wallpaperViewModel.loadMore(
                        this.keyword,
                        position,
                        wallpapers.size(),
                        sourceType,
                        this.pageIndex,
                        this.listMode,
                        20
                );
            }

            String eventName = StringCrypto.decrypt("");
            String sourceUrl = StringCrypto.decrypt("") + v.getData().getSourceUrl();
        }
    }

    @Override
    public void onPageUnselected(LazyWallpaperDisplayView view, int position) {

    }

    private void showAdDialog() {
        if (this.hostActivity != null && !this.hostActivity.isFinishing()) {
            AdAlertDialog alertDialog = new AdAlertDialog(this.hostActivity);

            if (adWorker != null && adWorker.isReady()) {
                alertDialog.setAdContainer(adWorker.getParams().getBannerContainer());
            }

            alertDialog.setContent(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            alertDialog.setOnButtonClickListener(this::trackCurrentWallpaper);

            if (!this.hostActivity.isFinishing()) {
                alertDialog.show();

                if (currentDisplayView != null && currentDisplayView.getData() != null) {
                    AnalyticsUtils.trackDialogShow(
                            StringCrypto.decrypt(""),
                            currentDisplayView.getData().getType(),
                            currentDisplayView.getData().getCategoryName(),
                            currentDisplayView.getData().getId(),
                            currentDisplayView.getData().getTitle()
                    );
                }

                if (this.adWorker != null && this.adWorker.isReady()) {
                    this.adWorker.show(this.hostActivity);
                }
            }
        }
    }

    private void trackCurrentWallpaper() {
        if (currentDisplayView != null && currentDisplayView.getData() != null) {
            AnalyticsUtils.trackDialogClick(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    currentDisplayView.getData().getType(),
                    currentDisplayView.getData().getCategoryName(),
                    currentDisplayView.getData().getId(),
                    currentDisplayView.getData().getTitle()
            );
        }
    }

    private void showPermissionDialog() {
        if (this.hostActivity != null && !this.hostActivity.isFinishing()) {
            this.permissionDialog = new WxFixPermissionDialog(this.hostActivity);
            this.permissionDialog.setCallback(new WxFixPermissionCallback() {
                @Override
                public void onConfirm() {
                    if (currentDisplayView != null && currentDisplayView.getData() != null) {
                        AnalyticsUtils.trackDialogClick(
                                StringCrypto.decrypt(""),
                                StringCrypto.decrypt(""),
                                currentDisplayView.getData().getType(),
                                currentDisplayView.getData().getCategoryName(),
                                currentDisplayView.getData().getId(),
                                currentDisplayView.getData().getTitle()
                        );
                    }

                    permissionDialog.dismiss();
                }

                @Override
                public void onOpenSettings() {
                    if (currentDisplayView != null && currentDisplayView.getData() != null) {
                        AnalyticsUtils.trackDialogClick(
                                StringCrypto.decrypt(""),
                                StringCrypto.decrypt(""),
                                currentDisplayView.getData().getType(),
                                currentDisplayView.getData().getCategoryName(),
                                currentDisplayView.getData().getId(),
                                currentDisplayView.getData().getTitle()
                        );
                    }

                    launchPermissionPage();
                }

                @Override
                public void onCancel() {
                    permissionDialog.dismiss();
                }
            });

            if (currentDisplayView != null && currentDisplayView.getData() != null) {
                AnalyticsUtils.trackDialogShow(
                        StringCrypto.decrypt(""),
                        currentDisplayView.getData().getType(),
                        currentDisplayView.getData().getCategoryName(),
                        currentDisplayView.getData().getId(),
                        currentDisplayView.getData().getTitle()
                );
            }

            this.permissionDialog.show();
        }
    }

    private void launchPermissionPage() {
        ARouter.getInstance().build(StringCrypto.decrypt("")).navigation(this.hostActivity, 80001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }

        if (requestCode == 80001) {
            if (resultCode == RESULT_OK) {
                startWxShow();
            } else {
                showPermissionDialog();
            }
        }
    }


    public Unit requestAdFor(String message) {
        checkPermissionThenShowAd(message);
        return null;
    }

    public Unit ensureAdShown() {
        prepareAndShowAd();
        return null;
    }

    private Unit prepareAndShowAd() {
        PermissionHelper.hide();
        showAdDialog();
        return null;
    }

    private Unit checkPermissionThenShowAd(String message) {
        PermissionHelper.hide();
        showAdDialog();
        return null;
    }

}
