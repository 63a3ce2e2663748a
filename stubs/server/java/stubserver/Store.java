// Stand-in for the app's backend (not served): its data, seeded from the files of data/.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;

/**
 * The backend's data in memory: seeded by {@link #reset()} from data/*.json, then changed by the
 * handlers. Every access happens under the store's lock (Server.api).
 */
public class Store {
    /** UserInfoBean's fields, all Strings: a user is sent with each of them ("" when unset). */
    static final String[] USER_FIELDS = {"id", "user_name", "user_nickname", "user_image", "user_phone",
            "user_password", "id_card_verified", "id_card_front", "id_card_back", "face_verified", "face_hash",
            "face_image", "face_info", "user_school_id", "user_school_name", "user_department_id",
            "user_department_name", "user_class_id", "user_class_name", "user_grade", "student_number", "status",
            "user_passed", "read_cnt", "user_bookmark_cnt", "user_download_cnt", "user_favorite_cnt",
            "read_experience_time", "read_spend_time", "read_progress", "recent_book_id", "recent_book_info",
            "wechat_open_id", "user_attr", "signup_type", "login_status", "last_login_time", "add_timestamp",
            "update_timestamp", "is_deleted", "zx_user_id", "id_card_num"};

    public static class User {
        public int id;
        public String password = "";
        public boolean system;                        // the official contact: in no ranking
        public Map<String, String> info = new HashMap<>();
        public LinkedHashMap<Integer, Long> shelf = new LinkedHashMap<>();   // book id -> time put on the shelf
        public Set<Integer> tasks = new LinkedHashSet<>();                   // assigned books, always on the shelf
        public Set<Integer> favorites = new LinkedHashSet<>();

        public String phone() {
            return info.getOrDefault("user_phone", "");
        }

        public String name() {
            String n = info.getOrDefault("user_name", "");
            return n.isEmpty() ? info.getOrDefault("user_nickname", phone()) : n;
        }
    }

    public static class Category {
        public int id;
        public String name, color;
    }

    public static class Chapter {
        public int chapter_id;
        public String name, file;   // file: relative to the book's dir, e.g. "Text/1.xhtml"
    }

    public static class Book {
        public int id, category_id, is_recommended;
        public String book_type, book_title, book_author, book_desc = "", thumbnail = "", tag_name = "";
        public String file = "";    // whole-book file (types "0"/"1"), relative to files/
        public String dir = "";     // chapter book (type "2"): folder of its OEBPS tree, relative to files/
        public String req_time = "1", expire_date = "不限", publish_house = "", publish_time = "", book_isbn = "";
        public String page_num = "0", add_time = "", questions = "";
        public List<Chapter> chapters = new ArrayList<>();
        public List<String> chapter_list = new ArrayList<>();   // titles, for books without chapter files
    }

    /** One user's progress in one book (book/update_book). */
    public static class Read {
        public int user, book;
        public Map<Long, Integer> sessions = new TreeMap<>();       // session start (s) -> seconds read in it
        public Map<Integer, Double> chapters = new TreeMap<>();     // chapter index -> percent 0..1
        public Set<Integer> pages = new TreeSet<>();                // PDF pages read
        public int chapter_all, page_all, current_page, current_chapter, current_chapter_location;
        public String mark = "", add_time = "", finish_time = "";
        public boolean finished;
        public long r_timestamp;
        public JsonArray pagemarks = new JsonArray(), booknotes = new JsonArray();

        public int seconds() {
            int s = 0;
            for (int v : sessions.values()) s += v;
            return s;
        }
    }

    public static class Comment {
        public int id, book, user, parent, score;
        public String content = "", quote = "", create_time = "";
        public Set<Integer> stars = new LinkedHashSet<>();
    }

    public static class Message {
        public int id, user, is_roof, is_read;
        public String msg_title = "", msg_content = "", add_time = "";
    }

    public static class Chat {
        public int id, from, to;
        public String content = "", add_time = "";
    }

    public static class Folder {
        public int id, user;
        public String title = "";
        public List<Integer> books = new ArrayList<>();
    }

