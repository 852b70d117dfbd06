/*
 * Starts the APM agent on the Robolectric application with debug logging and a log directory, then
 * sends one GET through the agent's InstrumentedHttpsURLConnection to a local HttpServer and
 * checks the single log file written for it. SiteConnection gives a plain HTTP exchange the
 * HttpsURLConnection type the wrapper takes: it forwards the calls the exchange needs to a real
 * HttpURLConnection and answers the TLS-only methods with fixed values.
 */
package com.alibaba.apmplus.agent.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.apmplus.agent.android.instrumentation.net.urlconnection.InstrumentedHttpsURLConnection;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.cert.Certificate;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/** H2 APM agent: started with a debug log dir, an instrumented connection's transaction reaches the reporter's log. */
@RunWith(RobolectricTestRunner.class)
public class ApmAgentTest {

    /** The phone's connection to a site (plain HTTP here, seen as the HTTPS connection the agent instruments). */
    static final class SiteConnection extends HttpsURLConnection {
        /**
         * Opened from the same URL, so each forwarded call acts on a real connection to the local
         * server.
         */
        private final HttpURLConnection plain;

        SiteConnection(URL url) throws IOException {
            super(url);
            plain = (HttpURLConnection) url.openConnection();
        }

        @Override public void connect() throws IOException { plain.connect(); }
        @Override public void disconnect() { plain.disconnect(); }
        @Override public boolean usingProxy() { return false; }
        @Override public InputStream getInputStream() throws IOException { return plain.getInputStream(); }
        @Override public int getResponseCode() throws IOException { return plain.getResponseCode(); }
        @Override public int getContentLength() { return plain.getContentLength(); }
        @Override public String getHeaderField(String name) { return plain.getHeaderField(name); }
        @Override public Map<String, List<String>> getHeaderFields() { return plain.getHeaderFields(); }
        /**
         * No TLS handshake happens, so the cipher suite and both certificate chains are fixed
         * answers.
         */
        @Override public String getCipherSuite() { return "TLS_AES_128_GCM_SHA256"; }
        @Override public Certificate[] getLocalCertificates() { return null; }
        @Override public Certificate[] getServerCertificates() { return null; }
    }

    @Test
    public void h2_agentReportsInstrumentedRequest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AgentStarter.create("key-1", "secret-1").withLogLevel(LogLevel.DEBUG).start(app);
        File logDir = new File(app.getFilesDir(), "apm-log");
        logDir.mkdirs();
        // The directory is created above, before the agent is pointed at it.
        APMPlus.openLogDir(app, logDir.getPath());
        // Runs any tasks the start and openLogDir calls posted to the main looper before the
        // request is made.
        ShadowLooper.idleMainLooper();

        // Port 0 lets the system pick a free port, read back below through getAddress; a backlog
        // of 0 takes the system default.
        HttpServer site = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        site.createContext("/", ex -> {
            byte[] out = "hello".getBytes(StandardCharsets.UTF_8);
            // A five-byte body, which is the received_bytes value the report must show.
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
        site.start();
        try {
            URL url = new URL("http://127.0.0.1:" + site.getAddress().getPort() + "/page");
            HttpsURLConnection c = new InstrumentedHttpsURLConnection(new SiteConnection(url));
            assertEquals(200, c.getResponseCode());
            // The body is read to the end and the stream closed before the log directory is
            // checked.
            try (InputStream in = c.getInputStream()) {
                assertEquals("hello", new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } finally {
            // stop(0) closes the server without waiting for open exchanges.
            site.stop(0);
        }
        // Exactly one file ending in "-200.log" means one transaction with status 200 was written.
        File[] logs = logDir.listFiles((d, n) -> n.endsWith("-200.log"));
        assertEquals(1, logs.length);
        String report = new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8);
        // The report is the failure message, so a failing run shows the whole log.
        assertTrue(report, report.contains("/page") && report.contains("\"http_method\":\"GET\"")
                && report.contains("\"received_bytes\":\"5\""));
    }
}
