package com.lanvafen.mftga;

import android.util.Log;

class InstanceIdListener implements c.c.b.c.f.c_2<com.google.firebase.iid.a_2> {
    final FirstActivity activity;

    InstanceIdListener(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(c.c.b.c.f.g_2<com.google.firebase.iid.a_2> task) {
        // On a failed task the token is neither saved nor sent.
        if (!task.e()) {
            Log.w(activity.TAG, "getInstanceId failed", task.a());
            return;
        }

        String token = task.b().a();

        // The token is stored first, then sendDeviceToken runs.
        activity.prefs.setDeviceToken(token);

        activity.sendDeviceToken();
    }
}
