package unnamed;

/**
 * Whether a saved wallpaper waits to be shown.
 */
public final class WallpaperShowState {
    /**
     * Public and volatile, read and written directly. It is false until set.
     */
    public static volatile boolean enabled;

    private WallpaperShowState() {
    }
}
