// Stand-in for the YouTube iframe player library's player. It plays nothing: on the main looper
// it reports what a player reports, a nominal length for every video and one tick a second.
package com.pierfrancescosoffritti.androidyoutubeplayer.player;

import android.os.Handler;
import android.os.Looper;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class YouTubePlayer {
    /**
     * Every video reports this fixed 600 s, unlike the library, which reports the real duration.
     */
    public static final float VIDEO_LENGTH = 600;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<YouTubePlayerListener> listeners = new ArrayList<>();
    private float second;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            report(l -> l.onCurrentSecond(second));
            if (second >= VIDEO_LENGTH) {
                report(l -> l.onStateChange(PlayerConstants.PlayerState.ENDED));
            } else {
                second++;
                handler.postDelayed(this, 1000);
            }
        }
    };

    public boolean addListener(YouTubePlayerListener listener) {
        return listeners.add(listener);
    }

    /**
     * Volume is ignored here; the library sets it on the iframe player.
     */
    public void setVolume(int volume) {
    }

    public void loadVideo(final String videoId, float startSeconds) {
        second = startSeconds;
        handler.post(() -> {
            report(l -> l.onVideoId(videoId));
            report(l -> l.onVideoDuration(VIDEO_LENGTH));
        });
        play();
    }

    public void play() {
        handler.removeCallbacks(tick);
        handler.post(() -> report(l -> l.onStateChange(PlayerConstants.PlayerState.PLAYING)));
        handler.post(tick);
    }

    public void pause() {
        handler.removeCallbacks(tick);
        handler.post(() -> report(l -> l.onStateChange(PlayerConstants.PlayerState.PAUSED)));
    }

    void ready() {
        handler.post(() -> report(YouTubePlayerListener::onReady));
    }

    void release() {
        handler.removeCallbacksAndMessages(null);
    }

    // Listeners may add listeners while they are told, so each report goes to a copy of the list.
    private void report(Consumer<YouTubePlayerListener> event) {
        for (YouTubePlayerListener listener : new ArrayList<>(listeners)) {
            event.accept(listener);
        }
    }
}
