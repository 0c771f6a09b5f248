/*
 * Robolectric tests that drive Main2Activity through its views, menu items and audio-focus
 * listener, then check the loaded track, title, play icon, seek bar labels, notifications, toasts
 * and ad log lines. Each test gets a fresh player opened through the launcher's button in @Before.
 * @After releases and clears Main2Activity's static player and title, because statics outlive the
 * activity and would carry a track into the next test. The helpers read state through Robolectric
 * shadows: the player's source resource, the play button's drawable resource, and live threads
 * running Main2Activity's inner classes.
 */
package com.quatano.music2018;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's features, each tested through the player as the launcher opens it. Every track is given a
 * duration of 200 s through Robolectric's media info, the device's part.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicAppTest
{
    /**
     * In milliseconds, the unit MediaPlayer uses; 200000 ms is 3:20.
     */
    private static final int DURATION = 200000;
    private Main2Activity player;

    @Before
    public void openPlayerFromLauncher()
    {
        // Installed before the activity is built, so every source Main2Activity opens reports this
        // duration and a preparation delay of 0 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(DURATION, 0));
        // setup() runs create, start, postCreate, resume and visible, so the list, buttons and
        // listeners exist before any test touches them.
        player = Robolectric.buildActivity(Main2Activity.class, launchPlayer()).setup().get();
    }

    @After
    public void resetStatics()
    {
        // The check lets tests that leave mp1 null skip the release; release() puts the shadow
        // player into its END state.
        if (Main2Activity.mp1 != null)
        {
            Main2Activity.mp1.release();
        }
        // Clearing both statics makes the next test's player start with nothing loaded;
        // reopenedPlayerShowsTheLoadedTrack relies on them surviving while a test runs.
        Main2Activity.mp1 = null;
        Main2Activity.songName1 = "";
    }

    private static Intent launchPlayer()
    {
        // Clicks the real launcher button and returns the Intent it started, so each player here
        // is opened with exactly the intent MainActivity sends.
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        launcher.findViewById(R.id.button).performClick();
        return shadowOf(launcher).getNextStartedActivity();
    }

    private void tapRow(int position)
    {
        ListView list = player.findViewById(R.id.ls_song);
        list.setSelection(position);
        // Runs the layout that setSelection queued; without it the target row may not exist as a
        // child yet and getChildAt can return null.
        shadowOf(getMainLooper()).idle();
        // getChildAt counts only visible rows, so position 10 with first visible position 3 is
        // child 7; the position is also passed as the row id.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
    }

    private void click(int id)
    {
        player.findViewById(id).performClick();
    }

    private String title()
    {
        return ((TextView) player.findViewById(R.id.textView)).getText().toString();
    }

    private int playImage()
    {
        // getCreatedFromResId is the drawable resource the ImageView was last set from, which is
        // how the tests tell the play icon from the pause icon.
        return shadowOf(((ImageView) player.findViewById(R.id.play)).getDrawable()).getCreatedFromResId();
    }

    private int track()
    {
        // The raw resource mp1 was opened from, for example R.raw.music3 after tapping row 3.
        return shadowOf(Main2Activity.mp1).getSourceResId();
    }

    private static long seekThreads()
    {
        // Counts threads whose current stack contains a frame of an inner or anonymous class of
        // Main2Activity (a class name starting with "Main2Activity$"). It is a snapshot, so the
        // callers poll it.
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> Arrays.stream(thread.getStackTrace())
                .anyMatch(frame -> frame.getClassName().startsWith(Main2Activity.class.getName() + "$"))).count();
    }

    @Test
    public void launcherButtonOpensThePlayer()
    {
        assertEquals(Main2Activity.class.getName(), launchPlayer().getComponent().getClassName());
    }

    @Test
    public void playerScreenListsTheTwelveTitles()
    {
        ListView list = player.findViewById(R.id.ls_song);
        // getItem returns the title string itself, while getView builds the row layout with that
        // title in textView33.
        assertEquals(12, list.getAdapter().getCount());
        assertEquals("Corazon", list.getAdapter().getItem(0));
        assertEquals("HOLA", list.getAdapter().getItem(11));
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Felices los 4", ((TextView) row.findViewById(R.id.textView33)).getText().toString());
        // Before any track starts, the play button shows the play icon.
        assertEquals(R.drawable.ic_play_circle_outline_white_48dp, playImage());
    }

    @Test
    public void tappingARowPlaysThatTrack()
    {
        tapRow(3);

        assertEquals(R.raw.music3, track());
        assertTrue(Main2Activity.mp1.isPlaying());
        assertEquals("Chantage Ft Shakira", title());
        assertEquals(R.drawable.ic_pause_circle_outline_white_48dp, playImage());
        // The seek bar's max is expected to be the track duration in ms, 200000 from the media
        // info provider.
        assertEquals(DURATION, ((SeekBar) player.findViewById(R.id.seekBar1)).getMax());
        // Starting a track is expected to post both notifications, ids 1 and 2.
        assertEquals(2, notificationManager().getActiveNotifications().length);
    }

    @Test
    public void playStartsTheFirstTrackThenPausesAndResumes() throws InterruptedException
    {
        // The first press with nothing loaded starts row 0; each later press toggles between pause
        // and resume, and the icon follows.
        click(R.id.play);
        assertEquals(R.raw.music0, track());
        assertTrue(Main2Activity.mp1.isPlaying());
        assertEquals("Corazon", title());

        click(R.id.play);
        assertFalse(Main2Activity.mp1.isPlaying());
        assertEquals(R.drawable.ic_play_circle_outline_white_48dp, playImage());

        click(R.id.play);
        assertTrue(Main2Activity.mp1.isPlaying());
        assertEquals(R.drawable.ic_pause_circle_outline_white_48dp, playImage());

        // After a fourth press (paused again), the loop polls for up to 30 × 100 ms = 3 s and
        // expects exactly one such thread, not one left over per press.
        click(R.id.play);
        for (int wait = 0; wait < 30 && seekThreads() > 1; wait++)
        {
            Thread.sleep(100);
        }
        assertEquals(1, seekThreads());
    }

    @Test
    public void nextAndPreviousWrapAround()
    {
        // From row 10, next twice goes 10 → 11 → 0, and previous goes back 0 → 11 → 10, so both
        // directions wrap at the ends of the twelve tracks.
        tapRow(10);
        click(R.id.btnnext1);
        assertEquals(R.raw.music11, track());
        click(R.id.btnnext1);
        assertEquals(R.raw.music0, track());
        assertEquals("Corazon", title());

        click(R.id.btnPrevious);
        assertEquals(R.raw.music11, track());
        assertEquals("HOLA", title());
        click(R.id.btnPrevious);
        assertEquals(R.raw.music10, track());
    }

    @Test
    public void finishedTracksAdvanceUntilTheLast()
    {
        tapRow(9);
        MediaPlayer ninth = Main2Activity.mp1;

        // Advances the paused main looper's clock 1 ms past the 200000 ms track, so the shadow
        // player reaches its end and completion runs; the test expects track 10 loaded and the
        // finished player released.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(DURATION + 1));
        assertEquals(R.raw.music10, track());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(ninth).getState());
        MediaPlayer tenth = Main2Activity.mp1;
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(DURATION + 1));
        assertEquals(R.raw.music11, track());
        assertEquals("HOLA", title());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(tenth).getState());
        // At the last track, completion does not wrap to 0: mp1 stays on music11 and is not
        // playing.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(DURATION + 1));
        assertEquals(R.raw.music11, track());
        assertFalse(Main2Activity.mp1.isPlaying());

        // Checks that the controls still work after the end is reached: previous from 11 loads 10,
        // and after 10 has also finished, one more previous press still leaves music10 loaded.
        click(R.id.btnPrevious);
        assertEquals(R.raw.music10, track());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(DURATION + 1));
        click(R.id.btnPrevious);
        assertEquals(R.raw.music10, track());
    }

    @Test
    public void seekBarLabelsFollowTheTrackAndADragSeeks() throws InterruptedException
    {
        tapRow(0);
        SeekBar seekBar = player.findViewById(R.id.seekBar1);
        // Calls the seek bar's own listener with fromUser = true, as a drag would; 65000 ms is
        // expected to move the player there.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 65000, true);
        shadowOf(getMainLooper()).idle();
        assertEquals(65000, Main2Activity.mp1.getCurrentPosition());

        TextView elapsed = player.findViewById(R.id.elapsedTimeLabel);
        TextView remaining = player.findViewById(R.id.remainingTimeLabel);
        // Polls for up to 50 × 100 ms = 5 s, idling the main looper each time so work handed to
        // the main thread reaches the labels. 65000 ms reads 1:05, and 200000 − 65000 = 135000 ms
        // reads "- 2:15".
        for (int wait = 0; wait < 50 && !elapsed.getText().toString().equals("1:05"); wait++)
        {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals("1:05", elapsed.getText().toString());
        assertEquals("- 2:15", remaining.getText().toString());
        assertEquals(65000, seekBar.getProgress());
    }

    @Test
    public void focusLossPausesAndGainResumesOnlyWhatWasPlaying()
    {
        AudioManager audioManager = player.getSystemService(AudioManager.class);
        // Taken from the audio focus request the player made during setup, so the test can send
        // focus changes straight to it.
        AudioManager.OnAudioFocusChangeListener listener = shadowOf(audioManager).getLastAudioFocusRequest().listener;
        tapRow(1);

        // A transient loss must pause; the following gain resumes because the track was playing
        // when focus went.
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(Main2Activity.mp1.isPlaying());
        assertEquals(R.drawable.ic_play_circle_outline_white_48dp, playImage());
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(Main2Activity.mp1.isPlaying());
        assertEquals(R.drawable.ic_pause_circle_outline_white_48dp, playImage());

        // Pausing by hand first, then a full loss and a gain, must leave the track paused: a gain
        // resumes only what the loss itself paused.
        click(R.id.play);
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertFalse(Main2Activity.mp1.isPlaying());
    }

    @Test
    public void reopenedPlayerShowsTheLoadedTrack()
    {
        tapRow(2);
        // After Back, the static mp1 and songName1 still hold row 2, so a new player built through
        // the launcher is expected to show that title with the pause icon.
        player.onBackPressed();

        player = Robolectric.buildActivity(Main2Activity.class, launchPlayer()).setup().get();
        assertEquals("el perdedor", title());
        assertEquals(R.drawable.ic_pause_circle_outline_white_48dp, playImage());
    }

    @Test
    public void shareOpensAChooserOfPlainText()
    {
        shadowOf(player).clickMenuItem(R.id.item0);

        Intent chooser = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent in its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Hallo take a Look for this App ", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // Only the package name inside the text is checked, so the rest of the message can change.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("com.quatano.music2018"));
    }

    @Test
    public void secondMenuItemOpensMain3Activity()
    {
        shadowOf(player).clickMenuItem(R.id.item2);

        Intent intent = shadowOf(player).getNextStartedActivity();
        assertEquals(Main3Activity.class.getName(), intent.getComponent().getClassName());
        // Building Main3Activity from that intent checks that it starts and inflates without
        // throwing.
        assertNotNull(Robolectric.buildActivity(Main3Activity.class, intent).setup().get());
    }

    @Test
    public void homeGoesBackToTheLauncherWhileTheTrackPlays()
    {
        tapRow(0);
        // android.R.id.home is the action bar's Up item.
        shadowOf(player).clickMenuItem(android.R.id.home);

        Intent intent = shadowOf(player).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP returns to the launcher already in the task instead of stacking
        // a new one, and leaving the player must not stop the music.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(Main2Activity.mp1.isPlaying());
    }

    @Test
    public void playPostsBothNotificationsWithTheTitle()
    {
        click(R.id.play);

        Notification open = shadowOf(notificationManager()).getNotification(1);
        assertEquals("Corazon", open.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(Main2Activity.class.getName(),
                shadowOf(open.contentIntent).getSavedIntent().getComponent().getClassName());
        // bigContentView.apply inflates the RemoteViews against the player, so the title text set
        // in the notification can be read back.
        View big = shadowOf(notificationManager()).getNotification(2).bigContentView.apply(player, null);
        assertEquals("Corazon", ((TextView) big.findViewById(R.id.notificationTitle)).getText().toString());
    }

    @Test
    public void notificationButtonsShowTheReceiversToasts()
    {
        click(R.id.play);
        Notification big = shadowOf(notificationManager()).getNotification(2);
        // Child 1 of the big layout's root is taken as the button row, with the five buttons in
        // the same order as NotificationGenerator's BUTTONS and this toasts array.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) big.bigContentView.apply(player, null)).getChildAt(1);

        String[] toasts = {"NOTIFY_PREVIOUS", "NOTIFY_PLAY", "NOTIFY_PAUSE", "NOTIFY_NEXT", "NOTIFY_DElETE"};
        for (int i = 0; i < toasts.length; i++)
        {
            // Clicking a button of the applied RemoteViews sends its PendingIntent; idle()
            // delivers the broadcast on the main looper, so the receiver's toast is the latest
            // one.
            buttons.getChildAt(i).performClick();
            shadowOf(getMainLooper()).idle();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void adsLoadAndAnInterstitialShowsOnATrackChange()
    {
        // The counts come from the log lines AdView and InterstitialAd write: setup requests one
        // banner, and each track change, by tap or by next, is expected to show one interstitial.
        assertEquals(1, ShadowLog.getLogsForTag("AdView").size());
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());

        tapRow(0);
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
        click(R.id.btnnext1);
        assertEquals(2, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    private static NotificationManager notificationManager()
    {
        return RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
    }
}
