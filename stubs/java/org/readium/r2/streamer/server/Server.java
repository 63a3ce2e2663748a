// Stand-in for the readium streamer (not served): serves the book's files and a text search over HTTP on localhost.
package org.readium.r2.streamer.server;

import android.text.Html;

import com.google.gson.Gson;

import org.readium.r2.shared.Locations;
import org.readium.r2.shared.Locator;
import org.readium.r2.shared.LocatorText;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * GET /&lt;absolute path&gt; answers that file. GET /&lt;book dir&gt;/search?spineIndex=i&amp;query=q answers the
 * hits in the i-th chapter file of &lt;book dir&gt;/Text (files in numeric name order) as a JSON list of locators.
 */
public class Server {
    private final int port;
    private ServerSocket socket;

    public Server(int port) {
        this.port = port;
    }

    public void start() throws IOException {
        socket = new ServerSocket(port, 8, InetAddress.getByName("127.0.0.1"));
        // This one thread accepts and serves each connection in turn, so a slow request holds up
        // every later one. Readium's server is built on NanoHTTPD, which gives each client its own
        // thread.
        Thread thread = new Thread(() -> {
            while (!socket.isClosed()) {
                try (Socket s = socket.accept()) {
                    serve(s);
                } catch (IOException e) {
                    // closed by stop(), or one broken connection
                }
            }
        }, "r2-streamer-" + port);
        thread.setDaemon(true);
        thread.start();
    }

    public void stop() {
        try {
            if (socket != null) socket.close();
        } catch (IOException ignored) {
        }
    }

    private void serve(Socket s) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
        String line = in.readLine();
        if (line == null) return;
        String target = line.split(" ")[1];
        String query = "";
        int q = target.indexOf('?');
        if (q >= 0) {
            query = target.substring(q + 1);
            target = target.substring(0, q);
        }
        String path = URLDecoder.decode(target.replace("+", "%2B"), "UTF-8");
        byte[] body;
        String type;
        if (path.endsWith("/search")) {
            body = new Gson().toJson(search(new File(path).getParentFile(), query)).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        } else if (new File(path).isFile()) {
            body = Files.readAllBytes(new File(path).toPath());
            type = path.endsWith("html") ? "application/xhtml+xml; charset=utf-8" : "application/octet-stream";
        } else {
            respond(s.getOutputStream(), "404 Not Found", "text/plain", new byte[0]);
            return;
        }
        respond(s.getOutputStream(), "200 OK", type, body);
    }

    private static void respond(OutputStream out, String status, String type, byte[] body) throws IOException {
        // Every reply sends Connection: close and the socket is closed after one request.
        // NanoHTTPD keeps HTTP/1.1 connections alive, so here each resource costs a new
        // connection.
        out.write(("HTTP/1.1 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(body);
        out.flush();
    }

    private static List<Locator> search(File bookDir, String query) throws IOException {
        int spineIndex = -1;
        String text = "";
        for (String kv : query.split("&")) {
            String[] p = kv.split("=", 2);
            if (p.length < 2) continue;
            if (p[0].equals("spineIndex")) spineIndex = Integer.parseInt(p[1]);
            if (p[0].equals("query")) text = URLDecoder.decode(p[1], "UTF-8");
        }
        List<Locator> hits = new ArrayList<>();
        List<File> spine = spine(bookDir);
        if (spineIndex < 0 || spineIndex >= spine.size() || text.isEmpty()) return hits;
        File chapter = spine.get(spineIndex);
        String content = chapterText(chapter);
        for (int i = content.indexOf(text); i >= 0; i = content.indexOf(text, i + text.length())) {
            int end = i + text.length();
            hits.add(new Locator(chapter.getAbsolutePath(), new Locations(String.valueOf(i)), new LocatorText(
                    content.substring(Math.max(0, i - 20), i), text, content.substring(end, Math.min(content.length(), end + 20)))));
        }
        return hits;
    }

    /** The chapter files of a book, in the order of their numeric names (1.xhtml, 2.xhtml, 10.xhtml). */
    private static List<File> spine(File bookDir) {
        File[] files = new File(bookDir, "Text").listFiles();
        List<File> list = new ArrayList<>(files == null ? new ArrayList<>() : Arrays.asList(files));
        list.sort((a, b) -> Long.compare(number(a), number(b)));
        return list;
    }

    private static long number(File f) {
        String n = f.getName().replaceAll("\\D", "");
        return n.isEmpty() ? Long.MAX_VALUE : Long.parseLong(n);
    }

    /** The reading text of one XHTML chapter: its body as plain text, paragraphs on their own lines. */
    public static String chapterText(File xhtml) throws IOException {
        String html = new String(Files.readAllBytes(xhtml.toPath()), StandardCharsets.UTF_8);
        int b = html.indexOf("<body");
        int e = html.lastIndexOf("</body>");
        if (b >= 0 && e > b) html = html.substring(html.indexOf('>', b) + 1, e);
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString().trim();
    }
}
