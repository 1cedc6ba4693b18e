package com.quavafen.stepaward.business.net.bean.abtest;

/**
 * The server's answer on whether the "my" page shows its pop-ups.
 */
public class ABTestMyViewPopUpsInfo {
    /**
     * False until the server sets it.
     */
    private boolean showPopUps;
    /**
     * Null when the answer carries no type.
     */
    private String popUpsType;

    public boolean isShowPopUps() {
        return showPopUps;
    }

    public void setShowPopUps(boolean showPopUps) {
        this.showPopUps = showPopUps;
    }

    public String getPopUpsType() {
        return popUpsType;
    }

    public void setPopUpsType(String popUpsType) {
        this.popUpsType = popUpsType;
    }
}
