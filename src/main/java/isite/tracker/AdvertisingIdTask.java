/*
 * Fetches the device advertising ID off the main thread. Back on the main thread it stores the ID
 * in the static ISiteSession.advertisingId, which every session shares, and rebuilds the owning
 * session's DeviceInfo with it. It then posts a message to the given handler so the caller can go
 * on. Any Play Services or IO failure is printed and leaves the ID null, and DeviceInfo later
 * replaces a null ID with a fixed placeholder.
 */
package isite.tracker;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

class AdvertisingIdTask extends AsyncTask<Void, Void, String> {
    final ISiteSession owner;
    final Handler handler;

    AdvertisingIdTask(ISiteSession session, Handler handler) {
        super();
        owner = session;
        this.handler = handler;
    }

    @Override
    protected String doInBackground(Void... params) {

        // Reuses an ID cached by an earlier run; a null or empty cache falls through to a fresh
        // lookup.
        if (ISiteSession.advertisingId != null && !ISiteSession.advertisingId.isEmpty()) {
            return ISiteSession.advertisingId;
        }

        String adId = null;
        AdvertisingIdClient.Info adInfo = null;
        try {
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(owner.context);
        } catch (GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (adInfo != null) {
            try {
                adId = adInfo.getId();

            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        return adId;
    }

    @Override
    protected void onPostExecute(String adId) {
        // A null ID is cached too, so the next task will query Play Services again.
        ISiteSession.advertisingId = adId;
        owner.deviceInfo = new DeviceInfo(owner.context, adId);
        // The message always carries true, even when no ID was found, so the receiver continues
        // either way.
        Message retMsg = Message.obtain();
        retMsg.obj = true;
        handler.sendMessage(retMsg);
    }
}
