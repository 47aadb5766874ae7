/*
 * Starts a monthly purchase on NewPaymentActivity when the monthly option is tapped. After
 * tracking the click, it acts only if isTrialExpired is true and otherwise shows a toast.
 * referenceId picks one of eight monthly product ids, or a default id for any other value. The
 * flow is launched through the activity's purchaseManager with its purchaseListener.
 */
package com.lanvafen.mftga.fragments;

import android.view.View;
import android.widget.Toast;

import isite.tracker.Action;

class MonthlyPurchaseClickListener implements View.OnClickListener {
    final NewPaymentActivity activity;

    MonthlyPurchaseClickListener(NewPaymentActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.activityTracker.trackEvent(Action.CLICK, "txt_full_per_month", "Monthly Stack");
        int i = 0;
        String id = null;
        if (activity.isTrialExpired)
        {
            // Maps referenceId "1" to "8" onto 0 to 7, and any other string onto -1. A null
            // referenceId throws NullPointerException, because switching on a String calls
            // hashCode.
            switch (activity.referenceId) {
                default:
                    i = -1;
                    break;

                case "1":
                    i = 0;
                    break;

                case "2":
                    i = 1;
                    break;

                case "3":
                    i = 2;
                    break;

                case "4":
                    i = 3;
                    break;

                case "5":
                    i = 4;
                    break;

                case "6":
                    i = 5;
                    break;

                case "7":
                    i = 6;
                    break;

                case "8":
                    i = 7;
                    break;
            }
            // Index 0 to 7 picks monthlySku1 to monthlySku8, and -1 falls to monthlySkuDefault.
            // For example, "3" gives 2 and monthlySku3, while "9" gives -1 and the default id.
            switch (i) {

                default:
                    // Every branch passes request code 10001 and the same extra data string; only
                    // the product id differs between them.
                    activity.purchaseManager.launchPurchaseFlow(activity, activity.monthlySkuDefault, 10001, activity.purchaseListener, "mypurchasetoken");
                    break;

                case 0:
                    activity.purchaseManager.launchPurchaseFlow(activity, activity.monthlySku1, 10001, activity.purchaseListener, "mypurchasetoken");
                    break;

                case 1:
                    // Storing the id in id first, as some cases do, has the same effect as passing
                    // the field directly.
                    id = activity.monthlySku2;
                    activity.purchaseManager.launchPurchaseFlow(activity, id, 10001, activity.purchaseListener, "mypurchasetoken");
                    break;

                case 2:
                    activity.purchaseManager.launchPurchaseFlow(activity, activity.monthlySku3, 10001, activity.purchaseListener, "mypurchasetoken");
                    break;

                case 3:
                    id = activity.monthlySku4;
                    activity.purchaseManager.launchPurchaseFlow(activity, id, 10001, activity.purchaseListener, "mypurchasetoken");
                    break;

                case 4:
                    activity.purchaseManager.launchPurchaseFlow(activity, activity.monthlySku5, 10001, activity.purchaseListener, "mypurchasetoken");
                    break;

                case 5:
                    id = activity.monthlySku6;
                    activity.purchaseManager.launchPurchaseFlow(activity, id, 10001, activity.purchaseListener, "mypurchasetoken");
                    break;

                case 6:
                    activity.purchaseManager.launchPurchaseFlow(activity, activity.monthlySku7, 10001, activity.purchaseListener, "mypurchasetoken");
                    break;

                case 7:
                    activity.purchaseManager.launchPurchaseFlow(activity, activity.monthlySku8, 10001, activity.purchaseListener, "mypurchasetoken");
                    break;
            }
        } else {
            // Shown whenever isTrialExpired is false, and no purchase is launched.
            Toast.makeText(activity, "Please check the terms & conditions and privacy policy", Toast.LENGTH_SHORT).show();
        }
    }
}
