/*
 * Checks how MainPlayer handles the remote's keys and the player's reports; the YouTubePlayer used
 * here ticks once a second on the main looper and reports a fixed 600 s length. The play and pause
 * keys flip the state that app.tracker records, and the volume keys move volumeSize and its
 * progress bar. Enter shows the OSD, an ended video leads to the next unwatched one, and Back
 * saves the channel and exits. displaySec formats seconds.
 */
package com.garverio.apps.qubetv;

import static com.garverio.apps.qubetv.AppHost.advance;
import static com.garverio.apps.qubetv.AppHost.press;
import static com.garverio.apps.qubetv.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.PlayerConstants.PlayerState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void playAndPauseKeysFlipThePlayer() {
        MainPlayer app = host.launch();
        assertEquals(PlayerState.PLAYING, app.tracker.getState());
        advance(6000);

        // paused, the time stops and the OSD stays
        press(app, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertEquals(PlayerState.PAUSED, app.tracker.getState());
        // pause() removes the pending tick, so no second is reported while paused and this text
        // stays.
        String stopped = text(app, R.id.video_current_time);
        advance(6000);
        assertEquals(stopped, text(app, R.id.video_current_time));
        assertEquals(View.VISIBLE, app.osd.getVisibility());

        press(app, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertEquals(PlayerState.PLAYING, app.tracker.getState());
        press(app, KeyEvent.KEYCODE_MEDIA_PAUSE);
        assertEquals(PlayerState.PAUSED, app.tracker.getState());
        press(app, KeyEvent.KEYCODE_MEDIA_PLAY);
        assertEquals(PlayerState.PLAYING, app.tracker.getState());
    }

    @Test
    public void volumeKeysStepByTenWithinZeroToHundred() {
        MainPlayer app = host.launch();
        // Six steps of 10 end at 100 and stop there; eleven steps down then pass through 0 once,
        // and the last press shows the floor holds.
        for (int step = 0; step < 6; step++) {
            press(app, KeyEvent.KEYCODE_VOLUME_UP);
        }
        assertEquals(100, app.volumeSize);
        assertEquals(100, app.progress.getProgress());
        for (int step = 0; step < 11; step++) {
            press(app, KeyEvent.KEYCODE_VOLUME_DOWN);
        }
        assertEquals(0, app.volumeSize);
        assertEquals(0, app.progress.getProgress());
    }

    @Test
    public void enterShowsTheOsdForFiveSeconds() {
        MainPlayer app = host.launch();
        // 6 s after launch the OSD shown at start has hidden.
        advance(6000);
        assertEquals(View.GONE, app.osd.getVisibility());
        press(app, KeyEvent.KEYCODE_ENTER);
        assertEquals(View.VISIBLE, app.osd.getVisibility());
        // Still shown 4.9 s after Enter and gone at 5.1 s, so the OSD lasts 5 s from the key.
        advance(4900);
        assertEquals(View.VISIBLE, app.osd.getVisibility());
        advance(200);
        assertEquals(View.GONE, app.osd.getVisibility());
    }

    @Test
    public void anEndedVideoIsFollowedByTheNextUnwatchedOne() {
        MainPlayer app = host.launch(1);
        assertEquals("space01", app.videoid);
        // The player reports second 600 at 600 s and then ENDED, so 601 s is enough for the app to
        // load the next chart video.
        advance(601_000);
        assertEquals("recipe01", app.videoid);
        assertTrue(app.dbHelper.selectRecords("space01"));
        assertTrue(app.dbHelper.selectRecords("recipe01"));
    }

    @Test
    public void backSavesTheChannelAndEndsTheApp() {
        MainPlayer app = host.launch(3);
        // 7.5 s in, the last reported second is 7, the position checked below.
        advance(7500);
        // Back ends the process; AppHost.press catches that exit and returns false.
        assertFalse("the process goes on", press(app, KeyEvent.KEYCODE_BACK));
        assertTrue(app.isFinishing());
        channelInfos music = app.channelDbHelper.getChannels().get(3);
        assertEquals("guitar01", music.getLastVideo());
        assertEquals(7, music.getLastPosition(), 0);
    }

    @Test
    public void displaySecShowsHoursMinutesAndSecondsOfADay() {
        MainPlayer app = host.launch();
        // Built over the launched app's views only to reach displaySec.
        OsdController osd = new OsdController(app, app.osdView, app.player, app.youtubePlayerView);
        assertEquals("01:02:05", osd.displaySec(3725.5f));
        // 3725.5 s is 1 h 2 min 5.5 s, with the fraction dropped; 90000 s is 25 h and only the
        // time of day shows, so it reads 01:00:00.
        assertEquals("01:00:00", osd.displaySec(90000));
    }
}
