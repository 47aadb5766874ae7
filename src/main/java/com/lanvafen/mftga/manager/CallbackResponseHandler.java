/*
 * Completes one round of CallbackService's polling loop. Each reply either ends the loop or asks
 * the service to schedule the next request, so only one check is ever pending.
 * AppHelper.currentActivity decides which Context starts the alert.
 */
package com.lanvafen.mftga.manager;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lanvafen.mftga.fragments.LogoutAlert;
import com.lanvafen.mftga.helper.AppHelper;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * Reply to CallbackService's session check. Statuscode 301 means another device holds the session:
 * LogoutAlert opens over the current screen with the server's header and detail, and the checks
 * stop (the alert's logout stops the service). Any other reply schedules the next check.
 */
class CallbackResponseHandler extends JsonHttpResponseHandler {
    final CallbackService service;

    CallbackResponseHandler(CallbackService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        Log.e(CallbackService.TAG, "onSuccess--====>" + response);
        // Exact match on the string "301". Any other code, including a missing one, counts as
        // still logged in.
        if (response.optString("statuscode").equals("301")) {
            // Starting from the screen in front keeps the alert in that screen's task. Starting
            // from the service instead needs a new task, which the flag below adds.
            Context from = AppHelper.currentActivity != null ? AppHelper.currentActivity : service;
            Intent intent = new Intent(from, LogoutAlert.class);
            if (from == service) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("logout_header", response.optString("logout_header"));
            intent.putExtra("logout_detail", response.optString("logout_detail"));
            from.startActivity(intent);
            // The service stops without scheduling another check, so no second alert opens.
            service.stopSelf();
            return;
        }
        service.scheduleCheck();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        // A failed request is retried after the usual interval rather than treated as a logout.
        service.scheduleCheck();
    }
}
