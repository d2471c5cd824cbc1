// Stand-in for the YouTube iframe player library's listener: what the stand-in player reports.
package com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.PlayerConstants;

public interface YouTubePlayerListener {
    void onReady();

    void onStateChange(PlayerConstants.PlayerState state);

    void onPlaybackQualityChange(PlayerConstants.PlaybackQuality playbackQuality);

    void onPlaybackRateChange(PlayerConstants.PlaybackRate playbackRate);

    void onError(PlayerConstants.PlayerError error);

    void onCurrentSecond(float second);

    void onVideoDuration(float duration);

    void onVideoLoadedFraction(float loadedFraction);

    void onVideoId(String videoId);

    void onApiChange();
}
