package com.quavafen.wallpaper;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.obraren.tool.bucket.AppConfig;
import com.obraren.tool.network.Network;
import com.obraren.tool.utils.BlockCanaryGate;
import com.obraren.tool.web.LaunchInterceptor;
import com.quavafen.wallpaper.receiver.ChargeReceiver;
import com.test.rommatch.entity.AutoPermission;
import com.test.rommatch.util.RomPermissionManager;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.adcore.core.SdkEntry;

import java.util.ArrayList;

/**
 * The start: builds the app's config before the content providers are made, then sets up the
 * libraries and modules that the screens use.
 */
public class WallpaperApplication extends Application {

    /** System property that turns the debug mode (and with it block detection) on. */
    public static final String DEBUG_PROPERTY = "wallpaper.debug";

    private static AppConfig appConfig;

    public static AppConfig getAppConfig() {
        return appConfig;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        appConfig = new AppConfig.Builder()
                .appName("Wallpaper")
                .packageName(base.getPackageName())
                .targetClass(MainActivity.class)
                .fallbackClass(MainActivity.class)
                .debugMode(Boolean.getBoolean(DEBUG_PROPERTY))
                .build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        Network.init(this);
        ARouter.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        LaunchInterceptor.loadHandlers(this);

        ArrayList<AutoPermission> permissions = new ArrayList<>();
        permissions.add(new AutoPermission(1, getString(R.string.accessibility_name)));
        RomPermissionManager.getInstance().init(this, permissions);

        SceneAdParams adParams = new SceneAdParams();
        adParams.setDebug(BlockCanaryGate.isEnabled());
        adParams.setServerHost(BlockCanaryGate.getServerHost());
        SdkEntry.init(this, adParams);

        ChargeReceiver.register(this);
    }
}
