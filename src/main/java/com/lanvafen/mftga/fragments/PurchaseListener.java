/*
 * Handles the end of an in-app purchase for the payment screen. A failure is only logged. A
 * success for the SKU held in configKeyZ stores the token in the user session, then passes it to
 * sendPurchaseToken if a network is available, or shows the no-internet dialog otherwise.
 * Purchases of other SKUs are ignored.
 */
package com.lanvafen.mftga.fragments;

import android.content.Context;
import android.util.Log;

import com.lanvafen.mftga.helper.AppHelper;
import com.lanvafen.mftga.util.BillingHelper;
import com.lanvafen.mftga.util.IabResult;
import com.lanvafen.mftga.util.Purchase;

class PurchaseListener
        implements BillingHelper.OnPurchaseFinishedListener
{

    final PaymentFragment fragment;

    PurchaseListener(PaymentFragment paymentfragment)
    {
        super();
        fragment = paymentfragment;
    }

    @Override
    public void onPurchaseFinished(IabResult iabresult, Purchase purchase)
    {
        if(iabresult.isFailure())
            Log.e(fragment.logTag, (new StringBuilder()).append("Item puchased Error:").append(iabresult.getMessage()).toString());
        else
        if(purchase.getSku().equals(fragment.configKeyZ))
        {
            // The token is stored before the network check, so it is kept even when it cannot be
            // sent yet.
            fragment.userSession.setSubscriptionDetails(purchase.getToken());
            if(AppHelper.isNetworkAvailable((Context)fragment))
                fragment.sendPurchaseToken(purchase.getToken());
            else
                AppHelper.showNoInternetDialog(fragment);
            Log.d(fragment.logTag, "Item puchased successfuly");
            return;
        }
    }
}
