package com.obraren.tool.web;

import android.content.Context;

import com.obraren.tool.utils.BrowserUtils;

/**
 * Opens http and https urls in the browser.
 */
public class WebUrlProtocolHandle extends BaseModuleProtocolHandle {

    @Override
    protected boolean handle(Context context, String url) {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return false;
        }
        BrowserUtils.open(context, null, url);
        // Answers true even when a null context opens nothing.
        return true;
    }
}
