package com.zalrarix.rre;

import org.junit.After;
import org.junit.Before;

import stubserver.RreServer;

/** Base of the job tests: each test gets a fresh server stand-in, and the app is pointed at it. */
public abstract class ServerTest {
    protected RreServer server;

    @Before
    public void startServer() throws Exception {
        server = RreServer.start(0);
        System.setProperty("rre.server", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }
}