    public static class Exam {
        public int id, user, book;
        public List<Integer> answers = new ArrayList<>();
    }

    public final File dataDir, uploadDir;
    public int nextId;
    public JsonObject site;
    public JsonArray schools;
    public Map<String, JsonArray> questions;
    public List<Category> categories;
    public Map<Integer, Book> books;
    public Map<Integer, User> users;
    public Map<String, Integer> tokens;
    public Map<String, String> smsCodes;           // "mobile|type" -> code
    public Map<String, String> chapterTokens;      // download token -> book dir it opens
    public List<Read> reads;
    public List<Comment> comments;
    public List<Message> messages;
    public List<Chat> chats;
    public Map<Integer, Map<Integer, Integer>> friends;   // user -> friend -> status (1 normal, 2 shielded)
    public List<Folder> folders;
    public Map<Integer, Exam> exams;
    public List<Map<String, String>> feedback;

    public Store(File dataDir) throws IOException {
        this.dataDir = dataDir;
        this.uploadDir = Files.createTempDirectory("stubserver-uploads").toFile();
        reset();
    }

    /** Drops every change and loads the seed files again. */
    public synchronized void reset() throws IOException {
        nextId = 1000;
        tokens = new HashMap<>();
        smsCodes = new HashMap<>();
        chapterTokens = new HashMap<>();
        exams = new HashMap<>();
        feedback = new ArrayList<>();
        site = json("site.json").getAsJsonObject();
        schools = json("schools.json").getAsJsonArray();
        questions = Server.GSON.fromJson(json("questions.json"), new TypeToken<Map<String, JsonArray>>() {}.getType());
        JsonObject b = json("books.json").getAsJsonObject();
        categories = Server.GSON.fromJson(b.get("categories"), new TypeToken<List<Category>>() {}.getType());
        books = new LinkedHashMap<>();
        for (JsonElement e : b.getAsJsonArray("books")) {
            Book book = Server.GSON.fromJson(e, Book.class);
            books.put(book.id, book);
        }
        users = new LinkedHashMap<>();
        for (JsonElement e : json("users.json").getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            User u = new User();
            u.id = o.remove("id").getAsInt();
            if (o.has("password")) u.password = o.remove("password").getAsString();
            if (o.has("system")) u.system = o.remove("system").getAsBoolean();
            if (o.has("shelf")) for (JsonElement id : o.remove("shelf").getAsJsonArray()) u.shelf.put(id.getAsInt(), nowSeconds());
            if (o.has("tasks")) for (JsonElement id : o.remove("tasks").getAsJsonArray()) u.tasks.add(id.getAsInt());
            if (o.has("favorites")) for (JsonElement id : o.remove("favorites").getAsJsonArray()) u.favorites.add(id.getAsInt());
            for (Map.Entry<String, JsonElement> f : o.entrySet()) u.info.put(f.getKey(), f.getValue().getAsString());
            u.info.put("id", String.valueOf(u.id));
            users.put(u.id, u);
        }
        JsonObject a = json("activity.json").getAsJsonObject();
        reads = Server.GSON.fromJson(a.get("reads"), new TypeToken<List<Read>>() {}.getType());
        comments = Server.GSON.fromJson(a.get("comments"), new TypeToken<List<Comment>>() {}.getType());
        chats = Server.GSON.fromJson(a.get("chats"), new TypeToken<List<Chat>>() {}.getType());
        folders = Server.GSON.fromJson(a.get("folders"), new TypeToken<List<Folder>>() {}.getType());
        messages = Server.GSON.fromJson(json("messages.json"), new TypeToken<List<Message>>() {}.getType());
        // The app sends comment and chat text URL-encoded and decodes what it gets back, so the
        // plain seed text is stored the way the app would have sent it.
        for (Comment c : comments) {
            c.id = c.id > 0 ? c.id : nextId++;
            c.content = encode(c.content);
        }
        for (Chat c : chats) {
            c.id = nextId++;
            c.content = encode(c.content);
        }
        for (Message m : messages) m.id = nextId++;
        for (Folder f : folders) f.id = nextId++;
        friends = new HashMap<>();
        for (JsonElement pair : a.getAsJsonArray("friends")) befriend(pair.getAsJsonArray().get(0).getAsInt(), pair.getAsJsonArray().get(1).getAsInt());
        for (User u : users.values()) if (!u.system) befriend(u.id, systemUserId());
    }

