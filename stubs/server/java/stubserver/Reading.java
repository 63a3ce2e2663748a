// Stand-in for the app's backend (not served): reading progress and what is computed from it.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/** book/update_book, user/get_statistics, user/get_top_list, user/get_cert_data, book/get_questions, book/send_answer. */
class Reading {

    static void register(Server s) {
        Store st = s.store;
        s.route("book/update_book", false, r -> {
            Store.Book b = st.book(r.get("book_id"));
            JsonObject in = JsonParser.parseString(r.need("read_info")).getAsJsonObject();
            Store.Read rd = st.readOrNew(r.uid(), b.id);
            // One session may be sent again with a longer time: it replaces, it does not add.
            long start = (long) num(in, "start_time", 0);
            rd.sessions.put(start > 0 ? start : Store.nowSeconds(), (int) Math.max(0, num(in, "read_time", 0)));
            if (in.has("read_chapter") && in.get("read_chapter").isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : in.getAsJsonObject("read_chapter").entrySet()) {
                    double p = e.getValue().isJsonObject() ? num(e.getValue().getAsJsonObject(), "percent", 0) : 0;
                    rd.chapters.merge(Integer.parseInt(e.getKey()), Math.min(1, Math.max(0, p)), Math::max);
                }
            }
            if (in.has("read_page") && in.get("read_page").isJsonObject()) {
                for (String k : in.getAsJsonObject("read_page").keySet()) rd.pages.add(Integer.parseInt(k));
            }
            if (num(in, "chapter_all", 0) > 0) rd.chapter_all = (int) num(in, "chapter_all", 0);
            if (num(in, "page_all", 0) > 0) rd.page_all = (int) num(in, "page_all", 0);
            rd.current_chapter = (int) num(in, "current_chapter", rd.current_chapter);
            rd.current_chapter_location = (int) num(in, "current_chapter_location", rd.current_chapter_location);
            rd.current_page = (int) num(in, "current_page", rd.current_page);
            if (in.has("mark") && !in.get("mark").isJsonNull()) rd.mark = in.get("mark").getAsString();
            JsonArray marks = array(r.get("pagemark_info")), notes = array(r.get("booknote_info"));
            if (marks != null) rd.pagemarks = marks;
            if (notes != null) rd.booknotes = notes;
            rd.r_timestamp = Store.nowSeconds();
            if (!st.onShelf(r.user, b.id)) r.user.shelf.put(b.id, Store.nowSeconds());
            return null;
        });

        s.route("user/get_statistics", false, r -> {
            List<Store.User> ranked = ranking(st);
            double total = 0;
            for (Store.User u : ranked) total += st.userSeconds(u.id) / 3600.0;
            List<Store.Read> mine = new ArrayList<>();
            for (Store.Read rd : st.reads) if (rd.user == r.uid()) mine.add(rd);
            mine.sort(Comparator.comparingLong((Store.Read rd) -> -rd.r_timestamp));
            JsonArray reading = new JsonArray(), read = new JsonArray();
            for (Store.Read rd : mine) (rd.finished ? read : reading).add(st.bookJson(st.books.get(rd.book), r.user, r.base));
            return Store.obj("user_read_hour", round(st.userSeconds(r.uid()) / 3600.0),
                    "total_average_read_hour", round(ranked.isEmpty() ? 0 : total / ranked.size()),
                    "read_rank", String.valueOf(ranked.indexOf(r.user) + 1), "total_read_user_cnt", String.valueOf(ranked.size()),
                    "read_finish_cnt", String.valueOf(st.finished(r.uid()).size()), "book_cat_read_cnt", st.catCounts(r.uid()),
                    "reading_book_list", reading, "read_book_list", read,
                    "has_unread_message", String.valueOf(st.unread(r.user)), "total_read_time_stamp", String.valueOf(st.userSeconds(r.uid())));
        });

        s.route("user/get_top_list", false, r -> {
            JsonArray a = new JsonArray();
            for (Store.User u : ranking(st)) {
                a.add(Store.obj("id", u.id, "user_name", u.name(), "user_image", r.url(u.info.getOrDefault("user_image", "")),
                        "reading_time", round(st.userSeconds(u.id) / 3600.0), "read_finish_cnt", st.finished(u.id).size(),
                        "book_cat_read_cnt", st.catCounts(u.id)));
            }
            return a;
        });

