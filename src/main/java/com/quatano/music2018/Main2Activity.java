/*
 * Plays twelve bundled audio tracks through one static MediaPlayer, mp1, driven by a song list,
 * play/pause, previous and next buttons, and automatic advance when a track ends. Each track
 * change goes through cleanUpMediaPlayer, which releases the old player and starts a new one by
 * index into the parallel tracks and SongsTitle arrays. It also arms the completion chain, posts
 * notifications and may show an interstitial ad. seekPos reads the duration and starts a thread
 * that posts the position once a second to a static handler, which moves the seek bar and time
 * labels. onCreate must assign the static views before any of this runs.
 */
package com.quatano.music2018;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

public class Main2Activity extends AppCompatActivity implements AudioManager.OnAudioFocusChangeListener
{
    /**
     * Replaced with a fresh instance by each prepareAd call; cleanUpMediaPlayer shows it only once
     * its load has finished.
     */
    private InterstitialAd interstitialAd;
    /**
     * Last position in milliseconds picked by dragging the seek bar; only the seek bar listener in
     * seekPos writes it.
     */
    public static int fprog;
    /**
     * Title of the track in mp1. It is static like mp1, so onResume can show the right title after
     * the activity is rebuilt while the player lives on.
     */
    public static String songName1 = "";
    /**
     * True only when a focus loss paused a track that was playing, so that a later focus gain
     * resumes only that case.
     */
    public boolean callState = false;
    /**
     * Index of the current track into tracks and SongsTitle, kept in 0..11 by the previous/next
     * wrap logic and updated by the completion chain.
     */
    public int idsong = 0;
    String LOGTAG;
    ImageView Next,Previous;
    private AudioManager mAudioManager;

    /**
     * These views are static so the static seekPos and handler can reach them; they are null until
     * onCreate assigns them.
     */
    public static SeekBar seekposition;
    public static TextView elapsedTimeLabel;
    public static TextView remainingTimelabel;
    public static TextView SnginfoName;
    /**
     * Text read back from the tapped list row; it is set on each item click.
     */
    public static String NameSong;
    private InterstitialAd interstitialAd1;
    @SuppressLint("StaticFieldLeak")
    public static ImageView play;
  /**
   * Duration of mp1 in milliseconds, captured by seekPos; it bounds the polling loop and is the
   * base of the remaining-time label.
   */
  public  static int totalTime;
  /**
   * The single polling thread; seekPos interrupts the old one before storing its replacement.
   */
  private static Thread seekThread;

  /**
   * The one player shared by every method. It is null until the first track starts, and each new
   * track releases the previous player before this field is replaced.
   */
  public static  MediaPlayer mp1 = null;


    /**
     * Raw resource ids indexed by track number, in the same order as SongsTitle and the list rows,
     * so index i names the same song in all three.
     */
    int[] tracks = {R.raw.music0, R.raw.music1, R.raw.music2, R.raw.music3, R.raw.music4, R.raw.music5, R.raw.music6
            , R.raw.music7, R.raw.music8, R.raw.music9, R.raw.music10, R.raw.music11};

    String[] SongsTitle = {"Corazon", "Felices los 4", "el perdedor",
            "Chantage Ft Shakira", "El Préstamo", "Marinero", "Sin Contrato", "Borro Cassette",
            "Cuatro Babys","La Ex","Vente Pa- Ca","HOLA"};


    /**
     * The two branches differ only in the play/pause icon. Both restore the title and restart seek
     * polling for the player that is still loaded. With no player, nothing is restored.
     */
    @Override
    public void onResume()
    {
        // Restore the player UI for the song that is still loaded
        if (mp1 != null && mp1.isPlaying())
        {
            SnginfoName.setText(songName1);

            play.setImageResource(R.drawable.ic_pause_circle_outline_white_48dp);

            seekPos();


        }

        if (mp1 != null && !mp1.isPlaying())
        {
            SnginfoName.setText(songName1);

            play.setImageResource(R.drawable.ic_play_circle_outline_white_48dp);

            seekPos();
        }

        super.onResume();



    }

