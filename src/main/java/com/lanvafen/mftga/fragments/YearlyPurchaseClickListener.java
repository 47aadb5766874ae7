/*
 * Starts the store purchase of a yearly product when the full option on NewPaymentActivity is
 * tapped. The activity's referenceId picks the product in two steps: it becomes an index 0–7, and
 * the index picks one of the activity's configKey fields, with configKeyE for any other value.
 * Every value it reads lives on the activity (tracker, flag, ids, purchase manager and listener),
 * so all of them must be set before the first click. The purchase result is delivered to
 * activity.purchaseListener.
 */
package com.lanvafen.mftga.fragments;

import android.view.View;
import android.widget.Toast;

import isite.tracker.Action;

class YearlyPurchaseClickListener implements View.OnClickListener {
    final NewPaymentActivity activity;

    YearlyPurchaseClickListener(NewPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The click is tracked before any check, so it is counted even when no purchase starts.
        activity.activityTracker.trackEvent(Action.CLICK, "txt_full", "Full Stack");
        // A purchase starts only when isTrialExpired is true. Otherwise the user gets only the
        // terms toast below.
        if (activity.isTrialExpired) {
            int skuIndex;
            // Maps "1" to "8" onto 0 to 7 and anything else onto -1. referenceId must not be null,
            // because a switch on a null String throws NullPointerException.
            switch (activity.referenceId) {
                case "1":
                    skuIndex = 0;
                    break;
                case "2":
                    skuIndex = 1;
                    break;
                case "3":
                    skuIndex = 2;
                    break;
                case "4":
                    skuIndex = 3;
                    break;
                case "5":
                    skuIndex = 4;
                    break;
                case "6":
                    skuIndex = 5;
                    break;
                case "7":
                    skuIndex = 6;
                    break;
                case "8":
                    skuIndex = 7;
                    break;
                default:
                    skuIndex = -1;
                    break;
            }
            // Each index takes every second key starting from G: 0 gives G, 1 gives I, and so on
            // up to 7 giving U. For example, referenceId "3" gives index 2 and configKeyK, while
            // "9" gives -1 and falls through to configKeyE.
            switch (skuIndex) {
                case 0:
                    // Every branch passes request code 10001 and the same extra data string. Only
                    // the product id differs between them.
                    activity.purchaseManager.launchPurchaseFlow(activity, activity.configKeyG, 10001, activity.purchaseListener, "mypurchasetoken");
                    break;
                case 1:
                    activity.purchaseManager.launchPurchaseFlow(activity, activity.configKeyI, 10001, activity.purchaseListener, "mypurchasetoken");
                    break;
                case 2:
                    activity.purchaseManager.launchPurchaseFlow(activity, activity.configKeyK, 10001, activity.purchaseListener, "mypurchasetoken");
                    break;
                case 3:
                    activity.purchaseManager.launchPurchaseFlow(activity, activity.configKeyM, 10001, activity.purchaseListener, "mypurchasetoken");
                    break;
                case 4:
                    activity.purchaseManager.launchPurchaseFlow(activity, activity.configKeyO, 10001, activity.purchaseListener, "mypurchasetoken");
                    break;
                case 5:
                    activity.purchaseManager.launchPurchaseFlow(activity, activity.configKeyQ, 10001, activity.purchaseListener, "mypurchasetoken");
                    break;
                case 6:
                    activity.purchaseManager.launchPurchaseFlow(activity, activity.configKeyS, 10001, activity.purchaseListener, "mypurchasetoken");
                    break;
                case 7:
                    activity.purchaseManager.launchPurchaseFlow(activity, activity.configKeyU, 10001, activity.purchaseListener, "mypurchasetoken");
                    break;
                default:
                    activity.purchaseManager.launchPurchaseFlow(activity, activity.configKeyE, 10001, activity.purchaseListener, "mypurchasetoken");
                    break;
            }
        } else {
            Toast.makeText(activity, "Please check the terms & conditions and privacy policy", Toast.LENGTH_SHORT).show();
        }
    }
}
