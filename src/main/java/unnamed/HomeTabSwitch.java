package unnamed;

/**
 * Whether the home screen shows its second tab.
 */
public final class HomeTabSwitch {

    /**
     * Off until set. Volatile, so a change is seen on every thread.
     */
    private static volatile boolean secondTabEnabled;

    private HomeTabSwitch() {
    }

    public static boolean isSecondTabEnabled() {
        return secondTabEnabled;
    }

    public static void setSecondTabEnabled(boolean enabled) {
        secondTabEnabled = enabled;
    }
}
