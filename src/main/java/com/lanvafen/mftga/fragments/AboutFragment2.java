/*
 * Runs an About screen with two states held in pageState: 0 shows the list of sections beside a
 * side drawer, and 1 shows one section's content with the menu control relabelled BACK. onCreate
 * inflates the layout, binds and wires every view in initViews, then asks the server for the page
 * titles if a network is available. Tapping a section calls enterContentMode, swaps which layout
 * is visible and starts an asynchronous POST whose response handler fills the matching view. The
 * menu control and the back key both return from state 1 to the list by restoring the same set of
 * visibilities.
 */
package com.lanvafen.mftga.fragments;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvafen.mftga.FirstActivity;
import com.lanvafen.mftga.R;
import com.lanvafen.mftga.helper.UserPreferences;
import com.lanvafen.mftga.helper.AppHelper;
import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.SpriteFactory;
import com.github.ybq.android.spinkit.Style;
import com.github.ybq.android.spinkit.sprite.Sprite;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

public class AboutFragment2 extends android.support.v7.app.AppCompatActivity implements View.OnClickListener {
    String TAG = AboutFragment2.class.getName();
    TextView shareButton, backButton, versionText, aboutButton, musicLibraryButton, myAccountButton, streamingQualityButton,
            logoutButton, menuButton, centerTitle, forgotPwdButton, giftFriendButton, aboutUsButton1;
    UserPreferences session;
    Toolbar toolbar;
    LinearLayout navView, loader, termsLayout, privacyLayout, firstAboutLayout, aboutUsLayout;
    android.support.v4.widget.DrawerLayout drawerLayout;
    /**
     * Values used are 0 and 1 only. Each instance starts at 0, showing the section list.
     */
    public int pageState = 0;
    TextView termsButton, privacyButton, aboutUsContent, termsContent, privacyContent;
    SpinKitView spinKit;
    TextView councilButton1, councilButton2, councilButton3, councilButton4;
    private LinearLayout councilLayout;
    /**
     * Read only by onClick, which passes them to loadPage for the four council buttons; they are
     * package-private and are not assigned anywhere in this class.
     */
    String councilPageId1, councilPageId2, councilPageId3, councilPageId4;
    /**
     * Shows council page content; both initViews and loadPage blank it before anything new is
     * requested.
     */
    WebView councilWebView;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, not only on first creation.
        AppHelper.onActivityResumed(this);
    }

    /**
     * Blanks the web view first so an earlier council page is not left on screen while the new one
     * loads, then POSTs page_id with basic auth. PageContentResponseHandler receives this activity
     * and handles the reply. Below API 18 clearView is used; later versions load about:blank
     * instead.
     */
    private void loadPage(String pageId) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            councilWebView.clearView();
        } else {
            councilWebView.loadUrl("about:blank");
        }
        AsyncHttpClient client1 = new AsyncHttpClient();
        client1.setBasicAuth(AppHelper.authUsername, AppHelper.authPassword);
        final RequestParams params1 = new RequestParams();
        params1.put("page_id", pageId);
        Log.e(TAG, "URL:" + AppHelper.cmsPageContentUrlV1 + "?" + params1);
        client1.post(AboutFragment2.this, AppHelper.cmsPageContentUrlV1, params1, new PageContentResponseHandler(
                AboutFragment2.this));
    }

    /**
     * No parameters are sent, only basic auth. PageTextResponseHandler receives the response.
     */
    private void loadAboutUs() {
        AsyncHttpClient client1 = new AsyncHttpClient();
        client1.setBasicAuth(AppHelper.authUsername, AppHelper.authPassword);
        final RequestParams params1 = new RequestParams();
        Log.e(TAG, "URL:" + AppHelper.aboutPageUrl + "?" + params1);
        // Passing loader and aboutUsContent lets the handler work on this screen's views directly,
        // without being given the activity.
        client1.post(AboutFragment2.this, AppHelper.aboutPageUrl, params1, new PageTextResponseHandler(
                TAG, loader, aboutUsContent));
    }

    /**
     * Same pattern as loadAboutUs, for the privacy policy page.
     */
    private void loadPrivacyPolicy() {
        AsyncHttpClient client1 = new AsyncHttpClient();
        client1.setBasicAuth(AppHelper.authUsername, AppHelper.authPassword);
        final RequestParams params1 = new RequestParams();
        Log.e(TAG, "URL:" + AppHelper.privacyPolicyUrl + "?" + params1);
        client1.post(AboutFragment2.this, AppHelper.privacyPolicyUrl, params1, new PageTextResponseHandler(
                TAG, loader, privacyContent));
    }

    /**
     * Same pattern as loadAboutUs, for the terms and conditions page.
     */
    private void loadTermsConditions() {
        AsyncHttpClient client1 = new AsyncHttpClient();
        client1.setBasicAuth(AppHelper.authUsername, AppHelper.authPassword);
        final RequestParams params1 = new RequestParams();
        Log.e(TAG, "URL:" + AppHelper.termsConditionUrl + "?" + params1);
        client1.post(AboutFragment2.this, AppHelper.termsConditionUrl, params1, new PageTextResponseHandler(
                TAG, loader, termsContent));
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called here, so the back key alone does not close this
        // activity; in state 0 it does nothing at all.
        switch (pageState) {
            case 0:

                break;

            // Same reset as case 1 of the menu control in onClick; both must hide every content
            // layout, or a section stays visible on top of the list after returning.
            case 1:
                pageState = 0;
                shareButton.setVisibility(View.GONE);
                firstAboutLayout.setVisibility(View.VISIBLE);
                aboutUsLayout.setVisibility(View.GONE);
                privacyLayout.setVisibility(View.GONE);
                termsLayout.setVisibility(View.GONE);
                councilLayout.setVisibility(View.GONE);
                menuButton.setText("MENU");
                centerTitle.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Sets only the header state shared by every section; each caller in onClick then sets the
     * title text where it has one and picks which layout to show.
     */
    private void enterContentMode() {
        pageState = 1;
        centerTitle.setVisibility(View.VISIBLE);
        shareButton.setVisibility(View.VISIBLE);
        menuButton.setText("BACK");
    }

    /**
     * GETs the page title list with basic auth and no parameters; CmsPageTitleResponseHandler
     * receives this activity. onCreate calls it only after initViews, so the views are already
     * bound when a response arrives.
     */
    private void fetchInitialData() {
        AsyncHttpClient client = new AsyncHttpClient();
        Log.e(TAG, "URL:" + AppHelper.cmsPageTitlesUrlV1);
        client.setBasicAuth(AppHelper.authUsername, AppHelper.authPassword);
        client.get(AboutFragment2.this, AppHelper.cmsPageTitlesUrlV1, new CmsPageTitleResponseHandler(AboutFragment2.this
        ));
    }


    /**
     * Must run after setContentView, since every findViewById resolves against that layout.
     * Toolbar, drawerLayout and navView are bound before setupDrawer because it uses all three;
     * the section layouts bound after it are not needed there.
     */
    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        // getSupportActionBar on the next line returns the toolbar's action bar only once the
        // toolbar is installed here.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        drawerLayout = findViewById(R.id.drawer_layout);
        navView = findViewById(R.id.nav_view);

        loader = findViewById(R.id.linearLoader);
        centerTitle = findViewById(R.id.txt_name_center);
        musicLibraryButton = findViewById(R.id.txt_music_library);
        myAccountButton = findViewById(R.id.txt_my_account);
        streamingQualityButton = findViewById(R.id.txt_streaming_quality);
        aboutButton = findViewById(R.id.txt_about);
        logoutButton = findViewById(R.id.txt_logout);
        menuButton = findViewById(R.id.txt_menu);
        forgotPwdButton = findViewById(R.id.txt_forgot_pwd);
        shareButton = findViewById(R.id.txt_share);
        backButton = findViewById(R.id.txt_back);
        giftFriendButton = findViewById(R.id.txt_gift_friend);
        versionText = findViewById(R.id.txt_version);

        councilButton1 = findViewById(R.id.txt_music_council1);
        councilButton2 = findViewById(R.id.txt_music_council2);
        councilButton3 = findViewById(R.id.txt_music_council3);
        councilButton4 = findViewById(R.id.txt_music_council4);
        councilLayout = findViewById(R.id.lay_music_council);
        councilWebView = findViewById(R.id.txt_music_council_content);

        // The headline font is applied only to the three header controls; other views keep the
        // layout's typeface.
        Typeface font = Typeface.createFromAsset(getApplication().getAssets(), "mwgheadline.ttf");
        menuButton.setTypeface(font);
        centerTitle.setTypeface(font);
        shareButton.setTypeface(font);
        setupDrawer();

        firstAboutLayout = findViewById(R.id.lay_first_about);
        aboutUsLayout = findViewById(R.id.lay_about_us);
        termsLayout = findViewById(R.id.lay_terms_conditions);
        privacyLayout = findViewById(R.id.lay_privacy_policy);
        aboutUsButton1 = findViewById(R.id.txt_about_us);
        termsButton = findViewById(R.id.txt_terms_conditions);
        privacyButton = findViewById(R.id.txt_privacy_policy);
        aboutUsContent = findViewById(R.id.txt_about_us_content);
        termsContent = findViewById(R.id.txt_terms_conditions_content);
        privacyContent = findViewById(R.id.txt_privacy_policy_content);
        spinKit = findViewById(R.id.spin_kit);

        // The loading spinner uses a three-dot bounce animation.
        Sprite sprite = SpriteFactory.create(Style.THREE_BOUNCE);
        spinKit.setIndeterminateDrawable(sprite);


        // Every listener here routes to onClick, which branches on view id; an id with no branch
        // there falls into the final else and does nothing.
        musicLibraryButton.setOnClickListener(this);
        myAccountButton.setOnClickListener(this);
        streamingQualityButton.setOnClickListener(this);
        aboutButton.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        privacyButton.setOnClickListener(this);
        aboutUsButton1.setOnClickListener(this);
        termsButton.setOnClickListener(this);
        forgotPwdButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        giftFriendButton.setOnClickListener(this);
        councilButton1.setOnClickListener(this);
        councilButton2.setOnClickListener(this);
        councilButton3.setOnClickListener(this);
        councilButton4.setOnClickListener(this);


        // Starts the council view blank, using the same API-level split as loadPage.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            councilWebView.clearView();
        } else {
            councilWebView.loadUrl("about:blank");
        }

        // For example, a versionName of 2.1 shows as VERSION 2.1; if the package lookup fails,
        // only the stack trace is printed and the text keeps its layout value.
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            versionText.setText("VERSION " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes any open drawer, links the drawer to the toolbar through AboutDrawerToggle2, then
     * widens navView to the full display width.
     */
    private void setupDrawer() {

        drawerLayout.closeDrawers();
        invalidateOptionsMenu();

        // create the hook to link the Drawer layout with the ActionBar
        android.support.v7.app.ActionBarDrawerToggle drawerToggle = new AboutDrawerToggle2
                (this, this, drawerLayout, toolbar, R.string.openDrawer, R.string.closeDrawer);
        // listen for drawer events with the hook
        drawerLayout.setDrawerListener(drawerToggle);

        // syncState matches the toggle to the drawer's current state; the indicator is then
        // disabled, so the drawer is opened from the menu control in onClick instead.
        drawerToggle.syncState();

        drawerToggle.setDrawerIndicatorEnabled(false);

        // resize the nav_view to the full screen width
        DisplayMetrics metrics = new DisplayMetrics();
        // For example, a display 1080 pixels wide makes navView 1080 pixels wide, so the open
        // drawer covers the whole screen.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The cast requires navView to be a direct child of drawer_layout; otherwise it throws
        // ClassCastException.
        ViewGroup.MarginLayoutParams params = (DrawerLayout.LayoutParams) navView.getLayoutParams();
        params.width = metrics.widthPixels;
        navView.setLayoutParams(params);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us_2);
        session = new UserPreferences(this);

        initViews();
        // Without a network only the dialog is shown and no titles are requested.
        if (AppHelper.isNetworkAvailable(AboutFragment2.this)) {
            fetchInitialData();
        } else {
            AppHelper.showNoInternetDialog(AboutFragment2.this);
        }

    }

    @Override
    public void onClick(View v) {
        // Branches that handle the tap here return early; only those that build an intent reach
        // startActivity at the end.
        Intent intent = null;
        if (v.getId() == R.id.txt_music_library) {
            intent = new Intent(AboutFragment2.this, MusicLibraryFragment.class);
        } else if (v.getId() == R.id.txt_my_account) {
            intent = new Intent(AboutFragment2.this, MyAccount.class);
        } else if (v.getId() == R.id.txt_forgot_pwd) {
            intent = new Intent(AboutFragment2.this, ChangePassword.class);
        } else if (v.getId() == R.id.txt_streaming_quality) {
            intent = new Intent(AboutFragment2.this, StreamingQualityFragment.class);
        } else if (v.getId() == R.id.txt_about) {
            // txt_about is the drawer entry for this screen itself, so it only closes the drawer
            // and starts no activity.
            if (drawerLayout.isDrawerOpen(navView)) {
                drawerLayout.closeDrawer(navView);
            }
            return;
        } else if (v.getId() == R.id.txt_logout) {
            // The button stays disabled from before the stop call until FirstActivity.logout
            // returns; any playback is stopped before logging out.
            logoutButton.setEnabled(false);
            co.mobiwise.library.radio.RadioManager player = co.mobiwise.library.radio.RadioManager.with(AboutFragment2.this);
            if (player.isPlaying()) {
                player.stopRadio();
            }
            FirstActivity.logout(AboutFragment2.this);
            logoutButton.setEnabled(true);
            return;
        } else if (v.getId() == R.id.txt_menu) {
            // In state 0 this control toggles the drawer; in state 1 it acts like the back key and
            // returns to the section list.
            switch (pageState) {
                case 0:
                    if (!drawerLayout.isDrawerOpen(navView)) {
                        drawerLayout.openDrawer(navView);
                    } else {
                        drawerLayout.closeDrawer(navView);
                    }
                    break;

                case 1:
                    pageState = 0;
                    shareButton.setVisibility(View.GONE);
                    firstAboutLayout.setVisibility(View.VISIBLE);
                    aboutUsLayout.setVisibility(View.GONE);
                    privacyLayout.setVisibility(View.GONE);
                    termsLayout.setVisibility(View.GONE);
                    councilLayout.setVisibility(View.GONE);
                    menuButton.setText("MENU");
                    centerTitle.setVisibility(View.GONE);
                    break;
            }
            return;

        } else if (v.getId() == R.id.txt_about_us) {
            enterContentMode();
            centerTitle.setText("ABOUT US");
            aboutUsLayout.setVisibility(View.VISIBLE);
            termsLayout.setVisibility(View.GONE);
            privacyLayout.setVisibility(View.GONE);
            firstAboutLayout.setVisibility(View.GONE);
            councilLayout.setVisibility(View.GONE);
            // The section layout is shown even without a network; its content view then keeps
            // whatever text it held before.
            if (AppHelper.isNetworkAvailable(AboutFragment2.this)) {
                loadAboutUs();
            } else {
                AppHelper.showNoInternetDialog(AboutFragment2.this);
            }
            return;
        } else if (v.getId() == R.id.txt_terms_conditions) {
            enterContentMode();
            centerTitle.setText("TERMS AND CONDITIONS");
            aboutUsLayout.setVisibility(View.GONE);
            termsLayout.setVisibility(View.VISIBLE);
            privacyLayout.setVisibility(View.GONE);
            firstAboutLayout.setVisibility(View.GONE);
            councilLayout.setVisibility(View.GONE);
            if (AppHelper.isNetworkAvailable(AboutFragment2.this)) {
                loadTermsConditions();
            } else {
                AppHelper.showNoInternetDialog(AboutFragment2.this);
            }
            return;

        } else if (v.getId() == R.id.txt_privacy_policy) {
            enterContentMode();
            centerTitle.setText("PRIVACY POLICY");
            aboutUsLayout.setVisibility(View.GONE);
            termsLayout.setVisibility(View.GONE);
            privacyLayout.setVisibility(View.VISIBLE);
            firstAboutLayout.setVisibility(View.GONE);
            councilLayout.setVisibility(View.GONE);
            if (AppHelper.isNetworkAvailable(AboutFragment2.this)) {
                loadPrivacyPolicy();
            } else {
                AppHelper.showNoInternetDialog(AboutFragment2.this);
            }
            return;

        } else if (v.getId() == R.id.txt_share) {
            intent = new Intent(AboutFragment2.this, ShareFragment.class);
            // This branch does not return, so it falls through to startActivity with the extra
            // attached.
            intent.putExtra("from", "1");
        } else if (v.getId() == R.id.txt_back) {
            // txt_back closes the drawer without checking whether it is open, unlike the txt_about
            // branch.
            drawerLayout.closeDrawer(navView);
            return;
        } else if (v.getId() == R.id.txt_gift_friend) {
            intent = new Intent(AboutFragment2.this, GiftAFriendActivity.class);
        } else if (v.getId() == R.id.txt_music_council1) {
            // The council branches never set centerTitle text, so the header keeps the last title
            // set by another section, or the layout's initial text.
            enterContentMode();
            aboutUsLayout.setVisibility(View.GONE);
            termsLayout.setVisibility(View.GONE);
            privacyLayout.setVisibility(View.GONE);
            firstAboutLayout.setVisibility(View.GONE);
            councilLayout.setVisibility(View.VISIBLE);
            if (AppHelper.isNetworkAvailable(AboutFragment2.this)) {
                loadPage(councilPageId1);
            } else {
                AppHelper.showNoInternetDialog(AboutFragment2.this);
            }
            return;
        } else if (v.getId() == R.id.txt_music_council2) {
            enterContentMode();
            aboutUsLayout.setVisibility(View.GONE);
            termsLayout.setVisibility(View.GONE);
            privacyLayout.setVisibility(View.GONE);
            firstAboutLayout.setVisibility(View.GONE);
            councilLayout.setVisibility(View.VISIBLE);
            if (AppHelper.isNetworkAvailable(AboutFragment2.this)) {
                loadPage(councilPageId2);
            } else {
                AppHelper.showNoInternetDialog(AboutFragment2.this);
            }
            return;
        } else if (v.getId() == R.id.txt_music_council3) {
            enterContentMode();
            aboutUsLayout.setVisibility(View.GONE);
            termsLayout.setVisibility(View.GONE);
            privacyLayout.setVisibility(View.GONE);
            firstAboutLayout.setVisibility(View.GONE);
            councilLayout.setVisibility(View.VISIBLE);
            if (AppHelper.isNetworkAvailable(AboutFragment2.this)) {
                loadPage(councilPageId3);
            } else {
                AppHelper.showNoInternetDialog(AboutFragment2.this);
            }
            return;
        } else if (v.getId() == R.id.txt_music_council4) {
            enterContentMode();
            aboutUsLayout.setVisibility(View.GONE);
            termsLayout.setVisibility(View.GONE);
            privacyLayout.setVisibility(View.GONE);
            firstAboutLayout.setVisibility(View.GONE);
            councilLayout.setVisibility(View.VISIBLE);
            if (AppHelper.isNetworkAvailable(AboutFragment2.this)) {
                loadPage(councilPageId4);
            } else {
                AppHelper.showNoInternetDialog(AboutFragment2.this);
            }
            return;
        } else {
            // Returning for unknown ids keeps startActivity from ever receiving the null intent.
            return;
        }
        // This activity is not finished, so it stays below the started screen on the back stack.
        startActivity(intent);
    }


}
