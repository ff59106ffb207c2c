/*
 * Stand-in for the loyalty web service (the maker's server is not to be had): answers each POST
 * path that ApiService and JsonServiceClient name with the JSON file of that name in a data folder
 * (stubs/server/data unless a run names another; a list's page N above 1 in NAME.N.json), and logs
 * each request body.
 *
 * Run: java stubs/server/StandInServer.java [PORT [DATA-FOLDER]]   (port 8089 by default)
 * Then point the app at it with -Dservice.url=http://127.0.0.1:PORT/Services/1.0.0.3/service.svc/json/
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {

    private static final Pattern PAGE = Pattern.compile("\"page_no\"\\s*:\\s*\"?(\\d+)");

    private final Path dataFolder;
    private final HttpServer server;

    public StandInServer(int port, Path dataFolder) throws IOException {
        this.dataFolder = dataFolder;
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.server.createContext("/", this::answer);
    }

    public int start() {
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        // The reply file is named after the last path segment: ".../json/GetRewardCards" reads
        // GetRewardCards.json; the directions GET (".../api/directions/json") reads directions.json.
        String name = path.endsWith("/directions/json") ? "directions" : path.substring(path.lastIndexOf('/') + 1);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        // A list's later pages (page_no above 1) read NAME.PAGE.json; past the pages there are, the
        // reply says there are no more records.
        Matcher page = PAGE.matcher(body);
        int pageNo = page.find() ? Integer.parseInt(page.group(1)) : 1;
        Path file = dataFolder.resolve(pageNo > 1 ? name + "." + pageNo + ".json" : name + ".json");
        boolean known = !name.isEmpty() && Files.isRegularFile(file);
        boolean pastPages = !known && pageNo > 1 && Files.isRegularFile(dataFolder.resolve(name + ".json"));
        System.out.println(exchange.getRequestMethod() + " " + path + " " + body + (known || pastPages ? "" : " -> 404"));
        byte[] reply = known ? Files.readAllBytes(file)
                : (pastPages ? "{\"status\":\"FAIL\",\"message\":\"No more records\"}" : "{}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(known || pastPages ? 200 : 404, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/data");
        int bound = new StandInServer(port, data).start();
        System.out.println("Stand-in service at http://127.0.0.1:" + bound + "/Services/1.0.0.3/service.svc/json/ serving " + data.toAbsolutePath());
    }
}
