/*
 * Static holder shared by the whole app. It holds endpoint strings built once from a base URL,
 * fixed intent actions and product ids, and a few mutable static fields that any screen or service
 * may read or overwrite: the now-playing title, the last screenshot and the last resumed activity.
 * The helper methods keep no state apart from those fields. They cover a connectivity check, a
 * modal notice, a string store in its own preferences file, and a window capture written to app
 * storage.
 */
package com.lanvafen.mftga.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lanvafen.mftga.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shared settings and helpers: backend URLs and credentials, network check, "no internet" dialog,
 * referral (stack) preferences, play-service actions, screenshot for sharing, billing keys.
 */
public final class AppHelper {

    /**
     * Private so no instance can be made; every member is static.
     */
    private AppHelper() {
    }

    // Backend: every URL is this base plus a path.
    public static final String baseUrl = System.getProperty("mftga.api", "http://127.0.0.1:8080/");

    // Basic-auth pair checked by the backend.
    public static final String authUsername = "mftga";
    public static final String authPassword = "mftga-api";

    /**
     * Each URL is fixed when the class loads, so changing the mftga.api property later has no
     * effect. Paths are appended with no separator, so baseUrl must end with "/".
     */
    public static final String homeTitleUrl = baseUrl + "home_title";
    public static final String userLoginUrl = baseUrl + "user_login";
    public static final String updateDeviceTokenUrl = baseUrl + "update_device_token";
    public static final String userTrialDetailsUrl = baseUrl + "user_trial_details";
    public static final String remainingDaysUrl = baseUrl + "remaining_days";
    public static final String promoCodeUrl = baseUrl + "promo_code";
    public static final String linkCheckUrl = baseUrl + "link_check";
    public static final String emailSignupUrl = baseUrl + "email_signup";
    public static final String registerUrl = baseUrl + "register";
    public static final String forgetPasswordUrl = baseUrl + "forget_password";
    public static final String changePasswordUrl = baseUrl + "change_password";
    public static final String updateProfileUrl = baseUrl + "update_profile";
    public static final String accountTypeUrl = baseUrl + "account_type";
    public static final String aboutPageUrl = baseUrl + "about_page";
    public static final String privacyPolicyUrl = baseUrl + "privacy_policy";
    public static final String termsConditionUrl = baseUrl + "terms_condition";
    public static final String cmsPageContentUrlV1 = baseUrl + "cms_page_content";
    public static final String cmsPageTitlesUrlV1 = baseUrl + "cms_page_titles";
    public static final String colorListUrl = baseUrl + "color_list";
    public static final String songListUserUrl = baseUrl + "song_list_user";
    public static final String songPlayedUrl = baseUrl + "song_played";
    public static final String tensSongPlayedUrl = baseUrl + "tens_song_played";
    public static final String songListUrl = baseUrl + "song_list";
    public static final String tensSongListUrl = baseUrl + "tens_song_list";
    public static final String refreshSongListUrl = baseUrl + "refresh_song_list";
    public static final String refreshTensSongListUrl = baseUrl + "refresh_tens_song_list";
    public static final String tensListUrl = baseUrl + "tens_list";
    public static final String tensGuestListUrl = baseUrl + "tens_guest_list";
    public static final String festivalListUrl = baseUrl + "festival_list";
    public static final String shareDetailUrl = baseUrl + "share_detail";
    public static final String sendGiftCodeUrl = baseUrl + "send_gift_code";
    public static final String userLogoutUrl = baseUrl + "user_logout";
    public static final String checkSessionUrl = baseUrl + "check_session";
    public static final String IN_APP_PURCHASE_URL = baseUrl + "in_app_purchase";
    public static final String REFERENCE_STATUS_URL = baseUrl + "reference_status";
    public static final String doPaymentGocardlessUrl = baseUrl + "do_payment_gocardless";

    // Actions of the intents sent to manager.myPlayService.
    public static final String startForegroundAction = "com.lanvafen.mftga.action.startforeground";
    public static final String stopForegroundAction = "com.lanvafen.mftga.action.stopforeground";

    // Billing: no public key (no purchase verifies).
    public static final String billingPublicKey = "";

