// Stand-in for the YouTube iframe player library's view (a web renderer that can't play here).
// It shows the custom UI over an empty player and hands out the stand-in YouTubePlayer.
package com.pierfrancescosoffritti.androidyoutubeplayer.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerInitListener;

public class YouTubePlayerView extends FrameLayout {
    private YouTubePlayer player;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enterFullScreen() {
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View inflateCustomPlayerUI(int layoutId) {
        View ui = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        addView(ui);
        return ui;
    }

    public void initialize(YouTubePlayerInitListener initListener, boolean handleNetworkEvents, IFramePlayerOptions options) {
        player = new YouTubePlayer();
        // Called at once, with handleNetworkEvents ignored; the library calls it only after its
        // web player has loaded.
        initListener.onInitSuccess(player);
        player.ready();
    }

    public void release() {
        if (player != null) {
            player.release();
        }
    }
}
