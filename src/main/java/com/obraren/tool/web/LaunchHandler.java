/*
 * One link in a handler chain that can try launching a URL.
 */
package com.obraren.tool.web;

import android.content.Context;

interface LaunchHandler {
    void setNextLaunchHandle(LaunchHandler launchHandler);
    boolean doLaunch(Context context, String url);
}
