/*
 * The handler is the main-looper handler, and startSetup sets setupDone only inside the runnable
 * it posts there. launchPurchaseFlow reads that flag at call time, so a purchase started right
 * after startSetup is refused. queryInventoryAsync reads the flag in its own posted runnable, and
 * because posts run in order it sees an earlier setup's result. One pending purchase is held in
 * purchaseListener and requestCode until handleActivityResult clears it.
 */
package com.lanvafen.mftga.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.InAppBillingService;

import org.json.JSONException;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * The app's in-app billing helper. It sets up the store's billing service, runs a purchase flow whose
 * result comes back through handleActivityResult, and queries the owned purchases. Every answer reaches
 * its listener later on the main thread, never inside the call. Purchase data counts only when its
 * signature verifies against the store public key given to the constructor.
 */
public class BillingHelper {

    public interface OnIabSetupFinishedListener {
        void onSetupFinished(IabResult result);
    }

    /**
     * info is null on every failure; only a verified and parsed purchase is passed.
     */
    public interface OnPurchaseFinishedListener {
        void onPurchaseFinished(IabResult result, Purchase info);
    }

    public interface InventoryQueryListener {
        void onInventoryQueried(IabResult result, Inventory inventory);
    }

    /**
     * Codes made by the helper itself; IabResult counts any code but 0 as failure, so each of
     * these reports isFailure.
     */
    private static final int ERROR_BAD_RESPONSE = -1002;
    private static final int ERROR_VERIFICATION_FAILED = -1003;
    private static final int ERROR_USER_CANCELLED = -1005;
    private static final int ERROR_NOT_READY = -1008;

    private final String packageName;
    private final String publicKey;
    /**
     * Listener calls are posted here so they run after the public method returns, except when a
     * caller invokes handleActivityResult directly, which calls the listener on the caller's
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean debugLog = false;
    private String debugTag = "BillingHelper";
    private boolean setupDone = false;
    private int requestCode;
    /**
     * Non-null while a purchase is pending; launchPurchaseFlow refuses to start another until it
     * is cleared.
     */
    private OnPurchaseFinishedListener purchaseListener;

    public BillingHelper(Activity ctx, String base64PublicKey) {
        packageName = ctx.getPackageName();
        publicKey = base64PublicKey;
    }

    public void enableLogging(boolean enable, String tag) {
        debugLog = enable;
        debugTag = tag;
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The service's own response becomes the result code, so a failed setup reports
                // the store's code and not a helper code.
                int response = InAppBillingService.isBillingSupported(packageName);
                setupDone = response == InAppBillingService.RESULT_OK;
                logDebug("Billing setup: response " + response);
                listener.onSetupFinished(new IabResult(response, setupDone ? "Setup successful." : "Billing is not supported."));
            }
        });
    }

    /**
     * Asks the store for sku. Its answer comes back through handleActivityResult; a flow that cannot
     * start is reported to the listener as a failure.
     */
    public void launchPurchaseFlow(Activity act, String sku, final int requestCode, final OnPurchaseFinishedListener listener, String extraData) {
        // The refusal is also posted, so even here the listener runs later, and the pending
        // purchase's state is left untouched.
        if (!setupDone || purchaseListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onPurchaseFinished(new IabResult(ERROR_NOT_READY, "Billing is not set up or a purchase is in progress."), null);
                }
            });
            return;
        }
        // Stored before buy runs so handleActivityResult can match this flow's result.
        this.requestCode = requestCode;
        purchaseListener = listener;
        final Intent data = InAppBillingService.buy(act.getPackageName(), sku, extraData);
        // A response code missing from the answer counts as RESULT_USER_CANCELED, and anything but
        // RESULT_OK becomes RESULT_CANCELED, which handleActivityResult reports as not purchased.
        final int resultCode = data.getIntExtra(InAppBillingService.RESPONSE_CODE, InAppBillingService.RESULT_USER_CANCELED) == InAppBillingService.RESULT_OK
                ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
        handler.post(new Runnable() {
            @Override
            public void run() {
                handleActivityResult(requestCode, resultCode, data);
            }
        });
    }

    /**
     * Takes the result of the purchase flow this helper launched and tells its listener; returns false
     * for any other result.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Once a result is handled the listener is null, so a repeated result with the same code
        // returns false and is ignored.
        if (requestCode != this.requestCode || purchaseListener == null) {
            return false;
        }
        OnPurchaseFinishedListener listener = purchaseListener;
        // Cleared before the listener runs, so the listener may start the next purchase from
        // inside its callback.
        purchaseListener = null;
        IabResult result;
        Purchase purchase = null;
        if (resultCode != Activity.RESULT_OK || data == null) {
            result = new IabResult(ERROR_USER_CANCELLED, "Purchase not made.");
        } else {
            String purchaseData = data.getStringExtra(InAppBillingService.INAPP_PURCHASE_DATA);
            String signature = data.getStringExtra(InAppBillingService.INAPP_DATA_SIGNATURE);
            // Missing purchase data or signature fails verification, so it reports
            // ERROR_VERIFICATION_FAILED rather than a parse error.
            if (!verify(purchaseData, signature)) {
                result = new IabResult(ERROR_VERIFICATION_FAILED, "Purchase signature verification failed.");
            } else {
                try {
                    purchase = new Purchase(purchaseData);
                    result = new IabResult(InAppBillingService.RESULT_OK, "Success");
                } catch (JSONException e) {
                    result = new IabResult(ERROR_BAD_RESPONSE, "Failed to parse purchase data.");
                }
            }
        }
        logDebug("Purchase finished: " + result);
        listener.onPurchaseFinished(result, purchase);
        return true;
    }

    /** Reports the owned purchases whose signatures verify. */
    public void queryInventoryAsync(final InventoryQueryListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!setupDone) {
                    listener.onInventoryQueried(new IabResult(ERROR_NOT_READY, "Billing is not set up."), null);
                    return;
                }
                Inventory inventory = new Inventory();
                try {
                    // Index 0 holds the purchase data and index 1 its signature. Entries that fail
                    // verification are dropped silently, while one verified entry that does not
                    // parse fails the whole query with a null inventory.
                    for (String[] owned : InAppBillingService.getPurchases(packageName)) {
                        if (verify(owned[0], owned[1])) {
                            inventory.addPurchase(new Purchase(owned[0]));
                        }
                    }
                } catch (JSONException e) {
                    listener.onInventoryQueried(new IabResult(ERROR_BAD_RESPONSE, "Failed to parse purchase data."), null);
                    return;
                }
                listener.onInventoryQueried(new IabResult(InAppBillingService.RESULT_OK, "Inventory refresh successful."), inventory);
            }
        });
    }

    /** Checks the store's signature of the purchase data with the public key; an empty key verifies nothing. */
    private boolean verify(String signedData, String signature) {
        if (publicKey == null || publicKey.isEmpty() || signedData == null || signature == null) {
            return false;
        }
        try {
            // The key is decoded and rebuilt on every call, and any decoding, key or signature
            // error lands in the catch below as not verified.
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(key);
            // The signature covers the UTF-8 bytes of the data string exactly as received, so it
            // must not be reformatted before this check.
            sig.update(signedData.getBytes("UTF-8"));
            return sig.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }

    private void logDebug(String msg) {
        if (debugLog) {
            Log.d(debugTag, msg);
        }
    }
}