    // Store product ids (NewPaymentActivity: yearly E,G,...,U, monthly D,F,...,T; PaymentFragment: D); gift year and lifetime.
    public static final String CONFIG_KEY_D = "stack_sku_d";
    public static final String CONFIG_KEY_E = "stack_sku_e";
    public static final String CONFIG_KEY_F = "stack_sku_f";
    public static final String CONFIG_KEY_G = "stack_sku_g";
    public static final String CONFIG_KEY_H = "stack_sku_h";
    public static final String CONFIG_KEY_I = "stack_sku_i";
    public static final String CONFIG_KEY_J = "stack_sku_j";
    public static final String CONFIG_KEY_K = "stack_sku_k";
    public static final String CONFIG_KEY_L = "stack_sku_l";
    public static final String CONFIG_KEY_M = "stack_sku_m";
    public static final String CONFIG_KEY_N = "stack_sku_n";
    public static final String CONFIG_KEY_O = "stack_sku_o";
    public static final String CONFIG_KEY_P = "stack_sku_p";
    public static final String CONFIG_KEY_Q = "stack_sku_q";
    public static final String CONFIG_KEY_R = "stack_sku_r";
    public static final String CONFIG_KEY_S = "stack_sku_s";
    public static final String CONFIG_KEY_T = "stack_sku_t";
    public static final String CONFIG_KEY_U = "stack_sku_u";
    public static final String skuGiftYear = "stack_gift_yearly";
    public static final String skuLifetime = "stack_gift_lifetime";

    // Title of what is playing (share caption).
    public static String nowPlayingTitle = "";

    // Last screenshot taken for sharing.
    public static Bitmap screenshot;
    /**
     * Set to null before each capture, so it is null whenever the latest capture could not be
     * written to a file.
     */
    public static File screenshotFile;

    // The screen last resumed (read by the forced-logout service).
    public static Activity currentActivity;

    /**
     * Preferences file used only by saveStackPreference and getStackPreference. It is separate
     * from UserPreferences' file, so clearing one leaves the other untouched.
     */
    private static final String STACK_PREFS = "stack_preferences";

    /**
     * Returns false when there is no ConnectivityManager or no active network. Returns true only
     * when the active network reports connected; it does not check that the backend can be
     * reached.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Builds a new dialog on every call, so two calls show two dialogs, each needing its own OK
     * tap.
     */
    public static void showNoInternetDialog(Activity activity) {
        final Dialog dialog = new Dialog(activity, R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Neither back nor a touch outside closes it; the txt_ok listener is the only way to
        // dismiss it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.activity_dialog_account_user);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        ((TextView) dialog.findViewById(R.id.txt_title)).setText("No Internet Connection");
        ((TextView) dialog.findViewById(R.id.txt_msg)).setText("Please check your internet connection and try again.");
        // The layout must contain txt_title, txt_msg and txt_ok. If one is missing, findViewById
        // returns null and the call on it throws NullPointerException.
        dialog.findViewById(R.id.txt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public static void saveStackPreference(Context context, String key, String value) {
        // apply() updates the in-memory copy at once and writes to disk in the background. A read
        // straight after the write therefore already sees the new value.
        context.getSharedPreferences(STACK_PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getStackPreference(Context context, String key) {
        // A missing key reads as "", and the null check turns a stored null into "" too. Callers
        // can use isEmpty() without testing for null.
        String value = context.getSharedPreferences(STACK_PREFS, Context.MODE_PRIVATE).getString(key, "");
        return value == null ? "" : value;
    }

    /**
     * Screens call this on resume so that CallbackResponseHandler can open its alert from the
     * screen in front. Nothing in this class ever clears the field.
     */
    public static void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    /** Draws the activity's window into {@link #screenshot} and writes it to {@link #screenshotFile}. */
    public static void saveScreenshot(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // A view that has not been laid out has width or height 0, which createBitmap rejects.
        // Each side is therefore clamped to at least 1 pixel.
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        screenshot = bitmap;
        // Cleared before writing, so a failed write never leaves an older file paired with the new
        // bitmap.
        screenshotFile = null;
        // App-specific external storage. It is null when that storage is unavailable, and then
        // only the in-memory bitmap is kept.
        File dir = activity.getExternalFilesDir(null);
        if (dir == null) {
            return;
        }
        // Every call overwrites the same file name.
        File file = new File(dir, "screenshot.jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // Saved as JPEG at quality 90, so any transparency in the window is lost.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            // Set only once compress and close have both returned without an exception.
            screenshotFile = file;
        } catch (IOException e) {
            android.util.Log.e("AppHelper", "saveScreenshot", e);
        }
    }
}
