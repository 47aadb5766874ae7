/* Stand-in backend (see BackendServer): the side-menu screens' routes (profile update, password change,
 * account type, shares, about, terms and privacy pages, CMS page titles and contents). Page texts come from
 * data.json "pages"; users are AccountRoutes' (data.json "users"); shares are kept in memory under "shares". */
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

final class MenuRoutes {

    private MenuRoutes() {
    }

    static void register(BackendServer s) {
        s.route("update_profile", p -> {
            synchronized (s.data) {
                JSONObject user = AccountRoutes.userById(s, p.get("id"));
                if (user == null) {
                    return BackendServer.error("User not found", 404);
                }
                if (value(p, "email").isEmpty() || value(p, "fname").isEmpty()) {
                    return BackendServer.error("Please fill in your name and email", 511);
                }
                JSONObject other = AccountRoutes.userByEmail(s, value(p, "email"));
                if (other != null && other != user) {
                    return BackendServer.error("Email already exists", 409);
                }
                user.put("fname", value(p, "fname")).put("lname", value(p, "lname")).put("email", value(p, "email"))
                        .put("is_newsletter", value(p, "newsletter"))
                        .put("updated_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
                // An empty bdate or sex (nothing picked on the form) keeps the stored value.
                if (!value(p, "bdate").isEmpty()) {
                    user.put("bdate", value(p, "bdate"));
                }
                if (!value(p, "sex").isEmpty()) {
                    user.put("sex", value(p, "sex"));
                }
                return BackendServer.ok("Your profile has been updated");
            }
        });
        s.route("change_password", p -> {
            synchronized (s.data) {
                JSONObject user = AccountRoutes.userById(s, p.get("user_id"));
                if (user == null) {
                    return BackendServer.error("User not found", 404);
                }
                if (!user.getString("password").equals(value(p, "oldpassword"))) {
                    return BackendServer.error("Your old password is not correct", 401);
                }
                if (value(p, "newpassword").isEmpty()) {
                    return BackendServer.error("Please enter a new password", 511);
                }
                user.put("password", value(p, "newpassword"));
                return BackendServer.ok("Your password has been changed");
            }
        });
        s.route("account_type", p -> {
            synchronized (s.data) {
                JSONObject user = AccountRoutes.userById(s, p.get("user_id"));
                if (user == null) {
                    return BackendServer.error("User not found", 404);
                }
                boolean paid = "1".equals(user.optString("payment_status")) || "1".equals(user.optString("subscription_status"));
                return BackendServer.ok("Account type").put("type", paid ? "FULL" : "FREE");
            }
        });
        s.route("share_detail", p -> {
            synchronized (s.data) {
                if (!s.data.has("shares")) {
                    s.data.put("shares", new JSONArray());
                }
                s.data.getJSONArray("shares").put(new JSONObject().put("user_id", value(p, "user_id"))
                        .put("share_button", value(p, "share_button")).put("type", value(p, "type")));
                return BackendServer.ok("Share saved");
            }
        });
        s.route("about_page", params -> page(s.data.getJSONObject("pages").getJSONObject("about")));
        s.route("terms_condition", params -> page(s.data.getJSONObject("pages").getJSONObject("terms")));
        s.route("privacy_policy", params -> page(s.data.getJSONObject("pages").getJSONObject("privacy")));
        s.route("cms_page_titles", params -> {
            JSONArray titles = new JSONArray();
            JSONArray cms = s.data.getJSONObject("pages").getJSONArray("cms");
            for (int i = 0; i < cms.length(); i++) {
                titles.put(new JSONObject().put("id", cms.getJSONObject(i).getString("id"))
                        .put("title", cms.getJSONObject(i).getString("title")));
            }
            return BackendServer.ok("Page titles").put("data", titles);
        });
        s.route("cms_page_content", params -> {
            JSONArray cms = s.data.getJSONObject("pages").getJSONArray("cms");
            for (int i = 0; i < cms.length(); i++) {
                if (cms.getJSONObject(i).getString("id").equals(params.get("page_id"))) {
                    return page(cms.getJSONObject(i));
                }
            }
            return BackendServer.error("Page not found", 404);
        });
    }

    /** A page reply: "data" holds the one page, with title, web_content and app_content. */
    private static JSONObject page(JSONObject page) throws JSONException {
        return BackendServer.ok("Page content").put("data", new JSONArray().put(new JSONObject(page.toString())));
    }

    private static String value(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }
}
