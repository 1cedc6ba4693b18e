package unnamed;

/**
 * An item of the wallpaper detail page.
 */
public interface DetailItem {
}
