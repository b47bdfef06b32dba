package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Stand-in for the app's content server (the placeholder hosts api.example and
 * api.watermark-templates.example), which can't be had. A small HTTP server on this machine that
 * the app reaches as its HTTP proxy (the JVM's http.proxyHost and http.proxyPort), so no URL in the
 * code changes. It answers by path, whatever the host: each category list is built from a folder
 * of the data folder (a folder a category, a file an item), and every image is served by its file
 * name from anywhere in the data folder, for the preview and the full-size path alike.
 */
public class ContentServer {

    /** The data folder that ships with the server. */
    public static final File DATA = new File("stubs/contentserver/data");

    /**
     * Lists: endpoint, data folder, item file extension, and the key of each category's item array
     * ("Type": the categories alone, as industries; "TEMPLATE_ID": the items alone, as designs).
     */
    private static final String[][] LISTS = {
            {"getStickerCategories.php", "stickers", ".png", "Stickers_Data"},
            {"getLogoCategories.php", "logos", ".png", "Logos_Data"},
            {"getSvgCategories.php", "shapes", ".path", "SVG_Data"},
            {"getBackgroundCategories.php", "backgrounds", ".jpg", "Background_Name"},
            {"getTemplateCategories.php", "templates", ".png", "Type"},
            {"getAllMyDesignTemplate.php", "templates", ".png", "TEMPLATE_ID"},
    };

    private static HttpServer server;
    private static File data = DATA;

    public static synchronized void start(int port) throws IOException {
        start(port, DATA);
    }

    public static synchronized void start(int port, File dataFolder) throws IOException {
        stop();
        data = dataFolder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ContentServer::answer);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The port it listens on, or -1 when it is not running. */
    public static synchronized int port() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    /** Runs the server on the port given (default 8089) until the process ends. */
    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8089, args.length > 1 ? new File(args[1]) : DATA);
        System.out.println("Content server on 127.0.0.1:" + port() + ", data " + data.getAbsolutePath());
    }

    private static void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        byte[] body = null;
        String type = "application/json";
        try {
            for (String[] list : LISTS) {
                if (list[0].equals(name)) {
                    body = list(list).toString().getBytes(StandardCharsets.UTF_8);
                }
            }
            File file = body == null ? find(data, name) : null;
            if (file != null) {
                body = Files.readAllBytes(file.toPath());
                type = name.endsWith(".png") ? "image/png" : "image/jpeg";
            }
        } catch (JSONException e) {
            body = null;
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /** {"data":[...]}, built from the list's folder. */
    private static JSONObject list(String[] list) throws JSONException, IOException {
        JSONArray entries = new JSONArray();
        for (File category : sorted(new File(data, list[1]))) {
            JSONArray items = new JSONArray();
            for (File file : sorted(category)) {
                String item = file.getName();
                if (!item.endsWith(list[2])) continue;
                item = item.substring(0, item.length() - list[2].length());
                if (list[3].equals("TEMPLATE_ID")) {
                    entries.put(new JSONObject().put("TEMPLATE_ID", String.valueOf(entries.length() + 1)).put("THUMB_NAME", item));
                } else if (list[2].equals(".path")) {
                    items.put(new JSONObject().put("SVG_PREVIEW", item).put("SVG_TYPE", "Server")
                            .put("SVG_PATH", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim()));
                } else {
                    items.put(new JSONObject().put("Name", item));
                }
            }
            if (list[3].equals("Type")) {
                entries.put(new JSONObject().put("Category_Name", category.getName()).put("Type", "Server").put("Status", "Active"));
            } else if (!list[3].equals("TEMPLATE_ID")) {
                entries.put(new JSONObject().put("Category_Name", category.getName()).put(list[3], items));
            }
        }
        return new JSONObject().put("data", entries);
    }

    private static File find(File folder, String name) {
        for (File file : sorted(folder)) {
            File found = file.isDirectory() ? find(file, name) : file.getName().equals(name) ? file : null;
            if (found != null) return found;
        }
        return null;
    }

    private static File[] sorted(File folder) {
        File[] files = folder.listFiles();
        if (files == null) return new File[0];
        Arrays.sort(files);
        return files;
    }
}
