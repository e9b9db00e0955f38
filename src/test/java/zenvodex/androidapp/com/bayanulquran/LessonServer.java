package zenvodex.androidapp.com.bayanulquran;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;

/**
 * A loopback HTTP server set as the JVM's http proxy, so the lessons' http://...example URLs are
 * answered here. Each answer announces `length` bytes and sends `sent` of them (fewer for a cut
 * download). With `hold` set, the rest of the announced bytes trickle in, ten every 10 ms, once
 * it opens.
 */
final class LessonServer implements AutoCloseable {
    private final HttpServer server;
    volatile int length = 1000;
    volatile int sent = 1000;
    volatile String lastPath;
    volatile int requests;
    volatile CountDownLatch hold;

    LessonServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requests++;
            lastPath = exchange.getRequestURI().getPath();
            exchange.getResponseHeaders().set("Content-Length", Integer.toString(length));
            // A cut answer goes chunked (still announcing `length`) so it ends after `sent` bytes.
            exchange.sendResponseHeaders(200, sent < length ? 0 : length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(new byte[sent]);
                if (hold != null) {
                    body.flush();
                    hold.await();
                    for (int piece = sent; piece < length; piece += 10) {
                        body.write(new byte[10]);
                        body.flush();
                        Thread.sleep(10);
                    }
                }
            } catch (IOException | InterruptedException cut) {
                // the client sees a short body
            }
            exchange.close();
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", Integer.toString(server.getAddress().getPort()));
    }

    @Override
    public void close() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }
}
