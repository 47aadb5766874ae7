/*
 * Offers the choices shown before joining, with the activity itself as the click listener for
 * three text views. The full option opens JoinFragment with from set to "join", the broadcast
 * option shows a demo-only dialog, and back finishes the activity. The from extra of the launching
 * intent is kept in fromSource.
 */
package com.lanvafen.mftga.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lanvafen.mftga.R;
import com.lanvafen.mftga.helper.AppHelper;
import com.lanvafen.mftga.helper.UserPreferences;

public class PreJoinFragment extends AppCompatActivity implements android.view.View.OnClickListener {

    String logTag = PreJoinFragment.class.getName();
    UserPreferences userSession;
    TextView fullView, broadcastView, backView;

    String fromSource;

    /**
     * Uses the same titleless, non-cancellable dialog setup as the payment screens, but with black
     * text and a visible Cancel button. OK goes to PreJoinLibraryDialogListener and Cancel to
     * PreJoinDismissDialogListener, each given the dialog.
     */
    private void showDemoDialog(String title,String message) {
        final Dialog dialog = new Dialog(this, R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.activity_dialog_account_user);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        TextView txtTitle = (TextView) dialog.findViewById(R.id.txt_title);
        txtTitle.setText(title);
        txtTitle.setTextColor(getResources().getColor(R.color.black));

        TextView txtMsg = (TextView) dialog.findViewById(R.id.txt_msg);
        txtMsg.setText(message);
        txtMsg.setTextColor(getResources().getColor(R.color.black));

        TextView txtCancel = (TextView) dialog.findViewById(R.id.txt_cancel);
        TextView txtOk = (TextView) dialog.findViewById(R.id.txt_ok);

        // The Cancel view is made visible explicitly so both buttons are offered in this dialog.
        txtCancel.setVisibility(View.VISIBLE);

        txtOk.setOnClickListener(new PreJoinLibraryDialogListener(this,dialog));
        txtCancel.setOnClickListener(new PreJoinDismissDialogListener(this,dialog));
    }

    private void initViews() {

        fullView = (TextView) findViewById(R.id.txt_full);
        broadcastView = (TextView) findViewById(R.id.txt_broadcast);
        backView = (TextView) findViewById(R.id.txt_back);

        fullView.setOnClickListener(this);
        broadcastView.setOnClickListener(this);
        backView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The view's id picks the action; clicks from any other id do nothing.
        if(v.getId() == R.id.txt_full){
            Intent intent = new Intent(this,JoinFragment.class);
            // The "from" extra tells JoinFragment that it was opened from this choice.
            intent.putExtra("from","join");
            startActivity(intent);
        }else if(v.getId() == R.id.txt_broadcast){
            showDemoDialog("Demo Only","You will only have access to the live demo");
        }else if(v.getId() == R.id.txt_back){
            finish();
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userSession = new UserPreferences(this);
        setContentView(R.layout.pre_join);
        // getStringExtra returns null when the launching intent has no "from" extra.
        fromSource = getIntent().getStringExtra("from");
        initViews();
    }

    @Override protected void onResume() {
        super.onResume();
        AppHelper.onActivityResumed(this);
    }
}
