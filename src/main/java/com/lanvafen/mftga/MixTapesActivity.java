/*
 * Fills the shared ten-song layout with a fixed two-row list of mix-tape kinds, coloured with the
 * stored selected colour and titled with the main_name extra. Each row's text view carries its
 * kind as a view tag. onClick reads that tag and forwards it as "Type" to TenSongsFragment along
 * with every extra this screen received. Menu closes the screen, and share saves a screenshot
 * before opening ShareFragment.
 */
package com.lanvafen.mftga;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.lanvafen.mftga.fragments.ShareFragment;
import com.lanvafen.mftga.fragments.TenSongsFragment;
import com.lanvafen.mftga.helper.AppHelper;
import com.lanvafen.mftga.helper.TextViewPlus;
import com.lanvafen.mftga.helper.UserPreferences;

/**
 * The MixTapes colour: a choice of "Stack MixTapes" and "Guest MixTapes", each opening
 * TenSongsFragment with this screen's extras plus "Type". The running list gets the playing marker.
 */
public class MixTapesActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The array order is the order of the rows on screen.
     */
    static final String[] mixTapeTypes = {"Stack MixTapes", "Guest MixTapes"};
    UserPreferences settings;
    Toolbar toolbar;
    LinearLayout mainItemLayout, listLayout;
    TextView menuText, shareText, nameCenterText;
    SpinKitView spinKit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tensong_fragment);
        settings = new UserPreferences(this);
        setupViews();
    }

    private void setupViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        mainItemLayout = (LinearLayout) findViewById(R.id.lay_main_item);
        listLayout = (LinearLayout) findViewById(R.id.lay_List);
        spinKit = (SpinKitView) findViewById(R.id.spin_kit);
        menuText = (TextView) findViewById(R.id.txt_menu);
        shareText = (TextView) findViewById(R.id.txt_share);
        nameCenterText = (TextView) findViewById(R.id.txt_name_center);
        menuText.setOnClickListener(this);
        shareText.setOnClickListener(this);
        // Nothing is loaded on this screen, so the spinner is hidden from the start.
        spinKit.setVisibility(View.GONE);

        nameCenterText.setText(getIntent().getStringExtra("main_name"));
        // The headline font is read from assets each time the screen is created.
        Typeface typeface = Typeface.createFromAsset(getApplication().getAssets(), "mwgheadline.ttf");
        menuText.setTypeface(typeface);
        nameCenterText.setTypeface(typeface);
        shareText.setTypeface(typeface);
        // The stored colour must be a string Color.parseColor accepts, such as "#FF0000"; anything
        // else throws and ends onCreate.
        mainItemLayout.setBackgroundColor(Color.parseColor(settings.getColorSelected()));
        toolbar.setBackgroundColor(Color.parseColor(settings.getColorSelected()));

        for (String mixTapeType : mixTapeTypes) {
            // The row is inflated without a parent, so its layout params are set by hand below.
            View itemView = LayoutInflater.from(this).inflate(R.layout.ten_song_item_view, null, false);
            LinearLayout mainLayout = (LinearLayout) itemView.findViewById(R.id.mainLL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The margins are raw pixels, not dp.
            params.setMargins(0, 20, 0, 20);
            mainLayout.setLayoutParams(params);
            TextViewPlus nameView = (TextViewPlus) itemView.findViewById(R.id.tvSname);
            nameView.setText(mixTapeType);
            // The tag is what onClick forwards as "Type".
            nameView.setTag(mixTapeType);
            nameView.setOnClickListener(this);
            // The marker appears only when a running module is recorded and its name equals this
            // row's label.
            if (!settings.getTensongsRunningModule().equals("") && mixTapeType.equals(settings.getRunningName())) {
                ImageView marker = new ImageView(this);
                // Turns 6 dp into pixels, rounded down after adding 0.5. For example, density 2.0
                // gives 12.5, which becomes 12, and density 1.5 gives 9.5, which becomes 9.
                int size = (int) ((6.0f * getResources().getDisplayMetrics().density) + 0.5f);
                LinearLayout.LayoutParams markerParams = new LinearLayout.LayoutParams(size, size);
                markerParams.setMargins(18, 0, 0, 0);
                // The fixed id lets other code find the marker by id.
                marker.setId(R.id.img_current_playing);
                marker.setLayoutParams(markerParams);
                marker.setImageResource(R.drawable.selected);
                mainLayout.addView(marker);
            }
            listLayout.addView(itemView);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_menu) {
            finish();
        } else if (v.getId() == R.id.txt_share) {
            AppHelper.saveScreenshot(this);
            Intent intentShare = new Intent(this, ShareFragment.class);
            intentShare.putExtra("from", "1");
            startActivity(intentShare);
        } else {
            Intent intent = new Intent(this, TenSongsFragment.class);
            // Copies all incoming extras, such as main_name, delay_time, is_fade and position,
            // before "Type" is added.
            intent.putExtras(getIntent());
            intent.putExtra("Type", (String) v.getTag());
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppHelper.onActivityResumed(this);
    }
}
