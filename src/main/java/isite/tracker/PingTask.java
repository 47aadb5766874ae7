/*
 * Performs one HTTP GET of a tracking URL off the main thread. It reports the outcome to the given
 * handler as a TrackingResult in msg.obj. Success means only that the response stream opened; the
 * body is never read. The URL is logged when the tracker has debug enabled.
 */
package isite.tracker;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class PingTask extends AsyncTask<Void, Void, TrackingResult> {

    final String url;
    final Handler handler;
    final Tracker tracker;

    PingTask(Tracker tracker, String url, Handler handler) {
        super();
        this.tracker = tracker;
        this.url = url;
        this.handler = handler;
    }

    @Override
    protected TrackingResult doInBackground(Void... params) {

        TrackingResult result = new TrackingResult();
        HttpURLConnection urlConnection = null;
        URL targetUrl = null;
        try {
            targetUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            result.setSuccess(false);
        }

        try {
            urlConnection = (HttpURLConnection) targetUrl.openConnection();
        } catch (IOException e) {
            e.printStackTrace();
            result.setSuccess(false);
        }

        try {
            // Opening the input stream sends the request and throws for status 400 and above, so
            // an HTTP error becomes a failed result.
            new BufferedInputStream(urlConnection.getInputStream());
            result.setSuccess(true);
        } catch (IOException e) {
            e.printStackTrace();
            result.setSuccess(false);
        } finally {
            // The connection is released whether or not the request succeeded, and debug logging
            // happens on both paths.
            urlConnection.disconnect();
            if (tracker.debugEnabled) {
                Log.w(tracker.logTag, url);
            }

        }
        return result;
    }

    @Override
    protected void onPostExecute(TrackingResult result) {
        // Runs on the main thread; a fresh Message carries the result so the handler sees it in
        // obj.
        Message msg = Message.obtain();
        msg.obj = result;
        handler.sendMessage(msg);
    }
}