    /**
     * Runs on the thread it is bound to and receives the position in milliseconds in msg.what.
     * Example: position 65000 with totalTime 200000 gives "1:05" elapsed and "- 2:15" remaining.
     */
    @SuppressLint("HandlerLeak")
    private static Handler handler = new Handler()
    {

        @Override
        @SuppressLint("SetTextI18n")
        public void handleMessage(Message msg)
        {
            int currentPosition = msg.what;

            // Update Seekbar
            seekposition.setProgress(currentPosition);

            // Update Labels
            String elapsedTime = createTimeLabel(currentPosition);
            elapsedTimeLabel.setText(elapsedTime);

            String remainingTime = createTimeLabel(totalTime - currentPosition);
            remainingTimelabel.setText("- " + remainingTime);
        }
    };

    /**
     * Gives back the audio focus requested in onCreate; mp1 is left as it is here.
     */
    @Override
    public void onDestroy()
    {

        super.onDestroy();

        // Release audio focus
            mAudioManager.abandonAudioFocus(Main2Activity.this);
    }


    /**
     * Loading is asynchronous, so isLoaded() stays false until the request completes. This is
     * called at startup and after every track change so an ad is pending for the next change.
     */
    public void prepareAd()
    {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitialAd.loadAd(new AdRequest.Builder().build());


    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Order matters: ads, audio focus, then the static views, then the list and button
        // listeners, so no listener can reach seekPos before the views exist.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main2);
        prepareAd();
         MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        AdView adView = findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
        adView.loadAd(request);

        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        assert mAudioManager != null;

            // Focus changes for the music stream are delivered to onAudioFocusChange; the
            // request's result is not checked.
            mAudioManager.requestAudioFocus(Main2Activity.this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);




        /* Initialize Seekbar And TextViews */
         seekposition = findViewById(R.id.seekBar1);

         elapsedTimeLabel =  findViewById(R.id.elapsedTimeLabel);
         remainingTimelabel =  findViewById(R.id.remainingTimeLabel);

         SnginfoName = findViewById(R.id.textView);




        // Rows must stay in the same order as tracks and SongsTitle, because the clicked position
        // is used as the track index.
        ArrayList<SongInfo> Items = new ArrayList<>();
        Items.add(new SongInfo("Corazon"));
        Items.add(new SongInfo("Felices los 4"));
        Items.add(new SongInfo("el perdedor"));
        Items.add(new SongInfo("Chantage Ft Shakira"));
        Items.add(new SongInfo("El Préstamo"));
        Items.add(new SongInfo("Marinero"));
        Items.add(new SongInfo("Sin Contrato"));
        Items.add(new SongInfo("Borro Cassette"));
        Items.add(new SongInfo("Cuatro Babys"));
        Items.add(new SongInfo("La Ex"));
        Items.add(new SongInfo("Vente Pa- Ca"));
        Items.add(new SongInfo("HOLA"));



       final MyCustomAdapter myadapter = new MyCustomAdapter(Items);
        final ListView ls = findViewById(R.id.ls_song);

        ls.setAdapter(myadapter);

      // The clicked position doubles as the track index.
      ls.setOnItemClickListener(new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
              idsong = position;

              TextView textSong = view.findViewById(R.id.textView33);
              NameSong = textSong.getText().toString();


              // For positions 0..11 each case sets the title and then starts that track, the same
              // as calling cleanUpMediaPlayer(idsong) after setting songName1 =
              // SongsTitle[idsong]. Exceptions from starting the player are printed and swallowed,
              // and the label below is still updated.
              try {
                  switch (idsong) {
                      case 0: songName1 = SongsTitle[0];
                          cleanUpMediaPlayer(0);
                          break;
                      case 1: songName1 = SongsTitle[1];
                          cleanUpMediaPlayer(1);
                          break;
                      case 2: songName1 = SongsTitle[2];
                          cleanUpMediaPlayer(2);
                          break;
                      case 3: songName1 = SongsTitle[3];
                          cleanUpMediaPlayer(3);
                          break;
                      case 4: songName1 = SongsTitle[4];
                          cleanUpMediaPlayer(4);
                          break;
                      case 5: songName1 = SongsTitle[5];
                          cleanUpMediaPlayer(5);
                          break;
                      case 6: songName1 = SongsTitle[6];
                          cleanUpMediaPlayer(6);
                          break;
                      case 7: songName1 = SongsTitle[7];
                          cleanUpMediaPlayer(7);
                          break;
                      case 8: songName1 = SongsTitle[8];
                          cleanUpMediaPlayer(8);
                          break;
                      case 9: songName1 = SongsTitle[9];
                          cleanUpMediaPlayer(9);
                          break;
                      case 10: songName1 = SongsTitle[10];
                          cleanUpMediaPlayer(10);
                          break;
                      case 11: songName1 = SongsTitle[11];
                          cleanUpMediaPlayer(11);
                          break;

                  }
              } catch (Exception e) {
                  e.printStackTrace();
              }





               SnginfoName.setText(songName1);


              // Start updating the seek bar
              seekPos();

          }
      });

        // The button has three states: no player yet starts track 0; a paused player resumes; a
        // playing player pauses. The icon is switched to match.
        play =  findViewById(R.id.play);
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {

                if (mp1 == null)
                {
                    // cleanUpMediaPlayer also sets the pause icon and posts notifications.
                    cleanUpMediaPlayer(0);
                    songName1 = SongsTitle[0];



                }

                else if (!mp1.isPlaying())
                {
                    mp1.start();
                   play.setImageResource(R.drawable.ic_pause_circle_outline_white_48dp);
                }
                else
                {

                    mp1.pause();
                    play.setImageResource(R.drawable.ic_play_circle_outline_white_48dp);

                }
                // Runs in all three states, so notifications are posted again and polling restarts
                // even on pause.
                SnginfoName.setText(songName1);
                NotificationGenerator.openActivityNotification(getApplicationContext());
                NotificationGenerator.CudtomBigNotification(getApplicationContext());

                // Start updating the seek bar
                seekPos();



            }
        });


        // Moves one track back and wraps below 0 to the last track. Example: idsong 0 becomes -1,
        // so track 11 plays and idsong is set to 11.
        Previous= findViewById(R.id.btnPrevious);
        Previous.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
               

                // decrement index and restart mediaplayer with previous index, wrapping to the last song
                 idsong--;
                // The idsong > 11 part of this branch only refreshes the label and starts nothing.
                if(idsong < 0 || idsong > 11)
                {
                    if(idsong <0 )
                    {
                        songName1 = SongsTitle[11];
                        cleanUpMediaPlayer(11);

                        idsong = 11;
                    }
                    SnginfoName.setText(songName1);
                }
                else
                {
                    // Each case does the same as cleanUpMediaPlayer(idsong) followed by songName1
                    // = SongsTitle[idsong].
                    switch (idsong)
                    {
                        case 0: cleanUpMediaPlayer(0);
                            songName1 = SongsTitle[0];
                              break;
                        case 1: cleanUpMediaPlayer(1);
                            songName1 = SongsTitle[1];
                            break;
                        case 2: cleanUpMediaPlayer(2);
                            songName1 = SongsTitle[2];
                            break;
                        case 3: cleanUpMediaPlayer(3);
                            songName1 = SongsTitle[3];
                            break;
                        case 4: cleanUpMediaPlayer(4);
                            songName1 = SongsTitle[4];
                            break;
                        case 5: cleanUpMediaPlayer(5);
                            songName1 = SongsTitle[5];
                              break;
                        case 6: cleanUpMediaPlayer(6);
                            songName1 = SongsTitle[6];
                            break;
                        case 7: cleanUpMediaPlayer(7);
                            songName1 = SongsTitle[7];
                            break;
                        case 8: cleanUpMediaPlayer(8);
                            songName1 = SongsTitle[8];
                            break;
                        case 9: cleanUpMediaPlayer(9);
                            songName1 = SongsTitle[9];
                            break;
                        case 10: cleanUpMediaPlayer(10);
                            songName1 = SongsTitle[10];
                            break;
                        case 11: cleanUpMediaPlayer(11);
                            songName1 = SongsTitle[11];
                            break;

                    }
                    SnginfoName.setText(songName1);
                }
                NotificationGenerator.openActivityNotification(getApplicationContext());
                NotificationGenerator.CudtomBigNotification(getApplicationContext());
               seekPos();


            }
        });
        // Moves one track forward and wraps past 11 to the first track. Example: idsong 11 becomes
        // 12, so track 0 plays and idsong is set to 0.
        Next = findViewById(R.id.btnnext1);
        Next.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
             

                // increment index and restart mediaplayer with next index, wrapping to the first song
                idsong++;
                 if(idsong < 0 || idsong > 11)
                {
                    if(idsong > 11)
                    {
                        songName1 = SongsTitle[0];
                        cleanUpMediaPlayer(0);
                        idsong = 0;
                    }
                    SnginfoName.setText(songName1);
                }
                 else
                {
                    // Mirrors the previous button's switch: start track idsong, then set its
                    // title.
                    switch (idsong)
                    {
                        case 0: cleanUpMediaPlayer(0);
                             songName1 = SongsTitle[0];

                              break;
                        case 1: cleanUpMediaPlayer(1);
                            songName1 = SongsTitle[1];
                            break;
                        case 2: cleanUpMediaPlayer(2);
                            songName1 = SongsTitle[2];
                            break;
                        case 3: cleanUpMediaPlayer(3);
                            songName1 = SongsTitle[3];
                            break;
                        case 4: cleanUpMediaPlayer(4);
                            songName1 = SongsTitle[4];
                            break;
                        case 5: cleanUpMediaPlayer(5);
                            songName1 = SongsTitle[5];
                              break;
                        case 6: cleanUpMediaPlayer(6);
                            songName1 = SongsTitle[6];
                            break;
                        case 7: cleanUpMediaPlayer(7);
                            songName1 = SongsTitle[7];
                            break;
                        case 8: cleanUpMediaPlayer(8);
                            songName1 = SongsTitle[8];
                            break;
                        case 9: cleanUpMediaPlayer(9);
                            songName1 = SongsTitle[9];
                            break;
                        case 10: cleanUpMediaPlayer(10);
                            songName1 = SongsTitle[10];
                            break;
                        case 11: cleanUpMediaPlayer(11);
                            songName1 = SongsTitle[11];
                            break;


                    }
                    SnginfoName.setText(songName1);
                }
               NotificationGenerator.openActivityNotification(getApplicationContext());
                NotificationGenerator.CudtomBigNotification(getApplicationContext());
                seekPos();


            }
        });



    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }



    // Adapter for the song list:
    // extends BaseAdapter, holds an ArrayList<SongInfo>
    // and implements the 4 required methods
    private class MyCustomAdapter extends BaseAdapter {


        /**
         * The empty list built here is replaced by the constructor's argument.
         */
        ArrayList<SongInfo> Items = new ArrayList<>();

        MyCustomAdapter(ArrayList<SongInfo> Items) {

            // Keeps the caller's list reference, so the adapter and onCreate's Items share one
            // list.
            this.Items = Items;
        }

        @Override
        public int getCount() {
            return Items.size();
        }

        @Override
        public String getItem(int position) {
            // Returns the title string rather than the SongInfo.
            return Items.get(position).SongName;
        }

        @Override
        public long getItemId(int position) {
            // The row id is its position, which the click listener also treats as the track index.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row on every call, ignoring convertView; textView33 holds the title
            // that the click listener reads back.
            View myView = getLayoutInflater().inflate(R.layout.item,null);

            TextView textSong = myView.findViewById(R.id.textView33);
            textSong.setText(Items.get(position).SongName);

            return myView;
        }
    }

    /**
     * Handled items return true. Unlisted ids go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {

        switch (item.getItemId())
        {

            // Share this app
            case R.id.item0:

                Toast.makeText(this,"Sahre",Toast.LENGTH_SHORT).show();

                // A plain-text ACTION_SEND with a subject and body, offered through a chooser so
                // the user picks the target app.
                Intent myintent = new Intent(Intent.ACTION_SEND);

                myintent.setType("text/plain");

                String SharBody = "Hallo take a Look for this App ";
                String SharTite = "Votre opportunité de télécharger cette incroyable app sur Google Play ! https://play.google.com/store/apps/details?id=com.quatano.music2018";

                myintent.putExtra(Intent.EXTRA_SUBJECT , SharBody );
                myintent.putExtra(Intent.EXTRA_TEXT, SharTite);
                startActivity(Intent.createChooser(myintent,"Share using"));

                break;

            case R.id.item2:

                // Opens Main3Activity.
                Intent facebookIntent = new Intent(this,Main3Activity.class);
                startActivity(facebookIntent);

                break;


            case android.R.id.home:

                // The toolbar's up button acts like the back button below.
                onBackPressed();
                break;

            default: return super.onOptionsItemSelected(item);


        }



        return  true;

    }


    // When the current track completes, plays the given track and hands over to playOnCompletionAgain
    public void playOnCompletion(final int track)
    {

        // Because each completion creates a new mp1, the listener must be set again on the new
        // player; this method and playOnCompletionAgain hand off to each other for that. For 12
        // nothing is set, so playback stops after the last track. Example: cleanUpMediaPlayer(10)
        // calls this with 11; when track 10 ends, 11 plays and playOnCompletionAgain(12) sets
        // nothing.
        if (track <= 11) {
            mp1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    Log.i(LOGTAG, "onComplete hit");
                    // The finished player is released before mp1 is pointed at its replacement.
                    mediaPlayer.release();
                    mp1 = MediaPlayer.create(Main2Activity.this, tracks[track]);
                    mp1.start();
                    // Restarts polling so totalTime and the seek bar max match the new track.
                    seekPos();

                    songName1 = SongsTitle[track];
                    // Keeps idsong in step so previous/next continue from the track that was
                    // advanced to.
                    idsong = track;
                    SnginfoName.setText(songName1);
                    NotificationGenerator.openActivityNotification(getApplicationContext());
                    NotificationGenerator.CudtomBigNotification(getApplicationContext());

                    playOnCompletionAgain(track + 1);
                }
            });
        }
    }

    // When the current track completes, plays the given track and hands over to playOnCompletion
    public void playOnCompletionAgain(final int track) {

        // Same guard and steps as playOnCompletion, with the roles swapped.
        if (track <= 11) {
            mp1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    Log.i(LOGTAG, "onComplete hit");
                    mediaPlayer.release();
                    mp1 = MediaPlayer.create(Main2Activity.this, tracks[track]);
                    mp1.start();
                    seekPos();

                      songName1 = SongsTitle[track];
                    idsong = track;
                    SnginfoName.setText(songName1);

                    NotificationGenerator.openActivityNotification(getApplicationContext());
                    NotificationGenerator.CudtomBigNotification(getApplicationContext());

                    // Hands back to playOnCompletion to set the listener on the player just
                    // created.
                    playOnCompletion(track + 1);
                }
            });
        }
    }



    // Stops and releases the current player, then starts the given track
    public  void  cleanUpMediaPlayer(int track )
    {



        // Stop is called only while playing; release runs either way before the field is replaced.
        if (mp1 != null)
        {
                if (mp1.isPlaying())
                {
                mp1.stop();
                }
                mp1.release();


        }

        // MediaPlayer.create returns an already prepared player, so start can follow at once.
        mp1 = MediaPlayer.create(Main2Activity.this, tracks[track]);
        mp1.setLooping(false);
        mp1.start();
        play.setImageResource(R.drawable.ic_pause_circle_outline_white_48dp);
       // Sets up auto-advance to the next index; for track 11 the argument is 12 and nothing is
       // set up.
       playOnCompletion(track + 1);
        NotificationGenerator.openActivityNotification(getApplicationContext());
        NotificationGenerator.CudtomBigNotification(getApplicationContext());

        // The ad is shown only if the previous load has finished; otherwise this change shows
        // none.
        if(interstitialAd.isLoaded())
        {

            interstitialAd.show();
           }



     // Starts loading a new ad for the next track change.
     prepareAd();
    }



    // Formats a time in milliseconds as m:ss
    public static String createTimeLabel(int time)
    {
        String timeLable;
        // Integer division drops the milliseconds. Example: 125000 gives min 2 and sec 5, so the
        // label is "2:05".
        int min = time / 1000 / 60;
        int sec = time / 1000 % 60;

        timeLable = min + ":";

        if (sec < 10) timeLable += "0";
        timeLable += sec;

        return timeLable;
    }

    // Sets up the seek bar and starts a thread that updates it every second
    public static void seekPos()
    {

        // Needs mp1 and the static views to be set; the duration is in milliseconds and becomes
        // the seek bar's maximum.
        totalTime = mp1.getDuration();
        seekposition.setMax(totalTime);

        // The listener is replaced on every call. Only user drags seek, so the handler's own
        // setProgress calls do not move playback.
        seekposition.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {
                        if (mp1 != null && fromUser) {
                            mp1.seekTo(progress);
                            seekposition.setProgress(progress);
                            fprog=progress;
                        }
                    }
                });

        // Each call interrupts the previous call's polling thread and starts its own. A thread ends
        // when interrupted, when its position reaches totalTime, when mp1 is null, or when a player
        // call throws, such as getCurrentPosition() on a released player.
        if (seekThread != null) seekThread.interrupt();
        // Each call interrupts the previous call's polling thread and starts its own. The thread
        // ends when interrupted, when the position reaches totalTime, when mp1 is null, or when a
        // player call throws.
        seekThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Starting at 0 lets the loop run at least once whenever the duration is positive.
                int currentPosition = 0;
                while (mp1 !=null &&currentPosition < totalTime) {
                    try {
                        Message msg = new Message();
                        currentPosition = mp1.getCurrentPosition();
                        msg.what = currentPosition;
                        // Views are not touched here; the position goes to the handler, which
                        // updates them.
                        handler.sendMessage(msg);

                        // Polls once a second; an interrupt during the sleep throws
                        // InterruptedException and ends the loop.
                        Thread.sleep(1000);
                    } catch (InterruptedException ie) {
                        break;
                    }catch (Exception e){break;}
                }
            }
        });
        seekThread.start();
    }

    @Override
    public void onAudioFocusChange(int focusChange) {

        // Loss codes are zero or negative and gain codes are positive, so transient loss and
        // ducking also pause playback.
        if(focusChange <= 0)
        {// Focus lost: pause the music
            if (mp1!= null)
            {
                // Reset first so a gain after a track the user had already paused does not start
                // it.
                callState=false;
                if (mp1.isPlaying())
                {
                    // remember that music was playing, then pause it
                    callState = true;
                    mp1.pause();
                    play.setImageResource(R.drawable.ic_play_circle_outline_white_48dp);

                }
            }
        }
        else
        {// Focus regained: resume the music
            if(mp1 !=null)
            {
                if (callState)// resume only if it was playing before
                {
                    // Resumes only when the focus loss above paused a playing track.
                    mp1.start();
                    play.setImageResource(R.drawable.ic_pause_circle_outline_white_48dp);

                }
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        // Does not call the superclass, so this activity is not finished. It moves the task back
        // and then brings up MainActivity, clearing activities above it.
        moveTaskToBack(false);
        Intent i =new Intent(Main2Activity.this, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

}
