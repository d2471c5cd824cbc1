/*
 * Mutable record for one channel, with plain getters and setters, that implements Parcelable so
 * instances can be passed between Android components. writeToParcel writes the nine fields in a
 * fixed order: int, string, int, string, string, float, string, float, float. The Parcel
 * constructor reads them back in that same order. A field added, removed or reordered in one must
 * be mirrored in the other, or later values land in the wrong fields. CREATOR is the entry point
 * Android uses to rebuild single instances and arrays from a Parcel.
 */
package com.garverio.apps.qubetv;

import android.os.Parcel;
import android.os.Parcelable;

public class channelInfos implements Parcelable{
    int channelNum;
    String chanName;
    int channelId;
    String keyword;
    String lastVideo;
    float videoLength;
    String vidName;
    float timeSkipped;
    float lastPosition;



    /**
     * Reads must follow writeToParcel's order exactly, since a Parcel stores values positionally
     * with no field names.
     */
    protected channelInfos(Parcel in) {
        channelNum = in.readInt();
        chanName = in.readString();
        channelId = in.readInt();
        keyword = in.readString();
        lastVideo = in.readString();
        videoLength = in.readFloat();
        vidName = in.readString();
        timeSkipped = in.readFloat();
        lastPosition = in.readFloat();
    }

    /**
     * Leaves numbers at 0 and strings null until the setters fill them.
     */
    public channelInfos() {
    }

    public int getChannelNum() {
        return channelNum;
    }

    public void setChannelNum(int channelNum) {
        this.channelNum = channelNum;
    }

    public String getChanName() {
        return chanName;
    }

    public void setChanName(String chanName) {
        this.chanName = chanName;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getLastVideo() {
        return lastVideo;
    }

    public void setLastVideo(String lastVideo) {
        this.lastVideo = lastVideo;
    }

    public float getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(float videoLength) {
        this.videoLength = videoLength;
    }

    public String getVidName() {
        return vidName;
    }

    public void setVidName(String vidName) {
        this.vidName = vidName;
    }

    public float getTimeSkipped() {
        return timeSkipped;
    }

    public void setTimeSkipped(float timeSkipped) {
        this.timeSkipped = timeSkipped;
    }

    public float getLastPosition() {
        return lastPosition;
    }

    public void setLastPosition(float lastPosition) {
        this.lastPosition = lastPosition;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(channelNum);
        parcel.writeString(chanName);
        parcel.writeInt(channelId);
        parcel.writeString(keyword);
        parcel.writeString(lastVideo);
        parcel.writeFloat(videoLength);
        parcel.writeString(vidName);
        parcel.writeFloat(timeSkipped);
        parcel.writeFloat(lastPosition);

    }

    @Override
    public int describeContents() {
        // Zero signals that no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * Android looks up this public static final field by the name CREATOR when unparcelling, so
     * the name must stay as it is.
     */
    public static final Creator<channelInfos> CREATOR = new Creator<channelInfos>() {
        @Override
        public channelInfos createFromParcel(Parcel in) {
            return new channelInfos(in);
        }

        @Override
        public channelInfos[] newArray(int size) {
            // Returns an array of nulls, which the framework fills with objects from
            // createFromParcel.
            return new channelInfos[size];
        }
    };
}
