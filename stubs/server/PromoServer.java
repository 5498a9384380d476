// Stand-in for the promo server (promo.example) and the stats server (stats.example), which can't
// be had here. Start: java stubs/server/PromoServer.java <port> <folder>
// The app reaches it through the JVM's proxy settings (http.proxyHost=127.0.0.1,
// http.proxyPort=<port>). A GET answers the file at the request's path from <folder>, whatever the
// host; a POST to /view.php adds the form's appname as a line to <folder>/views.txt.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

public class PromoServer {

    public static void main(String[] args) throws IOException {
        Path folder = Paths.get(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            try {
                String path = exchange.getRequestURI().getPath();
                if ("POST".equals(exchange.getRequestMethod()) && "/view.php".equals(path)) {
                    recordView(exchange, folder);
                } else {
                    Path file = folder.resolve(path.substring(1));
                    if ("GET".equals(exchange.getRequestMethod()) && Files.isRegularFile(file)) {
                        answer(exchange, 200, Files.readAllBytes(file));
                    } else {
                        answer(exchange, 404, new byte[0]);
                    }
                }
            } finally {
                exchange.close();
            }
        });
        server.start();
        System.out.println("PromoServer on port " + args[0] + ", serving " + folder);
    }

    private static void recordView(HttpExchange exchange, Path folder) throws IOException {
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : form.split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2 && "appname".equals(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8))) {
                String line = URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) + "\n";
                synchronized (PromoServer.class) {
                    Files.write(folder.resolve("views.txt"), line.getBytes(StandardCharsets.UTF_8),
                            StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                }
            }
        }
        answer(exchange, 200, new byte[0]);
    }

    private static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
