/*
 * Lists ColorItem entries as full-width coloured rows, each at least a third of the screen height
 * below the action bar. Each row shows the item name, with a text colour chosen against its
 * background. A now-playing marker and a mute button appear according to the stored current
 * module. Clicks go to ColorItemClickListener and MuteClickListener, which read shared state from
 * the package fields here: prefs, audioManager, muted and muteIntent. showFullStackDialog wires
 * JoinClickListener and DismissClickListener to a dialog.
 */
package com.lanvafen.mftga.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvafen.mftga.R;
import com.lanvafen.mftga.helper.UserPreferences;
import com.lanvafen.mftga.manager.myPlayService;
import com.lanvafen.mftga.model.ColorItem;
import com.github.ybq.android.spinkit.SpinKitView;

import co.mobiwise.library.radio.RadioManager;

import java.util.ArrayList;

public class ColorListAdapter extends BaseAdapter {
    Activity activity;
    SpinKitView loadingView;
    AudioManager audioManager;
    Context context;
    Intent muteIntent;
    Intent serviceIntent;
    ArrayList<ColorItem> songs;
    UserPreferences prefs;
    RadioManager radioPlayer;
    String tag = "SingleColorItem";
    /**
     * Toggled by MuteClickListener. It starts false on every new adapter, whatever prefs.isMuted
     * holds, so the first tap on any row sets the muted state.
     */
    boolean muted = false;

    public ColorListAdapter(Context context, ArrayList<ColorItem> songs, SpinKitView loadingView) {
        this.context = context;
        // The cast makes this adapter require an Activity as its context; any other Context throws
        // ClassCastException here.
        this.activity = (Activity) context;
        this.songs = songs;
        this.loadingView = loadingView;
        this.prefs = new UserPreferences(context);
        this.serviceIntent = new Intent(context, myPlayService.class);
        this.radioPlayer = RadioManager.with(context);
        this.radioPlayer.enableNotification(true);
        this.audioManager = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
    }

    /**
     * Divides pixels by densityDpi / 160: at 480 dpi, 160 px gives 160 / 3.0 = 53.3 dp.
     */
    public static float toDp(float px, Context context) {
        return px / (context.getResources().getDisplayMetrics().densityDpi / 160.0F);
    }

    /**
     * The dialog ignores back presses and outside touches, so only its two text buttons close it:
     * "yes" opens JoinFragment, and "later" just dismisses.
     */
    final void showFullStackDialog() {
        final Dialog dialog = new Dialog(this.context, R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.activity_dialog_full_stack);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView yesText = (TextView) dialog.findViewById(R.id.txt_yes_please);
        TextView laterText = (TextView) dialog.findViewById(R.id.txt_later);
        yesText.setOnClickListener(new JoinClickListener(this, dialog));
        laterText.setOnClickListener(new DismissClickListener(this, dialog));
    }

    /**
     * Resolves the theme's actionBarSize to pixels, or -1 if the theme lacks it, in which case the
     * row height becomes (height + 1) / 3.
     */
    public int getActionBarHeight() {
        int[] attrs = new int[1];
        attrs[0] = R.attr.actionBarSize;
        TypedArray typedArray = this.context.obtainStyledAttributes(attrs);
        int height = typedArray.getDimensionPixelSize(0, -1);
        typedArray.recycle();
        return height;
    }

    public int getCount() {
        return this.songs.size();
    }

    public Object getItem(int position) {
        return this.songs.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates a fresh row on every call instead of reusing convertView, so each redraw rebuilds
     * the row from prefs and songs.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.color_list_item, null);
        TextView nameText = (TextView) view.findViewById(R.id.txt_name);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.lay_main);
        ImageView playingImg = (ImageView) view.findViewById(R.id.img_current_playing);
        ImageButton muteButton = (ImageButton) view.findViewById(R.id.tbVolume);

        // Only logged: at 480 dpi, dpiThird is 160, which logs as 53.33 dp.
        int dpiThird = this.context.getResources().getDisplayMetrics().densityDpi / 3;

        Log.e(this.tag, "getView: " + toDp(dpiThird, this.context));

        // a third of the screen height below the action bar
        int minHeight = (this.activity.getWindowManager().getDefaultDisplay().getHeight() - getActionBarHeight()) / 3;
        // For example, a 1920 px display with a 168 px action bar gives (1920 - 168) / 3 = 584 px.
        layout.setMinimumHeight(minHeight);
        layout.setGravity(Gravity.CENTER);
        layout.setEnabled(true);
        layout.setClickable(false);

        int muteResource;
        if (prefs.isMuted()) {
            muteResource = R.drawable.mute;
        } else {
            muteResource = R.drawable.unmute;
        }

        muteButton.setBackgroundResource(muteResource);
        muteButton.setOnClickListener(new MuteClickListener(this));
        nameText.setText(songs.get(position).getName());

        layout.setBackgroundColor(Color.parseColor(songs.get(position).getColor()));
        LightingColorFilter filter;
        // Only the exact string "#000000" counts as black; its row gets white text and a filter
        // that turns the marker white. Any other value, even "#FF000000", gets black text and a
        // black filter.
        if (songs.get(position).getColor().equals("#000000")) {
            int whiteMul = context.getResources().getColor(R.color.white);
            int whiteAdd = context.getResources().getColor(R.color.white);
            filter = new LightingColorFilter(whiteMul, whiteAdd);
            nameText.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            nameText.setTextColor(context.getResources().getColor(R.color.black));

            int black = context.getResources().getColor(R.color.black);
            filter = new LightingColorFilter(black, black);
        }
        playingImg.setColorFilter(filter);

        // The marker shows only on the row whose position equals the stored module index as a
        // string, e.g. position 2 against "2". Rows of type "30" additionally need a non-empty
        // running tensongs module.
        if (prefs.getCurrentPlayingRadioModule().equals(String.valueOf(position))) {

            if (songs.get(position).getModuleType().equals("30")) {

                if (!prefs.getTensongsRunningModule().equals("")) {
                    playingImg.setVisibility(View.VISIBLE);
                    muteButton.setVisibility(View.VISIBLE);

                } else {
                    playingImg.setVisibility(View.INVISIBLE);
                    muteButton.setVisibility(View.INVISIBLE);
                }
            } else {
                // For other types, only the marker is set here; the mute button keeps the
                // visibility it had in the inflated layout.
                playingImg.setVisibility(View.VISIBLE);
            }


        } else {
            playingImg.setVisibility(View.INVISIBLE);
            muteButton.setVisibility(View.INVISIBLE);
        }

        layout.setOnClickListener(new ColorItemClickListener(this, layout, position));

        return view;
    }
}
