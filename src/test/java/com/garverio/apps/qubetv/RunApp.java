/*
 * Loops over the -Dkeys names. Before each one it moves main-looper time 3 s on, presses the key
 * through AppHost and prints one line of the player's state; a press that ends the app stops the
 * loop with a note. Each toast is printed once, by comparing the shown count with the count
 * already seen.
 */
package com.garverio.apps.qubetv;

import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;

import dalvik.system.CloseGuard;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start, not a test: runs the app from its launcher with the stand-ins, presses the
 * remote keys of -Dkeys (KeyEvent names without KEYCODE_, comma-separated) 3 s apart and prints what
 * the screen shows. See the README for the command.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    @Rule
    public final AppHost host = new AppHost();
    /**
     * Number of toasts counted so far; show prints only the latest when the count grew, so two
     * toasts between lines print only the second.
     */
    private int toasts;

    @Test
    public void run() {
        CloseGuard.setEnabled(false); // the app leaves its database connections open: no stack trace for each
        MainPlayer app = host.launch();
        show("start", app);
        // With no -Dkeys the split gives one empty name, which is skipped, so only the start line
        // prints.
        for (String key : System.getProperty("keys", "").split(",")) {
            if (key.isEmpty()) {
                continue;
            }
            AppHost.advance(3000);
            // Each name gets KEYCODE_ put before it, so DPAD_UP becomes KEYCODE_DPAD_UP.
            if (!AppHost.press(app, KeyEvent.keyCodeFromString("KEYCODE_" + key.trim()))) {
                System.out.println(key + ": the app saved its channel and ended (finishing: " + app.isFinishing() + ")");
                return;
            }
            show(key, app);
        }
    }

    private void show(String key, MainPlayer app) {
        System.out.println(key + ": channel " + app.channelNumber.getText() + " \"" + app.channelName.getText()
                + "\", video \"" + app.videoName.getText() + "\" (" + app.videoid + ")"
                + ", OSD " + shows(app.osd) + ", digits " + (app.numero.getVisibility() == View.VISIBLE ? "\"" + app.numero.getText() + "\"" : "hidden")
                + ", volume " + app.progress.getProgress()
                + ", time " + AppHost.text(app, R.id.video_current_time) + " / " + AppHost.text(app, R.id.video_duration)
                + ", player " + (app.tracker == null ? "-" : app.tracker.getState()));
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("   toast: \"" + ShadowToast.getTextOfLatestToast() + "\"");
        }
    }

    private static String shows(View view) {
        return view.getVisibility() == View.VISIBLE ? "shown" : "hidden";
    }
}
