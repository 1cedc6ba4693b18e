package com.quavafen.wallpaper.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.Utils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.quavafen.stepaward.base.utils.StatUtils;
import com.quavafen.wallpaper.bean.WallPaperSourceBean;
import com.quavafen.wallpaper.utils.WallpaperUtils;
import com.obraren.step_obraren.StringCrypto;
import com.obraren.tool.core.bus.MessageBus;
import com.obraren.tool.utils.SpHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.ModuleManager;
import com.test.rommatch.util.MainThreadPoster;
import unnamed.WallpaperShowState;

public class ChargeReceiver extends BroadcastReceiver {
    private static boolean sRegistered;
    private static ChargeReceiver sInstance;

    public static boolean sCharging;

    List<WallPaperSourceBean.RecordsBean> records = new ArrayList<>();

    public static void unregister(Context context) {
        try {
            if (sRegistered) {
                if (context != null) {
                    sRegistered = false;
                    context.unregisterReceiver(sInstance);
                    sInstance = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void register(Context context) {
        try {
            if (!sRegistered) {
                sRegistered = true;

                if (sInstance != null) {
                    unregister(context);
                }
                sInstance = new ChargeReceiver();

                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(StringCrypto.decrypt(""));
                intentFilter.addAction(StringCrypto.decrypt(""));
                intentFilter.addAction(StringCrypto.decrypt(""));
                Utils.getApp().registerReceiver(sInstance, intentFilter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleWallpaperData(String key) {
        records.clear();
        String data = SpHelper.getString(key, "");
        if(TextUtils.isEmpty(data)){
            StringCrypto.decrypt("");
            String message = StringCrypto.decrypt("") + key;
            return;
        }
        WallPaperSourceBean.RecordsBean recordsBean  = JSON.parseObject(data,WallPaperSourceBean.RecordsBean.class);
        if(recordsBean == null){
            StringCrypto.decrypt("");
            StringCrypto.decrypt("");
            return;
        }

        records.add(recordsBean);
        WallpaperUtils.saveRecords(records);
        StringCrypto.decrypt("");
        StringCrypto.decrypt("");
        WallpaperShowState.enabled = false;
        ARouter.getInstance()
                .build(StringCrypto.decrypt(""))
                .withInt(StringCrypto.decrypt(""), 2)
                .withInt(StringCrypto.decrypt(""), recordsBean.getType())
                .withInt(StringCrypto.decrypt(""),1)
                .withInt(StringCrypto.decrypt(""), 1)
                .withBoolean(StringCrypto.decrypt(""), false)
                .navigation();
    }

    private void dispatchAction(String action, Intent intent, Context context) {

        MainThreadPoster.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (action.equals(StringCrypto.decrypt(""))) {
                    StatUtils.track(StringCrypto.decrypt(""), StringCrypto.decrypt(""),StringCrypto.decrypt(""));
                    if (!WallpaperShowState.enabled) {
                        return;
                    }
                    handleWallpaperData(StringCrypto.decrypt(""));
                } else if (action.equals(StringCrypto.decrypt(""))) {
                    int status = intent.getIntExtra(StringCrypto.decrypt(""), -1);
                    int chargePlug = intent.getIntExtra(StringCrypto.decrypt(""), -1);
                    // only a zero plug value together with a status other than charging or full counts as not charging
                    boolean isCharging = !(chargePlug == 0 && status != BatteryManager.BATTERY_STATUS_CHARGING && status != BatteryManager.BATTERY_STATUS_FULL);

                    if (sCharging != isCharging) {
                        MessageBus.post(StringCrypto.decrypt(""), isCharging ? 1 : 0);
                    }
                    sCharging = isCharging;

                    int level = intent.getIntExtra(StringCrypto.decrypt(""), -1);
                    int scale = intent.getIntExtra(StringCrypto.decrypt(""), -1);

                    if (scale != 0) {
                        int battery = (int) ((float) level / scale * 100);

                        StringCrypto.decrypt("");
                        String batteryMessage = StringCrypto.decrypt("") + battery;

                        if (WallpaperShowState.enabled && battery == 100) {
                            handleWallpaperData(StringCrypto.decrypt(""));
                        }else if (WallpaperShowState.enabled && battery <= 20) {
                            handleWallpaperData(StringCrypto.decrypt(""));
                        }

                        StringCrypto.decrypt("");
                        String stateMessage = StringCrypto.decrypt("") + isCharging + StringCrypto.decrypt("") + battery;
                        ModuleManager.getInstance().getBatteryHandler().onBatteryChanged(context, String.valueOf(battery), isCharging);
                    } else {
                        StringCrypto.decrypt("");
                        String stateMessage = StringCrypto.decrypt("") + isCharging + StringCrypto.decrypt("") + "0";
                        ModuleManager.getInstance().getBatteryHandler().onBatteryChanged(context, StringCrypto.decrypt(""), isCharging);
                    }
                } else if (action.equals(StringCrypto.decrypt(""))) {
                    StatUtils.track(StringCrypto.decrypt(""), StringCrypto.decrypt(""),StringCrypto.decrypt(""));
                    if (!WallpaperShowState.enabled) {
                        return;
                    }
                    handleWallpaperData(StringCrypto.decrypt(""));
                }
            }
        },500L);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        if (intent != null && intent.getAction() != null) {
            dispatchAction(intent.getAction(), intent, context);
        }
    }





}
