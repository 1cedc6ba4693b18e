package unnamed;

/**
 * How a swipe view swaps its views.
 */
public class ViewSwapParams {
}
