/*
 * Watches every URL that WebViewFragment's WebView is about to load. spinKit shows while each page
 * loads, and a URL with a customer_id query parameter stops navigation and submits the payment.
 */
package com.lanvafen.mftga.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Follows the payment redirect pages. The spinner shows while a page loads; the redirect that carries
 * token, customer_id and customer_bank_account ends the flow and posts the payment.
 */
class PaymentRedirectClient extends WebViewClient {
    final WebViewFragment fragment;

    PaymentRedirectClient(WebViewFragment fragment, Context context) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        // isHierarchical is checked first because getQueryParameter throws on opaque URIs such as
        // mailto:. Example: a URL with query token=a&customer_id=b sets token to a and customerId
        // to b, and is not loaded.
        if (uri.isHierarchical() && uri.getQueryParameter("customer_id") != null) {
            fragment.token = uri.getQueryParameter("token");
            // Only customer_id decides the match, so token or customerBankAccount are null when
            // absent from the URL.
            fragment.customerId = uri.getQueryParameter("customer_id");
            fragment.customerBankAccount = uri.getQueryParameter("customer_bank_account");
            fragment.submitPayment();
            // Returning true keeps the WebView from loading this URL; returning false lets it load
            // normally.
            return true;
        }
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        fragment.spinKit.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        fragment.spinKit.setVisibility(View.GONE);
    }
}
