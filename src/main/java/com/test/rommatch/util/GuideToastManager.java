package com.test.rommatch.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.test.rommatch.R;
import com.test.rommatch.view.GuideToastView;
import com.obraren.step_obraren.StringCrypto;

import unnamed.AppInfoUtil;
import unnamed.ColorUtil;

/**
 * 显示引导toast
 */
public class GuideToastManager {

    private static Toast guideToast = new Toast(RomPermissionManager.getInstance().getContext());
    private static Toast currentToast;

    private static boolean guideRequested = false;
    private static boolean suppressed = false;

    private static long lastShownTime = 0;

    static {
        GuideToastView guideToastView = new GuideToastView(RomPermissionManager.getInstance().getContext());
        Drawable appIcon = AppInfoUtil.getAppIcon(RomPermissionManager.getInstance().getContext(), RomPermissionManager.getInstance().getContext().getPackageName());

        guideToast.setView(guideToastView.setAppIcon(appIcon));
        guideToast.setDuration(Toast.LENGTH_LONG);
    }

    public static void showLargeToast() {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                if (RomPermissionManager.getInstance().getContext() == null) {
                    return;
                }
                View root = LayoutInflater.from(RomPermissionManager.getInstance().getContext()).inflate(ColorUtil.getGuideLayout(RomPermissionManager.getInstance().getPendingCode()), null);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DimenUtil.getScreenWidth(), DimenUtil.getScreenHeight() + 100);
                root.findViewById(R.id.root).setLayoutParams(layoutParams);
                root.requestLayout();
                Toast toast = new Toast(RomPermissionManager.getInstance().getContext());
                toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(root);
                guideToast.cancel();
                toast.show();
            }
        });
    }

    public static void showGuide(CharSequence text) {
        scheduleGuide(text, false);
    }

    private static Handler mainHandler;
    private static Runnable repeatRunnable;
    private static Runnable hideRunnable;
    private static boolean disabled = false;

    /**
     * 每隔5秒钟显示一条引导toast，提示用户授予权限
     * 1 min后停止显示
     */
    public static void scheduleGuide(final CharSequence message, final boolean showMoreActionButton) {
        disabled = false;
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        if (repeatRunnable == null) {
            repeatRunnable = new Runnable() {
                @Override
                public void run() {
                    if (!disabled) {
                        GuideToastManager.showGuideToast(message, showMoreActionButton);
                        mainHandler.postDelayed(repeatRunnable, 5050);
                    }
                }
            };
        }

        if (hideRunnable == null) {
            hideRunnable = new Runnable() {
                @Override
                public void run() {
                    cancelScheduled();
                }
            };
        }

        mainHandler.postDelayed(repeatRunnable, 1600);
        mainHandler.postDelayed(hideRunnable, 60 * 1000);
    }

    public static void cancelScheduled() {
        if (mainHandler != null && repeatRunnable != null) {
            mainHandler.removeCallbacks(hideRunnable);
            mainHandler.removeCallbacks(repeatRunnable);
        }
        repeatRunnable = hideRunnable = null;
        mainHandler = null;


        disabled = true;
    }

    public static void showSyncToast(CharSequence message, int duration) {
        if (RomPermissionManager.getInstance().getContext() == null) {
            return;
        }
        if (disabled) {
            return;
        }
        View root = LayoutInflater.from(RomPermissionManager.getInstance().getContext()).inflate(R.layout.toast_mine_sync, null);
        ((TextView) root.findViewById(R.id.tv_message)).setText(message);
        Toast toast = new Toast(RomPermissionManager.getInstance().getContext());
        int height = ((WindowManager) RomPermissionManager.getInstance().getContext().getSystemService(StringCrypto.decode(""))).getDefaultDisplay().getHeight();
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
        toast.setDuration(duration);
        toast.setView(root);
        toast.show();
    }

    public static void showLongSyncToast(CharSequence message) {
        showSyncToast(message, Toast.LENGTH_LONG);
    }

    public static void showGuideToast(CharSequence msg, boolean showMoreActionButton) {
        if (RomPermissionManager.getInstance().getContext() == null) {
            return;
        }
        if (disabled) {
            return;
        }
        long current = System.currentTimeMillis();
        if (current - lastShownTime > 5 * 1000) {
            lastShownTime = current;
            if (StringCrypto.decode("").equals(msg.toString())) {
                ((GuideToastView) guideToast.getView()).showDefaultMessage();
            } else {
                ((GuideToastView) guideToast.getView()).setMessage(msg);
                ((GuideToastView) guideToast.getView()).setMoreActionVisible(showMoreActionButton);
            }
            guideToast.setGravity(Gravity.TOP, 0, DimenUtil.dp2px(140));
            currentToast = guideToast;
            currentToast.show();
        }
    }

    public static void suppress() {
        suppressed = true;
    }

    public static void showGuideMessage(CharSequence msg) {
        showGuideToast(msg, false);

    }

    public static void resetGuideState() {
        guideRequested = false;
        suppressed = false;
    }

    public static void scheduleHtmlTip(boolean forceShow) {
        if (disabled) {
            return;
        }
        if (forceShow) {
            guideRequested = true;
        }

        if (guideRequested && !suppressed) {
            String tipHtml = RomUtil.useAppNameGuide() ? (StringCrypto.decode("") + ColorUtil.getPermissionName(RomPermissionManager.getInstance().getPendingCode()) + StringCrypto.decode("") + ColorUtil.getPermissionName(RomPermissionManager.getInstance().getPendingCode()) + StringCrypto.decode("") + RomPermissionManager.getInstance().getContext().getResources().getString(R.string.app_name) + StringCrypto.decode("")) : RomUtil.useAccessibilityGuide() && RomUtil.hasAccessibilitySettings() ? (StringCrypto.decode("") + ColorUtil.getPermissionName(RomPermissionManager.getInstance().getPendingCode()) + StringCrypto.decode("") + ColorUtil.getPermissionName(RomPermissionManager.getInstance().getPendingCode()) + StringCrypto.decode("") + RomPermissionManager.getInstance().getContext().getResources().getString(R.string.accessibility_name) + StringCrypto.decode("") + ColorUtil.getPermissionName(RomPermissionManager.getInstance().getPendingCode()) + StringCrypto.decode("")) : (StringCrypto.decode("") + ColorUtil.getPermissionName(RomPermissionManager.getInstance().getPendingCode()) + StringCrypto.decode("") + ColorUtil.getPermissionName(RomPermissionManager.getInstance().getPendingCode()) + StringCrypto.decode("") + RomPermissionManager.getInstance().getContext().getResources().getString(R.string.app_name) + StringCrypto.decode(""));
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    GuideToastManager.showGuideMessage(Html.fromHtml(tipHtml));
                }
            }, 1600);
        }
    }
}
