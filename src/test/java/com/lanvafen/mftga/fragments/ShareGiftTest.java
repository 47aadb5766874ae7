/*
 * Robolectric tests that click through the app's share and gift screens and check the intents each
 * click starts, the toasts shown and the requests the local backend receives. The share test
 * follows one path from the player's share button into ShareFragment, then on to the Twitter and
 * Instagram buttons. A single backend serves every test in the class. The app, the shared
 * preferences and the static AppHelper.screenshotFile carry state between steps, so the order of
 * clicks and settings inside each test matters.
 */
package com.lanvafen.mftga.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;

import com.lanvafen.mftga.R;
import com.lanvafen.mftga.TestBackend;
import com.lanvafen.mftga.helper.AppHelper;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Sharing a screenshot from the player, and the gift form. */
@RunWith(RobolectricTestRunner.class)
public class ShareGiftTest {
    /**
     * Started once for the whole class and never restarted, so its received list keeps growing
     * across tests; last() returns the newest matching request.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestBackend.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // Gives the app's own package a one-entry signature array, so a lookup of its signatures
        // finds one entry rather than none.
        shadowOf(pm).getInternalMutablePackageInfo("com.lanvafen.mftga").signatures = new Signature[]{new Signature("0102")};
        // Both storage permissions start granted in every test; the refusal test then denies read
        // access on top of this.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void shareFromPlayerSendsScreenshotAndRecordsShare() throws Exception {
        // Here the user id is "1", and that value must come back as user_id in the share_detail
        // request checked below.
        TestBackend.prefs().setUserId("1");
        TestBackend.prefs().setColorSelected("#000000");
        Intent play = new Intent().putExtra("module_change", "yes").putExtra("main_name", "Broadcast");
        CurrentSongPlay player = Robolectric.buildActivity(CurrentSongPlay.class, play).setup().get();
        player.findViewById(R.id.txt_share).performClick();
        // The share click must start ShareFragment. The intent is kept so the share screen can be
        // built with whatever extras the player put in it.
        Intent open = shadowOf(player).getNextStartedActivity();
        assertEquals(ShareFragment.class.getName(), open.getComponent().getClassName());
        player.onBackPressed();
        ShareFragment share = Robolectric.buildActivity(ShareFragment.class, open).setup().get();

        share.findViewById(R.id.img_twitter).performClick();
        Intent send = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The image travels as a content URI under the app's own provider authority, not as a raw
        // file path.
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.lanvafen.mftga.provider", stream.getAuthority());
        // share_detail is posted off the main thread, so this polls until the backend has recorded
        // it before the parameters are read.
        TestBackend.await("share recorded", () -> server.last("share_detail") != null);
        assertEquals("Twitter", server.last("share_detail").params.get("share_button"));
        assertEquals("1", server.last("share_detail").params.get("user_id"));

        share.findViewById(R.id.img_instagram).performClick();
        // With no Instagram package installed, the click only shows a toast, and the null check
        // below proves it started nothing.
        assertEquals("Instagram application is not installed.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(share).getNextStartedActivity());
        PackageInfo instagram = new PackageInfo();
        instagram.packageName = "com.instagram.android";
        // Registering the package info is enough for the package manager to report Instagram as
        // installed.
        shadowOf(share.getPackageManager()).installPackage(instagram);
        AppHelper.screenshotFile = null;
        share.findViewById(R.id.img_instagram).performClick();
        send = shadowOf(share).getNextStartedActivity();
        assertEquals("com.instagram.android", send.getPackage());
        assertEquals("android.resource://com.lanvafen.mftga/" + R.drawable.app_logo, send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    @Test
    public void storageRefusedOpensNoShareAndBackWithoutOriginStays() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        TestBackend.prefs().setColorSelected("#000000");
        Intent play = new Intent().putExtra("module_change", "yes").putExtra("main_name", "Broadcast");
        CurrentSongPlay player = Robolectric.buildActivity(CurrentSongPlay.class, play).setup().get();
        player.findViewById(R.id.txt_share).performClick();
        // A refused read permission makes the share click ask for permissions instead of opening
        // the share screen; two names are requested.
        ShadowActivity.PermissionsRequest asked = shadowOf(player).getLastRequestedPermission();
        assertEquals(2, asked.requestedPermissions.length);
        // Robolectric records the permission dialog as a started activity, so taking it off the
        // queue here lets the null check after the result see only later starts.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(player).getNextStartedActivity().getAction());
        // Read is denied and write is granted, and that single denial is enough to keep the share
        // screen closed.
        player.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertNull(shadowOf(player).getNextStartedActivity());

        // Built with no intent, so the screen has no origin to go back to, and back press leaves
        // it open.
        ShareFragment share = Robolectric.buildActivity(ShareFragment.class).setup().get();
        share.onBackPressed();
        assertFalse(share.isFinishing());
    }

    @Test
    public void giftFormChecksInputAndHandsOnToPayment() {
        GiftAFriendActivity gift = Robolectric.buildActivity(GiftAFriendActivity.class).setup().get();
        // With the friend's email left empty, the gift click starts nothing and shows no toast at
        // all.
        gift.messageEdit.setText("Enjoy");
        gift.giftText.performClick();
        assertNull(shadowOf(gift).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());

        // "friend@example" has no dot in its domain, which is enough for it to be refused with a
        // toast.
        gift.friendsEmailEdit.setText("friend@example");
        gift.giftText.performClick();
        assertEquals("Invalid email address.", ShadowToast.getTextOfLatestToast());
        gift.friendsEmailEdit.setText("friend@example.com");
        gift.giftText.performClick();
        // Once the email is valid, the payment screen receives both the email and the message as
        // string extras.
        Intent pay = shadowOf(gift).getNextStartedActivity();
        assertEquals(GiftStackPaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("friend@example.com", pay.getStringExtra("email"));
        assertEquals("Enjoy", pay.getStringExtra("message"));
    }
}
