/*
 * Launch activity: shows the splash layout, creates a UserPreferences bound to itself, then
 * schedules a SplashRunnable.
 */
package com.lanvafen.mftga;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.lanvafen.mftga.helper.UserPreferences;

/**
 * Launcher: shows the splash, then SplashRunnable picks the next screen.
 */
public class SplaceScreen extends AppCompatActivity {

    UserPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        prefs = new UserPreferences(this);
        // The no-argument Handler binds to the main thread's looper, so the runnable runs there
        // after 2000 ms (two seconds).
        new Handler().postDelayed(new SplashRunnable(this), 2000);
    }
}
