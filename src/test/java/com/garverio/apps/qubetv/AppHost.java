/*
 * A JUnit rule that each test class holds. Before each test it starts DataApiServer, points the
 * youtube.rootUrl system property at it and makes AsyncTasks run on the calling thread; after the
 * test it stops the server and clears the property. Tests then call launch, which brings up
 * SplashScreen and the MainPlayer it starts. They drive that player with press, advance and text,
 * which all work on Robolectric's main looper, so delayed work runs only when advance moves its
 * clock or idle is called.
 */
package com.garverio.apps.qubetv;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.security.Permission;
import java.time.Duration;

import youtubeapi.DataApiServer;

/**
 * Does the host's part: the YouTube Data API replacement on a local port, the launcher activity,
 * then the MainPlayer that it starts, and the remote's keys. AsyncTasks run at once, their results
 * on the main looper.
 */
class AppHost extends ExternalResource {
    DataApiServer api;
    SplashScreen splash;

    @Override
    protected void before() throws Exception {
        api = new DataApiServer();
        // Set before any activity starts, so that code reading youtube.rootUrl during launch finds
        // this server; after() clears it so that no later test sees a stopped port.
        System.setProperty("youtube.rootUrl", api.rootUrl());
        // Only the background part runs at once; results are still posted to the main looper and
        // wait for an idle or an advance.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Override
    protected void after() {
        api.stop();
        System.clearProperty("youtube.rootUrl");
    }

    /**
     * Starts the launcher, lets its second pass and opens the MainPlayer that it started, with the
     * intent written to a Parcel and read back as the system delivers it.
     */
    MainPlayer launch() {
        splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Moves main-looper time 1000 ms on so that the launcher's second pass runs and starts the
        // MainPlayer; without it, getNextStartedActivity would find no intent to read.
        advance(1000);
        // The round trip through a Parcel hands MainPlayer only what survives marshalling, as a
        // delivered intent would.
        Parcel parcel = Parcel.obtain();
        shadowOf(splash).getNextStartedActivity().writeToParcel(parcel, 0);
        // Rewinds to the start so that createFromParcel reads what writeToParcel just wrote.
        parcel.setDataPosition(0);
        Intent started = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        MainPlayer app = Robolectric.buildActivity(MainPlayer.class, started).setup().get();
        // Runs what setup posted, such as AsyncTask results and the player's first reports, so the
        // first video is loaded when launch returns.
        shadowOf(Looper.getMainLooper()).idle();
        return app;
    }

    /** Starts as launch() does, on the channel that the app keeps as the last one. */
    MainPlayer launch(int lastChannel) {
        // Written before launch, so that MainPlayer reads this channel when it starts.
        new MyDatabaseHelper(RuntimeEnvironment.getApplication()).updateChannel(lastChannel);
        return launch();
    }

    static String text(MainPlayer app, int id) {
        return ((TextView) app.osdView.findViewById(id)).getText().toString();
    }

    static void advance(long millis) {
        // Moves Robolectric's clock and runs every main-looper task due within that time, such as
        // player ticks and delayed OSD or channel changes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Presses a key of the remote, a down then an up. Returns false when the app ended the process,
     * which is caught here so that the run goes on.
     */
    static boolean press(MainPlayer app, int keyCode) {
        // Allows every permission but exit, so that a System.exit inside the app becomes a
        // SecurityException that unwinds out of dispatchKeyEvent.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
            app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
            return true;
        } catch (SecurityException exit) {
            return false;
        } finally {
            // The manager is removed in finally so that it never outlives one press, and the
            // looper is idled on both outcomes to run what the keys posted.
            System.setSecurityManager(null);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
