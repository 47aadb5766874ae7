/*
 * Shows only an AlertDialog whose title and message come from the "logout_header" and
 * "logout_detail" extras. Its Ok button is handled by LogoutConfirmListener, which is given this
 * activity.
 */
package com.lanvafen.mftga.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.lanvafen.mftga.helper.AppHelper;
import com.lanvafen.mftga.helper.UserPreferences;

public class LogoutAlert extends AppCompatActivity {
    UserPreferences userPreferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("Alert","AlertDialog created");
        super.onCreate(savedInstanceState);
        userPreferences = new UserPreferences(this);
        Intent intent = getIntent();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // A missing extra leaves the title or message null.
        builder.setTitle(intent.getStringExtra("logout_header"));
        builder.setMessage(intent.getStringExtra("logout_detail"));
        builder.setPositiveButton("Ok", new LogoutConfirmListener(this));
        builder.show();
    }

    @Override
    protected void onResume() {
        super.onResume();

            // AppHelper is notified on every resume.
            AppHelper.onActivityResumed(this);

    }
}
