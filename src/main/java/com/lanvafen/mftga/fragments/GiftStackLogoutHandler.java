package com.lanvafen.mftga.fragments;

/** Reply to GiftStackPaymentActivity's logout request: PaymentResponseHandler2 with this screen's views. */
class GiftStackLogoutHandler extends PaymentResponseHandler2 {

    GiftStackLogoutHandler(GiftStackPaymentActivity activity) {
        super(activity, activity.userSession, activity.loaderLayout, activity.logoutText);
    }
}
