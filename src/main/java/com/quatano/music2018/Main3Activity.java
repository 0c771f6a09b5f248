/*
 * Inflates the activity_main3 layout when created and does nothing else; it holds no state.
 */
package com.quatano.music2018;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The screen that the player's menu item2 opens.
 */
public class Main3Activity extends AppCompatActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main3);
    }
}
