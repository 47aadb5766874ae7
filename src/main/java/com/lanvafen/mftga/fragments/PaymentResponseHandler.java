/*
 * Handles the JSON reply to the payment request for the payment screen. onStart and onFinish show
 * and hide its loading spinner. A reply whose "statuscode" is "200", in any letter case, counts as
 * paid and opens the music library. Any other reply, or an HTTP failure, closes the payment screen
 * with finish().
 */
package com.lanvafen.mftga.fragments;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

class PaymentResponseHandler extends JsonHttpResponseHandler
{

    final PaymentFragment fragment;

    PaymentResponseHandler(PaymentFragment paymentfragment)
    {
        super();
        fragment = paymentfragment;
    }

    public void onFailure(int i, Header aheader[], String s, Throwable throwable)
    {
        super.onFailure(i, aheader, s, throwable);
        // Concatenation turns a null message into the text "null" rather than passing null to
        // Log.e.
        Log.e(fragment.logTag, "" + throwable.getMessage());
        fragment.finish();
    }

    public void onFinish()
    {
        super.onFinish();
        fragment.loaderSpinKit.setVisibility(View.GONE);
    }

    public void onStart()
    {
        super.onStart();
        fragment.loaderSpinKit.setVisibility(View.VISIBLE);
    }

    public void onSuccess(int i, Header aheader[], JSONObject jsonobject)
    {
        super.onSuccess(i, aheader, jsonobject);
        try
        {
            Log.e(fragment.logTag, "onSuccess--====>" + jsonobject);
            // The status is read as a string, so a missing key and a code such as "500" both take
            // the else branch.
            if(jsonobject.has("statuscode") && jsonobject.getString("statuscode").equalsIgnoreCase("200"))
            {
                // The library screen is started without finishing this one.
                Toast.makeText(fragment, "Payment Done", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(fragment, MusicLibraryFragment.class);
                fragment.startActivity(intent);
            } else
            {
                Toast.makeText(fragment, "Something went wrong", Toast.LENGTH_SHORT).show();
                fragment.finish();
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
