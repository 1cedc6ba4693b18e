/*
 * Pairs a permission code with a description of the settings page that grants it. buildIntent
 * turns that description into an Intent, setting each part only where its string is non-empty.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * The page that grants the permission of one code.
 */
public class ActionConfig {
    private final int code;
    private final IntentConfig intentConfig;

    public ActionConfig(int code, IntentConfig intentConfig) {
        this.code = code;
        this.intentConfig = intentConfig;
    }

    public int getCode() {
        return code;
    }

    public IntentConfig getIntentConfig() {
        return intentConfig;
    }

    /** The intent of a settings page: action, component and data, each where given. */
    public static class IntentConfig {
        private final String action;
        private final String packageName;
        private final String className;
        private final String data;

        public IntentConfig(String action, String packageName, String className, String data) {
            this.action = action;
            this.packageName = packageName;
            this.className = className;
            this.data = data;
        }

        public Intent buildIntent() {
            Intent intent = new Intent();
            if (!TextUtils.isEmpty(action)) {
                intent.setAction(action);
            }
            // An explicit component needs both names. With either name empty, the intent is bound
            // to no class and only its action or data can route it; with all four strings empty, a
            // bare Intent is returned.
            if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(className)) {
                intent.setClassName(packageName, className);
            }
            if (!TextUtils.isEmpty(data)) {
                intent.setData(Uri.parse(data));
            }
            return intent;
        }
    }
}
