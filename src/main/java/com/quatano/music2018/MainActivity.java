/*
 * Inflates activity_main and wires its one button to start Main2Activity with an explicit intent;
 * the launcher keeps no state of its own.
 */
package com.quatano.music2018;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The launcher screen. Its one button opens the player; Back from the player returns here.
 */
public class MainActivity extends AppCompatActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // MainActivity.this is needed because a plain this here is the anonymous listener,
                // which is not a Context.
                startActivity(new Intent(MainActivity.this, Main2Activity.class));
            }
        });
    }
}
