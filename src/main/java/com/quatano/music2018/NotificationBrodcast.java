/*
 * Receives broadcasts carrying one of five custom actions (play, pause, next, previous, delete)
 * and shows a long toast naming the action. It only displays the toast and does not act on any
 * player.
 */
package com.quatano.music2018;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class NotificationBrodcast  extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent)
    {


        // Actions are matched exactly and in order, and any other action has no effect.
        if(intent.getAction().equals("com.exemple.customlist.play"))
        {

            Toast.makeText(context, "NOTIFY_PLAY",Toast.LENGTH_LONG).show();
        }


        else if(intent.getAction().equals("com.exemple.customlist.pause"))
        {
            Toast.makeText(context, "NOTIFY_PAUSE",Toast.LENGTH_LONG).show();

        }

        else if(intent.getAction().equals("com.exemple.customlist.next"))
        {
            Toast.makeText(context, "NOTIFY_NEXT",Toast.LENGTH_LONG).show();

        }


        else if(intent.getAction().equals("com.exemple.customlist.previous"))
        {
            Toast.makeText(context, "NOTIFY_PREVIOUS",Toast.LENGTH_LONG).show();

          }

        else if(intent.getAction().equals("com.exemple.customlist.delete"))
        {
            Toast.makeText(context, "NOTIFY_DElETE",Toast.LENGTH_LONG).show();


        }
    }


}
