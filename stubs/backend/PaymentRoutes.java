/* Stand-in backend (see BackendServer): the payment routes (store purchase, reference offers, gift codes,
 * direct debit). The store stand-in answers unpaid and no direct-debit service is reachable here, so no
 * payment is ever taken; offers (reference code -> SKU set and price wording) and the gift requests live in
 * data.json "payments". */
package backend;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

final class PaymentRoutes {

    private PaymentRoutes() {
    }

    static void register(BackendServer s) {
        // A store purchase counts only once the store confirms it; the stand-in store has sold nothing.
        s.route("in_app_purchase", p -> BackendServer.error("The store has no record of this purchase", 402));
        // Records the user's reference and answers the offer it stands for: reference_id picks the SKU set,
        // type the price wording ("" = the plain prices).
        s.route("reference_status", p -> {
            synchronized (s.data) {
                JSONObject user = AccountRoutes.userById(s, p.get("user_id"));
                if (user != null) {
                    user.put("reference_id", value(p, "reference_id"));
                }
                s.data.getJSONObject("account").getJSONArray("references").put(new JSONObject()
                        .put("user_id", value(p, "user_id")).put("reference_id", value(p, "reference_id")));
                JSONObject offer = s.data.getJSONObject("payments").getJSONObject("offers")
                        .optJSONObject(value(p, "reference_id"));
                return BackendServer.ok("Reference saved")
                        .put("reference_id", offer == null ? "" : offer.getString("reference_id"))
                        .put("type", offer == null ? "" : offer.getString("type"));
            }
        });
        s.route("send_gift_code", p -> {
            synchronized (s.data) {
                if (AccountRoutes.userById(s, p.get("user_id")) == null) {
                    return BackendServer.error("User not found", 404);
                }
                if (value(p, "email").isEmpty() || !(value(p, "code_type").equals("1") || value(p, "code_type").equals("2"))) {
                    return BackendServer.error("Invalid gift request", 400);
                }
                s.data.getJSONObject("payments").getJSONArray("gifts").put(new JSONObject()
                        .put("user_id", value(p, "user_id")).put("email", value(p, "email"))
                        .put("code_type", value(p, "code_type")).put("description", value(p, "description")));
                return BackendServer.ok("Your gift has been sent to " + value(p, "email"));
            }
        });
        s.route("do_payment_gocardless", p -> BackendServer.error("Direct debit payments can't be taken here", 402));
    }

    private static String value(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v;
    }
}
