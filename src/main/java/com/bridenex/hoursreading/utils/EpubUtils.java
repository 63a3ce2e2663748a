/*
 * Reads a chapter file as UTF-8 and extracts either its text, split into paragraphs, or the
 * stylesheets and images it references. Text extraction cuts the markup at block-closing tags and
 * line breaks, then strips each piece to plain text with Html.fromHtml. Resource extraction scans
 * img, link and image tags for their src or href values and turns them into book-relative paths.
 */
package com.bridenex.hoursreading.utils;

import android.text.Html;

import com.bridenex.hoursreading.entity.epub.EpubData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 解析下载到本地的章节 xhtml
 */
public class EpubUtils {
    /**
     * Group 1 is the quoted value of the first src, href or xlink:href attribute in the tag;
     * unquoted values are not matched.
     */
    private static final Pattern RESOURCE = Pattern.compile(
            "<(?:img|link|image)\\b[^>]*?\\s(?:src|href|xlink:href)\\s*=\\s*[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);
    /**
     * Split points are the end of a paragraph, div, heading, list item, blockquote or table row,
     * and any br. The tags themselves are consumed by the split.
     */
    private static final Pattern BLOCK_END = Pattern.compile(
            "</(?:p|div|h[1-6]|li|blockquote|tr)\\s*>|<br\\s*/?>", Pattern.CASE_INSENSITIVE);

    /**
     * 章节的正文，每段一项
     */
    public static List<EpubData> getEpubTextData(String path) throws IOException {
        String html = read(new File(path));
        // The head is removed first, so the title and styles do not come out as a paragraph.
        html = html.replaceAll("(?is)<head\\b.*?</head>", "");
        List<EpubData> list = new ArrayList<>();
        // Pieces that end up empty after stripping, such as the gap between two adjacent closing
        // tags, are skipped.
        for (String block : BLOCK_END.split(html)) {
            // 图片在 fromHtml 的结果中是占位符 U+FFFC，不算正文
            String text = Html.fromHtml(block).toString().replace("\uFFFC", "").trim();
            if (!text.isEmpty()) {
                list.add(new EpubData(text));
            }
        }
        return list;
    }

    /**
     * 章节引用的 css 与图片，路径相对图书目录（如 Text/1.xhtml 中的 ../Images/a.jpg 为 Images/a.jpg），去重
     */
    public static List<EpubData> getEpubImageData(File file) throws IOException {
        // Only the immediate parent folder's name forms the base, so results are relative to the
        // folder above the chapter.
        URI base = URI.create(file.getParentFile().getName() + "/");
        Set<String> paths = new LinkedHashSet<>();
        Matcher matcher = RESOURCE.matcher(read(file));
        while (matcher.find()) {
            String ref = matcher.group(1).trim();
            // Refs with a colon, such as absolute URLs or data URIs, and in-page anchors are
            // skipped.
            if (ref.contains(":") || ref.startsWith("#")) {
                continue;
            }
            // The LinkedHashSet drops repeats while keeping first-seen order.
            paths.add(base.resolve(ref).getPath());
        }
        List<EpubData> list = new ArrayList<>();
        for (String path : paths) {
            list.add(new EpubData(path));
        }
        return list;
    }

    private static String read(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        }
    }
}
