package com.obraren.tool.web;

import android.content.Context;

/**
 * A link of the launch chain, loaded through ServiceLoader: it handles a url it knows, or hands it
 * to the next link.
 */
public abstract class BaseModuleProtocolHandle implements LaunchHandler {

    private LaunchHandler nextLaunchHandle;

    @Override
    public void setNextLaunchHandle(LaunchHandler launchHandler) {
        this.nextLaunchHandle = launchHandler;
    }

    @Override
    public boolean doLaunch(Context context, String url) {
        // This link tries first; the next link sees the url only when this one declines.
        if (handle(context, url)) {
            return true;
        }
        // The end of the chain answers false: no link took the url.
        return nextLaunchHandle != null && nextLaunchHandle.doLaunch(context, url);
    }

    /** Handles the url and answers true, or answers false to hand it on. */
    protected abstract boolean handle(Context context, String url);
}
