package testsupport;

import backend.StubServer;

/** Starts the backend stand-in once on a free port and points the app's base URL at it. */
public final class Backend {
    private static StubServer server;

    public static synchronized StubServer start() throws Exception {
        if (server == null) server = StubServer.start(0);
        System.setProperty("api.base_url", "http://127.0.0.1:" + server.port() + "/");
        return server;
    }
}
