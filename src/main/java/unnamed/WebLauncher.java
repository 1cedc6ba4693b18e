package unnamed;

import android.content.Context;

/**
 * Opens a url or protocol string; answers whether it was handled.
 */
public abstract class WebLauncher {
    /**
     * True only when this launcher handled the url or protocol.
     */
    public abstract boolean launch(Context context, String url);
}
