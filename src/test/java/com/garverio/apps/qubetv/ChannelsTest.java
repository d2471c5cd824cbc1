/*
 * Drives MainPlayer's channels through the remote's keys against DataApiServer and its videos.tsv.
 * Channel 0 plays a random word's top match, channel 1 the US chart, and the keyword channels
 * resume a saved video or search again; typed digits and up/down change the channel. Each test
 * launches through AppHost, presses keys and moves the main-looper clock. It then checks
 * MainPlayer's fields and views and the rows saved in its channel database.
 */
package com.garverio.apps.qubetv;

import static com.garverio.apps.qubetv.AppHost.advance;
import static com.garverio.apps.qubetv.AppHost.press;
import static com.garverio.apps.qubetv.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {
    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void randomPicksPlaysTheMostViewedMatchOfAWord() {
        MainPlayer app = host.launch();
        // the most viewed video of videos.tsv whose title holds the word
        assertEquals(Map.of("kitten", "kitten03", "ocean", "ocean01", "robot", "robot01").get(app.word), app.videoid);
        // The playing id is already recorded by dbHelper, which later fetches use to pass over
        // watched videos.
        assertTrue(app.dbHelper.selectRecords(app.videoid));
        // The OSD shows "Random Picks", which differs in case from the database's "Random picks"
        // that LaunchTest reads.
        assertEquals("0", app.channelNumber.getText().toString());
        assertEquals("Random Picks", app.channelName.getText().toString());
        assertTrue(app.videoName.getText().toString().toLowerCase().contains(app.word));
        assertEquals(View.VISIBLE, app.osd.getVisibility());

        // After 5.5 s the player has ticked at 1 s through 5 s, so the last reported second is 5;
        // its fixed 600 s length reads as 00:10:00.
        advance(5500);
        assertEquals("00:00:05", text(app, R.id.video_current_time));
        assertEquals("00:10:00", text(app, R.id.video_duration));
    }

    @Test
    public void trendingPlaysTheUsChartAndRightStepsToTheEndOfTheList() {
        MainPlayer app = host.launch(1);
        assertEquals("space01", app.videoid);
        assertEquals("Trending Videos", app.channelName.getText().toString());
        press(app, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("recipe01", app.videoid);

        Set<String> played = new HashSet<>();
        // Presses right until the app shows a toast, with 30 distinct videos as a bound so that a
        // list that never ends cannot loop forever.
        while (ShadowToast.shownToastCount() == 0 && played.size() < 30) {
            played.add(app.videoid);
            press(app, KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        // Compared as the app shows it, trailing space included.
        assertEquals("you have depassed the size ", ShadowToast.getTextOfLatestToast());
        assertEquals(17, played.size()); // the US videos after space01, 18 in all

        // a new search whose videos are all watched meets the same end
        press(app, KeyEvent.KEYCODE_DPAD_DOWN);
        press(app, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(2, ShadowToast.shownToastCount());

        // and so does a search that fails
        host.api.stop();
        // Down from channel 1 lands on channel 0, whose fetch now finds no server.
        press(app, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(3, ShadowToast.shownToastCount());
    }

    @Test
    public void keywordChannelResumesItsVideoWhileItWouldStillRunThenSearchesAgain() {
        MainPlayer app = host.launch(2);
        assertEquals("recipe01", app.videoid);
        assertEquals("Cooking", app.channelName.getText().toString());
        // 10.5 s in, the last reported second is 10, the position that leaving saves.
        advance(10500);

        // Leaving channel 2 for 3 stores the video, its second, its length and the time of leaving
        // in channel 2's row.
        press(app, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("guitar01", app.videoid);
        channelInfos cooking = app.channelDbHelper.getChannels().get(2);
        assertEquals("recipe01", cooking.getLastVideo());
        assertEquals("Easy pancake recipe", cooking.getVidName());
        assertEquals(10, cooking.getLastPosition(), 0);
        assertEquals(600, cooking.getVideoLength(), 0);
        // The leave time is in seconds since the epoch and is checked to within 128 s of now.
        assertEquals(System.currentTimeMillis() / 1000, cooking.getTimeSkipped(), 128);

        // 3 s later, 10 s of a 600 s video plus 3 s is still inside it, so coming back resumes at
        // 10 s and resets the saved position to -1.
        advance(3000);
        press(app, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("recipe01", app.videoid);
        assertEquals("00:00:10", text(app, R.id.video_current_time));
        assertEquals(-1, app.channelDbHelper.getChannels().get(2).getLastPosition(), 0);

        // left again, 1000 s ago, when 590 s of the video were left
        press(app, KeyEvent.KEYCODE_DPAD_UP);
        cooking = app.channelDbHelper.getChannels().get(2);
        // Moves the saved leave time 1000 s back: 10 s watched plus 1000 s passes the 600 s
        // length, so the video would have ended and channel 2 fetches again.
        cooking.setTimeSkipped(cooking.getTimeSkipped() - 1000);
        app.channelDbHelper.update(cooking);
        press(app, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("recipe03", app.videoid);
    }

    @Test
    public void typedDigitsChangeTheChannelAfterTwoSecondsOrOnEnter() {
        MainPlayer app = host.launch();
        String random = app.videoid;
        press(app, KeyEvent.KEYCODE_3);
        assertEquals(View.VISIBLE, app.numero.getVisibility());
        assertEquals("3", app.numero.getText().toString());
        // 1.9 s after the digit the channel is unchanged; at 2.0 s it switches to channel 3.
        advance(1900);
        assertEquals(random, app.videoid);
        advance(100);
        assertEquals("guitar01", app.videoid);
        assertEquals("Music", app.channelName.getText().toString());
        assertEquals(View.GONE, app.numero.getVisibility());

        press(app, KeyEvent.KEYCODE_2);
        // Enter takes the typed 2 at once, without the 2 s wait.
        press(app, KeyEvent.KEYCODE_ENTER);
        assertEquals("recipe01", app.videoid);

        // the next start opens the last channel
        MainPlayer next = host.launch();
        assertEquals(2, next.channelNum);
        assertEquals("recipe03", next.videoid);

        // no channel 35, and typing its second digit leaves channel 3's saved video as it was
        press(next, KeyEvent.KEYCODE_3);
        press(next, KeyEvent.KEYCODE_5);
        // 2 s after the last digit the app looks for channel 35, finds none and stays on channel
        // 2.
        advance(2000);
        assertEquals("recipe03", next.videoid);
        assertEquals("2", next.channelNumber.getText().toString());
        assertEquals("guitar01", next.channelDbHelper.getChannels().get(3).getLastVideo());
    }

    @Test
    public void upAndDownStepThroughTheChannelsAndWrapAround() {
        MainPlayer app = host.launch();
        // The channels wrap around: down from 0, the first, goes to 5, the last, and no channel 4
        // exists.
        press(app, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("5", app.channelNumber.getText().toString());
        assertEquals("space01", app.videoid);
        press(app, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("0", app.channelNumber.getText().toString());
        press(app, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("1", app.channelNumber.getText().toString());
        // space01, the chart's top video, was played on channel 5 just before, so channel 1 starts
        // at the next unwatched one.
        assertEquals("recipe01", app.videoid);
    }
}
