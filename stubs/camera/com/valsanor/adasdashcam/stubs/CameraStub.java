package com.valsanor.adasdashcam.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import javax.imageio.ImageIO;

/**
 * A plain stand-in for the Wi-Fi dash camera's HTTP command API (what NetworkingService sends, and the
 * card files the app downloads and plays). It answers from its own state: properties kept in memory,
 * and a folder standing for the SD card, laid out as cardRoot/Folder/CHn/file and served as
 * /SD/Folder/CHn/file. No RTSP: the live view only gets an address.
 */
public final class CameraStub {
    private static final String OK = "OK\n";
    private static final String UNKNOWN_PROPERTY = "723\nUnknown property\n";
    private static final String NO_SUCH_FILE = "724\nNo such file\n";
    /** The card's size; what the files in the folder take is counted against it. */
    private static final long CARD_CAPACITY = 8L << 30;
    private static final Map<String, String> SET_NAMES = Map.of(
            "MovieAudio", "Camera.Preview.MJPEG.status.MovieAudio",
            "LoopingVideo", "Camera.Menu.LoopingVideo");
    private static final Map<String, String> CHANNELS = Map.of(
            "dir", "CH1", "reardir", "CH2", "middir", "CH3", "outsidedir", "CH4");
    private static final List<String> FOLDERS = List.of("Normal", "Photo", "Event", "Parking");
    private static final Pattern REC_NAME = Pattern.compile("REC(\\d{8}-\\d{6})");
    private static final DateTimeFormatter NAME_TIME = DateTimeFormatter.ofPattern("yyyyMMdd-HHmmss");
    private static final DateTimeFormatter LIST_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Path cardRoot;
    private final Map<String, String> properties = new ConcurrentHashMap<>();
    private HttpServer server;

    public CameraStub(Path cardRoot) {
        this.cardRoot = cardRoot.toAbsolutePath().normalize();
        properties.put("Camera.Menu.FWversion", "EM6120-V1.0.0");
        properties.put("Camera.Menu.ImageRes", "2M");
        properties.put("Camera.Menu.VideoRes", "1080P");
        properties.put("Camera.Menu.LoopingVideo", "1MIN");
        properties.put("Volume", "MEDIUM");
        properties.put("Camera.Preview.MJPEG.status.MovieAudio", "ON");
        properties.put("Camera.Preview.MJPEG.status.record", "Recording");
        properties.put("Camera.Menu.SerialNum", "EM6120SN0001");
        properties.put("Camera.Menu.MainAddress", "fleet.example");
        properties.put("Camera.Menu.MainPort", "7001");
        properties.put("Camera.Menu.MainProtocol", "TCP");
        properties.put("Net.WIFI_AP.SSID", "EM6120_STUB");
        properties.put("Net.WIFI_AP.CryptoKey", "12345678");
        properties.put("devinfo.IMEI", "861234567890123");
        // One piece per camera; each is the N of rtsp://camera/liveRTSP/avN (front first).
        properties.put("Camera.Preview.RTSP.av", "4/5");
        properties.put("Camera.Preview.Source.1.Camid", "4");
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The camera's address without a trailing "/", the shape of the app's CAMERA_URL. */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    /** A property as a get would answer it; card info is computed from the folder. */
    public String get(String property) {
        return allProperties().get(property);
    }

    public void set(String property, String value) {
        properties.put(property, value);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (!path.equals("/")) {
                serveFile(exchange, path);
                return;
            }
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            String action = query.getOrDefault("action", "");
            String property = query.getOrDefault("property", "");
            String reply = switch (action) {
                case "get" -> getReply(property);
                case "set", "setcamid" -> setReply(property, query.get("value"));
                case "del" -> delete(property.replace('$', '/'));
                case "dir", "reardir", "middir", "outsidedir" -> listing(property, CHANNELS.get(action), query);
                default -> "722\nUnknown action\n";
            };
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", reply.startsWith("<?xml") ? "text/xml" : "text/plain");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        } finally {
            exchange.close();
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) return query;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return query;
    }

    /** "OK" then one "name=value" line per property; "X.*" answers every property under "X.". */
    private String getReply(String property) {
        Map<String, String> all = allProperties();
        StringBuilder reply = new StringBuilder(OK);
        all.forEach((name, value) -> {
            boolean wanted = property.endsWith(".*")
                    ? name.startsWith(property.substring(0, property.length() - 1))
                    : name.equals(property);
            if (wanted) reply.append(name).append('=').append(value).append('\n');
        });
        return reply.length() == OK.length() ? UNKNOWN_PROPERTY : reply.toString();
    }

    private String setReply(String property, String value) throws IOException {
        if (value == null) return UNKNOWN_PROPERTY;
        if (property.equals("Video")) return value.equals("capture") ? capturePhoto() : UNKNOWN_PROPERTY;
        if (property.equals("SD0")) return value.equals("format") ? format() : UNKNOWN_PROPERTY;
        String name = SET_NAMES.getOrDefault(property, property);
        if (!properties.containsKey(name)) return UNKNOWN_PROPERTY;
        properties.put(name, value);
        return OK;
    }

