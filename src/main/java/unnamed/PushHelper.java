package unnamed;

/**
 * Push channel handed to AppConfig; the app sets none.
 */
public interface PushHelper {
}
