// Stand-in for the app's backend (not served): system messages, friends and one-to-one chat.
package stubserver;

import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/** message/* over the caller's messages; friends/* over friendships (1 normal, 2 shielded) and chats. */
class Messages {

    static void register(Server s) {
        Store st = s.store;
        s.route("message/index", false, r -> {
            List<Store.Message> mine = new ArrayList<>();
            for (Store.Message m : st.messages) if (m.user == r.uid()) mine.add(m);
            // Pinned first, then newest first.
            mine.sort(Comparator.comparingInt((Store.Message m) -> -m.is_roof).thenComparing((Store.Message m) -> m.add_time, Comparator.reverseOrder()));
            JsonArray a = new JsonArray();
            for (Store.Message m : mine) {
                a.add(Store.obj("id", String.valueOf(m.id), "msg_title", m.msg_title, "msg_content", m.msg_content,
                        "add_time", m.add_time, "is_read", String.valueOf(m.is_read), "is_roof", String.valueOf(m.is_roof)));
            }
            return Store.obj("message_list", a);
        });
        s.route("message/read", false, r -> {
            message(st, r).is_read = 1;
            return null;
        });
        s.route("message/delete", false, r -> {
            st.messages.remove(message(st, r));
            r.msg = "删除成功";
            return null;
        });
        s.route("message/delete_all", false, r -> {
            st.messages.removeIf(m -> m.user == r.uid());
            r.msg = "已清空";
            return null;
        });
        s.route("message/set_roof", false, r -> {
            Store.Message m = message(st, r);
            m.is_roof = 1 - m.is_roof;
            return null;
        });

        s.route("friends/get_friend_list", false, r -> {
            Map<Integer, Integer> mine = st.friends.getOrDefault(r.uid(), Map.of());
            List<Integer> ids = new ArrayList<>(mine.keySet());
            // The official contact first, then the latest conversation first.
            ids.sort(Comparator.comparing((Integer id) -> !st.users.get(id).system)
                    .thenComparing((Integer id) -> last(st, r.uid(), id) == null ? "" : last(st, r.uid(), id).add_time, Comparator.reverseOrder()));
            JsonArray a = new JsonArray();
            for (int id : ids) {
                Store.User f = st.users.get(id);
                Store.Chat c = last(st, r.uid(), id);
                a.add(Store.obj("fid", id, "fid_name", f.name(), "fid_img", r.url(f.info.getOrDefault("user_image", "")),
                        "status", mine.get(id), "add_time", c == null ? "" : c.add_time, "message", c == null ? "" : c.content,
                        "reading_time", Math.round(st.userSeconds(id) / 36.0) / 100.0, "read_finish_cnt", st.finished(id).size(),
                        "book_cat_read_cnt", st.catCounts(id)));
            }
            return a;
        });
        s.route("friends/get_messages_list", false, r -> {
            int fid = r.getInt("fid", -1);
            JsonArray a = new JsonArray();
            for (Store.Chat c : st.chats) {
                if (!(c.from == r.uid() && c.to == fid || c.from == fid && c.to == r.uid())) continue;
                Store.User from = st.users.get(c.from);
                a.add(Store.obj("id", c.id, "from_uid", c.from, "to_uid", c.to, "from_u_name", from.name(),
                        "from_u_image", r.url(from.info.getOrDefault("user_image", "")), "content", c.content,
                        "add_time", c.add_time, "type", c.from == r.uid() ? 1 : 0));
            }
            return a;
        });
        s.route("friends/send_messages", false, r -> {
            Store.User to = st.users.get(r.getInt("fid", -1));
            if (to == null || to.id == r.uid()) throw new Server.Fail("用户不存在");
            if (Integer.valueOf(2).equals(st.friends.getOrDefault(to.id, Map.of()).get(r.uid()))) throw new Server.Fail("对方已拒收你的消息");
            Store.Chat c = new Store.Chat();
            c.id = st.nextId++;
            c.from = r.uid();
            c.to = to.id;
            c.content = r.need("content");
            c.add_time = Store.now();
            st.chats.add(c);
            st.befriend(c.from, c.to);
            r.msg = "发送成功";
            return null;
        });
        s.route("friends/friends_shield", false, r -> {
            Map<Integer, Integer> mine = st.friends.getOrDefault(r.uid(), Map.of());
            Integer status = mine.get(r.getInt("fid", -1));
            if (status == null) throw new Server.Fail("好友不存在");
            mine.put(r.getInt("fid", -1), status == 2 ? 1 : 2);
            r.msg = status == 2 ? "已取消屏蔽" : "已屏蔽";
            return null;
        });
        s.route("friends/del_friends", false, r -> {
            if (st.friends.getOrDefault(r.uid(), new java.util.HashMap<>()).remove(r.getInt("fid", -1)) == null) throw new Server.Fail("好友不存在");
            r.msg = "删除成功";
            return null;
        });
    }

    private static Store.Message message(Store st, Server.Req r) {
        int id = r.getInt("msg_id", -1);
        for (Store.Message m : st.messages) if (m.id == id && m.user == r.uid()) return m;
        throw new Server.Fail("消息不存在");
    }

    /** The latest chat between two users, or null. */
    private static Store.Chat last(Store st, int a, int b) {
        Store.Chat last = null;
        for (Store.Chat c : st.chats) if (c.from == a && c.to == b || c.from == b && c.to == a) last = c;
        return last;
    }
}
