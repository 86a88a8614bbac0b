// Stand-in for the exchange-rate service (https://api.example/data/exchange-rate/, which can't be
// reached from here): a small local HTTP server that answers GET /data/exchange-rate/latest with
// the rates of the data file it is given, read anew for each request. Start it with
//   java -cp target/classes ratesserver.RateServer [PORT] [FILE]
// and point the app's client at it with -Dexchange.rate.server=http://127.0.0.1:PORT.
package ratesserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class RateServer {

    private RateServer() {
    }

    /** Serves the file on this machine's loopback address; port 0 takes a free port. */
    public static HttpServer start(int port, Path ratesFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/data/exchange-rate/latest", exchange -> {
            byte[] body = Files.readAllBytes(ratesFile);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path file = Paths.get(args.length > 1 ? args[1] : "stubs/ratesserver/rates.json");
        HttpServer server = start(port, file);
        System.out.println("Exchange rates of " + file + " on http://127.0.0.1:"
                + server.getAddress().getPort() + "/data/exchange-rate/latest");
    }
}
