// Stand-in for the app's backend (not served): home, library, search, detail, shelf, favourites, chapters.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

class Books {

    static void register(Server s) {
        Store st = s.store;
        s.route("main/index", true, r -> {
            JsonArray banners = new JsonArray(), menus = new JsonArray(), top = new JsonArray(), sections = new JsonArray();
            for (JsonElement e : st.site.getAsJsonArray("banners")) {
                JsonObject b = e.getAsJsonObject().deepCopy();
                b.addProperty("img_url", r.url(b.get("img_url").getAsString()));
                b.addProperty("link_url", r.url(b.get("link_url").getAsString()));
                banners.add(b);
            }
            for (JsonElement e : st.site.getAsJsonArray("menus")) {
                JsonObject m = e.getAsJsonObject().deepCopy();
                m.addProperty("icon", r.url(m.get("icon").getAsString()));
                menus.add(m);
            }
            // Weekly top: the most read books (readers, then hours).
            List<JsonObject> all = new ArrayList<>();
            for (Store.Book b : st.books.values()) all.add(st.bookJson(b, r.user, r.base));
            all.sort(Comparator.comparingInt((JsonObject o) -> -o.get("total_reader").getAsInt())
                    .thenComparingDouble(o -> -o.get("total_time").getAsDouble()));
            for (JsonObject o : all) {
                top.add(Store.obj("id", o.get("id").getAsInt(), "book_title", o.get("book_title"), "book_thumbnail", o.get("book_thumbnail"),
                        "book_author", o.get("book_author"), "book_desc", o.get("book_desc"), "total_reader", o.get("total_reader"),
                        "total_time", o.get("total_time"), "is_download", o.get("is_download").getAsInt(),
                        "r_finished", o.get("r_finished"), "is_recommended", o.get("is_recommended")));
            }
            for (JsonElement e : st.site.getAsJsonArray("sections")) {
                List<Store.Book> list = new ArrayList<>();
                for (JsonElement id : e.getAsJsonObject().getAsJsonArray("book_ids")) list.add(st.books.get(id.getAsInt()));
                sections.add(Store.obj("name", e.getAsJsonObject().get("name"),
                        "book_list", st.booksJson(list.subList(0, Math.min(4, list.size())), r.user, r.base),
                        "all_book_list", st.booksJson(list, r.user, r.base)));
            }
            return Store.obj("read_total_time", Double.parseDouble(Store.hours(st.userSeconds(r.uid()) / 3600.0)),
                    "has_unread_message", st.unread(r.user), "banner", banners, "menu", menus,
                    "top_book_list", top, "list", sections);
        });

        s.route("book/index", true, r -> {
            String keyword = r.get("keyword").isEmpty() ? r.get("keyword1") : r.get("keyword");
            List<Store.Book> list = new ArrayList<>();
            int recommended = 0;
            for (Store.Book b : st.books.values()) {
                if (b.is_recommended == 1) recommended++;
                if (r.get("favorite").equals("1") && (r.user == null || !r.user.favorites.contains(b.id))) continue;
                if (r.get("is_recommended").equals("1") && b.is_recommended != 1) continue;
                if (!r.get("tag_name").isEmpty() && !inCategory(st, b, r.get("tag_name"))) continue;
                if (!matches(b, keyword)) continue;
                list.add(b);
            }
            sort(st, list, r.get("order_by"), r.user);
            JsonArray counts = new JsonArray();
            counts.add(Store.obj("text", "全部", "count", st.books.size()));
            counts.add(Store.obj("text", "推荐", "count", recommended));
            counts.add(Store.obj("text", "关注", "count", r.user == null ? 0 : r.user.favorites.size()));
            for (Store.Category c : st.categories) {
                int n = 0;
                for (Store.Book b : st.books.values()) if (b.category_id == c.id) n++;
                counts.add(Store.obj("text", c.name, "count", n));
            }
            return Store.obj("total_book_cnt", list.size(), "read_total_time", Double.parseDouble(Store.hours(st.userSeconds(r.uid()) / 3600.0)),
                    "has_unread_message", st.unread(r.user), "book_count_list", counts,
                    "book_list", st.booksJson(page(list, r.getInt("page", 1), r.getInt("page_size", 9)), r.user, r.base));
        });

        s.route("book/search", true, r -> {
            int size = r.getInt("page_size", 6), page = r.getInt("page", 1);
            List<Store.Book> lib = search(st, r.get("keyword"), null), mine = search(st, r.get("keyword"), r.user);
            return Store.obj("library_total", lib.size(), "my_book_list_total", mine.size(),
                    "from_library", st.booksJson(page(lib, page, size), r.user, r.base),
                    "from_my_book_list", st.booksJson(page(mine, page, size), r.user, r.base));
        });
        s.route("book/search_list", true, r -> {
            List<Store.Book> list = search(st, r.get("keyword"), r.get("type").equals("2") ? r.user : null);
            if (r.get("type").equals("2") && r.user == null) list.clear();
            return Store.obj("result_list", st.booksJson(page(list, r.getInt("page", 1), r.getInt("page_size", 12)), r.user, r.base));
        });
        s.route("book/get_book_detail", true, r -> st.bookJson(st.book(r.get("book_id")), r.user, r.base));

        s.route("book/my_book_list", false, r -> {
            Store.User u = r.user;
            List<Store.Book> shelf = new ArrayList<>(), list = new ArrayList<>();
            for (int id : u.shelf.keySet()) shelf.add(st.books.get(id));
            for (int id : u.tasks) if (!u.shelf.containsKey(id)) shelf.add(st.books.get(id));
            int done = 0;
            for (Store.Book b : shelf) {
                Store.Read rd = st.read(u.id, b.id);
                boolean finished = rd != null && rd.finished;
                if (finished) done++;
                if (r.get("is_read").equals("1") && !finished) continue;
                if (r.get("no_read").equals("1") && finished) continue;
                if (!matches(b, r.get("keyword1"))) continue;
                list.add(b);
            }
            // "1" most recently read (or shelved) first, "2" author, "3" title; "0" the shelf's order.
            Collator zh = Collator.getInstance(Locale.CHINA);
            switch (r.get("order_by")) {
                case "1":
                    list.sort(Comparator.comparingLong((Store.Book b) -> -lastUse(st, u, b)));
                    break;
                case "2":
                    list.sort((a, b) -> zh.compare(a.book_author, b.book_author));
                    break;
                case "3":
                    list.sort((a, b) -> zh.compare(a.book_title, b.book_title));
                    break;
                default:
            }
            int folders = 0;
            for (Store.Folder f : st.folders) if (f.user == u.id) folders++;
            JsonArray counts = new JsonArray();
            counts.add(Store.obj("text", "全部", "count", shelf.size()));
            counts.add(Store.obj("text", "已读完", "count", done));
            counts.add(Store.obj("text", "正在读", "count", shelf.size() - done));
            counts.add(Store.obj("text", "已下载", "count", 0));   // the app counts its own files
            counts.add(Store.obj("text", "收藏夹", "count", folders));
            return Store.obj("total_book_cnt", list.size(), "read_total_time", Double.parseDouble(Store.hours(st.userSeconds(u.id) / 3600.0)),
                    "has_unread_message", st.unread(u), "book_count_list", counts, "book_list", st.booksJson(list, u, r.base));
        });
        s.route("book/download", false, r -> {
            Store.Book b = st.book(r.get("book_id"));
            if (b.book_type.equals("3")) throw new Server.Fail("该功能在未启用");
            if (!r.user.shelf.containsKey(b.id)) r.user.shelf.put(b.id, Store.nowSeconds());
            return Store.obj("book_file", r.url(b.file));
        });
        s.route("book/remove_download", false, r -> {
            Store.Book b = st.book(r.get("book_id"));
            if (r.user.tasks.contains(b.id)) throw new Server.Fail("任务书籍不能移出书架");
            r.user.shelf.remove(b.id);
            r.msg = "已移出书架";
            return null;
        });
        s.route("book/favorite", false, r -> {
            Store.Book b = st.book(r.get("book_id"));
            boolean now = !r.user.favorites.remove(b.id);
            if (now) r.user.favorites.add(b.id);
            r.msg = now ? "关注成功" : "关注取消";
            return Store.obj("fav_status", now ? 1 : 0);
        });
        s.route("book/favorite_book_list", false, r -> {
            List<Store.Book> list = new ArrayList<>();
            for (int id : r.user.favorites) list.add(st.books.get(id));
            return st.booksJson(list, r.user, r.base);
        });
        s.route("book/get_chapters", false, r -> {
            Store.Book b = st.book(r.get("book_id"));
            if (b.chapters.isEmpty()) throw new Server.Fail("该图书没有章节");
            String token = st.newToken();
            st.chapterTokens.put(token, b.dir);
            JsonArray list = new JsonArray();
            for (Store.Chapter c : b.chapters) {
                list.add(Store.obj("chapter_id", c.chapter_id, "name", c.name, "epub_path", r.url(b.dir + "/" + c.file)));
            }
            return Store.obj("token", token, "list", list);
        });
    }

