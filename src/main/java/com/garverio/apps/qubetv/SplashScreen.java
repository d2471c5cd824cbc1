/*
 * Startup screen that shows a splash layout while it prepares data for the player screen. It
 * creates the channel database if needed, opens it, reads the channel list and loads every line of
 * the words.txt asset. After a fixed delay it starts MainPlayer with both lists attached, then
 * finishes so Back does not return to it.
 */
package com.garverio.apps.qubetv;

import android.app.Activity;
import android.content.Intent;
import android.database.SQLException;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class SplashScreen extends Activity {
    /**
     * Delay in milliseconds before switching to the player.
     */
    private final int SPLASH_DISPLAY_LENGTH = 1000;
    ArrayList<String> words;
    ArrayList<channelInfos> channels;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash_screen);



        words = new ArrayList<>();
        DatabaseHelper myDbHelper = new DatabaseHelper(getApplicationContext());
        try
        {

            myDbHelper.createDatabase();

        }
        catch (IOException ioe)
        {

            // A failed create is only logged, and startup still goes on to open the database.
            ioe.printStackTrace();


        }

        try
        {

            myDbHelper.openDatabase();
        }
        catch(SQLException sqle)
        {

            // A failed open is rethrown, so the activity crashes instead of continuing without
            // channels.
            throw sqle;

        }


        channels =  myDbHelper.getChannels();





        BufferedReader reader = null;
        try {
            InputStream ims = getAssets().open("words.txt");
            reader = new BufferedReader(new InputStreamReader(ims));
            String str = null;
            // Each line becomes one entry. A read error keeps the lines read so far, since the
            // catch below is empty.
            while ((str = reader.readLine()) != null) {
                words.add(str);
            }
        } catch (IOException e) {

        }finally {
            try {
                // If the asset could not be opened, reader is still null here, and the resulting
                // exception is swallowed by the catch below.
                reader.close();
            } catch (Exception e)
            {

            }

        }







        // The Handler is created on the main thread, so the Runnable runs there after the delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashScreen.this,MainPlayer.class);
                intent.putExtra("array",words);

                Bundle args = new Bundle();
                // The channel list is nested in its own Bundle under ARRAYLIST, and the receiver
                // must unwrap BUNDLE first.
                args.putSerializable("ARRAYLIST",channels);
                intent.putExtra("BUNDLE",args);

                startActivity(intent);
                // Finishing removes the splash from the back stack.
                finish();
            }
        }, SPLASH_DISPLAY_LENGTH);


    }
}
