/*
 * Plays YouTube videos full screen as numbered, TV-style channels switched from a remote. Once the
 * player is ready, moveChannelNow tunes to the channel saved in the lastChannel table. A stored
 * channel above 1 whose saved video would not yet have ended since it was left resumes that video
 * at its saved second. Otherwise YoutubeSearchAPI fetches up to 50 results off the UI thread, and
 * nextVideo plays the first id not yet recorded as watched. Before channelNum changes, createLive
 * saves the channel being left to channelDbHelper. The key handler, timers and player callbacks
 * share channelNum, videoList, videoIndex and word.
 */
package com.garverio.apps.qubetv;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.ResourceId;
import com.google.api.services.youtube.model.SearchListResponse;
import com.google.api.services.youtube.model.SearchResult;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoListResponse;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.IFramePlayerOptions;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerInitListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.utils.YouTubePlayerTracker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Full-screen player with one channel per number: 0 searches a random word from the intent list, 1
 * plays the trending chart, and higher numbers search a keyword stored in channelDbHelper. Remote
 * keys change the channel, playback and volume.
 */
public class MainPlayer extends Activity {
    /**
     * Assigned only in onReady; the volume keys check it for null.
     */
    YouTubePlayer player;
    YouTubePlayerView youtubePlayerView;
    /**
     * Created by the first finished search; until then the play and pause keys do nothing.
     */
    YouTubePlayerTracker tracker;
    /**
     * Replaced wholesale by each search; videoIndex points into it.
     */
    ArrayList<VideoInfos> videoList = new ArrayList<>();
    ArrayList<channelInfos> channels;
    ArrayList<String> words;
    ArrayList<String> wordsLast;
    MyDatabaseHelper dbHelper;
    DatabaseHelper channelDbHelper;
    /**
     * Next position nextVideo examines; reset to 0 whenever videoList is replaced.
     */
    int videoIndex = 0;
    ProgressBar progress;
    /**
     * Kept between 0 and 100 by the volume keys; starting at 50 with steps of 10 it moves 50, 60,
     * … 100 and never overshoots.
     */
    int volumeSize = 50;
    TextView videoName;
    TextView  channelName;
    TextView  channelNumber;
    TextView numero;
    LinearLayout osd;
    channelInfos currentChannel;
    int channelNum;
    final int VOLUME_STEP = 10;
    /**
     * True while a typed channel number is waiting to be switched to, either by Enter or by the 2
     * s timer.
     */
    boolean chanSelected = false;
    String typedDigits="";
    /**
     * channelPos is the current channel's index in channels, used by the up and down keys;
     * firstRun is 1 until the first playback second shows the OSD.
     */
    int channelPos,firstRun;
    boolean digitsShown = false;
    /**
     * Set when Enter has already switched the channel, so the pending digit timer does not switch
     * again.
     */
    boolean moved=false;
    /**
     * Last second and length reported by the player; createLive stores them so the channel can be
     * resumed later.
     */
    float currentsec,duration;
    /**
     * word is the query of the latest search; it is saved with each watched id and as the
     * channel's keyword.
     */
    String videoTitle,videoid,word;
    /**
     * 1 asks nextVideo to show the OSD once for the first video after a channel change.
     */
    int newVideo=0;
    View osdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main_player);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        firstRun=1;

        dbHelper = new MyDatabaseHelper(this);
        channelDbHelper = new DatabaseHelper(getApplicationContext());

        // Last channel persisted by moveChannelNow; a fresh database yields 0.
        channelNum = dbHelper.selectLastChannel();
        // Only a starting value: getChannel replaces this list with channelDbHelper's channels on
        // every call.
        channels = (ArrayList<channelInfos>) getIntent().getBundleExtra("BUNDLE").getSerializable("ARRAYLIST");

        youtubePlayerView = findViewById(R.id.youtube_player_view);

        youtubePlayerView.enterFullScreen();

        // Search terms for channel 0; getRandomWord needs at least one, since Random.nextInt(0)
        // throws.
        words = getIntent().getExtras().getStringArrayList("array");

        // Player options: no controls, no autoplay, no related videos, annotations hidden
        // (iv_load_policy 3), reduced branding.
        IFramePlayerOptions options = new IFramePlayerOptions.Builder()
                .controls(0)
                .autoplay(0)
                .rel(0)
                .ivLoadPolicy(3)
                .modestBranding(1)
                .showInfo(0)
                .build();

        // The inflated layout replaces the library's own controls, and the OSD views below are
        // looked up inside it.
        osdView = youtubePlayerView.inflateCustomPlayerUI(R.layout.osd_layout);

        channelName = osdView.findViewById(R.id.channelName);
        channelNumber = osdView.findViewById(R.id.channelNumber);
        videoName = osdView.findViewById(R.id.videoName);
        osd = osdView.findViewById(R.id.OSD);
        progress = osdView.findViewById(R.id.progress);
        numero = osdView.findViewById(R.id.numero);

        youtubePlayerView.initialize(new YouTubePlayerInitListener() {
            @Override
            public void onInitSuccess(@NonNull final YouTubePlayer initializedYouTubePlayer) {
                initializedYouTubePlayer.addListener(new AbstractYouTubePlayerListener() {
                    @Override
                    public void onReady() {
                        // The player is stored only once ready, so nothing is loaded before it can
                        // accept commands.
                        player = initializedYouTubePlayer;
                        player.setVolume(volumeSize);

                        final OsdController osdController = new OsdController(MainPlayer.this, osdView, player, youtubePlayerView);
                        player.addListener(osdController);

                        // The first channel is tuned here and not in onCreate, because loading a
                        // video needs player.
                        moveChannelNow();

                        player.addListener(new YouTubePlayerListener() {
                            @Override
                            public void onReady() {
                                showOSD();
                            }

                            @Override
                            public void onStateChange(@NonNull PlayerConstants.PlayerState state) {
                                // A finished video starts a fresh search, which resets videoIndex
                                // and plays the first unwatched result.
                                if(state == PlayerConstants.PlayerState.ENDED) {
                                    // In a finished video's case the whole search is run again;
                                    // for channel 0 that means a new random word.
                                    new YoutubeSearchAPI().execute((Void) null);
                                }
                            }

                            @Override
                            public void onPlaybackQualityChange(@NonNull PlayerConstants.PlaybackQuality playbackQuality) {

                            }

                            @Override
                            public void onPlaybackRateChange(@NonNull PlayerConstants.PlaybackRate playbackRate) {

                            }

                            @Override
                            public void onError(@NonNull PlayerConstants.PlayerError error) {
                                // A playback error is handled the same way as the end of a video:
                                // a new search replaces the list.
                                new YoutubeSearchAPI().execute((Void) null);
                            }

                            @Override
                            public void onCurrentSecond(float second) {
                                currentsec=second;

                                // The OSD is shown once, at the first reported second, when
                                // videoTitle has already been set by the load.
                                if(firstRun==1){
                                    updateOSD(videoTitle);
                                    showOSD();
                                    firstRun=0;
                                }
                            }

                            @Override
                            public void onVideoDuration(float duration) {
                                MainPlayer.this.duration = duration;
                            }

                            @Override
                            public void onVideoLoadedFraction(float loadedFraction) {

                            }

                            @Override
                            public void onVideoId(@NonNull String videoId) {
                                videoid = videoId;
                            }

                            @Override
                            public void onApiChange() {

                            }
                        });
                    }
                });
            }
        }, true, options);
    }


    /**
     * Reloads channels from channelDbHelper and returns the entry whose number equals channelNum.
     * It returns null when none matches, for example a typed number with no stored channel.
     * Callers rely on the refreshed list for channelPos.
     */
    private channelInfos getChannel() {
        channels = channelDbHelper.getChannels();

        for (int i = 0; i < channels.size(); i++) {
            if (channels.get(i).getChannelNum() == channelNum) {
                return channels.get(i);
            }
        }
        return null;
    }

    /**
     * Shows the OSD and hides it 5 s later; each call posts its own hide, so the earliest pending
     * timer decides when it disappears.
     */
    private void showOSD() {
        osd.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                osd.setVisibility(View.GONE);
            }
        }, 5000);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released first, then the current channel's position is saved for later
        // resuming.
        youtubePlayerView.release();
        createLive();
    }

    /**
     * Every title is labelled with the current channelNum and its name.
     */
    private ArrayList<VideoInfos> getResultRandom(Iterator<SearchResult> results,String word) {
        // Results keep the order the search returned them in, which is by view count.
        ArrayList<VideoInfos> videosList = new ArrayList<>();

        while(results.hasNext()){

            SearchResult singleVideo = results.next();
            ResourceId rId = singleVideo.getId();

            videosList.add(new VideoInfos(rId.getVideoId(),singleVideo.getSnippet().getTitle(),chanName(this.channelNum),""+this.channelNum));
        }

        return videosList;
    }

    private String chanName(int channel) {

        // Channels 0 and 1 have fixed names; every other name comes from channelDbHelper.
        if(channel==0) {
            return "Random Picks";
        } else if(channel==1) {
            return "Trending Videos";
        } else {
            // channelDbHelper supplies the names of channels 2 and above.
            return channelDbHelper.getchanName(channel);
        }
    }


    /**
     * Same labelling as getResultRandom, but built from the trending chart, whose items carry the
     * id directly.
     */
    private ArrayList<VideoInfos> getTrendingResult(Iterator<Video> videos){
        ArrayList<VideoInfos> videosList = new ArrayList<>();

        while (videos.hasNext()){
            Video singleVideo = videos.next();
            String videoId = singleVideo.getId();

            videosList.add(new VideoInfos(videoId,singleVideo.getSnippet().getTitle(),chanName(this.channelNum),""+this.channelNum));
        }
        return videosList;
    }

    private String getRandomWord() {
        // Picks a uniformly random index in [0, size).
        Random r = new Random();
        return words.get(r.nextInt(words.size()));
    }

    private String getRandomWordLast() {
        Random r = new Random();
        return wordsLast.get(r.nextInt(wordsLast.size()));
    }


    /**
     * Runs the request off the UI thread in doInBackground; onPostExecute then installs the
     * results and starts playback on the UI thread.
     */
    private class YoutubeSearchAPI extends AsyncTask<Void,Void,Void> {

        // Both stay empty when their request fails, so nextVideo shows its end-of-list toast.
        List<SearchResult> searchResultList = new ArrayList<>();
        List<Video> searchListTrending = new ArrayList<>();

        @Override
        protected Void doInBackground(Void... voids) {
            try {

                // The request initializer adds nothing, so authorisation comes only from the key
                // set on each request; the root URL can be overridden with the youtube.rootUrl
                // system property.
                YouTube youTube = new YouTube.Builder(new NetHttpTransport(),new JacksonFactory(),new HttpRequestInitializer() {
                    @Override
                    public void initialize(HttpRequest request) throws IOException {

                    }
                }).setRootUrl(System.getProperty("youtube.rootUrl", YouTube.DEFAULT_ROOT_URL)).setApplicationName("VideoStoreAdmin").build();

                YouTube.Videos.List videos = youTube.videos().list("id,snippet");
                YouTube.Search.List search = youTube.search().list("id,snippet");

                // Channel 1 sets up the most-popular chart; the other channels set the search
                // text, either a random intent word or the stored keyword.
                if(channelNum==1) {
                    videos.setKey("YOUR_API_KEY");
                    videos.setChart("mostPopular");
                    videos.setRegionCode("US");
                    videos.setPart("snippet,id");
                    videos.setMaxResults(50L);
                } else
                    if(channelNum==0) {
                    word = getRandomWord();
                    search.setQ(word);
                } else
                    {
                    word = channelDbHelper.getKeyword(channelNum);
                    search.setQ(word);
                    }
                search.setKey("YOUR_API_KEY");

                // Results are ordered by view count and limited to videos, and the fields mask
                // trims the response to ids, titles, dates, the default thumbnail and the page
                // token.
                search.setOrder("viewCount");
                search.setType("video");
                search.setFields("items(id/kind,id/videoId,snippet/title,snippet/publishedAt,snippet/thumbnails/default/url),nextPageToken");
                search.setMaxResults(50L);

                // The search runs first; if it throws, the chart request is skipped and both lists
                // keep their previous contents.
                SearchListResponse responseChannel = search.execute();
                searchResultList = responseChannel.getItems();

                VideoListResponse responseFeatured = videos.execute();
                searchListTrending = responseFeatured.getItems();

            } catch (GoogleJsonResponseException e) {
                System.err.println("There was a service error: " + e.getDetails().getCode() + " : "
                        + e.getDetails().getMessage());
            } catch (IOException e) {
                System.err.println("There was an IO error: " + e.getCause() + " : " + e.getMessage());
            } catch (Throwable t) {
                t.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the UI thread. videoIndex restarts at 0 because videoList is replaced.
            videoIndex = 0;
            // Chooses the list to play from by the channel number current when the task finishes,
            // not the one current when it started.
            if(channelNum==1) {
                videoList = getTrendingResult(searchListTrending.iterator());
            } else {
                videoList = getResultRandom(searchResultList.iterator(),word);
            }

            nextVideo();

            // A single tracker is attached once and then reused for all later searches.
            if(tracker == null) {
                tracker = new YouTubePlayerTracker();
                player.addListener(tracker);
            }
            youtubePlayerView.requestFocus();
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Skips ids already in the IDS table, plays the first unseen one, records it as watched and
     * advances videoIndex.
     */
    public void nextVideo(){
        // Skips already watched ids; e.g. if entries 0 and 1 are in IDS, videoIndex goes 0 → 2,
        // entry 2 plays and videoIndex ends at 3.
        while(videoIndex < videoList.size() && dbHelper.selectRecords(videoList.get(videoIndex).getVideoID())){
            videoIndex++;
        }
        if(videoIndex < videoList.size()) {
            // Every caller is already on the UI thread, so runOnUiThread runs this at once and
            // videoIndex is advanced before nextVideo returns.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateOSD(videoList.get(videoIndex).getVideoName());
                    currentChannel.setVidName(videoTitle = videoList.get(videoIndex).getVideoName());
                    currentChannel.setLastVideo(videoList.get(videoIndex).getVideoID());
                    videoTitle = videoList.get(videoIndex).getVideoName();

                    if(newVideo==1){
                        newVideo=0;
                        showOSD();
                    }

                    // videoid is set before the load, so createLive can save it even before
                    // onVideoId reports it.
                    player.loadVideo(videoid = videoList.get(videoIndex).getVideoID(), 0);
                    player.play();

                    // Marks the id watched with the query word so later searches skip it.
                    dbHelper.createRecords(videoList.get(videoIndex).getVideoID(), word);

                    videoIndex++;
                }
            });
        } else {
            // Reached when the list is empty or every result was already watched.
            Toast.makeText(this, "you have depassed the size ", Toast.LENGTH_SHORT ).show();
        }
    }


    private void updateOSD(String videoTitle) {
        videoName.setText(videoTitle);
        // Channel name and number come from channelNum, not from the video, so they follow the
        // tuned channel.
        channelName.setText(chanName(channelNum));
        channelNumber.setText("" + channelNum);
    }

    /**
     * Each digit adds to the typed number, switches channelNum and starts a 2 s timer; the first
     * digit also saves the channel being left. Typing 1 then 2 gives "12", so channelNum becomes 12.
     */
    void numberPressed(){
        // Only the first digit of an entry calls createLive, saving the channel being left before
        // channelNum changes.
        changeNum(typedDigits);
        if(!chanSelected) createLive();
        channelNum = Integer.parseInt(typedDigits);
        chanSelected = true;
        moveChannelTimer();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Digits are appended on key release, so a held key adds one digit.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_0:
                    typedDigits = typedDigits + "0";
                    numberPressed();
                    break;
                case KeyEvent.KEYCODE_1:
                    typedDigits = typedDigits + "1";
                    numberPressed();
                    break;
                case KeyEvent.KEYCODE_2:
                    typedDigits = typedDigits + "2";
                    numberPressed();
                    break;
                case KeyEvent.KEYCODE_3:
                    typedDigits = typedDigits + "3";
                    numberPressed();
                    break;
                case KeyEvent.KEYCODE_4:
                    typedDigits = typedDigits + "4";
                    numberPressed();
                    break;
                case KeyEvent.KEYCODE_5:
                    typedDigits = typedDigits + "5";
                    numberPressed();
                    break;
                case KeyEvent.KEYCODE_6:
                    typedDigits = typedDigits + "6";
                    numberPressed();
                    break;
                case KeyEvent.KEYCODE_7:
                    typedDigits = typedDigits + "7";
                    numberPressed();
                    break;
                case KeyEvent.KEYCODE_8:
                    typedDigits = typedDigits + "8";
                    numberPressed();
                    break;
                case KeyEvent.KEYCODE_9:
                    typedDigits = typedDigits + "9";
                    numberPressed();
                    break;
                default:
                    break;
            }
        }

        // Back or Escape saves the channel through onDestroy and then ends the process outright.
        if(event.getAction() == KeyEvent.ACTION_UP && (event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE||event.getKeyCode() == KeyEvent.KEYCODE_BACK)){
            onDestroy();
            finish();
            moveTaskToBack(true);
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        } else if(event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
            // Right skips ahead only on channels 0 and 1: trending plays the next unseen entry of
            // the current list, while random runs a new search with a new word.
            if(channelNum==1||channelNum==0){
                if(channelNum==1){
                    nextVideo();

                    return true;
                } else {
                    new YoutubeSearchAPI().execute((Void)null);
                    return true;
                }
            }
        }
        else
        if(event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE){
            if(tracker!=null){

                if(tracker.getState() == PlayerConstants.PlayerState.PLAYING){
                    player.pause();//pause
                    // Pausing leaves the OSD visible until play resumes.
                    osd.setVisibility(View.VISIBLE);
                } else if(tracker.getState() == PlayerConstants.PlayerState.PAUSED){
                    player.play();//play
                    showOSD();
                }
            }
        } else if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY) {
            if(tracker!=null){
                if(tracker.getState() == PlayerConstants.PlayerState.PAUSED){
                    player.play();//play
                    showOSD();
                }
            }
        } else if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PAUSE) {
            if(tracker!=null){
                if(tracker.getState() == PlayerConstants.PlayerState.PLAYING){
                    player.pause();//pause
                    osd.setVisibility(View.VISIBLE);
                }
            }
        } else if(event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_0){

        } else if(event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_1){

        } else if(event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_2){

        } else if(event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_3){

        } else if(event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_4){

        } else if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && chanSelected) {
            numero.setVisibility(View.GONE);

            moved=true;
            chanSelected = false;
            moveChannelNow();

        } else if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && digitsShown) {
            numero.setVisibility(View.GONE);
            digitsShown = false;
        } else if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            // Enter alone just re-shows the OSD for 5 s.
            showOSD();
        } else if(event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP){
            // createLive reloads channels before the index arithmetic, so the wrap uses the
            // current count; e.g. with 4 channels, position 3 goes to 0.
            createLive();
            channelPos = (channelPos + 1) % channels.size();
            channelNum = channels.get(channelPos).getChannelNum();

            moveChannelNow();
        } else if(event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN){
            createLive();
            // Adding size keeps the left operand non-negative; e.g. with 4 channels, (0 − 1 + 4) %
            // 4 = 3.
            channelPos = (channelPos - 1 + channels.size()) % channels.size();
            channelNum = channels.get(channelPos).getChannelNum();

            moveChannelNow();
        }else if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) {
            // The check runs before the step, so the volume stops at exactly 100 and, on the way
            // down, at 0.
            if(volumeSize<100){

                if(player!=null){
                    volumeSize = volumeSize + VOLUME_STEP;
                    player.setVolume(volumeSize);
                    progress.setProgress(volumeSize);
                }
            }
        } else if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if(volumeSize>0) {

                if(player!=null){
                    volumeSize = volumeSize - VOLUME_STEP;
                    player.setVolume(volumeSize);
                    progress.setProgress(volumeSize);
                }
            }
        }
        // Every event is consumed, including key presses, so system volume handling and other
        // default key actions never run.
        return true;
    }

    /**
     * Shows the digits typed so far; digitsShown lets a later Enter dismiss them.
     */
    void changeNum(String num){
        digitsShown = true;
        numero.setVisibility(View.VISIBLE);
        numero.setText("" + num);
    }

    /**
     * Saves the playback state of the current channel, but only for channels above 1. Channels 0
     * and 1 are never resumed.
     */
    private void createLive() {
        currentChannel = getChannel();

        if (channelNum > 1) {
            if(currentChannel!=null){
                // Whole seconds, because the millisecond count is divided as a long before
                // becoming a float.
                float stopTime = System.currentTimeMillis()/1000;

        currentChannel.setVidName(videoTitle);
        currentChannel.setLastPosition(currentsec);
        currentChannel.setVideoLength(duration);
        currentChannel.setTimeSkipped(stopTime);
        currentChannel.setLastVideo(videoid);
        currentChannel.setKeyword(word);

        channelDbHelper.update(currentChannel);
            }
        }
    }

    /**
     * Each digit posts its own timer, so the first to fire switches to whatever number has been
     * typed by then; later ones find chanSelected cleared. moved is cleared for the next entry.
     */
    private void moveChannelTimer() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if(!moved && chanSelected){
                    chanSelected = false;
                    moveChannelNow();
                }
                // Cleared by every timer, so a later entry starts with moved false.
                moved=false;
            }
        }, 2000);
    }

    /**
     * Resets the digit entry, persists channelNum as the last channel and resolves it. When no
     * stored channel matches, nothing is loaded and the current video keeps playing.
     */
    private void moveChannelNow() {
        typedDigits = "";
        numero.setVisibility(View.GONE);

        dbHelper.updateChannel(channelNum);

        currentChannel = getChannel();
        if(currentChannel!=null){
        // currentChannel is an element of the list getChannel just loaded, so indexOf finds its
        // position for the up and down keys.
        channelPos = channels.indexOf(currentChannel);

            if (channelNum > 1) {

                if(timeOff()){
                    updateOSD(currentChannel.getVidName());
                    videoTitle = currentChannel.getVidName();
                    videoid = currentChannel.getLastVideo();
        // Resumes the saved video at the second it was left, not at where it would be now.
        player.loadVideo(currentChannel.getLastVideo(), currentChannel.getLastPosition());

        channelDbHelper.setLiveOff(currentChannel.getChannelId());

        showOSD();
                } else {
                    // No saved video left to resume, so a fresh search plays a new video and shows
                    // the OSD.
                    newVideo=1;
                    new YoutubeSearchAPI().execute((Void)null);
                }
            } else {
                newVideo=1;
                new YoutubeSearchAPI().execute((Void)null);
            }
        }
    }


    // true while the saved video of the channel would still be running since it was left
    private boolean timeOff() {
        float liveTime = System.currentTimeMillis()/1000;
        // Example: a 300 s video left at second 100 with timeSkipped 1000. At 1150, 150 > 200 is
        // false, so it resumes; at 1250, 250 > 200, so it searches. A lastPosition of -1 means
        // nothing is saved.
        if(currentChannel.getLastPosition() == -1 || liveTime - currentChannel.getTimeSkipped() > currentChannel.getVideoLength() - currentChannel.getLastPosition()){
            return false;
        } else return true;
    }
}
