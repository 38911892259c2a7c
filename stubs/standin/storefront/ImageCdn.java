// Stands in for the shop's image CDN: serves the catalogue's and the backend data's placeholder images (cdn/ beside this file, with the customiser's stand-in page) over HTTP on this machine.
package standin.storefront;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;

/**
 * The shop's image CDN on this machine: an HTTP server on a free port of localhost that answers the
 * catalogue's CDN path with the image files shipped in cdn/ (404 for any other name).
 */
public final class ImageCdn {
    private static String base;

    private ImageCdn() {
    }

    /** Where a CDN address of the data (e.g. "http://localhost/cdn/") is served here; starts the server once. */
    public static synchronized String serve(String cdn) {
        if (base == null) {
            String path = URI.create(cdn).getPath();
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
                server.createContext(path, exchange -> {
                    try (InputStream file = ImageCdn.class.getResourceAsStream("cdn/" + exchange.getRequestURI().getPath().substring(path.length()))) {
                        byte[] body = file == null ? null : file.readAllBytes();
                        if (body == null) {
                            exchange.sendResponseHeaders(404, -1);
                        } else {
                            exchange.getResponseHeaders().set("Content-Type", java.net.URLConnection.guessContentTypeFromName(exchange.getRequestURI().getPath()));
                            exchange.sendResponseHeaders(200, body.length);
                            exchange.getResponseBody().write(body);
                        }
                    }
                    exchange.close();
                });
                server.start();
                base = "http://localhost:" + server.getAddress().getPort() + path;
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return base;
    }
}
