/*
 * Builds a singly linked chain of handlers found through ServiceLoader and sends each launch to
 * its head. loadHandlers must run before launch, or launch returns false.
 */
package com.obraren.tool.web;

import android.content.Context;

import java.util.Iterator;
import java.util.ServiceLoader;

import com.obraren.step_obraren.StringCrypto;
import unnamed.WebLauncher;

public class LaunchInterceptor extends WebLauncher {
    /**
     * Static head of the chain, shared by all instances and set by loadHandlers.
     */
    private static LaunchHandler firstHandler;
    public static void loadHandlers(Context context) {
        try {
            ServiceLoader<BaseModuleProtocolHandle> serviceServiceLoader = ServiceLoader.load(BaseModuleProtocolHandle.class, context.getClassLoader());
            Iterator<BaseModuleProtocolHandle> iterator = serviceServiceLoader.iterator();
            LaunchHandler lastHandler = null;
            while (iterator.hasNext()) {
                // Handlers are linked in the order ServiceLoader yields them, and each new one
                // becomes the successor of the previous one.
                LaunchHandler launchHandler = iterator.next();
                StringCrypto.decrypt("63p54pvvNU4I9K5zNC4PGhAninD7jaSDF5kKDwUlKFE=");
                launchHandler.getClass().getSimpleName();
                if (firstHandler == null) {
                    firstHandler = launchHandler;
                } else {
                    if (lastHandler != null) {
                        lastHandler.setNextLaunchHandle(launchHandler);
                    }
                }
                lastHandler = launchHandler;
            }
        } catch (Exception e) {
            // A failure while loading stops the linking, but handlers already linked stay in the
            // chain.
            e.printStackTrace();
        }
    }

    @Override
    public boolean launch(Context context, String url) {
        if (firstHandler == null) {
            return false;
        }
        return firstHandler.doLaunch(context, url);
    }
}
