/*
 * An activity that shares a fixed promotional message to email, Facebook, Twitter, Instagram or
 * WhatsApp, using ACTION_SEND intents or, when no screenshot exists, the Facebook ShareDialog.
 * onCreate sets the layout, gets the analytics tracker and then runs initViews, which wires the
 * click listeners and the drawer, requests storage permissions and picks the header layout from
 * the "from" extra. Each share click logs an analytics event, posts a report to the server and
 * then builds its intent. Images come from static state in AppHelper (screenshot bitmap and
 * screenshotFile) or from stack.jpg on external storage, exposed through the FileProvider
 * authority. The lifecycle callbacks forward to the tracker.
 */
package com.lanvafen.mftga.fragments;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.LightingColorFilter;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvafen.mftga.R;
import com.lanvafen.mftga.helper.AppHelper;
import com.lanvafen.mftga.helper.UserPreferences;
import com.lanvafen.mftga.util.AnalyticsHelper;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import isite.tracker.Action;
import isite.tracker.ISiteSession;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class ShareFragment extends AppCompatActivity implements
		View.OnClickListener {

	TextView shareSideLabel, joinLabel, aboutLabel, backLabel;
	Toolbar toolbar;
	DrawerLayout drawerLayout;
	LinearLayout navView;
	TextView menuLabel, enterLabel;
	/**
	 * Holds the "from" intent extra read in initViews; both the header layout and onBackPressed
	 * depend on it.
	 */
	String fromSource;

	ImageView mailIcon, facebookIcon, twitterIcon, instagramIcon,
			closeShareIcon;
	LinearLayout whatsappLayout;
	/**
	 * Not read or written anywhere else in this class.
	 */
	int flag = 0;
	String logTag = "ShareFragment";
	private ISiteSession tracker;
	/**
	 * Set on every click before dispatch; nothing in this class reads it afterwards.
	 */
	int clickedViewId = 0;
	/**
	 * Passed to requestPermissions as the request code 12, so a permission result can be matched
	 * to this request.
	 */
	private static int permissionRequestCode = 12;

	/**
	 * Percent-encodes a string as UTF-8 for use in a URL query. UTF-8 is required on every Java
	 * platform, so the catch only rethrows as an unchecked exception and never returns null.
	 */
	public static String encodeUrl(String param) {
		String encoded = null;
		try {
			encoded = URLEncoder.encode(param, "UTF-8");
		} catch (UnsupportedEncodingException ignored) {
			Log.wtf("wtf", "UTF-8 should always be supported", ignored);
			throw new RuntimeException("URLEncoder.encode() failed for " + param);
		}
		return encoded;
	}

	/**
	 * Reports whether a package is installed by asking for its PackageInfo. A
	 * NameNotFoundException means absent; any other outcome counts as installed.
	 */
	private boolean isPackageInstalled(String packagename) {
		PackageManager pm = getPackageManager();
		try {
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Report shares
	 */
	private void reportShare(String s) {
		// A new client is built for each report. The POST is asynchronous, so the share intent is
		// launched without waiting for the result, which goes to ShareDetailHandler.
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		// The server requires basic auth, with credentials taken from AppHelper's static fields.
		asyncHttpClient.setBasicAuth(AppHelper.authUsername, AppHelper.authPassword);
		UserPreferences userPreferences = new UserPreferences(this);
		RequestParams params = new RequestParams();
		params.put("user_id", userPreferences.getUserId());
		params.put("share_button", s);
		params.put("type", "0");
		// The params are logged at error level, so the user id and button name appear in logcat on
		// every share.
		Log.e(logTag, "URL:" + AppHelper.shareDetailUrl + "?" + params);
		asyncHttpClient.post(this, AppHelper.shareDetailUrl, params,
				new ShareDetailHandler(this));
	}

	/**
	 * Takes the screenshot path when AppHelper.screenshot is set and falls back to a link share
	 * otherwise. The check is on the bitmap, but the attached file comes from screenshotFile, so a
	 * set bitmap with a null file sends text only.
	 */
	private void shareToFacebook() {
		if (AppHelper.screenshot != null) {
			String tweetUrl = "https://twitter.com/intent/tweet?text="
					+ (TextUtils.isEmpty("I want to share this song from the Stack Radio App with you. Stack is for busy people, like us, who don\u2019t have time to make playlists but want to listen to beautifully curated music. Its available on Apple and Android, get it now, it will change your life https://share.example/app")
					? encodeUrl(" ")
					: encodeUrl("I want to share this song from the Stack Radio App with you. Stack is for busy people, like us, who don\u2019t have time to make playlists but want to listen to beautifully curated music. Its available on Apple and Android, get it now, it will change your life https://share.example/app"));
			Uri uri = null;
			// screenshotFile must sit under a path the FileProvider with this authority is
			// configured to serve, or getUriForFile throws.
			File file = AppHelper.screenshotFile;
			if (file != null)
				uri = FileProvider.getUriForFile(ShareFragment.this, "com.lanvafen.mftga.provider", file);

			Intent facebookIntent = new Intent(Intent.ACTION_SEND);

			if (uri != null)
				facebookIntent.putExtra(Intent.EXTRA_STREAM, uri);

			facebookIntent.setType("image/text");
			facebookIntent.putExtra(android.content.Intent.EXTRA_TEXT,
					"I want to share this song from the Stack Radio App with you. Stack is for busy people, like us, who don\u2019t have time to make playlists but want to listen to beautifully curated music. Its available on Apple and Android, get it now, it will change your life https://share.example/app");
			// Resolvers are queried with the finished intent. The first package whose name starts
			// with the Facebook app prefix pins the intent. If none match, the intent stays
			// unpinned and the system chooses a handler.
			List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(facebookIntent, 0);
			if (!resInfo.isEmpty()) {
				for (ResolveInfo info : resInfo) {
					if (info.activityInfo.packageName.toLowerCase().startsWith("com.facebook.katana")) {
						facebookIntent.setPackage(info.activityInfo.packageName);
						break;
					}
				}
			}
			startActivity(facebookIntent);
		} else {
			// Without a screenshot, a link to this app's Play Store listing is shared with a quote
			// naming the current track. If canShow is false, nothing is shown and the click has no
			// visible effect.
			ShareDialog shareDialog = new ShareDialog(this);
			if (ShareDialog.canShow(ShareLinkContent.class)) {
				String caption = "I'm currently listening to " + AppHelper.nowPlayingTitle
						+ " On The Stack Radio App. Its easy and hassle free.";
				ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
				// The listing URL is built from the running package name, so it follows whatever
				// applicationId the build uses.
				builder.setContentUrl(Uri.parse("http://play.google.com/store/apps/details?id="+getApplicationContext().getPackageName()));
				builder.setQuote(caption);
				shareDialog.show(builder.build());
			}
		}
	}

	private void shareToInstagram() {
		// Checks for the package first, because the intent is pinned to it below and would
		// otherwise find no handler.
		if (!isPackageInstalled("com.instagram.android")) {
			Toast.makeText(this, "Instagram application is not installed.",
					Toast.LENGTH_SHORT).show();
		} else {
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("image/*");
			share.putExtra(android.content.Intent.EXTRA_TEXT,
					"I want to share this song from the Stack Radio App with you. Stack is for busy people, like us, who don\u2019t have time to make playlists but want to listen to beautifully curated music. Its available on Apple and Android, get it now, it will change your life https://share.example/app");
			File file = AppHelper.screenshotFile;
			// The attached image comes from screenshotFile when present, otherwise from a fixed
			// android.resource URI in this package.
			Uri imageUri = file != null ? FileProvider.getUriForFile(this, "com.lanvafen.mftga.provider", file) :
					Uri.parse("android.resource://com.lanvafen.mftga/2131230809");
			share.putExtra(Intent.EXTRA_STREAM, imageUri);
			share.setType("image/text");
			share.setPackage("com.instagram.android");
			startActivity(share);
		}
	}

	/**
	 * Ensures an image file exists, then sends through a Gmail handler only. If no resolver's
	 * package or activity name contains "gmail", no activity is started.
	 */
	private void shareByEmail() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("message/rfc822");
		File file = AppHelper.screenshotFile;
		// With no screenshot file, the screenshot bitmap, or the app logo if that is null, is
		// written to stack.jpg at JPEG quality 40.
		if (file == null) {
			try {
				Bitmap image;
				if (AppHelper.screenshot != null)
					image = AppHelper.screenshot;
				else
					image = BitmapFactory.decodeResource(getResources(),
							R.drawable.app_logo);
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				image.compress(Bitmap.CompressFormat.JPEG, 40, bytes);
				String path = Environment.getExternalStorageDirectory()
						+ File.separator + "stack.jpg";
				File f = new File(path);
				if (!f.exists())
					f.createNewFile();
				FileOutputStream fo = new FileOutputStream(f);
				fo.write(bytes.toByteArray());
				fo.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			String path = Environment.getExternalStorageDirectory()
					+ File.separator + "stack.jpg";
			file = new File(path);
		}
		Uri uri = FileProvider.getUriForFile(ShareFragment.this, "com.lanvafen.mftga.provider", file);
		// The query uses the "message/rfc822" type set above. The type changes to "image/text"
		// only inside the loop, after resolution.
		List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(intent, 0);
		if (!resInfo.isEmpty()) {
			for (ResolveInfo info : resInfo) {
				// There is no break, so every matching resolver gets the extras and its own
				// chooser launch.
				if (info.activityInfo.packageName.toLowerCase().contains("gmail") ||
						info.activityInfo.name.toLowerCase().contains("gmail")) {
					intent.setType("image/text");
					intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"recipient@example.com"});
					intent.putExtra(Intent.EXTRA_SUBJECT, "Stack Radio App");
					intent.putExtra(Intent.EXTRA_STREAM, uri);
					intent.putExtra(Intent.EXTRA_TEXT,
							"I want to share this song from the Stack Radio App with you. Stack is for busy people, like us, who don\u2019t have time to make playlists but want to listen to beautifully curated music. Its available on Apple and Android, get it now, it will change your life https://share.example/app");
					intent.setPackage(info.activityInfo.packageName);
					startActivity(Intent.createChooser(intent, "send mail with : "));
				}
			}
		}
	}


	/**
	 * Attaches the screenshot file or the fixed resource URI. The intent is pinned to the first
	 * resolver whose package starts with "com.twitter", else left unpinned for the system to
	 * resolve.
	 */
	private void shareToTwitter() {
		String tweetUrl = "https://twitter.com/intent/tweet?text="
				+ (TextUtils.isEmpty("I want to share this song from the Stack Radio App with you. Stack is for busy people, like us, who don\u2019t have time to make playlists but want to listen to beautifully curated music. Its available on Apple and Android, get it now, it will change your life https://share.example/app")
				? encodeUrl(" ")
				: encodeUrl("I want to share this song from the Stack Radio App with you. Stack is for busy people, like us, who don\u2019t have time to make playlists but want to listen to beautifully curated music. Its available on Apple and Android, get it now, it will change your life https://share.example/app"));

		Intent twitterIntent = new Intent(Intent.ACTION_SEND);
		File file = AppHelper.screenshotFile;
		Uri uri = file != null ? FileProvider.getUriForFile(ShareFragment.this, "com.lanvafen.mftga.provider", file) : Uri.parse("android.resource://com.lanvafen.mftga/2131230809");
		twitterIntent.putExtra(Intent.EXTRA_STREAM, uri);
		twitterIntent.setType("image/text");
		twitterIntent.putExtra(android.content.Intent.EXTRA_TEXT,
				"I want to share this song from the Stack Radio App with you. Stack is for busy people, like us, who don\u2019t have time to make playlists but want to listen to beautifully curated music. Its available on Apple and Android, get it now, it will change your life https://share.example/app");
		List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(twitterIntent, 0);
		if (!resInfo.isEmpty()) {
			for (ResolveInfo info : resInfo) {
				if (info.activityInfo.packageName.toLowerCase().startsWith("com.twitter")) {
					twitterIntent.setPackage(info.activityInfo.packageName);

					break;
				}
			}
		}
		startActivity(twitterIntent);
	}

	/**
	 * Unlike email, this always rewrites stack.jpg from the current screenshot bitmap or the app
	 * logo, even when screenshotFile exists, so stale copies are replaced.
	 */
	private void shareToWhatsapp() {

		try {
			Bitmap image;
			if (AppHelper.screenshot != null)
				image = AppHelper.screenshot;
			else
				image = BitmapFactory.decodeResource(getResources(),
						R.drawable.app_logo);

			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			// Quality 40 trades image quality for a smaller attachment, with the whole JPEG
			// buffered in memory before the write.
			image.compress(Bitmap.CompressFormat.JPEG, 40, bytes);
			String path = Environment.getExternalStorageDirectory()
					+ File.separator + "stack.jpg";
			File f = new File(path);
			if (!f.exists())
				f.createNewFile();
			FileOutputStream fo = new FileOutputStream(f);
			fo.write(bytes.toByteArray());
			fo.close();
		} catch (IOException e) {
			e.printStackTrace();
		}


		String path = Environment.getExternalStorageDirectory()
				+ File.separator + "stack.jpg";

		// The URI points at stack.jpg whether or not the write above succeeded.
		Uri imageUri = FileProvider.getUriForFile(this, "com.lanvafen.mftga.provider", new File(path));

		Intent whatsappIntent = new Intent(Intent.ACTION_SEND);

		whatsappIntent.putExtra(Intent.EXTRA_TEXT,
				"I want to share this song from the Stack Radio App with you. Stack is for busy people, like us, who don\u2019t have time to make playlists but want to listen to beautifully curated music. Its available on Apple and Android, get it now, it will change your life https://share.example/app");
		whatsappIntent.putExtra(Intent.EXTRA_STREAM, imageUri);

		// The intent is pinned to the WhatsApp package, so if it is missing startActivity throws
		// ActivityNotFoundException, which is caught below and turned into a toast.
		whatsappIntent.setPackage("com.whatsapp");
		whatsappIntent.setType("image/text");
		try {


			startActivity(whatsappIntent);
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(this, "Whatsapp have not been installed.",
					Toast.LENGTH_SHORT).show();
		}
	}



	/**
	 * Initialize views
	 */
	private void initViews() {
		// The toolbar must be set as the support action bar before getSupportActionBar, or that
		// call returns null. setupDrawer below also needs it.
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		// Both storage permissions are requested when either one is missing. Writing stack.jpg
		// depends on write access.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) !=
				PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
				PackageManager.PERMISSION_GRANTED)
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
					permissionRequestCode);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		navView = (LinearLayout) findViewById(R.id.nav_view);

		menuLabel = (TextView) findViewById(R.id.txt_menu);
		enterLabel = (TextView) findViewById(R.id.txt_enter);
		shareSideLabel = (TextView) findViewById(R.id.txt_share_side);
		joinLabel = (TextView) findViewById(R.id.txt_join);
		aboutLabel = (TextView) findViewById(R.id.txt_about);
		backLabel = (TextView) findViewById(R.id.txt_back);
		closeShareIcon = (ImageView) findViewById(R.id.img_close_share);

		Typeface tf = Typeface.createFromAsset(getApplication().getAssets(),
				"mwgheadline.ttf");
		menuLabel.setTypeface(tf);
		menuLabel.setOnClickListener(this);
		aboutLabel.setOnClickListener(this);
		joinLabel.setOnClickListener(this);
		shareSideLabel.setOnClickListener(this);
		enterLabel.setOnClickListener(this);
		closeShareIcon.setOnClickListener(this);
		backLabel.setOnClickListener(this);

		// This must follow the findViewById calls for drawerLayout and navView, which setupDrawer
		// dereferences.
		setupDrawer();

		fromSource = getIntent().getStringExtra("from");

		// A "from" value of "0" shows a clickable MENU and hides the close icon and its word. A
		// value of "1" blanks the menu and shows the close icon. Any other value keeps the layout
		// defaults.
		if (fromSource != null && fromSource.equals("0")) {
			menuLabel.setText("MENU");
			menuLabel.setClickable(true);
			closeShareIcon.setVisibility(View.GONE);
			findViewById(R.id.txt_close_share).setVisibility(View.GONE);
		} else if (fromSource != null && fromSource.equals("1")) {
			menuLabel.setText("");
			menuLabel.setClickable(false);
			closeShareIcon.setVisibility(View.VISIBLE);
		}

		mailIcon = (ImageView) findViewById(R.id.img_mail);
		facebookIcon = (ImageView) findViewById(R.id.img_facebook);
		twitterIcon = (ImageView) findViewById(R.id.img_twitter);
		whatsappLayout = (LinearLayout) findViewById(R.id.linearWhatsapp);
		instagramIcon = (ImageView) findViewById(R.id.img_instagram);

		// Multiplying by white keeps each channel and adding white clamps it to 255. For example,
		// a channel of 40 becomes 40 + 255, clamped to 255, so every icon draws solid white with
		// its alpha kept.
		LightingColorFilter lightingColorFilter = new LightingColorFilter(
				getResources().getColor(R.color.white),
				getResources().getColor(R.color.white));
		mailIcon.setColorFilter(lightingColorFilter);
		facebookIcon.setColorFilter(lightingColorFilter);
		twitterIcon.setColorFilter(lightingColorFilter);
		instagramIcon.setColorFilter(lightingColorFilter);
		closeShareIcon.setColorFilter(lightingColorFilter);
		instagramIcon.setOnClickListener(this);
		whatsappLayout.setOnClickListener(this);
		twitterIcon.setOnClickListener(this);
		facebookIcon.setOnClickListener(this);
		mailIcon.setOnClickListener(this);
		// Takes the SHA digest of each signing certificate of this package and logs it as Base64
		// under the tag "KeyHash:". A failed lookup or missing algorithm is only printed.
		try {
			PackageInfo info = getPackageManager().getPackageInfo(
					"com.lanvafen.mftga",
					PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Initialize drawer.
	 */
	private void setupDrawer() {

		// The drawer starts closed, and the toggle is installed as its listener so open and close
		// events reach ShareDrawerToggle.
		drawerLayout.closeDrawers();
		invalidateOptionsMenu();
		ActionBarDrawerToggle actionBarDrawerToggle;
		actionBarDrawerToggle = new ShareDrawerToggle(this, this, drawerLayout, toolbar, R.string.openDrawer, R.string.closeDrawer);
		drawerLayout.setDrawerListener(actionBarDrawerToggle);
		actionBarDrawerToggle.syncState();
		// With the indicator disabled, the toolbar shows no hamburger icon, and the drawer opens
		// only through the MENU label in onClick.
		actionBarDrawerToggle.setDrawerIndicatorEnabled(false);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) navView.getLayoutParams();
		// The navigation panel is widened to the full screen width in pixels, so when open it
		// covers the whole screen.
		params.width = displaymetrics.widthPixels;
		navView.setLayoutParams(params);

	}

	@Override
	public void onBackPressed() {
		// Back finishes the activity only when "from" is "1". For any other value, including null,
		// the press is consumed and the screen stays.
		if ("1".equals(fromSource)) {
			finish();
		}
	}

	@Override
	public void onClick(View view) {
		clickedViewId = view.getId();
		if (view.getId() == R.id.img_mail) {
			// tracker is used without a null check here. onCreate assigns it before initViews
			// registers any listener.
			tracker.trackEvent(Action.CLICK, "img_mail", "Email");
			reportShare("Mail");
			shareByEmail();
		} else if (view.getId() == R.id.img_facebook) {
			tracker.trackEvent(Action.CLICK, "img_facebook", "Facebook");
			reportShare("Facebook");
			shareToFacebook();
		} else if (view.getId() == R.id.img_twitter) {
			tracker.trackEvent(Action.CLICK, "img_twitter", "Twitter");
			reportShare("Twitter");
			shareToTwitter();
		} else if (view.getId() == R.id.img_instagram) {
			tracker.trackEvent(Action.CLICK, "img_instagram", "Instagram");
			reportShare("Instagram");
			shareToInstagram();
		} else if (view.getId() == R.id.txt_menu) {
			if (!drawerLayout.isDrawerOpen(navView))
				drawerLayout.openDrawer(navView);
			else
				drawerLayout.closeDrawer(navView);
		} else if (view.getId() == R.id.txt_enter) {
			tracker.trackEvent(Action.CLICK, "txt_enter", "Enter");
			Intent intent = new Intent(this, EnterFragment.class);
			startActivity(intent);
		} else if (view.getId() == R.id.txt_share_side) {
			// When the drawer is closed, the click does nothing. When it is open, the click closes
			// it.
			if (!drawerLayout.isDrawerOpen(navView))
				return;
			else
				drawerLayout.closeDrawer(navView);
		} else if (view.getId() == R.id.txt_join) {
			Intent joinIntent = new Intent(this, JoinFragment.class);
			// Tells JoinFragment it was opened from outside, through the "out" value of the "from"
			// extra.
			joinIntent.putExtra("from", "out");
			startActivity(joinIntent);
		} else if (view.getId() == R.id.txt_about) {
			Intent aboutIntent = new Intent(this, AboutFragment.class);
			startActivity(aboutIntent);
		} else if (view.getId() == R.id.img_close_share) {
			finish();
		} else if (view.getId() == R.id.txt_back) {
			drawerLayout.closeDrawer(navView);
		} else if (view.getId() == R.id.linearWhatsapp) {
			tracker.trackEvent(Action.CLICK, "linearWhatsapp", "WhatsApp");
			reportShare("WhatsApp");
			shareToWhatsapp();

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_in);
		// The tracker must be assigned before initViews, because the listeners it registers call
		// tracker in onClick.
		tracker = AnalyticsHelper.getTracker(this);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check keeps the lifecycle forwarding from failing if getTracker returned null.
		if (tracker != null)
			tracker.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (tracker != null)
			tracker.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (tracker != null)
			tracker.onResume();
		// Runs on every resume, after the tracker has been forwarded.
		AppHelper.onActivityResumed(this);
	}

}
