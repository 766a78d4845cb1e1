package com.pelvovex.idealhomeshow;

import com.pelvovex.idealhomeshow.backend.BackendServer;

import java.io.File;
import java.io.IOException;

/**
 * Starts one stand-in backend server per JVM for the tests. The app reads the
 * "idealhomeshow.baseUrl" property only once, so every test shares this server;
 * later calls reset its state from the data file.
 */
public final class TestBackend {
    private static BackendServer server;
    private static String url;

    private TestBackend() {
    }

    public static synchronized String start() {
        if (server == null) {
            BackendServer s = new BackendServer(new File("stubs/backend/sample-data.json"),
                    new File("src/main/assets/routes.geojson"));
            try {
                s.start();
            } catch (IOException e) {
                throw new IllegalStateException("Cannot start the test backend", e);
            }
            server = s;
            url = s.getUrl();
            System.setProperty("idealhomeshow.baseUrl", url);
        } else {
            server.reload();
        }
        return url;
    }
}
