/*
 * Stand-in for the school server, which can't be had here: a small HTTP server that serves the
 * stored files of the data folder stubs/src/main/resources/school-server/. A request's path names
 * the file, and its query, if any, the file in the folder of that name:
 * /client_android.php?uid=4150 is school-server/client_android.php/uid=4150.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;

public class SchoolServer {

    private static final String DATA = "school-server/";

    /** Starts serving on 127.0.0.1 at the given port (0 for a free one). */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", SchoolServer::serve);
        server.start();
        return server;
    }

    static String fileFor(URI uri) {
        String name = uri.getPath().substring(1);
        if (uri.getQuery() != null) {
            name += "/" + uri.getQuery();
        }
        return name;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String name = fileFor(exchange.getRequestURI());
        try (InputStream in = SchoolServer.class.getClassLoader().getResourceAsStream(DATA + name);
             OutputStream out = exchange.getResponseBody()) {
            if (in == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] body = in.readAllBytes();
            String type = URLConnection.guessContentTypeFromName(name);
            exchange.getResponseHeaders().set("Content-Type", type != null ? type : "application/json");
            exchange.sendResponseHeaders(200, body.length);
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = start(port);
        System.out.println("School server on http://127.0.0.1:" + server.getAddress().getPort());
    }
}
