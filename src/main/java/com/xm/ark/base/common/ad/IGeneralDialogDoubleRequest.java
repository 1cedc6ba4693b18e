package com.xm.ark.base.common.ad;

/**
 * The app's own request that doubles the reward of the dialog.
 */
public interface IGeneralDialogDoubleRequest {
    /**
     * The result comes back through listener, not as a return value, so doRequest may return
     * before it arrives.
     */
    void doRequest(IDoubleListener listener);
}
