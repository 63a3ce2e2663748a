// Stand-in for the MuPDF renderer (not served): reads an uncompressed PDF's page tree, outline and page text with plain Java.
package com.artifex.mupdf.viewer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MuPDFCore {
    private static final Pattern OBJ = Pattern.compile("(\\d+)\\s+\\d+\\s+obj\\b(.*?)\\bendobj", Pattern.DOTALL);
    private static final Pattern REF = Pattern.compile("(\\d+)\\s+\\d+\\s+R");

    private final Map<Integer, String> objects = new HashMap<>();
    /** Page object numbers in document order. */
    private final List<Integer> pages = new ArrayList<>();
    private final ArrayList<OutlineActivity.Item> outline = new ArrayList<>();

    public MuPDFCore(String path) throws IOException {
        String pdf = read(new File(path));
        Matcher m = OBJ.matcher(pdf);
        while (m.find()) {
            objects.put(Integer.parseInt(m.group(1)), m.group(2));
        }
        Matcher trailer = Pattern.compile("/Root\\s+(\\d+)\\s+\\d+\\s+R").matcher(pdf);
        String catalog = trailer.find() ? objects.get(Integer.parseInt(trailer.group(1))) : null;
        // A PDF whose catalog sits in a compressed object stream, or whose /Root appears only in a
        // form that the pattern above does not match, fails here with an IOException, whereas
        // MuPDF opens such files.
        if (catalog == null) {
            throw new IOException("not a readable PDF: " + path);
        }
        addPages(ref(catalog, "Pages"));
        String outlines = objects.get(ref(catalog, "Outlines"));
        if (outlines != null) {
            addOutline(ref(outlines, "First"), "");
        }
    }

    public int countPages() {
        return pages.size();
    }

    /** The outline flattened in reading order; children are indented. */
    public ArrayList<OutlineActivity.Item> getOutline() {
        return outline;
    }

    /** The text that page (zero-based) shows, one line per text run. */
    public String getPageText(int page) {
        String content = objects.get(ref(objects.get(pages.get(page)), "Contents"));
        StringBuilder text = new StringBuilder();
        if (content != null) {
            // Only literal strings shown with Tj are collected; text from TJ arrays or hex strings
            // comes back empty in this stub, unlike MuPDF's own text extraction, which takes in
            // all text operators.
            Matcher m = Pattern.compile("\\((.*?)(?<!\\\\)\\)\\s*Tj").matcher(content);
            while (m.find()) {
                text.append(literal(m.group(1))).append('\n');
            }
        }
        return text.toString().trim();
    }

    private void addPages(int num) {
        String node = objects.get(num);
        if (node == null) {
            return;
        }
        Matcher kids = Pattern.compile("/Kids\\s*\\[(.*?)]", Pattern.DOTALL).matcher(node);
        if (kids.find()) {
            Matcher r = REF.matcher(kids.group(1));
            while (r.find()) {
                addPages(Integer.parseInt(r.group(1)));
            }
        } else {
            pages.add(num);
        }
    }

    private void addOutline(int num, String indent) {
        while (objects.containsKey(num)) {
            String item = objects.get(num);
            Matcher dest = Pattern.compile("/D(?:est)?\\s*\\[\\s*(\\d+)\\s+\\d+\\s+R").matcher(item);
            int page = dest.find() ? pages.indexOf(Integer.parseInt(dest.group(1))) : -1;
            outline.add(new OutlineActivity.Item(indent + title(item), Math.max(page, 0)));
            addOutline(ref(item, "First"), indent + "    ");
            num = ref(item, "Next");
        }
    }

    private static int ref(String dict, String key) {
        Matcher m = Pattern.compile("/" + key + "\\s+(\\d+)\\s+\\d+\\s+R").matcher(dict == null ? "" : dict);
        return m.find() ? Integer.parseInt(m.group(1)) : -1;
    }

    /** /Title as a hex string or a literal string; a FE FF start means UTF-16BE. */
    private static String title(String item) {
        Matcher hex = Pattern.compile("/Title\\s*<([0-9A-Fa-f\\s]*)>").matcher(item);
        if (hex.find()) {
            String h = hex.group(1).replaceAll("\\s", "");
            byte[] b = new byte[h.length() / 2];
            for (int i = 0; i < b.length; i++) {
                b[i] = (byte) Integer.parseInt(h.substring(2 * i, 2 * i + 2), 16);
            }
            return decode(b);
        }
        Matcher lit = Pattern.compile("/Title\\s*\\((.*?)(?<!\\\\)\\)", Pattern.DOTALL).matcher(item);
        return lit.find() ? literal(lit.group(1)) : "";
    }

    private static String literal(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' && i + 1 < s.length()) {
                char n = s.charAt(++i);
                if (n >= '0' && n <= '7') {
                    int end = i;
                    while (end < s.length() && end < i + 3 && s.charAt(end) >= '0' && s.charAt(end) <= '7') end++;
                    out.write(Integer.parseInt(s.substring(i, end), 8));
                    i = end - 1;
                } else {
                    out.write(n == 'n' ? '\n' : n == 'r' ? '\r' : n == 't' ? '\t' : n);
                }
            } else {
                out.write(c);
            }
        }
        return decode(out.toByteArray());
    }

    private static String decode(byte[] b) {
        if (b.length >= 2 && (b[0] & 0xff) == 0xFE && (b[1] & 0xff) == 0xFF) {
            return new String(b, 2, b.length - 2, StandardCharsets.UTF_16BE);
        }
        return new String(b, StandardCharsets.ISO_8859_1);
    }

    private static String read(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
        }
    }
}
