package com.xm.ark.adcore.ad.data;

import java.util.List;

/**
 * The high-ecpm ad pools, in four tiers.
 */
public class HighEcpmPositionConfigBean {
    /**
     * A tier missing from the reply stays null.
     */
    public List<PositionConfigBean> configs1;
    public List<PositionConfigBean> configs2;
    public List<PositionConfigBean> configs3;
    public List<PositionConfigBean> configs4;
}
