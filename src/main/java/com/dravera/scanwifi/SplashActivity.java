/*
 * Shows a splash layout for one second, then opens the tablet or phone main screen, chosen by a
 * boolean resource, with a fade transition. It then finishes itself, so Back does not return to
 * the splash screen.
 */
package com.dravera.scanwifi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {

    /**
     * Delay in milliseconds passed to postDelayed.
     */
    private final int SPLASH_DISPLAY_LENGTH = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // The Handler is created on the main thread in onCreate, so it binds to the main looper
        // and the runnable starts the next activity on the UI thread.
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                /* Start the tablet or phone main screen depending on the device. */
                if (getResources().getBoolean(R.bool.is_tablete)) {
                    Intent i = new Intent(SplashActivity.this, TabletActivity.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.animation_fade_in, R.anim.animation_fade_out);
                } else {
                    Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(mainIntent);
                    overridePendingTransition(R.anim.animation_fade_in, R.anim.animation_fade_out);
                }
                // Finishing right after starting the next screen removes the splash screen from
                // the back stack.
                finish();
            }
        }, SPLASH_DISPLAY_LENGTH);
    }
}
