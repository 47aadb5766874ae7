/* Stand-in backend (see BackendServer): the start and account routes (landing title, login, forced login and
 * the forced-logout check, register, email signup, trial and remaining days, device token, link check, forgot
 * password, promo code, logout; reference_status is PaymentRoutes', which keeps "account" "references").
 * Users live in data.json "users" (kept and changed in memory); the settings (title, trial days, callback time,
 * promo codes) in data.json "account". */
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

final class AccountRoutes {

    /** The keys of "user" in the login and email-signup replies, in the order the app reads them. */
    private static final String[] USER_KEYS = {"user_id", "username", "fname", "lname", "bdate", "sex", "email",
            "role", "password", "status", "payment_status", "subscription_status", "is_newsletter",
            "created_date", "updated_date"};

    private AccountRoutes() {
    }

    static void register(BackendServer s) {
        s.route("home_title", p -> BackendServer.ok("Title").put("title", account(s).getString("home_title")));
        s.route("user_trial_details", p -> days(s, p));
        s.route("remaining_days", p -> days(s, p));
        s.route("update_device_token", p -> {
            synchronized (s.data) {
                JSONObject user = userById(s, p.get("user_id"));
                if (user == null) {
                    return BackendServer.error("User not found", 404);
                }
                user.put("device_token", value(p, "device_token"));
                return BackendServer.ok("Device token updated");
            }
        });
        s.route("user_login", p -> login(s, p));
        s.route("check_session", p -> checkSession(s, p));
        s.route("user_logout", p -> {
            synchronized (s.data) {
                JSONObject user = userById(s, p.get("user_id"));
                if (user != null) {
                    user.put("logged_in", false).put("device_token", "");
                }
                return BackendServer.ok("Logged out");
            }
        });
        s.route("forget_password", p -> {
            synchronized (s.data) {
                if (userByEmail(s, p.get("email")) == null) {
                    return BackendServer.error("No account uses this email address", 404);
                }
                return BackendServer.ok("A password reminder has been sent to your email address");
            }
        });
        s.route("promo_code", p -> BackendServer.ok("Promo codes").put("data",
                new JSONArray(account(s).getJSONArray("promo_codes").toString())));
        s.route("register", p -> register(s, p));
        s.route("email_signup", p -> {
            synchronized (s.data) {
                JSONObject user = userByEmail(s, p.get("email"));
                if (user == null || !user.getString("password").equals(value(p, "password"))) {
                    return BackendServer.error("Invalid email or password", 401);
                }
                user.put("logged_in", true).put("device_token", "");
                return BackendServer.ok("Signed up").put("user", userReply(user)
                        .put("callback_time", account(s).getInt("callback_time")));
            }
        });
        s.route("link_check", p -> {
            synchronized (s.data) {
                JSONObject user = userById(s, p.get("user_id"));
                if (user == null) {
                    return BackendServer.error("User not found", 404);
                }
                user.put("link_id", value(p, "linkid"));
                return BackendServer.ok("Link checked");
            }
        });
    }

    /** Days left and trial flag of a user: the reply of user_trial_details and remaining_days. */
    private static JSONObject days(BackendServer s, Map<String, String> p) throws JSONException {
        synchronized (s.data) {
            JSONObject user = userById(s, p.get("user_id"));
            if (user == null) {
                return BackendServer.error("User not found", 404);
            }
            return BackendServer.ok("Remaining days").put("remaining_days", user.getString("remaining_days"))
                    .put("is_trial", user.getString("is_trial"));
        }
    }

    /**
     * Login: a wrong email or password is refused; a user whose session is open is asked (301) whether to
     * take it over, which a repeat with is_forcefull=1 does; the device token is then sent separately.
     */
    private static JSONObject login(BackendServer s, Map<String, String> p) throws JSONException {
        synchronized (s.data) {
            JSONObject user = userByEmail(s, p.get("email"));
            if (user == null || !user.getString("password").equals(value(p, "password"))) {
                return BackendServer.error("Invalid email or password", 401);
            }
            if (user.optBoolean("logged_in") && !"1".equals(p.get("is_forcefull"))) {
                return BackendServer.error("This account is logged in on another device", 301)
                        .put("logout_header", "Already logged in")
                        .put("logout_detail", "This account is in use on another device. Log in here and log out there?");
            }
            user.put("logged_in", true).put("device_token", "");
            return BackendServer.ok("Logged in").put("user", userReply(user))
                    .put("callback_time", account(s).getInt("callback_time"));
        }
    }

