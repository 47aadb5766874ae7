/* Stand-in backend (see BackendServer): the routes of each area of the app, registered at start. */
package backend;

import org.json.JSONObject;

final class Routes {

    private Routes() {
    }

    static void register(BackendServer server) {
        // Analytics pings: kept in BackendServer.received, answered with an empty object.
        server.route("webtrack.ashx", params -> new JSONObject());
        server.route("mousetrack.ashx", params -> new JSONObject());
        MenuRoutes.register(server);
        MusicRoutes.register(server);
        AccountRoutes.register(server);
        PaymentRoutes.register(server);
    }
}
