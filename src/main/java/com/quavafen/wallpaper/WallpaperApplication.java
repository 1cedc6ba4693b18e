package com.quavafen.wallpaper;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.blankj.utilcode.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.obraren.tool.bucket.AppConfig;
import com.obraren.tool.network.Network;
import com.obraren.tool.utils.BlockCanaryGate;
import com.obraren.tool.web.LaunchInterceptor;
import com.quavafen.stepaward.router.ShortCutServiceProvider;
import com.quavafen.wallpaper.realpage.home.LazyHomeFragment;
import com.quavafen.wallpaper.receiver.ChargeReceiver;
import com.quavafen.wallpaper.wxshow.activity.LazyWxShowPreviewActivity;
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
        // Runs before any content provider is made, so the config already exists for them. The
        // debug mode is on only when the system property reads "true", in any case.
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
        // First, because later setup and SpHelper reach the app through Utils.getApp.
        Utils.init(this);
        Network.init(this);
        // Must come before ARouter.init, which looks up the interceptor service in this group.
        registerArouterGroup();
        ARouter.init(this);
        // After init, because ARouter.getInstance throws before it.
        registerRoutes();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        LaunchInterceptor.loadHandlers(this);

        ArrayList<AutoPermission> permissions = new ArrayList<>();
        permissions.add(new AutoPermission(1, getString(R.string.accessibility_name)));
        RomPermissionManager.getInstance().init(this, permissions);

        SceneAdParams adParams = new SceneAdParams();
        // The ad SDK follows BlockCanaryGate's switch, not the config's debugMode.
        adParams.setDebug(BlockCanaryGate.isEnabled());
        // The same host that request urls are built on.
        adParams.setServerHost(BlockCanaryGate.getServerHost());
        SdkEntry.init(this, adParams);

        ChargeReceiver.register(this);
    }

    /**
     * ARouter finds its route tables by scanning the app's dex files, which this host does not
     * have. arouter-api's own group (its autowired and interceptor services) goes in before init,
     * where the scan would put it, so that init finds the interceptor service that every activity
     * route goes through.
     */
    private static void registerArouterGroup() {
        try {
            LogisticsCenter.addRouteGroupDynamic("arouter", new ARouter$$Group$$arouter());
        } catch (ReflectiveOperationException e) {
            // Without this group the routes cannot work, so the app start stops here.
            throw new IllegalStateException(e);
        }
    }

    /** The routes of the app's {@code @Route} classes, one group each (no annotation processor writes them here). */
    private static void registerRoutes() {
        ARouter router = ARouter.getInstance();
        // Each group name must equal the first segment of its paths, e.g. "shortcut" for
        // "/shortcut/ShortCutService".
        router.addRouteGroup(routes -> routes.put("/shortcut/ShortCutService", RouteMeta.build(RouteType.PROVIDER,
                ShortCutServiceProvider.class, "/shortcut/ShortCutService", "shortcut", null, -1, Integer.MIN_VALUE)));
        router.addRouteGroup(routes -> {
            routes.put("/wallpaper/wxShowPreview", RouteMeta.build(RouteType.ACTIVITY, LazyWxShowPreviewActivity.class,
                    "/wallpaper/wxShowPreview", "wallpaper", null, -1, Integer.MIN_VALUE));
            routes.put("/wallpaper/homeFragment", RouteMeta.build(RouteType.FRAGMENT, LazyHomeFragment.class,
                    "/wallpaper/homeFragment", "wallpaper", null, -1, Integer.MIN_VALUE));
        });
    }
}
