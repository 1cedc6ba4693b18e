/*
 * Builds an AdWorker for one ad position, using the given view group as its banner container. It
 * bridges the SDK listener's load, failure and close events to optional Kotlin callbacks, and
 * returns the worker wrapped with its params in an AdWorkerExt.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import com.xm.ark.adcore.ad.listener.SimpleAdListener;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.ext.AdWorkerExt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Makes the ad worker of a position that shows in the given container, with callbacks for a
 * failed load, a close and a load.
 */
public final class AdWorkerFactory {

    private AdWorkerFactory() {
    }

    public static AdWorkerExt create(Activity activity, String position, ViewGroup container,
                                     Function1<String, Unit> onFailed, Function0<Unit> onClosed, Function0<Unit> onLoaded) {
        AdWorkerParams params = new AdWorkerParams();
        // The container goes into the params before the worker is constructed, because the params
        // are handed to its constructor.
        params.setBannerContainer(container);
        AdWorker worker = new AdWorker(activity, new SceneAdRequest(position), params, new SimpleAdListener() {
            @Override
            public void onAdLoaded() {
                // Each callback is null-checked, so a caller may pass null for any event it does
                // not need.
                if (onLoaded != null) {
                    onLoaded.invoke();
                }
            }

            @Override
            public void onAdFailed(String message) {
                if (onFailed != null) {
                    onFailed.invoke(message);
                }
            }

            @Override
            public void onAdClosed() {
                if (onClosed != null) {
                    onClosed.invoke();
                }
            }
        });
        // The same params object that configured the worker is handed to the wrapper.
        return new AdWorkerExt(worker, params);
    }
}
