/*
 * Shows either the privacy policy or the terms and conditions in one scrollable text view.
 * onCreate reads the isPrivacy extra, sets up the back button, content view and loader, then posts
 * a request with no parameters to the matching URL when a network is available. Response handlers
 * built with this activity receive the result.
 */
package com.lanvafen.mftga.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.widget.TextView;

import com.lanvafen.mftga.R;
import com.lanvafen.mftga.helper.AppHelper;
import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.SpriteFactory;
import com.github.ybq.android.spinkit.Style;
import com.github.ybq.android.spinkit.sprite.Sprite;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

public class PrivacyPolicyAndTermsConditions extends AppCompatActivity {
    TextView policyContentView;
    TextView backView;

    SpinKitView loaderSpinKit;
    /**
     * Defaults to false, so the terms are shown when the extra is missing.
     */
    boolean isPrivacy = false;

    /**
     * Fetch privacy policy
     */
    private void fetchPrivacyPolicy(){
        AsyncHttpClient client  = new AsyncHttpClient();
        client.setBasicAuth(AppHelper.authUsername,AppHelper.authPassword);

        RequestParams params    = new RequestParams();

        Log.e("", "URL:" + AppHelper.privacyPolicyUrl + "?" + params);
        // PrivacyPolicyResponseHandler receives the reply; the request carries only basic auth and
        // no parameters.
        client.post(this, AppHelper.privacyPolicyUrl, params, new PrivacyPolicyResponseHandler(this));
    }

    /**
     * Fetch Terms & Conditions
     */
    private void fetchTermsConditions(){
        AsyncHttpClient client  = new AsyncHttpClient();
        client.setBasicAuth(AppHelper.authUsername,AppHelper.authPassword);

        RequestParams params    = new RequestParams();
        Log.e("", "URL:" + AppHelper.termsConditionUrl + "?" + params);

        // TermsConditionsResponseHandler receives the reply, in the same way as the privacy
        // request.
        client.post(this, AppHelper.termsConditionUrl, params, new TermsConditionsResponseHandler(this));
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy_and_terms_conditions);

        // The extra is read as an Object and compared through toString, so the string "1" and the
        // integer 1 both select the privacy policy. Any other value, such as "0" or true (which
        // gives "true"), shows the terms.
        if(getIntent()!=null && getIntent().getExtras()!=null && getIntent().getExtras().containsKey("isPrivacy")) {
            Object o = getIntent().getExtras().get("isPrivacy");
            isPrivacy = o.toString().equalsIgnoreCase("1");

        }
        backView = (TextView) findViewById(R.id.txt_back);
        backView.setOnClickListener(new PrivacyPolicyCloseListener(this));

        policyContentView = (TextView) findViewById(R.id.txt_privacy_policy_content);
        // ScrollingMovementMethod lets the TextView scroll its own long content without a
        // surrounding ScrollView.
        policyContentView.setMovementMethod(new ScrollingMovementMethod());

        backView = (TextView) findViewById(R.id.txt_back);

        loaderSpinKit = (SpinKitView) findViewById(R.id.spin_kit);
        Sprite spinnerFancy = SpriteFactory.create(Style.THREE_BOUNCE);
        loaderSpinKit.setIndeterminateDrawable(spinnerFancy);

        // Only one of the two documents is requested. Offline, the no-internet dialog appears and
        // no content loads.
        if(isPrivacy){
            if (AppHelper.isNetworkAvailable(this)) {
                fetchPrivacyPolicy();
            } else {
                AppHelper.showNoInternetDialog(this);
            }
        }else{
            if (AppHelper.isNetworkAvailable(this)) {
                fetchTermsConditions();
            } else {
                AppHelper.showNoInternetDialog(this);
            }
        }
    }

    @Override protected void onResume() {
        super.onResume();
        AppHelper.onActivityResumed(this);
    }
}
