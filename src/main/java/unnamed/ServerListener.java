package unnamed;

/**
 * Server event listener handed to AppConfig; the app sets none.
 */
public interface ServerListener {
}
