/*
 * Runs the about section as one screen with a full-width side drawer and a menu page leading to
 * three sub-pages: about us, terms and conditions, and privacy policy. navigationState records
 * whether the menu page (0) or a sub-page (1) is shown. enterSubPage and the onClick branches move
 * to state 1. The back key and the menu button in state 1 restore state 0. Each sub-page starts an
 * authenticated fetch whose PageTextResponseHandler fills that page's TextView and is given
 * loaderLayout. Drawer items open the enter, share and join screens.
 */
package com.lanvafen.mftga.fragments;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvafen.mftga.R;
import com.lanvafen.mftga.helper.AppHelper;
import com.github.ybq.android.spinkit.SpinKitView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

public class AboutFragment extends android.support.v7.app.AppCompatActivity implements View.OnClickListener {
    String TAG = "AboutFragment";
    android.support.v7.widget.Toolbar toolbar;
    TextView shareSideButton, enterButton, joinButton, backButton;
    TextView shareButton, aboutUsButton, termsButton, privacyButton;
    /**
     * navView is the drawer panel; loaderLayout is the view passed to every response handler in
     * this class, unlike AboutDemoActivity, which passes its spinner.
     */
    LinearLayout loaderLayout, firstAboutLayout, aboutUsLayout, termsLayout, privacyLayout, navView;
    SpinKitView spinner;
    TextView menuButton, titleText, aboutUsContent;
    TextView termsContent, privacyContent;
    /**
     * Each instance starts in state 0, on the menu page.
     */
    public int navigationState = 0;
    TextView aboutNavItem;
    DrawerLayout drawerLayout;

