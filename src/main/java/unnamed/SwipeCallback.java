package unnamed;

/**
 * Receives a swipe view's events.
 */
public interface SwipeCallback {
}
