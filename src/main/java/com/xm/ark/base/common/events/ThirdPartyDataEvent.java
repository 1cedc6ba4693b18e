package com.xm.ark.base.common.events;

/**
 * An EventBus event of the reward dialog: what happened, and its data.
 */
public class ThirdPartyDataEvent {
    /**
     * WinningDialogController posts 1 for doubled and 2 for failed, both with null data.
     */
    private final int what;
    private final Object data;

    public ThirdPartyDataEvent(int what, Object data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public Object getData() {
        return data;
    }
}
