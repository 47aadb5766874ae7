/* Stand-in for the Facebook SDK's com.facebook.share.widget.ShareDialog (not served here): there is no
 * Facebook app or web dialog, so the link (with the quote of a ShareLinkContent before it) is offered
 * through a plain ACTION_SEND chooser. */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;

public final class ShareDialog {
    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    /** Link content can always be offered through the chooser. */
    public static boolean canShow(Class<? extends ShareContent> contentType) {
        // Content types other than links get false here, while the library's ShareDialog can also
        // show photo and video content when the Facebook app is installed.
        return ShareLinkContent.class.isAssignableFrom(contentType);
    }

    public void show(ShareContent content) {
        String text = content.getContentUrl() == null ? "" : content.getContentUrl().toString();
        if (content instanceof ShareLinkContent && ((ShareLinkContent) content).getQuote() != null) {
            text = ((ShareLinkContent) content).getQuote() + " " + text;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text.trim());
        activity.startActivity(Intent.createChooser(send, null));
    }
}
