/*
 * Builds and posts the player's notifications, both of which read the current title from the
 * static Main2Activity.songName1 at call time, so each shows whatever that field holds when
 * called. Each public method starts from the shared builder(), then hands the result to post(),
 * which makes sure the channel exists and notifies under a fixed id. Calling either method again
 * replaces its earlier notification rather than adding one. Every button of the big notification
 * carries its own explicit broadcast PendingIntent.
 */
package com.quatano.music2018;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

/**
 * Posts the player's two notifications on one channel: a plain one whose tap opens the player, and
 * a big one whose buttons send their actions to NotificationBrodcast.
 */
public class NotificationGenerator
{
    private static final String CHANNEL_ID = "music";
    private static final int NOTIFICATION_ID = 1;
    private static final int BIG_NOTIFICATION_ID = 2;

    // Button ids and the actions NotificationBrodcast waits for, index for index.
    private static final int[] BUTTONS = {R.id.notificationPrevious, R.id.notificationPlay,
            R.id.notificationPause, R.id.notificationNext, R.id.notificationDelete};
    /**
     * The loop reads this array with the same counter as BUTTONS, so a shorter ACTIONS throws
     * ArrayIndexOutOfBoundsException and a reordered one sends a button the wrong action.
     */
    private static final String[] ACTIONS = {"com.exemple.customlist.previous", "com.exemple.customlist.play",
            "com.exemple.customlist.pause", "com.exemple.customlist.next", "com.exemple.customlist.delete"};

    public static void openActivityNotification(Context context)
    {
        PendingIntent open = PendingIntent.getActivity(context, 0,
                new Intent(context, Main2Activity.class), PendingIntent.FLAG_IMMUTABLE);

        // Fixed id 1 means repeated calls update one plain notification, which shows the title and
        // opens Main2Activity when tapped.
        post(context, NOTIFICATION_ID, builder(context).setContentTitle(Main2Activity.songName1)
                .setContentIntent(open).build());
    }

    public static void CudtomBigNotification(Context context)
    {
        RemoteViews bigView = new RemoteViews(context.getPackageName(), R.layout.big_notification);
        bigView.setTextViewText(R.id.notificationTitle, Main2Activity.songName1);

        for (int i = 0; i < BUTTONS.length; i++)
        {
            // setClass makes the broadcast explicit, so only NotificationBrodcast receives the
            // action; request code i gives each of the five buttons its own PendingIntent.
            Intent intent = new Intent(ACTIONS[i]).setClass(context, NotificationBrodcast.class);
            bigView.setOnClickPendingIntent(BUTTONS[i],
                    PendingIntent.getBroadcast(context, i, intent, PendingIntent.FLAG_IMMUTABLE));
        }

        // Id 2 keeps the big notification beside the plain one instead of replacing it, which is
        // why two are active after a track starts.
        post(context, BIG_NOTIFICATION_ID, builder(context).setCustomBigContentView(bigView).build());
    }

    /**
     * Notification.Builder with a channel id, like NotificationChannel below, needs API 26 or
     * later.
     */
    private static Notification.Builder builder(Context context)
    {
        return new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_play_circle_outline_white_48dp);
    }

    private static void post(Context context, int id, Notification notification)
    {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Creating a channel whose id already exists makes no second channel, so doing this before
        // every notify keeps a single "music" channel with low importance.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        manager.notify(id, notification);
    }
}
