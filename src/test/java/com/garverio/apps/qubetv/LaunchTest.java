/*
 * Checks the start path through AppHost.launch. The splash copies qubetv.db into the app's
 * database folder, finishes, and starts MainPlayer, which reads the words and channels from that
 * file. A second launch in the same test reuses the copied file, so rows changed by the first run
 * are still there.
 */
package com.garverio.apps.qubetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void splashCopiesTheDatabaseThenOpensThePlayerWithWordsAndChannels() {
        MainPlayer app = host.launch();

        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("qubetv.db").exists());
        assertTrue(host.splash.isFinishing());
        assertEquals(MainPlayer.class.getName(), app.getIntent().getComponent().getClassName());
        assertEquals(Arrays.asList("kitten", "ocean", "robot"), app.words);
        // Channel numbers skip 4, and the list follows the rows in order, so index 2 is Cooking
        // and index 3 is Music.
        assertEquals(Arrays.asList("0 Random picks", "1 Trending Videos", "2 Cooking", "3 Music", "5 Science"), names(app.channels));
        // the saved-state columns hold '', read as -1
        channelInfos cooking = app.channels.get(2);
        assertEquals(-1, cooking.getLastPosition(), 0);
        assertEquals(-1, cooking.getVideoLength(), 0);
        assertEquals(-1, cooking.getTimeSkipped(), 0);
    }

    @Test
    public void secondStartKeepsTheCopiedDatabase() {
        MainPlayer app = host.launch();
        channelInfos music = app.channelDbHelper.getChannels().get(3);
        music.setLastPosition(42);
        app.channelDbHelper.update(music);

        // update matches channel_id (2), not channel_no (3)
        ArrayList<channelInfos> channels = host.launch().channels;
        // The 42 written through Music comes back at index 3, while Cooking keeps -1.
        assertEquals(42, channels.get(3).getLastPosition(), 0);
        assertEquals(-1, channels.get(2).getLastPosition(), 0);
    }

    /**
     * Labels each channel as its number and name, so that one list comparison checks both.
     */
    static List<String> names(List<channelInfos> channels) {
        List<String> names = new ArrayList<>();
        for (channelInfos channel : channels) {
            names.add(channel.getChannelNum() + " " + channel.getChanName());
        }
        return names;
    }
}
