package com.xm.ark.adcore.core;

import com.obraren.step_obraren.StringCrypto;

public class AuditModeManager {

    public static AuditModeManager getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static final AuditModeManager instance = new AuditModeManager();
    }

    private static final int FLAG_CALLBACK_MODE = 1;

    public void onAuditResult(boolean isAudit) {
        if ((flags & FLAG_CALLBACK_MODE) != 0) {
            setAuditMode(isAudit);
            SceneAdParams sceneAdParams = SdkEntry.getSceneParams();
            ResultCallback<Boolean> callback = sceneAdParams == null ? null : sceneAdParams.getAuditModeHandler();
            if (callbackDone && callback != null) {
                callbackDone = false;
                callback.onResult(isAudit);
            }
        }
    }

    private void setAuditMode(boolean isAudit) {
        boolean notifyChange = isAudit != auditMode && !isAudit;
        this.auditMode = isAudit;
        // 只在由true切换到false的时候触发
        if (notifyChange) {
            SdkEntry.logDeprecatedCall();
        }
    }

    private int flags = 0;
    private boolean auditMode = false;
    private boolean callbackDone = true;

    private AuditModeManager() {
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void applyAuditState(boolean audit) {
        if ((flags & FLAG_CALLBACK_MODE) != 0) {
            StringCrypto.decrypt("");
        } else {
            setAuditMode(audit);
        }
    }
}
