/*
 * Listens to a YouTube player's events and keeps an on-screen display inside the given player
 * layout in step with playback. The constructor looks up the panel and the two time views in
 * playerUI once. The elapsed-time and total-duration callbacks then write into those views, using
 * displaySec to format the time, while state changes set the panel background. The layout
 * therefore needs the panel, video_current_time and video_duration ids, or the first callback that
 * uses a missing view fails.
 */
package com.garverio.apps.qubetv;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.AbstractYouTubePlayerListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

class OsdController extends AbstractYouTubePlayerListener {

    private YouTubePlayerView youTubePlayerView;
    private Context context;
    private YouTubePlayer youTubePlayer;

    private final View playerUI;

    private View panel;
    private TextView videoCurrentTimeTextView;
    private TextView videoDurationTextView;

    private TextView videoName;
    private TextView channelName;
    private TextView channelNumber;




    private boolean playing = true;
    private boolean fullscreen = false;


    OsdController(Context context, View playerUI, YouTubePlayer youTubePlayer, YouTubePlayerView youTubePlayerView ) {
        this.playerUI = playerUI;
        this.context = context;
        this.youTubePlayer = youTubePlayer;
        this.youTubePlayerView = youTubePlayerView;



        // Views are looked up here, before the listener can receive any callback, so the callbacks
        // can use the fields without further lookups.
        initViews(playerUI);
    }



    private void initViews(View playerUI) {

        panel = playerUI.findViewById(R.id.panel);

        videoCurrentTimeTextView = playerUI.findViewById(R.id.video_current_time);
        videoDurationTextView = playerUI.findViewById(R.id.video_duration);
    }

    @Override
    public void onStateChange(@NonNull PlayerConstants.PlayerState state) {
        // Playing, paused and cued states all make the panel transparent.
        if (state == PlayerConstants.PlayerState.PLAYING || state == PlayerConstants.PlayerState.PAUSED || state == PlayerConstants.PlayerState.VIDEO_CUED) {
            panel.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));

        } else if (state == PlayerConstants.PlayerState.BUFFERING) {
            panel.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
        }
    }


    /**
     * Turns seconds into milliseconds and formats that as a time of day at the epoch in UTC, so
     * the clock reads as elapsed time: 3725.9 becomes 3725900 ms, shown as 01:02:05, with the
     * fraction dropped. HH is hour of day, so 90000 seconds wraps to 01:00:00.
     */
    String displaySec(float seconds) {
        DateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        // Without UTC, the device time zone's offset would be added to every displayed time.
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        return formatter.format(new Date((long) (seconds * 1000.0F)));
    }



    @Override
    public void onCurrentSecond(float second) {
        // Each progress tick re-formats the whole string.
        videoCurrentTimeTextView.setText(displaySec(second));
    }

    @Override
    public void onVideoDuration(float duration) {
        videoDurationTextView.setText(displaySec(duration));
    }

    @Override
    public void onReady() {
    }
}
