/*
 * Shows one text page chosen by the "from" intent extra and loads its content from the server over
 * HTTP basic auth. onCreate wires the views, shows the matching layout and hides the others. It
 * then starts one fetch, or shows the no-internet dialog when the network is down. "1", "2" and
 * "3" load about-us, terms and privacy text through PageTextResponseHandler into fixed views. "9"
 * and "10" post a page_id to the CMS endpoint, and AboutContentHandler receives the reply. The
 * share button opens ShareFragment.
 */
package com.lanvafen.mftga.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvafen.mftga.R;
import com.lanvafen.mftga.helper.AppHelper;
import com.github.ybq.android.spinkit.SpinKitView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

public class AboutDemoActivity extends android.support.v7.app.AppCompatActivity implements View.OnClickListener {
    String TAG = "AboutDemoActivity";
    SpinKitView spinner;
    TextView headerText, shareButton, menuButton, aboutUsContent, termsContentText, privacyContentText, titleText;
    LinearLayout aboutUsLayout, termsLayout, privacyLayout, councilLayout;
    /**
     * Page selector copied from the intent extra; values other than "1", "2", "3", "9" and "10"
     * match no branch, so no fetch starts and layouts keep their XML visibility.
     */
    String from;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_demo);
        if (getIntent().hasExtra("from")) {
            from = getIntent().getStringExtra("from");
        }
        titleText = (TextView)findViewById(R.id.txt_name_center);
        aboutUsLayout  = (LinearLayout)findViewById(R.id.lay_about_us);
        termsLayout  = (LinearLayout)findViewById(R.id.lay_terms_conditions);
        privacyLayout  = (LinearLayout)findViewById(R.id.lay_privacy_policy);
        councilLayout  = (LinearLayout)findViewById(R.id.ll_council_data);
        headerText = (TextView)findViewById(R.id.txt_header);
        shareButton = (TextView)findViewById(R.id.txt_share);
        menuButton = (TextView)findViewById(R.id.txt_menu);
        aboutUsContent = (TextView)findViewById(R.id.txt_about_us_content);
        termsContentText = (TextView)findViewById(R.id.txt_terms_conditions_content);
        privacyContentText = (TextView)findViewById(R.id.txt_privacy_policy_content);
        // The spinner gets a three-bounce sprite before any fetch starts, because the response
        // handler is given this spinner.
        spinner = (SpinKitView) findViewById(R.id.spin_kit);
        com.github.ybq.android.spinkit.sprite.Sprite spinnerDrawable = com.github.ybq.android.spinkit.SpriteFactory.create(com.github.ybq.android.spinkit.Style.THREE_BOUNCE);
        spinner.setIndeterminateDrawable(spinnerDrawable);
        // The menu button is handed to a separate BackPressListener bound to this activity, while
        // the share button is handled by this class's onClick.
        menuButton.setOnClickListener(new BackPressListener(this));
        shareButton.setOnClickListener(this);
        if (from.equals("1")) {
            titleText.setText("ABOUT US");
            aboutUsLayout.setVisibility(View.VISIBLE);
            termsLayout.setVisibility(View.GONE);
            privacyLayout.setVisibility(View.GONE);
            councilLayout.setVisibility(View.GONE);
            if (AppHelper.isNetworkAvailable(this)) {
                fetchAboutUs();
            }
            else {
                AppHelper.showNoInternetDialog(this);
            }
        }
        else if (from.equals("2")) {
            titleText.setText("TERMS AND CONDITIONS");
            aboutUsLayout.setVisibility(View.GONE);
            termsLayout.setVisibility(View.VISIBLE);
            privacyLayout.setVisibility(View.GONE);
            councilLayout.setVisibility(View.GONE);
            if (AppHelper.isNetworkAvailable(this)) {
                fetchTermsConditions();
            }
            else {
                AppHelper.showNoInternetDialog(this);
            }
        }
        else if (from.equals("3")) {
            titleText.setText("PRIVACY POLICY");
            aboutUsLayout.setVisibility(View.GONE);
            termsLayout.setVisibility(View.GONE);
            privacyLayout.setVisibility(View.VISIBLE);
            councilLayout.setVisibility(View.GONE);
            if (AppHelper.isNetworkAvailable(this)) {
                fetchPrivacyPolicy();
            }
            else {
                AppHelper.showNoInternetDialog(this);
            }
        }
        else if (from.equals("9")) {
            // The CMS pages ("9" and "10") leave titleText unchanged and show only the council
            // layout; their content goes to AboutContentHandler rather than to a fixed TextView.
            aboutUsLayout.setVisibility(View.GONE);
            termsLayout.setVisibility(View.GONE);
            privacyLayout.setVisibility(View.GONE);
            councilLayout.setVisibility(View.VISIBLE);
            if (AppHelper.isNetworkAvailable(this)) {
                fetchPageContent("9");
            } else {
                AppHelper.showNoInternetDialog(this);
            }
        }
        else if (from.equals("10")) {
            aboutUsLayout.setVisibility(View.GONE);
            termsLayout.setVisibility(View.GONE);
            privacyLayout.setVisibility(View.GONE);
            councilLayout.setVisibility(View.VISIBLE);

            if (AppHelper.isNetworkAvailable(this)) {
                fetchPageContent("10");
            } else {
                AppHelper.showNoInternetDialog(this);
            }
        }
    }
    /**
     * Posts the page id as a form parameter to cmsPageContentUrlV1 with basic auth. For example,
     * page_id "9" is sent as page_id=9, and the log line shows the URL followed by "?page_id=9".
     */
    private void fetchPageContent(String page_id){
        AsyncHttpClient client = new AsyncHttpClient();
        client.setBasicAuth(AppHelper.authUsername, AppHelper.authPassword);
        RequestParams params = new RequestParams();
        params.put("page_id", page_id);
        Log.e(TAG,"URL:"+ AppHelper.cmsPageContentUrlV1+"?"+params);
        // AboutContentHandler receives the whole activity, not a single view, so it can reach this
        // activity's members when the reply arrives.
        client.post(AboutDemoActivity.this, AppHelper.cmsPageContentUrlV1, params, new AboutContentHandler(this));
    }
    /**
     * Fixed-page fetches send an empty parameter set; PageTextResponseHandler puts each page's text
     * into its view.
     */
    private void fetchAboutUs() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setBasicAuth(AppHelper.authUsername, AppHelper.authPassword);
        RequestParams params = new RequestParams();
        Log.e(TAG,"URL:"+AppHelper.aboutPageUrl+"?"+params);
        // The response arrives asynchronously on the handler, which is given the log tag, the
        // spinner and the TextView that should receive the about-us text.
        client.post(AboutDemoActivity.this, AppHelper.aboutPageUrl, params, new PageTextResponseHandler(TAG, spinner, aboutUsContent));
    }
    private void fetchPrivacyPolicy() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setBasicAuth(AppHelper.authUsername, AppHelper.authPassword);
        RequestParams params = new RequestParams();
        Log.e(TAG,"URL:"+AppHelper.privacyPolicyUrl+"?"+params);
        // Same request shape as fetchAboutUs; only the URL and the target TextView differ.
        client.post(AboutDemoActivity.this, AppHelper.privacyPolicyUrl, params, new PageTextResponseHandler(TAG, spinner, privacyContentText));
    }
    private void fetchTermsConditions() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setBasicAuth(AppHelper.authUsername, AppHelper.authPassword);
        RequestParams params = new RequestParams();
        Log.e(TAG,"URL:"+AppHelper.termsConditionUrl+"?"+params);
        // Terms text goes into termsContentText; the layout holding it was made visible in
        // onCreate before this call.
        client.post(AboutDemoActivity.this, AppHelper.termsConditionUrl, params, new PageTextResponseHandler(TAG, spinner, termsContentText));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.txt_share) {
            // Sharing from a content page passes "from" = "1" to ShareFragment, the same value
            // AboutFragment uses for its in-page share button.
            Intent shareIntent = new Intent(this, ShareFragment.class);
            shareIntent.putExtra("from", "1");
            startActivity(shareIntent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs AppHelper's resume hook each time this screen returns to the foreground.
        AppHelper.onActivityResumed(this);
    }
}
