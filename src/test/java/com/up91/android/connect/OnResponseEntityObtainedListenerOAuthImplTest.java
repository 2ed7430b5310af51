/*
 * Checks that an API reply carrying code 10000 right after a login makes the client renew its
 * token once and then throw NullAccessTokenException rather than send the call again. A local
 * HttpServer serves as the API: it logs every request's path and query, answers the token and
 * renewal paths with success, and answers every other path with code 10000. setUp starts the
 * server and points Config22's URLs at its port before UPServer.init. The test then reads the log
 * to check the order and number of calls.
 */
package com.up91.android.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.up91.android.domain.Course;
import com.up91.android.domain.config.Config22;
import com.up91.common.android.exception.NullAccessTokenException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * A call refused with code 10000 right after the login renews the token, and is not sent again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OnResponseEntityObtainedListenerOAuthImplTest {

    private HttpServer mServer;
    /**
     * Each request's path plus its raw query, in arrival order; the test reads index 1 as the API
     * call and index 2 as the renewal.
     */
    private final List<String> mRequests = new ArrayList<String>();

    @Before
    public void setUp() throws IOException {
        // Port 0 takes any free port; the chosen one is read back through getAddress() when the
        // URLs are built.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                String path = ex.getRequestURI().getPath();
                String query = ex.getRequestURI().getRawQuery();
                mRequests.add(path + (query == null ? "" : "?" + query));
                String body;
                if (path.equals("/oauth2/access_token")) {
                    body = "{\"access_token\":\"T1\",\"userId\":5}";
                } else if (path.equals("/oauth2/renewal")) {
                    body = "{\"Result\":true}";
                } else {
                    // The refusal comes in the JSON body under HTTP 200, so the body's Code, not
                    // the status, marks the call as refused.
                    body = "{\"Code\":10000,\"Message\":\"accesstoken expired\",\"Data\":null}";
                }
                byte[] bytes = body.getBytes("UTF-8");
                ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
                ex.sendResponseHeaders(200, bytes.length);
                OutputStream os = ex.getResponseBody();
                os.write(bytes);
                os.close();
            }
        });
        mServer.start();
        Config22.RAW_API = "http://127.0.0.1:" + mServer.getAddress().getPort();
        Config22.API_VERSION = "v1";
        Config22.API_URL = Config22.RAW_API + "/v1";
        Course.init(RuntimeEnvironment.getApplication());
        UPServer.init();
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server at once, without waiting for open exchanges to finish.
        mServer.stop(0);
    }

    @Test
    public void expiredTokenMakesTheAdapterRenewIt() {
        UPServer server = UPServer.getServer();
        assertEquals("T1", server.authorize("user", "pwd"));
        try {
            server.doGet("/%d/expired", null);
            fail();
        } catch (NullAccessTokenException e) {
            // renewed within a minute of the login: the call is not replayed
        }
        // The %d in the path was filled with 0, and the token from the login was sent along as the
        // accessToken query.
        assertEquals("/v1/0/expired?accessToken=T1", mRequests.get(1));
        assertTrue(mRequests.get(2), mRequests.get(2).startsWith("/oauth2/renewal"));
        assertEquals(3, mRequests.size());
    }
}
