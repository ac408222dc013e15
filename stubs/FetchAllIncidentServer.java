// Stand-in for the charity's service, which can't be had here: a small HTTP server on this machine's
// loopback that answers FetchAllIncident only, from the incidents in incidents.txt beside it.
// Start it from the project's folder: java stubs/FetchAllIncidentServer.java [port]
// and point the app at it with -Dobroren.url=http://127.0.0.1:PORT/RightNowFetchRest/RightNowFetchRestService.svc/
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FetchAllIncidentServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18089;
        // Each line: date (yyyy-MM-dd), child id, event, status key, status name, split by tabs.
        List<String> incidents = Files.readAllLines(Paths.get("stubs", "incidents.txt"), StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/RightNowFetchRest/RightNowFetchRestService.svc/FetchAllIncident",
                exchange -> answer(exchange, incidents));
        server.start();
        System.out.println("stand-in listening on 127.0.0.1:" + port);
    }

    // The filters come as form fields, in the body or the query; an empty or missing one is not
    // applied. ToDate is exclusive.
    static void answer(HttpExchange exchange, List<String> incidents) throws IOException {
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> fields = new HashMap<>();
        for (String pair : (form + "&" + (query == null ? "" : query)).split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                fields.put(URLDecoder.decode(keyValue[0], "UTF-8"), URLDecoder.decode(keyValue[1], "UTF-8"));
            }
        }
        String from = fields.getOrDefault("FromDate", ""), to = fields.getOrDefault("ToDate", "");
        StringBuilder rows = new StringBuilder();
        for (String line : incidents) {
            String[] incident = line.split("\t");
            if (incident.length < 5
                    || !from.isEmpty() && incident[0].compareTo(from) < 0
                    || !to.isEmpty() && incident[0].compareTo(to) >= 0
                    || !matches(fields.get("ChildId"), incident[1])
                    || !matches(fields.get("EventId"), incident[2])
                    || !matches(fields.get("Status"), incident[3])) {
                continue;
            }
            rows.append(rows.length() == 0 ? "" : ",").append("{\"Date\":").append(quote(incident[0]))
                    .append(",\"ChildId\":").append(quote(incident[1])).append(",\"Event\":").append(quote(incident[2]))
                    .append(",\"Status\":").append(quote(incident[4])).append('}');
        }
        byte[] body = ("{\"FetchAllIncidentResult\":[" + rows + "]}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static boolean matches(String filter, String value) {
        return filter == null || filter.isEmpty() || filter.equalsIgnoreCase(value);
    }

    static String quote(String value) {
        return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
