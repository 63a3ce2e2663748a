// Stand-in for the app's backend (not served): collection folders ("收藏夹", the bookmarks/* API).
package stubserver;

import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.List;

/** Folders of books per user; book_ids travel as "3,7". */
class Bookmarks {

    static void register(Server s) {
        Store st = s.store;
        s.route("bookmarks/index", false, r -> {
            JsonArray a = new JsonArray();
            for (Store.Folder f : st.folders) {
                if (f.user != r.uid()) continue;
                List<Store.Book> books = new ArrayList<>();
                for (int id : f.books) books.add(st.books.get(id));
                a.add(Store.obj("id", f.id, "title", f.title, "book_ids", ids(f.books), "book_cnt", f.books.size(),
                        "book_list", st.booksJson(books, r.user, r.base)));
            }
            return a;
        });
        s.route("bookmarks/add", false, r -> {
            Store.Folder f = new Store.Folder();
            f.id = st.nextId++;
            f.user = r.uid();
            f.title = r.need("title");
            f.books = books(st, r.get("book_ids"));
            st.folders.add(f);
            r.msg = "添加成功";
            return null;
        });
        s.route("bookmarks/delete", false, r -> {
            st.folders.remove(folder(st, r));
            r.msg = "删除成功";
            return null;
        });
        s.route("bookmarks/update", false, r -> {
            Store.Folder f = folder(st, r);
            f.title = r.need("title");
            f.books = books(st, r.get("book_ids"));
            r.msg = "修改成功";
            return null;
        });
        s.route("bookmarks/get_marks_list", false, r -> {
            int book = st.book(r.get("book_id")).id;
            JsonArray a = new JsonArray();
            for (Store.Folder f : st.folders) {
                if (f.user != r.uid()) continue;
                a.add(Store.obj("id", f.id, "title", f.title, "book_ids", ids(f.books), "book_cnt", f.books.size(),
                        "is_belong", f.books.contains(book) ? 1 : 0));
            }
            return a;
        });
        s.route("bookmarks/patch_to_bookmark", false, r -> {
            // The dialog shows membership as checkboxes: the book ends up in exactly the checked folders.
            int book = st.book(r.get("book_id")).id;
            List<String> chosen = List.of(r.get("bk_ids").split(","));
            for (Store.Folder f : st.folders) {
                if (f.user != r.uid()) continue;
                boolean in = chosen.contains(String.valueOf(f.id));
                if (in && !f.books.contains(book)) f.books.add(book);
                if (!in) f.books.remove(Integer.valueOf(book));
            }
            r.msg = "加入成功";
            return null;
        });
    }

    private static Store.Folder folder(Store st, Server.Req r) {
        int id = r.getInt("bk_id", -1);
        for (Store.Folder f : st.folders) if (f.id == id && f.user == r.uid()) return f;
        throw new Server.Fail("收藏夹不存在");
    }

    /** "3,7" -> the existing books, without repeats. */
    private static List<Integer> books(Store st, String ids) {
        List<Integer> l = new ArrayList<>();
        for (String id : ids.split(",")) {
            if (id.trim().isEmpty()) continue;
            int b = st.book(id).id;
            if (!l.contains(b)) l.add(b);
        }
        return l;
    }

    private static String ids(List<Integer> l) {
        StringBuilder sb = new StringBuilder();
        for (int id : l) sb.append(sb.length() == 0 ? "" : ",").append(id);
        return sb.toString();
    }
}
