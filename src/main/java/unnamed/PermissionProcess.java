package unnamed;

/**
 * The steps of granting a permission.
 */
public final class PermissionProcess {

    private PermissionProcess() {
    }

    /** Told when the guide ends: whether it ran its course or was stopped. */
    public interface Callback {
        void onFinish(boolean completed);
    }
}