    /**
     * Must run after setContentView, because every findViewById here reads the inflated about_us
     * layout.
     */
    private void initViews(){
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The default action bar title is hidden; titleText in the layout is used as the visible
        // heading instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
        navView = (LinearLayout)findViewById(R.id.nav_view);
        loaderLayout = (LinearLayout)findViewById(R.id.linearLoader);
        enterButton = (TextView)findViewById(R.id.txt_enter);
        shareSideButton = (TextView) findViewById(R.id.txt_share_side);
        joinButton = (TextView) findViewById(R.id.txt_join);
        aboutNavItem = (TextView) findViewById(R.id.txt_about);
        backButton = (TextView) findViewById(R.id.txt_back);
        aboutNavItem.setOnClickListener(this);
        joinButton.setOnClickListener(this);
        shareSideButton.setOnClickListener(this);
        enterButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // setupDrawer needs toolbar, drawerLayout and navView, so it runs only after those three
        // are assigned above.
        setupDrawer();

        firstAboutLayout = (LinearLayout)findViewById(R.id.lay_first_about);
        aboutUsLayout  = (LinearLayout)findViewById(R.id.lay_about_us);
        termsLayout  = (LinearLayout)findViewById(R.id.lay_terms_conditions);
        privacyLayout  = (LinearLayout)findViewById(R.id.lay_privacy_policy);
        titleText = (TextView)findViewById(R.id.txt_name_center);
        menuButton = (TextView)findViewById(R.id.txt_menu);
        aboutUsButton = (TextView)findViewById(R.id.txt_about_us);
        termsButton = (TextView)findViewById(R.id.txt_terms_conditions);
        privacyButton = (TextView)findViewById(R.id.txt_privacy_policy);
        aboutUsContent = (TextView)findViewById(R.id.txt_about_us_content);
        termsContent = (TextView)findViewById(R.id.txt_terms_conditions_content);
        privacyContent = (TextView)findViewById(R.id.txt_privacy_policy_content);
        shareButton = (TextView)findViewById(R.id.txt_share);
        spinner = (SpinKitView) findViewById(R.id.spin_kit);
        com.github.ybq.android.spinkit.sprite.Sprite spinnerDrawable = com.github.ybq.android.spinkit.SpriteFactory.create(com.github.ybq.android.spinkit.Style.THREE_BOUNCE);
        spinner.setIndeterminateDrawable(spinnerDrawable);
        // The headline font is loaded from the app's assets and applied to the menu, title and
        // share texts.
        Typeface myTypeface = Typeface.createFromAsset(this.getApplication().getAssets(), "mwgheadline.ttf");
        menuButton.setTypeface(myTypeface);
        titleText.setTypeface(myTypeface);
        shareButton.setTypeface(myTypeface);

        menuButton.setOnClickListener(this);
        privacyButton.setOnClickListener(this);
        aboutUsButton.setOnClickListener(this);
        termsButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

    }
    private void fetchAboutUs() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setBasicAuth(AppHelper.authUsername, AppHelper.authPassword);
        RequestParams params = new RequestParams();
        Log.e(TAG,"URL:"+AppHelper.aboutPageUrl+"?"+params);
        // The request carries only basic-auth credentials and an empty parameter set; the handler
        // writes the reply into aboutUsContent.
        client.post(AboutFragment.this, AppHelper.aboutPageUrl, params, new PageTextResponseHandler(TAG, loaderLayout, aboutUsContent));
    }
    private void fetchPrivacyPolicy() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setBasicAuth(AppHelper.authUsername, AppHelper.authPassword);
        RequestParams params = new RequestParams();
        Log.e(TAG,"URL:"+AppHelper.privacyPolicyUrl+"?"+params);
        client.post(AboutFragment.this, AppHelper.privacyPolicyUrl, params, new PageTextResponseHandler(TAG, loaderLayout, privacyContent));
    }
    private void fetchTermsConditions() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setBasicAuth(AppHelper.authUsername, AppHelper.authPassword);
        RequestParams params = new RequestParams();
        Log.e(TAG,"URL:"+AppHelper.termsConditionUrl+"?"+params);
        // Terms and privacy fetches share this shape; only the URL and the target TextView change.
        client.post(AboutFragment.this, AppHelper.termsConditionUrl, params, new PageTextResponseHandler(TAG, loaderLayout, termsContent));
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the back key never closes this activity. On the
        // menu page (state 0) it does nothing. On a sub-page (state 1) it returns to the menu
        // page.
        switch (navigationState) {
            case 0:
                // If menu is displayed
                break;
            case 1:
                // This reset matches the menu-button branch in state 1: hide share and title, show
                // the first layout, hide all three sub-pages and relabel the button "MENU".
                navigationState = 0;
                shareButton.setVisibility(View.GONE);
                firstAboutLayout.setVisibility(View.VISIBLE);
                aboutUsLayout.setVisibility(View.GONE);
                privacyLayout.setVisibility(View.GONE);
                termsLayout.setVisibility(View.GONE);
                menuButton.setText("MENU");
                titleText.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Sets only the shared sub-page state (title and share visible, button reads "BACK"). The
     * caller then chooses which of the three layouts to show.
     */
    private void enterSubPage(){
        navigationState = 1;
        titleText.setVisibility(View.VISIBLE);
        shareButton.setVisibility(View.VISIBLE);
        menuButton.setText("BACK");
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.txt_about_us) {
            // enterSubPage runs before the fetch, so the state is 1 even when there is no network
            // and only the dialog appears.
            enterSubPage();
            titleText.setText("ABOUT US");
            aboutUsLayout.setVisibility(View.VISIBLE);
            termsLayout.setVisibility(View.GONE);
            privacyLayout.setVisibility(View.GONE);
            firstAboutLayout.setVisibility(View.GONE);
            if (AppHelper.isNetworkAvailable(this)) {
                fetchAboutUs();
            }
            else {
                AppHelper.showNoInternetDialog(this);
            }
        }
        else if (view.getId() == R.id.txt_terms_conditions) {
            enterSubPage();
            titleText.setText("TERMS AND CONDITIONS");
            aboutUsLayout.setVisibility(View.GONE);
            termsLayout.setVisibility(View.VISIBLE);
            privacyLayout.setVisibility(View.GONE);
            firstAboutLayout.setVisibility(View.GONE);
            if (AppHelper.isNetworkAvailable(this)) {
                fetchTermsConditions();
            }
            else {
                AppHelper.showNoInternetDialog(this);
            }
        }
        else if (view.getId() == R.id.txt_privacy_policy) {
            enterSubPage();
            titleText.setText("PRIVACY POLICY");
            aboutUsLayout.setVisibility(View.GONE);
            termsLayout.setVisibility(View.GONE);
            privacyLayout.setVisibility(View.VISIBLE);
            firstAboutLayout.setVisibility(View.GONE);
            if (AppHelper.isNetworkAvailable(this)) {
                fetchPrivacyPolicy();
            }
            else {
                AppHelper.showNoInternetDialog(this);
            }
        }
        else if (view.getId() == R.id.txt_menu) {
            // The menu button does two jobs: in state 0 it toggles the drawer, and in state 1 it
            // acts as back and returns to the menu page.
            switch (navigationState) {
                case 0:
                    // If menu is displayed
                    if (!drawerLayout.isDrawerOpen(navView)) {
                        drawerLayout.openDrawer(navView);
                    } else {
                        drawerLayout.closeDrawer(navView);

                    }
                    break;
                case 1:
                    navigationState = 0;
                    shareButton.setVisibility(View.GONE);
                    firstAboutLayout.setVisibility(View.VISIBLE);
                    aboutUsLayout.setVisibility(View.GONE);
                    privacyLayout.setVisibility(View.GONE);
                    termsLayout.setVisibility(View.GONE);
                    menuButton.setText("MENU");
                    titleText.setVisibility(View.GONE);
                    break;
            }
        }
        else if (view.getId() == R.id.txt_enter) {
            Intent entrerIntent = new Intent(this, EnterFragment.class);
            startActivity(entrerIntent);
        }
        else if (view.getId() == R.id.txt_share_side) {
            Intent shareIntent = new Intent(this, ShareFragment.class);
            // The drawer's share item sends "from" = "0", while the header share button sends "1",
            // so ShareFragment can tell the two entry points apart.
            shareIntent.putExtra("from","0");
            startActivity(shareIntent);
        }
        else if (view.getId() == R.id.txt_join) {
            Intent joinIntent = new Intent(this, JoinFragment.class);
            joinIntent.putExtra("from", "out");
            startActivity(joinIntent);
        }
        else if (view.getId() == R.id.txt_about) {
            // The about item only closes the drawer, since this screen is already the about
            // section.
            if (drawerLayout.isDrawerOpen(navView)) {
                drawerLayout.closeDrawer(navView);
            }
        }
        else if (view.getId() == R.id.txt_share) {
            Intent shareIntent = new Intent(this, ShareFragment.class);
            shareIntent.putExtra("from","1");
            startActivity(shareIntent);
        }
        else if (view.getId() == R.id.txt_back) {
            drawerLayout.closeDrawer(navView);
        }
    }

    /**
     * Starts with all drawers closed and connects an AboutDrawerToggle to the drawer and toolbar.
     * syncState aligns the toggle with the drawer's current state before its indicator is switched
     * off. It then widens navView to the display width in pixels, for example 1080 on a
     * 1080-pixel-wide screen.
     */
    private void setupDrawer() {
        drawerLayout.closeDrawers();
        invalidateOptionsMenu();

        AboutDrawerToggle drawerToggle = new AboutDrawerToggle(this, this, drawerLayout, toolbar, R.string.openDrawer, R.string.closeDrawer);
        // setDrawerListener replaces any listener already set, so the toggle is the only drawer
        // listener registered here.
        drawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.syncState();
        drawerToggle.setDrawerIndicatorEnabled(false);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) navView.getLayoutParams();
        // Set nav drawer width as full screen width.
        params.width = displayMetrics.widthPixels;
        navView.setLayoutParams(params);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Same resume hook as the other screens, run on every return to the foreground.
        AppHelper.onActivityResumed(this);
    }
}