    /** The category label of the library popup: a category name or one of the book's tags. */
    private static boolean inCategory(Store st, Store.Book b, String label) {
        Store.Category c = st.category(b.category_id);
        if (c != null && c.name.equals(label)) return true;
        for (String t : b.tag_name.split(",")) if (t.trim().equals(label)) return true;
        return false;
    }

    /** Keyword in title, author or tags ("" matches all). */
    static boolean matches(Store.Book b, String keyword) {
        String k = keyword.trim().toLowerCase(Locale.ROOT);
        return k.isEmpty() || b.book_title.toLowerCase(Locale.ROOT).contains(k)
                || b.book_author.toLowerCase(Locale.ROOT).contains(k) || b.tag_name.toLowerCase(Locale.ROOT).contains(k);
    }

    /** Matching books of the library, or of u's shelf when u is given. */
    private static List<Store.Book> search(Store st, String keyword, Store.User u) {
        List<Store.Book> l = new ArrayList<>();
        for (Store.Book b : st.books.values()) if ((u == null || st.onShelf(u, b.id)) && matches(b, keyword)) l.add(b);
        return l;
    }

    /** Library order_by: "1" recently read, "2"/"3" title A-Z/Z-A, "4"/"5" author A-Z/Z-A, else the catalogue's order. */
    private static void sort(Store st, List<Store.Book> list, String order, Store.User u) {
        Collator zh = Collator.getInstance(Locale.CHINA);
        switch (order) {
            case "1":
                list.sort(Comparator.comparingLong((Store.Book b) -> -lastUse(st, u, b)));
                break;
            case "2":
            case "3":
                list.sort((a, b) -> zh.compare(a.book_title, b.book_title) * (order.equals("2") ? 1 : -1));
                break;
            case "4":
            case "5":
                list.sort((a, b) -> zh.compare(a.book_author, b.book_author) * (order.equals("4") ? 1 : -1));
                break;
            default:
        }
    }

    /** When u last read the book (seconds), else when it went on the shelf; 0 for neither. */
    private static long lastUse(Store st, Store.User u, Store.Book b) {
        if (u == null) return 0;
        Store.Read rd = st.read(u.id, b.id);
        if (rd != null && rd.r_timestamp > 0) return rd.r_timestamp;
        return u.shelf.getOrDefault(b.id, 0L);
    }

    /** 1-based page of size n (page 0 counts as the first). */
    static <T> List<T> page(List<T> l, int page, int n) {
        int from = Math.max(0, (Math.max(page, 1) - 1) * n);
        return from >= l.size() ? new ArrayList<>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + n)));
    }
}
