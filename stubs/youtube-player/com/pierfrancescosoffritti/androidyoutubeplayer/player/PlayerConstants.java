// Stand-in for the YouTube iframe player library's constants: the values that the app and the
// stand-in player use.
package com.pierfrancescosoffritti.androidyoutubeplayer.player;

public class PlayerConstants {
    public enum PlayerState { UNSTARTED, ENDED, PLAYING, PAUSED, BUFFERING, VIDEO_CUED }

    /**
     * Only UNKNOWN here; the library names more values.
     */
    public enum PlaybackQuality { UNKNOWN }

    public enum PlaybackRate { UNKNOWN }

    public enum PlayerError { UNKNOWN }
}
