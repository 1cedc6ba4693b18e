package com.xm.ark.support.functions.signInDialog.event;

/**
 * Tells the reward dialog to show its close ad (what 1) or to close (what 2).
 */
public class SignInShowAdEvent {
    private final int what;
    private final Data data;

    /**
     * The event is immutable: both fields are final and have no setters, so every receiver reads
     * the same values.
     */
    public SignInShowAdEvent(int what, Data data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public Data getData() {
        return data;
    }

    /** Whether the ad is to be shown: 1 for yes. */
    public static class Data {
        private final int isShow;

        public Data(int isShow) {
            this.isShow = isShow;
        }

        public int getIsShow() {
            return isShow;
        }
    }
}