    private JsonElement json(String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- helpers

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static long nowSeconds() {
        return new Date().getTime() / 1000;
    }

    static String encode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    /** A file reference of the data ("images/x.png") as an absolute URL; "" and full URLs stay. */
    static String url(String base, String rel) {
        if (rel == null || rel.isEmpty() || rel.contains("://")) return rel == null ? "" : rel;
        return base + "files/" + rel;
    }

    static String hours(double h) {
        return String.format(java.util.Locale.US, "%.1f", h);
    }

    /** Seconds as "H:MM:SS" (hours may pass 24), the shape ReadInfoBean.read_time takes. */
    static String hms(int s) {
        return String.format(java.util.Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : Server.GSON.toJsonTree(v));
        }
        return o;
    }

    String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    User userByToken(String token) {
        Integer id = token == null || token.isEmpty() ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    public User userByPhone(String phone) {
        for (User u : users.values()) if (u.phone().equals(phone)) return u;
        return null;
    }

    /** A fresh token for the user with this phone, as main/login gives one. */
    public synchronized String tokenFor(String phone) {
        String token = newToken();
        tokens.put(token, userByPhone(phone).id);
        return token;
    }

    /** The code last sent to this phone for this purpose (type "1" reset, "2" register, "3" change phone). */
    public synchronized String smsCode(String mobile, String type) {
        return smsCodes.get(mobile + "|" + type);
    }

    /** The site settings of data/site.json (android_app_version ...), open to change at run time. */
    public JsonObject settings() {
        return site.getAsJsonObject("settings");
    }

    int systemUserId() {
        for (User u : users.values()) if (u.system) return u.id;
        return 0;
    }

    void befriend(int a, int b) {
        if (a == b || a == 0 || b == 0) return;
        friends.computeIfAbsent(a, k -> new LinkedHashMap<>()).putIfAbsent(b, 1);
        friends.computeIfAbsent(b, k -> new LinkedHashMap<>()).putIfAbsent(a, 1);
    }

    Book book(String id) {
        try {
            Book b = books.get(Integer.parseInt(id.trim()));
            if (b != null) return b;
        } catch (NumberFormatException ignored) {
        }
        throw new Server.Fail("图书不存在");
    }

    Category category(int id) {
        for (Category c : categories) if (c.id == id) return c;
        return null;
    }

    public Read read(int user, int book) {
        for (Read r : reads) if (r.user == user && r.book == book) return r;
        return null;
    }

    Read readOrNew(int user, int book) {
        Read r = read(user, book);
        if (r == null) {
            r = new Read();
            r.user = user;
            r.book = book;
            r.add_time = now();
            Book b = books.get(book);
            r.chapter_all = b.chapters.size();
            r.page_all = Integer.parseInt(b.page_num);
            reads.add(r);
        }
        return r;
    }

    boolean onShelf(User u, int book) {
        return u != null && (u.shelf.containsKey(book) || u.tasks.contains(book));
    }

    int userSeconds(int user) {
        int s = 0;
        for (Read r : reads) if (r.user == user) s += r.seconds();
        return s;
    }

    public List<Read> finished(int user) {
        List<Read> l = new ArrayList<>();
        for (Read r : reads) if (r.user == user && r.finished) l.add(r);
        return l;
    }

    /** Users who take part in rankings and averages (everyone but the official contact). */
    public List<User> readers() {
        List<User> l = new ArrayList<>();
        for (User u : users.values()) if (!u.system) l.add(u);
        return l;
    }

    /** Books finished per category, in the categories' order: [{category_name, read_cnt, category_color}]. */
    JsonArray catCounts(int user) {
        JsonArray a = new JsonArray();
        for (Category c : categories) {
            int n = 0;
            for (Read r : finished(user)) if (books.get(r.book).category_id == c.id) n++;
            a.add(obj("category_name", c.name, "read_cnt", n, "category_color", c.color));
        }
        return a;
    }

    int unread(User u) {
        int n = 0;
        if (u != null) for (Message m : messages) if (m.user == u.id && m.is_read == 0) n++;
        return n;
    }

    // ---------------------------------------------------------------- answer shapes

    /** UserInfoBean: every field, "" when unset. */
    JsonObject userJson(User u, String base) {
        JsonObject o = new JsonObject();
        for (String f : USER_FIELDS) o.addProperty(f, u.info.getOrDefault(f, ""));
        for (String f : new String[]{"user_image", "id_card_front", "id_card_back", "face_image", "face_info"}) {
            o.addProperty(f, url(base, u.info.getOrDefault(f, "")));
        }
        o.addProperty("user_password", "");
        o.addProperty("read_cnt", String.valueOf(finished(u.id).size()));
        o.addProperty("read_spend_time", hours(userSeconds(u.id) / 3600.0));
        o.addProperty("user_favorite_cnt", String.valueOf(u.favorites.size()));
        o.addProperty("user_download_cnt", String.valueOf(u.shelf.size()));
        return o;
    }

    /** ReadInfoBean of a user in a book; a fresh one (nothing read) when there is no record. */
    JsonObject readInfoJson(Read r, Book b, int user) {
        if (r == null) {
            r = new Read();
            r.user = user;
            r.book = b.id;
            r.chapter_all = b.chapters.size();
            r.page_all = Integer.parseInt(b.page_num);
        }
        JsonObject chapters = new JsonObject();
        for (Map.Entry<Integer, Double> e : r.chapters.entrySet()) {
            chapters.add(String.valueOf(e.getKey()), obj("percent", e.getValue(), "color", e.getValue() >= 1 ? "F9B74B" : "FCDDA6"));
        }
        JsonObject pages = new JsonObject();
        for (int p : r.pages) pages.add(String.valueOf(p), obj("percent", 1, "color", "F9B74B"));
        double percent = b.book_type.equals("1")
                ? (r.page_all > 0 ? r.pages.size() / (double) r.page_all : 0)
                : (r.chapter_all > 0 ? r.chapters.values().stream().mapToDouble(Double::doubleValue).sum() / r.chapter_all : 0);
        return obj("id", r.user == 0 ? "" : r.user + "_" + r.book, "user_id", String.valueOf(user), "book_id", String.valueOf(b.id),
                "read_time", hms(r.seconds()), "chapter_all", String.valueOf(r.chapter_all),
                "read_chapter", r.chapters.isEmpty() ? "" : chapters.toString(),
                "read_page", r.pages.isEmpty() ? "" : pages.toString(),
                "page_all", r.page_all, "current_page", r.current_page,
                "current_chapter", String.valueOf(r.current_chapter), "current_chapter_location", String.valueOf(r.current_chapter_location),
                "chapter_ratio", new JsonArray(), "mark", r.mark, "finish_time", r.finish_time, "add_time", r.add_time,
                "total_page", String.valueOf(r.page_all), "read_page_numbers", String.valueOf(r.pages.size()),
                "read_tick", String.valueOf(r.r_timestamp), "read_full", r.finished ? "1" : "0", "is_finished", r.finished ? "1" : "0",
                "read_attribute", "", "add_timestamp", r.add_time, "read_percent", hours(Math.min(1, percent) * 100));
    }

    /** BookListBean: the book with its counts and the caller's own state (u may be null). */
    JsonObject bookJson(Book b, User u, String base) {
        int readers = 0, reading = 0, done = 0, seconds = 0, downloads = 0, favs = 0, comm = 0;
        for (Read r : reads) {
            if (r.book != b.id) continue;
            readers++;
            seconds += r.seconds();
            if (r.finished) done++;
            else reading++;
        }
        for (User x : users.values()) {
            if (x.shelf.containsKey(b.id)) downloads++;
            if (x.favorites.contains(b.id)) favs++;
        }
        for (Comment c : comments) if (c.book == b.id && c.parent == 0) comm++;
        Category c = category(b.category_id);
        Read r = u == null ? null : read(u.id, b.id);
        String status = r == null ? "0" : r.finished ? "3" : "2";
        List<String> chapterNames = new ArrayList<>(b.chapter_list);
        for (Chapter ch : b.chapters) chapterNames.add(ch.name);
        return obj("id", String.valueOf(b.id), "book_serial", "HR" + (10000 + b.id), "book_type", b.book_type,
                "category_id", String.valueOf(b.category_id), "category_name", c == null ? "" : c.name,
                "tag_id", String.valueOf(b.category_id), "tag_name", b.tag_name, "book_title", b.book_title,
                "book_desc", b.book_desc, "book_file", url(base, b.file), "book_thumbnail", url(base, b.thumbnail),
                "book_author", b.book_author, "book_isbn", b.book_isbn, "book_content", "", "book_attribute", "",
                "book_progress", "", "book_version", "1", "publish_house", b.publish_house, "publish_time", b.publish_time,
                "page_num", b.page_num, "req_time", b.req_time, "expire_date", b.expire_date, "expire_datestamp", "",
                "is_recommended", b.is_recommended, "download_cnt", String.valueOf(downloads),
                "favorite_cnt", String.valueOf(favs), "follow_cnt", String.valueOf(favs),
                "reading_cnt", String.valueOf(reading), "read_cnt", String.valueOf(done),
                "add_timestamp", b.add_time, "add_time", b.add_time, "publish", "1", "is_finished", r != null && r.finished ? "1" : "0",
                "total_page", b.page_num, "read_status", status,
                "read_status_str", status.equals("0") ? "未读" : status.equals("3") ? "已读完" : "在读",
                "r_timestamp", r == null ? "" : String.valueOf(r.r_timestamp), "r_id", r == null ? "" : r.user + "_" + r.book,
                "r_finished", r != null && r.finished ? 1 : 0,
                "average_read_time", hours(readers == 0 ? 0 : seconds / 3600.0 / readers),
                "is_favorite", u != null && u.favorites.contains(b.id) ? 1 : 0,
                "is_download", onShelf(u, b.id) ? "1" : "0",
                "read_info", readInfoJson(r, b, u == null ? 0 : u.id),
                "pagemark_info", r == null ? new JsonArray() : r.pagemarks,
                "booknote_info", r == null ? new JsonArray() : r.booknotes,
                "chapter_list", chapterNames,
                "read_page_numbers", r == null ? "0" : String.valueOf(r.pages.size()), "read_full", r != null && r.finished ? "1" : "0",
                "total_reader", readers, "total_time", Math.round(seconds / 36.0) / 100.0,
                "son_comment_num", comm, "is_task", u != null && u.tasks.contains(b.id) ? 1 : 0);
    }

    JsonArray booksJson(List<Book> list, User u, String base) {
        JsonArray a = new JsonArray();
        for (Book b : list) a.add(bookJson(b, u, base));
        return a;
    }

    // ---------------------------------------------------------------- files

    /** A served file: the seed's data/files/..., or an upload under uploads/. */
    File file(String rel) {
        if (rel.startsWith("uploads/")) return new File(uploadDir, rel.substring("uploads/".length()));
        return new File(new File(dataDir, "files"), rel);
    }

    /** Chapter XHTML (a chapter book's Text/ folder) is given only to a token from book/get_chapters. */
    boolean mayServe(String rel, String token) {
        for (Book b : books.values()) {
            if (!b.dir.isEmpty() && rel.startsWith(b.dir + "/") && rel.contains("/Text/")) {
                return token != null && b.dir.equals(chapterTokens.get(token));
            }
        }
        return true;
    }

    /** Keeps an uploaded file and gives its path for url(). */
    String saveUpload(Server.Upload up, String prefix) throws IOException {
        String ext = up.filename != null && up.filename.lastIndexOf('.') > 0 ? up.filename.substring(up.filename.lastIndexOf('.')) : ".jpg";
        String name = prefix + "_" + (nextId++) + ext;
        Files.write(new File(uploadDir, name).toPath(), up.bytes);
        return "uploads/" + name;
    }
}
