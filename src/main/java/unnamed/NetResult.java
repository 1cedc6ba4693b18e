package unnamed;

import java.util.function.Consumer;

/**
 * A request's result: its value, or a failure.
 */
public final class NetResult<T> {
    private final T value;
    private final boolean success;

    private NetResult(T value, boolean success) {
        this.value = value;
        this.success = success;
    }

    public static <T> NetResult<T> success(T value) {
        return new NetResult<>(value, true);
    }

    public static <T> NetResult<T> failure() {
        // A failure carries no value. Only success hands a value on, and that value may itself be
        // null.
        return new NetResult<>(null, false);
    }

    /** Hands the value to onSuccess, or runs onFailure. */
    public void handle(Consumer<T> onSuccess, Runnable onFailure) {
        // Only the callback for the outcome runs, so the other one may be null.
        if (success) {
            onSuccess.accept(value);
        } else {
            onFailure.run();
        }
    }
}