    /**
     * The forced-logout check: 301 when the user's session has ended or another device holds it (its token is
     * set and differs from the one asked with). Unknown or empty user ids (demo use) have nothing to check.
     */
    private static JSONObject checkSession(BackendServer s, Map<String, String> p) throws JSONException {
        synchronized (s.data) {
            JSONObject user = userById(s, p.get("user_id"));
            if (user == null) {
                return BackendServer.ok("No session");
            }
            String token = user.optString("device_token");
            if (!user.optBoolean("logged_in") || (!token.isEmpty() && !token.equals(value(p, "device_token")))) {
                return BackendServer.error("Logged out", 301)
                        .put("logout_header", "Logged out")
                        .put("logout_detail", "This account has been logged in on another device.");
            }
            return BackendServer.ok("Session active");
        }
    }

    /** Register: a new user on trial (or, joining through an influencer's link, a free stack). */
    private static JSONObject register(BackendServer s, Map<String, String> p) throws JSONException {
        synchronized (s.data) {
            String email = value(p, "email");
            if (email.isEmpty() || value(p, "password").isEmpty() || value(p, "fname").isEmpty()) {
                return BackendServer.error("Please fill in your name, email and password", 511);
            }
            if (userByEmail(s, email) != null) {
                return BackendServer.error("Email already exists", 409);
            }
            JSONArray users = s.data.getJSONArray("users");
            int id = 1;
            for (int i = 0; i < users.length(); i++) {
                id = Math.max(id, Integer.parseInt(users.getJSONObject(i).getString("user_id")) + 1);
            }
            boolean freestack = !value(p, "influencer_id").isEmpty();
            String today = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
            JSONObject user = new JSONObject().put("user_id", String.valueOf(id))
                    .put("username", email).put("fname", value(p, "fname")).put("lname", value(p, "lname"))
                    .put("bdate", value(p, "bdate")).put("sex", value(p, "sex")).put("email", email)
                    .put("role", "user").put("password", value(p, "password")).put("status", "1")
                    .put("payment_status", "0").put("subscription_status", "0")
                    .put("is_newsletter", value(p, "newsletter")).put("created_date", today).put("updated_date", today)
                    .put("remaining_days", String.valueOf(account(s).getInt(freestack ? "freestack_days" : "trial_days")))
                    .put("is_trial", "1").put("find_place", value(p, "find_place"))
                    .put("reference_id", value(p, "reference_id")).put("influencer_id", value(p, "influencer_id"))
                    .put("logged_in", true).put("device_token", "");
            users.put(user);
            return BackendServer.ok("Registered").put("user_id", String.valueOf(id))
                    .put("is_freestack", freestack ? "1" : "0");
        }
    }

    /** The user record as the app reads it: the stored fields plus is_remaining (the days left). */
    private static JSONObject userReply(JSONObject user) throws JSONException {
        JSONObject reply = new JSONObject();
        for (String key : USER_KEYS) {
            reply.put(key, user.getString(key));
        }
        return reply.put("is_remaining", user.getString("remaining_days"));
    }

    static JSONObject userById(BackendServer s, String id) throws JSONException {
        JSONArray users = s.data.getJSONArray("users");
        for (int i = 0; id != null && !id.isEmpty() && i < users.length(); i++) {
            if (users.getJSONObject(i).getString("user_id").equals(id)) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    static JSONObject userByEmail(BackendServer s, String email) throws JSONException {
        JSONArray users = s.data.getJSONArray("users");
        for (int i = 0; email != null && i < users.length(); i++) {
            if (users.getJSONObject(i).getString("email").equalsIgnoreCase(email.trim())) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject account(BackendServer s) throws JSONException {
        return s.data.getJSONObject("account");
    }

    private static String value(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }
}
