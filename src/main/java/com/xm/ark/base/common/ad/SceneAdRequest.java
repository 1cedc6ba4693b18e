package com.xm.ark.base.common.ad;

/**
 * A request for the ad of one position, from one place in the app.
 */
public class SceneAdRequest {
    private final String position;
    /**
     * Starts as an empty path, so it is non-null unless setAdPath is given null.
     */
    private SceneAdPath adPath = new SceneAdPath();

    public SceneAdRequest(String position) {
        this.position = position;
    }

    public String getPosition() {
        return position;
    }

    public void setAdPath(SceneAdPath adPath) {
        this.adPath = adPath;
    }
}
