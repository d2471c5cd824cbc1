/*
 * Holds one fetched video's id and title together with the name and number of the channel it was
 * fetched for, all kept as the strings passed in; only the id and the title have getters.
 */
package com.garverio.apps.qubetv;

/**
 * One video of a fetched list, labelled with the channel it was fetched for.
 */
public class VideoInfos {
    String videoID;
    String videoName;
    String chanName;
    String channelNum;

    public VideoInfos(String videoID, String videoName, String chanName, String channelNum) {
        this.videoID = videoID;
        this.videoName = videoName;
        this.chanName = chanName;
        this.channelNum = channelNum;
    }

    public String getVideoID() {
        return videoID;
    }

    public String getVideoName() {
        return videoName;
    }
}
