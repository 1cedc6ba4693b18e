package com.test.rommatch.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.ArrayMap;

import com.imusic.ringshow.accessibilitysuper.cmshow.AccessibilityGuideHelper;
import com.imusic.ringshow.accessibilitysuper.ui.PermissionGuideUi;
import com.test.rommatch.entity.AutoPermission;
import com.test.rommatch.entity.PermissionTask;
import com.obraren.step_obraren.StringCrypto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.ActionConfig;
import unnamed.AppInfoUtil;
import unnamed.PermissionProcess;
import unnamed.RomConfig;

public class RomPermissionManager {

    private static volatile boolean enabled = true;
    public static ArrayMap romNames = new ArrayMap();
    private static RomPermissionManager instance;

    static {
        romNames.put(1, RomUtil.useAlternateRomName() ? StringCrypto.decode("") : StringCrypto.decode(""));
        romNames.put(3, StringCrypto.decode(""));
        romNames.put(2, StringCrypto.decode(""));
        romNames.put(31, StringCrypto.decode(""));
        romNames.put(32, StringCrypto.decode(""));
        romNames.put(100, StringCrypto.decode(""));
        romNames.put(-1, StringCrypto.decode(""));
    }

    public static synchronized boolean isEnabled() {
        return RomPermissionManager.enabled;
    }

    public static synchronized void setEnabled(final boolean enabled) {
        RomPermissionManager.enabled = enabled;
    }

    public static String getRomName(int romVersion) {
        return (String) RomPermissionManager.romNames.get(romVersion);
    }

    public static RomPermissionManager getInstance() {
        if (RomPermissionManager.instance == null) {
            RomPermissionManager.instance = new RomPermissionManager();
        }
        return RomPermissionManager.instance;
    }

    private static Context context;
    private RomConfig config;
    public static final HashMap<Integer, AutoPermission> permissionsById = new LinkedHashMap<Integer, AutoPermission>();
    private PermissionTask pendingEntity;
    private boolean autoGrant = true;
    public static int requestCode;
    public static int requestCount;
    public static ArrayList<AutoPermission> permissions;
    private String serviceName;
    private static String packageName = "";
    private AccessibilityGuideHelper guideHelper;
    public static boolean verbose = false;
    private static String appLabel = "";

    public static String getPackageName() {
        return packageName;
    }

    public static int nextRequestCode() {
        if (RomPermissionManager.requestCount != 0) {
            return 100;
        }
        ++RomPermissionManager.requestCount;
        return 10;
    }

    public static String getAppLabel() {
        return RomPermissionManager.appLabel;
    }

    public Context getContext() {
        return RomPermissionManager.context;
    }

    private void dispatchPermissionRequest(Activity activity, int code, boolean isFromNotify, boolean shouldUseConfig) {
        if (shouldUseConfig) {
            PermissionPageLauncher.openPermissionPage(activity, code, isFromNotify);
        } else {
            PermissionPageLauncher.openPermissionPageCompat(activity, isFromNotify, code);

        }
    }

    public void requestPermission(final Activity activity, final PermissionGuideUi permission, final PermissionProcess.Callback callback) {
        if (RomPermissionManager.context != null) {
            guideHelper = new AccessibilityGuideHelper(40, 0);
            guideHelper.setCallback(callback);
            guideHelper.start(activity, permission);
        }
    }

    public void requestPermissionForResult(final Activity activity, final int code, final boolean isFromNotify) {
        this.dispatchPermissionRequest(activity, code, isFromNotify, !RomUtil.needsCompatPermissionPage());
    }

    public String getPendingTitle() {
        if (this.pendingEntity != null) {
            throw null;
        }
        return "";
    }

    public int getPendingCode() {
        if (this.pendingEntity != null) {
            throw null;
        }
        return 0;
    }

    public RomPermissionManager init(final Context context, final ArrayList<AutoPermission> permissions) {
        if (RomPermissionManager.context == null) {
            RomPermissionManager.context = context;
        }
        if (RomPermissionManager.context != null) {
            RomPermissionManager.appLabel = AppInfoUtil.getAppName(RomPermissionManager.context.getApplicationContext(), RomPermissionManager.context.getApplicationContext().getPackageName());
            RomPermissionManager.packageName = RomPermissionManager.context.getApplicationContext().getPackageName();
            permissionsById.clear();
            RomPermissionManager.permissions = permissions;
            for (int i = 0; i < permissions.size(); ++i) {
                permissionsById.put(permissions.get(i).getId(), permissions.get(i));
            }
        }
        return this;
    }

    public void setConfig(final RomConfig config) {
        this.config = config;
    }

    public Map<Integer, AutoPermission> getPendingPermissions() {
        if (this.pendingEntity != null) {
            throw null;
        }
        return new HashMap<Integer, AutoPermission>();
    }

    public boolean isPendingAutoGrant() {
        if (this.pendingEntity != null) {
            throw null;
        }
        return false;
    }

    public void stopGuide() {
        if (this.guideHelper != null) {
            this.guideHelper.stop();
        }
    }

    public String getPendingMessage() {
        if (this.pendingEntity != null) {
            throw null;
        }
        return "";
    }

    public String getPendingDetail() {
        if (this.pendingEntity != null) {
            throw null;
        }
        return "";
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceName() {
        return this.serviceName;
    }
    public Intent findIntentForCode(int code) {
        if (this.config != null && this.config.getActions() != null) {
            for (ActionConfig actionConfig : this.config.getActions()) {
                if (actionConfig.getCode() == code) {
                    return actionConfig.getIntentConfig().buildIntent();
                }
            }
        }
        return null;
    }

    public Intent buildSettingsIntent() {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction(StringCrypto.decode(""));
            intent.setData(Uri.fromParts(StringCrypto.decode(""), RomPermissionManager.packageName, null));
        }
        else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(StringCrypto.decode(""));
            intent.setClassName(StringCrypto.decode(""), StringCrypto.decode(""));
            intent.putExtra(StringCrypto.decode(""), RomPermissionManager.packageName);
        }
        return intent;
    }

    public boolean isAutoGrant() {
        return this.autoGrant;
    }

    public boolean hasPendingFlag() {
        if (this.pendingEntity != null) {
            throw null;
        }
        return true;
    }
}