    private Map<String, String> allProperties() {
        Map<String, String> all = new TreeMap<>(properties);
        long used = usedBytes();
        all.put("Camera.Menu.CardInfo.LifeTimeTotal", humanSize(CARD_CAPACITY));
        all.put("Camera.Menu.CardInfo.RemainLifeTime", humanSize(Math.max(0, CARD_CAPACITY - used)));
        all.put("Camera.Menu.CardInfo.CardStatus", "READY");
        return all;
    }

    /** The firmware's "df -h" style: "8.0G", "512.0M". */
    private static String humanSize(long bytes) {
        return bytes >= 1L << 30
                ? String.format(Locale.ROOT, "%.1fG", bytes / (double) (1L << 30))
                : String.format(Locale.ROOT, "%.1fM", bytes / (double) (1L << 20));
    }

    private String listing(String folder, String channel, Map<String, String> query) throws IOException {
        if (!FOLDERS.contains(folder)) return UNKNOWN_PROPERTY;
        Path dir = cardRoot.resolve(folder).resolve(channel);
        List<Path> files;
        try (Stream<Path> entries = Files.isDirectory(dir) ? Files.list(dir) : Stream.empty()) {
            Comparator<Path> order = Comparator.comparing(CameraStub::listTime).thenComparing(Path::toString);
            files = entries.filter(Files::isRegularFile)
                    .sorted("1".equals(query.get("backward")) ? order.reversed() : order)
                    .skip(number(query.get("from"), 0))
                    .limit(number(query.get("count"), Integer.MAX_VALUE))
                    .toList();
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\"?>\n<DCIM>\n");
        for (Path file : files) {
            String name = file.getFileName().toString();
            xml.append("<file><name>").append(escapeXml("/SD/" + folder + "/" + channel + "/" + name))
                    .append("</name><format>").append(name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT))
                    .append("</format><size>").append(file.toFile().length())
                    .append("</size><attr>RW</attr><time>").append(listTime(file))
                    .append("</time></file>\n");
        }
        return xml.append("</DCIM>\n").toString();
    }

    private static int number(String text, int fallback) {
        try {
            return text == null ? fallback : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** From a RECyyyyMMdd-HHmmss name; from the file's own time for any other name. */
    private static String listTime(Path file) {
        Matcher m = REC_NAME.matcher(file.getFileName().toString());
        try {
            if (m.find()) return LocalDateTime.parse(m.group(1), NAME_TIME).format(LIST_TIME);
            return LocalDateTime.ofInstant(Files.getLastModifiedTime(file).toInstant(), ZoneId.systemDefault())
                    .format(LIST_TIME);
        } catch (IOException | RuntimeException e) {
            return "1970-01-01 00:00:00";
        }
    }

    private static String escapeXml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private String delete(String sdPath) throws IOException {
        Path file = cardPath(sdPath);
        if (file == null || !Files.isRegularFile(file)) return NO_SUCH_FILE;
        Files.delete(file);
        return OK;
    }

    /** Adds a small JPEG named after the current second to the front camera's Photo folder. */
    private String capturePhoto() throws IOException {
        Path dir = Files.createDirectories(cardRoot.resolve("Photo").resolve("CH1"));
        LocalDateTime time = LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS);
        Path photo;
        while (Files.exists(photo = dir.resolve("REC" + time.format(NAME_TIME) + ".JPG"))) {
            time = time.plusSeconds(1);
        }
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo.toFile());
        return OK;
    }

    private String format() throws IOException {
        try (Stream<Path> all = Files.exists(cardRoot) ? Files.walk(cardRoot) : Stream.empty()) {
            for (Path path : all.sorted(Comparator.reverseOrder()).toList()) {
                if (!path.equals(cardRoot)) Files.delete(path);
            }
        }
        return OK;
    }

    /** Serves a card file as a download (the app fetches camera address + the listed name). */
    private void serveFile(HttpExchange exchange, String sdPath) throws IOException {
        Path file = cardPath(sdPath);
        if (file == null || !Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        String name = file.getFileName().toString().toLowerCase(Locale.ROOT);
        exchange.getResponseHeaders().set("Content-Type",
                name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream");
        exchange.sendResponseHeaders(200, Files.size(file));
        try (OutputStream out = exchange.getResponseBody()) {
            Files.copy(file, out);
        }
    }

    /** "/SD/Normal/CH1/x.MP4" to its file under cardRoot; null for anything outside the card. */
    private Path cardPath(String sdPath) {
        if (!sdPath.startsWith("/SD/")) return null;
        Path path = cardRoot.resolve(sdPath.substring(4)).normalize();
        return path.startsWith(cardRoot) && !path.equals(cardRoot) ? path : null;
    }

    private long usedBytes() {
        try (Stream<Path> all = Files.exists(cardRoot) ? Files.walk(cardRoot) : Stream.empty()) {
            return all.filter(Files::isRegularFile).mapToLong(file -> file.toFile().length()).sum();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