        s.route("user/get_cert_data", false, r -> {
            Store.User u = r.user;
            String start = u.info.getOrDefault("add_timestamp", ""), end = "";
            JsonArray list = new JsonArray();
            for (Store.Read rd : st.reads) {
                if (rd.user != u.id) continue;
                if (start.isEmpty() || rd.add_time.compareTo(start) < 0) start = rd.add_time;
                if (rd.finished) {
                    Store.Book b = st.books.get(rd.book);
                    list.add(Store.obj("book_title", b.book_title, "book_author", b.book_author, "finish_time", day(rd.finish_time)));
                    if (rd.finish_time.compareTo(end) > 0) end = rd.finish_time;
                }
            }
            String today = day(Store.now());
            return Store.obj("user_name", u.name(), "user_school_name", u.info.getOrDefault("user_school_name", ""),
                    "user_department_name", u.info.getOrDefault("user_department_name", ""),
                    "user_class_name", u.info.getOrDefault("user_class_name", ""),
                    "start_time", start.isEmpty() ? today : day(start), "end_time", end.isEmpty() ? today : day(end),
                    "issue_time", today, "cert_num", "HR" + today.replace("-", "") + String.format("%06d", u.id),
                    "reading_time", round(st.userSeconds(u.id) / 3600.0), "finish_read_cnt", list.size(), "read_book_list", list);
        });

        s.route("book/get_questions", false, r -> {
            Store.Book b = st.book(r.get("book_id"));
            JsonArray pool = st.questions.get(b.questions);
            if (pool == null || pool.size() == 0) throw new Server.Fail("该图书暂无题目");
            List<JsonElement> drawn = new ArrayList<>();
            pool.forEach(drawn::add);
            Collections.shuffle(drawn);
            Store.Exam exam = new Store.Exam();
            exam.id = st.nextId++;
            exam.user = r.uid();
            exam.book = b.id;
            JsonArray list = new JsonArray();
            for (JsonElement q : drawn.subList(0, Math.min(10, drawn.size()))) {
                int self = q.getAsJsonObject().get("is_self").getAsInt();
                exam.answers.add(self);
                list.add(Store.obj("id", list.size() + 1, "is_self", self, "content", q.getAsJsonObject().get("content")));
            }
            st.exams.put(exam.id, exam);
            return Store.obj("exam_id", exam.id, "question_list", list);
        });

        s.route("book/send_answer", false, r -> {
            Store.Exam exam = st.exams.get(r.getInt("exam_id", -1));
            if (exam == null || exam.user != r.uid()) throw new Server.Fail("考试不存在，请重新答题");
            JsonArray answers = array(r.need("answers"));
            if (answers == null) throw new Server.Fail("答案格式错误");
            int score = 0;
            for (int i = 0; i < exam.answers.size() && i < answers.size(); i++) {
                JsonElement a = answers.get(i);
                int chosen = a.isJsonObject() ? (int) num(a.getAsJsonObject(), "is_self", 0) : 0;
                if (chosen == exam.answers.get(i)) score++;
            }
            st.exams.remove(exam.id);
            // Passed from 90% of the answers right (9 of 10).
            boolean pass = score * 10 >= exam.answers.size() * 9;
            if (pass) {
                Store.Read rd = st.readOrNew(exam.user, exam.book);
                if (!rd.finished) rd.finish_time = Store.now();
                rd.finished = true;
                rd.r_timestamp = Store.nowSeconds();
            }
            r.msg = pass ? "恭喜你通过了阅读验证" : "答对" + score + "题，未通过阅读验证，请再读一读";
            return Store.obj("status", pass ? 1 : 0, "msg", r.msg, "score", score);
        });
    }

    /** Readers by total time, most first: position + 1 is the rank. */
    private static List<Store.User> ranking(Store st) {
        List<Store.User> l = st.readers();
        l.sort(Comparator.comparingInt((Store.User u) -> -st.userSeconds(u.id)));
        return l;
    }

    /** A number (or numeric string) field; def when absent, null or not numeric. */
    static double num(JsonObject o, String k, double def) {
        JsonElement e = o.get(k);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) return def;
        try {
            return Double.parseDouble(e.getAsString().trim());
        } catch (NumberFormatException ex) {
            return def;
        }
    }

    private static JsonArray array(String json) {
        if (json.isEmpty()) return null;
        JsonElement e = JsonParser.parseString(json);
        return e.isJsonArray() ? e.getAsJsonArray() : null;
    }

    private static double round(double h) {
        return Math.round(h * 100) / 100.0;
    }

    private static String day(String time) {
        return time.length() >= 10 ? time.substring(0, 10) : time;
    }
}
