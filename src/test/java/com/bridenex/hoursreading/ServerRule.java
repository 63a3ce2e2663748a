package com.bridenex.hoursreading;

import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;
import java.net.BindException;
import java.net.URI;

import stubserver.Server;
import stubserver.Store;

/**
 * Runs the backend stand-in of stubs/server in this JVM on 127.0.0.1 at the port of the tests' base
 * URL (hoursreading.base_url, 18900), started once and reseeded before each test:
 * {@code @Rule public ServerRule server = new ServerRule();}.
 * A test running under another class loader (a Robolectric sandbox or plain JUnit) takes the server
 * over, since the JDK's HttpServer handle is shared through the system properties. When another
 * process holds the port (a second test run on the same machine), it takes a free port and points
 * the base URL there, which the app reads when its API class loads.
 * Before each test it also resets the app's click guards (xUtils' last click time and ButterKnife's
 * one click per looper turn): they are static, so a test's last click would swallow the next test's first.
 */
public class ServerRule extends ExternalResource {
    private static final String RUNNING = "stubserver.running";
    private static Server server;

    @Override
    protected void before() throws Throwable {
        Field lastClick = Class.forName("org.xutils.view.EventListenerManager$DynamicHandler").getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        Object running = System.getProperties().get(RUNNING);
        if (server != null && running == server.http()) {
            server.store().reset();
            return;
        }
        int port = URI.create(System.getProperty("hoursreading.base_url", "http://127.0.0.1:18900/v1/")).getPort();
        if (running instanceof HttpServer) ((HttpServer) running).stop(0);
        try {
            server = new Server(port, Server.defaultDataDir()).start();
        } catch (BindException e) {
            server = new Server(0, Server.defaultDataDir()).start();
            System.setProperty("hoursreading.base_url", "http://127.0.0.1:" + server.http().getAddress().getPort() + "/v1/");
        }
        System.getProperties().put(RUNNING, server.http());
    }

    /** Makes the stand-in answer each path (and all below it) with the HTTP status alone, until {@link #restore}. */
    public void fail(int status, String... paths) {
        for (String path : paths) {
            server.http().createContext(path, exchange -> {
                exchange.sendResponseHeaders(status, -1);
                exchange.close();
            });
        }
    }

    /** Lets the stand-in answer the paths given to {@link #fail} again. */
    public void restore(String... paths) {
        for (String path : paths) server.http().removeContext(path);
    }

    /** The stand-in's data, e.g. store().smsCode(phone, "2"), store().tokenFor(phone) or store().settings(). */
    public Store store() {
        return server.store();
    }
}
