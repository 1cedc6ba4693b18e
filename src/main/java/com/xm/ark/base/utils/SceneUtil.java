package com.xm.ark.base.utils;

import java.util.UUID;

/**
 * Ids of the ad SDK's sessions.
 */
public final class SceneUtil {

    private SceneUtil() {
    }

    public static String newSessionId() {
        // A random UUID of 36 characters with hyphens; uniqueness is not checked.
        return UUID.randomUUID().toString();
    }
}
