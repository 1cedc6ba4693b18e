package unnamed;

/**
 * A reference to one kind of wallpaper display view.
 */
public interface ViewRef {
}
