package com.xm.ark.adcore.ad.data;

/**
 * The ad positions to load ahead of use.
 */
public class PreLoadBean {
    /**
     * Null until set or parsed from a reply that has positions.
     */
    private java.util.List<String> positions;

    public java.util.List<String> getPositions() {
        return positions;
    }

    public void setPositions(java.util.List<String> positions) {
        this.positions = positions;
    }

}
