// Stand-in for the weather server, which can't be reached here: answers GET /wtr-v3/weather/all on
// a port of this machine, with values worked out from the asked locationKey and the clock.
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.StringJoiner;

public final class WeatherServer {

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/wtr-v3/weather/all", exchange -> {
            String key = exchange.getRequestURI().getQuery().replaceAll(".*locationKey=([^&]*).*", "$1");
            byte[] body = answer(Math.abs(key.hashCode())).getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    private static String answer(int seed) {
        int base = seed % 25 - 5;
        OffsetDateTime now = OffsetDateTime.now(ZoneOffset.ofHours(8)).truncatedTo(ChronoUnit.HOURS);
        StringJoiner temps = new StringJoiner(",");
        StringJoiner codes = new StringJoiner(",");
        for (int i = 0; i < 24; i++) {
            temps.add("" + temperature(base, now.getHour() + i));
            codes.add("" + (seed + i / 8) % 32);
        }
        return String.format("{\"current\":{\"temperature\":{\"value\":%d},\"weather\":%d},\"forecastDaily\":{\"temperature\":"
                        + "{\"value\":[{\"from\":%d,\"to\":%d}]}},\"forecastHourly\":{\"temperature\":{\"pubTime\":\"%s:00%s\","
                        + "\"value\":[%s]},\"weather\":{\"value\":[%s]}}}", temperature(base, now.getHour()), seed % 32,
                base - 5, base + 5, now.toLocalDateTime(), now.getOffset(), temps, codes);
    }

    private static long temperature(int base, int hour) {
        return base + Math.round(5 * Math.sin((hour - 9) * Math.PI / 12));
    }
}
