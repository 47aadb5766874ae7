package com.lanvafen.mftga.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanvafen.mftga.R;
import com.lanvafen.mftga.helper.AppHelper;
import com.lanvafen.mftga.helper.UserPreferences;
import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.SpriteFactory;
import com.github.ybq.android.spinkit.Style;
import com.github.ybq.android.spinkit.sprite.Sprite;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

/**
 * Hosts the payment redirect page in a WebView and posts the payment to
 * AppHelper.doPaymentGocardlessUrl.
 */
public class WebViewFragment extends Activity implements View.OnClickListener {

    WebView webView;
    TextView menuText,nameCenterText;

    String tag="WebViewFragment",redirectUrl,token,amount,subType,sessionToken,customerId,customerBankAccount, redirectFlowId,gocardlessUrl;
    UserPreferences settings;
    SpinKitView spinKit;

    /**
     * token, customerId and customerBankAccount are not set in onCreate and must be filled before
     * this is called.
     */
    final void submitPayment(){

        Log.e(tag, "user_id .......   " + settings.getUserId());
        Log.e(tag, "amount..........    " + amount);
        // The token itself never reaches the log; only null or "***" is printed.
        Log.e(tag, "token..........     " + (token == null ? null : "***"));
        Log.e(tag, " customer_id.............. " + customerId);
        Log.e(tag, "customer_bank_account ......   " + customerBankAccount);
        Log.e(tag, "sub_type..............   " + subType);
        Log.e(tag, "rm_days............    " + settings.getRemainingDays());


        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.setBasicAuth(AppHelper.authUsername,AppHelper.authPassword);
        RequestParams params = new RequestParams();

        params.put("user_id", settings.getUserId());
        params.put("amount", amount);
        params.put("token", token);
        params.put("customer_id", customerId);
        params.put("customer_bank_account", customerBankAccount);

        String subTypeCode;
        // "monthly" is sent as "m" and "yearly" as "y". Any other subType sends no sub_type
        // parameter at all.
        if(subType.equals("monthly")){
            subTypeCode = "m";
            params.put("sub_type", subTypeCode);
        }else if(subType.equals("yearly")){
            subTypeCode = "y";
            params.put("sub_type", subTypeCode);
        }
        params.put("rm_days", settings.getRemainingDays());

        Log.e(tag, "URL:" + AppHelper.doPaymentGocardlessUrl);
        asyncHttpClient.post(this,AppHelper.doPaymentGocardlessUrl,params, new WebViewResponseHandler(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view_fragment);
        settings = new UserPreferences(this);
        menuText = (TextView) findViewById(R.id.txt_menu);
        nameCenterText = (TextView) findViewById(R.id.txt_name_center);
        menuText.setOnClickListener(this);

        webView = (WebView) findViewById(R.id.mWebview);

        Typeface headlineFont = Typeface.createFromAsset(getApplication().getAssets(), "mwgheadline.ttf");
        menuText.setTypeface(headlineFont);
        nameCenterText.setTypeface(headlineFont);

        Intent intent = getIntent();
        redirectUrl = intent.getStringExtra("redirect_url");
        redirectFlowId = getIntent().getStringExtra("id");
        // The "id" extra is appended as is to the query string, without encoding.
        gocardlessUrl = "https://api.example/gocardlessajax?redirect_flow_id="+redirectFlowId;
        sessionToken = intent.getStringExtra("session_token");

        amount = getIntent().getStringExtra("amount");
        subType = intent.getStringExtra("sub_type");

        spinKit = (SpinKitView) findViewById(R.id.spin_kit);
        Sprite progressDrawable = SpriteFactory.create(Style.THREE_BOUNCE);
        spinKit.setIndeterminateDrawable(progressDrawable);

        // These settings apply to every page this WebView loads, including later redirects.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);

        // The client is set before loadUrl, so even the first navigation goes through
        // PaymentRedirectClient.
        webView.setWebViewClient(new PaymentRedirectClient(this, this));
        webView.loadUrl(redirectUrl);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.txt_menu){
            finish();
            return;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppHelper.onActivityResumed(this);
    }
}
