// Stand-in for the app's backend (not served): book reviews, replies and likes.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Content and quote are kept exactly as the app sent them (it URL-encodes them first and decodes
 * what it gets back). Top-level comments and replies share one id space.
 */
class Comments {
    private static final int PAGE = 10;

    static void register(Server s) {
        Store st = s.store;
        s.route("book/get_comment_list", true, r -> {
            Store.Book b = st.book(r.get("book_id"));
            List<Store.Comment> top = new ArrayList<>();
            for (Store.Comment c : st.comments) if (c.book == b.id && c.parent == 0) top.add(0, c);   // newest first
            return list(st, top, r.getInt("page", 1), r);
        });
        s.route("user/my_commont_list", false, r -> {
            List<Store.Comment> top = new ArrayList<>();
            for (Store.Comment c : st.comments) if (c.user == r.uid() && c.parent == 0) top.add(0, c);
            return list(st, top, r.getInt("page", 1), r);
        });
        s.route("book/get_son_comment_list", true, r -> {
            List<Store.Comment> replies = replies(st, find(st, r.getInt("comment_id", -1)).id);
            int page = r.getInt("page", 0);   // none or 0: every reply; from 1: pages of page_size
            if (page >= 1) replies = Books.page(replies, page, r.getInt("page_size", PAGE));
            JsonArray a = new JsonArray();
            for (Store.Comment c : replies) a.add(son(st, c, r));
            return Store.obj("list", a);
        });
        s.route("book/add_comment", false, r -> {
            Store.Book b = st.book(r.get("book_id"));
            Store.Comment c = new Store.Comment();
            c.content = r.need("content");
            c.book = b.id;
            c.user = r.uid();
            c.quote = r.get("quote");
            c.create_time = Store.now();
            if (r.p.containsKey("p_id")) {
                Store.Comment parent = find(st, r.getInt("p_id", -1));
                c.parent = parent.parent == 0 ? parent.id : parent.parent;
                Store.Comment top = find(st, c.parent);
                if (top.user != c.user) {
                    Store.Message m = new Store.Message();
                    m.id = st.nextId++;
                    m.user = top.user;
                    m.msg_title = "评论回复";
                    m.msg_content = r.user.name() + "回复了你在《" + b.book_title + "》的评论";
                    m.add_time = Store.now();
                    st.messages.add(m);
                }
            } else {
                c.score = Math.max(1, Math.min(5, r.getInt("score", 5)));
            }
            c.id = st.nextId++;
            st.comments.add(c);
            r.msg = c.parent == 0 ? "评论成功" : "回复成功";
            return null;
        });
        s.route("book/add_star2comment", false, r -> {
            Store.Comment c = find(st, r.getInt("comment_id", -1));
            boolean star = !c.stars.remove(r.uid());
            if (star) c.stars.add(r.uid());
            r.msg = star ? "点赞成功" : "已取消点赞";
            return Store.obj("is_star", star, "star_num", c.stars.size());
        });
        s.route("book/del_comment", false, r -> {
            Store.Comment c = find(st, r.getInt("comment_id", -1));
            if (c.user != r.uid()) throw new Server.Fail("只能删除自己的评论");
            st.comments.removeIf(x -> x == c || x.parent == c.id);
            r.msg = "删除成功";
            return null;
        });
    }

    private static Store.Comment find(Store st, int id) {
        for (Store.Comment c : st.comments) if (c.id == id) return c;
        throw new Server.Fail("评论不存在");
    }

    /** Replies of a top-level comment, oldest first. */
    private static List<Store.Comment> replies(Store st, int parent) {
        List<Store.Comment> l = new ArrayList<>();
        for (Store.Comment c : st.comments) if (c.parent == parent) l.add(c);
        return l;
    }

    /** CommentListBean data: {total_num, list} of one page of top-level comments. */
    private static JsonObject list(Store st, List<Store.Comment> top, int page, Server.Req r) {
        JsonArray a = new JsonArray();
        for (Store.Comment c : Books.page(top, page, PAGE)) {
            Store.User u = st.users.get(c.user);
            Store.Book b = st.books.get(c.book);
            Store.Read rd = st.read(c.user, c.book);
            List<Store.Comment> replies = replies(st, c.id);
            JsonArray embedded = new JsonArray();
            for (Store.Comment x : replies.subList(0, Math.min(PAGE, replies.size()))) embedded.add(son(st, x, r));
            a.add(Store.obj("id", c.id, "user_id", c.user, "user_name", u.name(), "user_image", r.url(u.info.getOrDefault("user_image", "")),
                    "read_cnt", st.finished(c.user).size(), "user_total_time", hours(st.userSeconds(c.user)),
                    "current_book_time", hours(rd == null ? 0 : rd.seconds()), "score", c.score, "content", c.content,
                    "quote", c.quote, "create_time", c.create_time, "star_num", c.stars.size(), "son_comment_num", replies.size(),
                    "is_star", c.stars.contains(r.uid()), "book_id", b.id, "book_title", b.book_title,
                    "book_thumbnail", r.url(b.thumbnail), "current_start_time", rd == null ? "" : rd.add_time,
                    "current_end_time", rd == null ? "" : rd.finish_time, "list", embedded,
                    "book_cat_read_cnt", st.catCounts(c.user)));
        }
        return Store.obj("total_num", top.size(), "list", a);
    }

    /** CommentSon: a reply; is_read = its author finished the book. */
    private static JsonObject son(Store st, Store.Comment c, Server.Req r) {
        Store.User u = st.users.get(c.user);
        Store.Read rd = st.read(c.user, c.book);
        return Store.obj("id", c.id, "user_id", c.user, "user_name", u.name(), "user_image", r.url(u.info.getOrDefault("user_image", "")),
                "content", c.content, "create_time", c.create_time, "star_num", c.stars.size(),
                "is_read", rd != null && rd.finished ? 1 : 0, "is_star", c.stars.contains(r.uid()));
    }

    private static double hours(int seconds) {
        return Math.round(seconds / 36.0) / 100.0;
    }
}
