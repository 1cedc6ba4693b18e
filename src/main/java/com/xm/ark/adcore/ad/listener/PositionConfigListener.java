package com.xm.ark.adcore.ad.listener;

import com.xm.ark.adcore.ad.data.PositionConfigBean;

/**
 * Receives an ad position's strategy group, or why there is none.
 */
public interface PositionConfigListener {
    /**
     * Receives a code and a message in place of a strategy group.
     */
    void onFail(int code, String message);

    void onSuccess(PositionConfigBean positionConfig);
}
