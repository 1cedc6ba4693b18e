/*
 * Parcelable pair of strings naming where an ad was requested, so it can travel inside an Intent
 * or Bundle.
 */
package com.xm.ark.base.common.ad;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Where in the app an ad is asked for: the entrance and the source.
 */
public class SceneAdPath implements Parcelable {
    private String activityEntrance;
    private String activitySource;

    public SceneAdPath() {
    }

    /**
     * Reads in the same order writeToParcel writes; adding a field means changing both in step, or
     * values land in the wrong field.
     */
    protected SceneAdPath(Parcel in) {
        activityEntrance = in.readString();
        activitySource = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(activityEntrance);
        dest.writeString(activitySource);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable; Android uses it to rebuild single instances and arrays when
     * unparceling.
     */
    public static final Creator<SceneAdPath> CREATOR = new Creator<SceneAdPath>() {
        @Override
        public SceneAdPath createFromParcel(Parcel in) {
            return new SceneAdPath(in);
        }

        @Override
        public SceneAdPath[] newArray(int size) {
            return new SceneAdPath[size];
        }
    };
}
