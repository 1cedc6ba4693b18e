package com.obraren.tool.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.obraren.tool.utils.BlockCanaryGate;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds request urls on the server host setting and the signed header sent with each request.
 */
public final class HeaderSigner {

    private HeaderSigner() {
    }

    /** The url of a path on the server host. */
    public static String getUrl(String path) {
        // The host is read on every call, so a changed property applies to the next url.
        return getHostUrl(BlockCanaryGate.getServerHost()) + path;
    }

    /** The host as the base of a url: with a trailing slash. */
    public static String getHostUrl(String host) {
        return host.endsWith("/") ? host : host + "/";
    }

    /**
     * The app's identity (package, version, time) and a SHA-256 signature over it; null without a
     * context.
     */
    public static JSONObject createHeaders(Context context) {
        // Callers get null both here and on any failure below, so they must handle it.
        if (context == null) {
            return null;
        }
        try {
            String packageName = context.getPackageName();
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            long timestamp = System.currentTimeMillis();
            JSONObject headers = new JSONObject();
            headers.put("packageName", packageName);
            headers.put("versionName", info.versionName);
            headers.put("versionCode", info.versionCode);
            headers.put("timestamp", timestamp);
            // The parts are joined with no separator: package "com.a", version code 12 and time
            // 1000 sign "com.a121000".
            headers.put("signature", sha256(packageName + info.versionCode + timestamp));
            return headers;
        } catch (PackageManager.NameNotFoundException | JSONException | NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String sha256(String text) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // Lowercase hex, two digits a byte, 64 in all. A negative byte prints unsigned: -1
            // gives "ff".
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
