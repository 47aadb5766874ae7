/*
 * Completes FirstActivity's instance-ID request. On success it stores the token in activity.prefs
 * and then calls sendDeviceToken, so the token is saved before it is sent. On failure it logs and
 * returns, touching neither.
 */
package com.lanvafen.mftga;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;

class InstanceIdListener implements OnCompleteListener<InstanceIdResult> {
    final FirstActivity activity;

    InstanceIdListener(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<InstanceIdResult> task) {
        if (!task.isSuccessful()) {
            Log.w(activity.TAG, "getInstanceId failed", task.getException());
            return;
        }

        String token = task.getResult().getToken();

        activity.prefs.setDeviceToken(token);

        activity.sendDeviceToken();
    }
}
