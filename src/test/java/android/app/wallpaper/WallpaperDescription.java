package android.app.wallpaper;

/**
 * Robolectric 4.18.1's wallpaper shadow names this Android 16 type in its methods; SDK 35 lacks it,
 * so the shadow cannot load without a stand-in of the type.
 */
public final class WallpaperDescription {
}
