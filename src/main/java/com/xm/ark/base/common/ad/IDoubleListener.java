package com.xm.ark.base.common.ad;

/**
 * The result of doubling a reward: the doubled amount, or why not.
 */
public interface IDoubleListener {
    /**
     * The interface fixes no thread for either call.
     */
    void onSuccess(int reward);

    void onFail(String message);
}
