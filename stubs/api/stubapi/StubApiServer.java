// Replacement for the wallpapers API server, which no run or test may call (see README.md,
// "stubs/"). It serves the wallpapers listed in a data folder (wallpapers.csv) on a loopback port,
// computing every answer from the request and that data: the categories, a category's records
// filtered, sorted and paged as asked, and plain solid-colour PNG images of each wallpaper's size.
package stubapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

public class StubApiServer {

    /** A wallpaper of the data folder: one line of wallpapers.csv. */
    static class Entry {
        String id, category, date, color;
        int width, height, downloads;
    }

    private final HttpServer server;
    private final Supplier<String> apiKey;
    private final List<Entry> entries = new ArrayList<>();

    /**
     * Starts serving dataDir on a free loopback port. apiKey gives the key that requests are
     * signed with, read at each request.
     */
    public StubApiServer(File dataDir, Supplier<String> apiKey) throws IOException {
        this.apiKey = apiKey;
        List<String> lines = Files.readAllLines(new File(dataDir, "wallpapers.csv").toPath());
        for (String line : lines.subList(1, lines.size())) {
            String[] f = line.split(",");
            Entry e = new Entry();
            e.id = f[0];
            e.category = f[1];
            e.width = Integer.parseInt(f[2]);
            e.height = Integer.parseInt(f[3]);
            e.date = f[4];
            e.downloads = Integer.parseInt(f[5]);
            e.color = f[6];
            entries.add(e);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL, to point the app's API setting at. */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
            if (path.equals("/GetCategoriesDesktopV4.aspx")) {
                Set<String> names = new LinkedHashSet<>();
                names.add("All");
                for (Entry e : entries) {
                    names.add(e.category);
                }
                send(exchange, 200, "text/plain", String.join(",", names).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/GetThumbsDesktopV1.aspx")) {
                if (!md5(q.get("start") + q.get("end") + apiKey.get()).equals(q.get("s"))) {
                    send(exchange, 403, "text/plain", "bad signature".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                send(exchange, 200, "text/plain", thumbs(q).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/imageviewv22.aspx")) {
                Entry e = find(q.get("i"));
                if (e == null || !md5(e.id + apiKey.get()).equals(q.get("s"))) {
                    send(exchange, 403, "text/plain", "bad signature".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                send(exchange, 200, "image/png", png(e, 1));
            } else if (path.matches("/(thumbs|full)/\\w+\\.png")) {
                Entry e = find(path.replaceAll(".*/(\\w+)\\.png", "$1"));
                if (e == null) {
                    send(exchange, 404, "text/plain", "no such wallpaper".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                send(exchange, 200, "image/png", png(e, path.startsWith("/thumbs/") ? 8 : 1));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException ex) {
            send(exchange, 400, "text/plain", String.valueOf(ex).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The records start to end (1-based, inclusive) of the category, at least minwidth wide, in sort order. */
    private String thumbs(Map<String, String> q) {
        List<Entry> found = new ArrayList<>();
        int minWidth = Integer.parseInt(q.get("minwidth"));
        for (Entry e : entries) {
            if ((q.get("category").equals("All") || e.category.equals(q.get("category"))) && e.width >= minWidth) {
                found.add(e);
            }
        }
        String sort = q.get("sort");
        if (sort.equals("recent")) {
            found.sort(Comparator.comparing((Entry e) -> e.date).reversed());
        } else if (sort.equals("popularity")) {
            found.sort(Comparator.comparingInt((Entry e) -> e.downloads).reversed());
        } else if (sort.equals("random")) {
            Collections.shuffle(found);
        } else {
            throw new IllegalArgumentException("unknown sort " + sort);
        }
        int start = Math.max(Integer.parseInt(q.get("start")), 1);
        int end = Math.min(Integer.parseInt(q.get("end")), found.size());
        List<String> records = new ArrayList<>();
        for (Entry e : found.subList(Math.min(start - 1, end), end)) {
            records.add(getUrl() + "/thumbs/" + e.id + ".png," + e.id + "," + e.width + ","
                    + ((float) e.width / e.height) + "," + getUrl() + "/full/" + e.id + ".png");
        }
        return String.join("|", records);
    }

    private Entry find(String id) {
        for (Entry e : entries) {
            if (e.id.equals(id)) {
                return e;
            }
        }
        return null;
    }

    /** The wallpaper as a PNG of its colour, its size divided by scale. */
    private static byte[] png(Entry e, int scale) throws IOException {
        BufferedImage image = new BufferedImage(e.width / scale, e.height / scale, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(new Color(Integer.parseInt(e.color, 16)));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                q.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return q;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
