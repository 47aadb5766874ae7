/*
 * Wires GiftStackPaymentActivity's fields into PaymentLogoutHandler. logoutText becomes the view
 * that handler re-enables when the request fails.
 */
package com.lanvafen.mftga.fragments;

/** Reply to GiftStackPaymentActivity's logout request: PaymentLogoutHandler with this screen's views. */
class GiftStackLogoutHandler extends PaymentLogoutHandler {

    GiftStackLogoutHandler(GiftStackPaymentActivity activity) {
        super(activity, activity.userSession, activity.loaderLayout, activity.logoutText);
    }
}
