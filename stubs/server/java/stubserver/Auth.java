// Stand-in for the app's backend (not served): accounts, profile, site settings.
package stubserver;

import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.util.Random;

/** main/* login, register, SMS codes, passwords; user/* profile, uploads, feedback, settings. */
class Auth {
    private static final Random RANDOM = new Random();
    /** Profile fields user/update_user_info may change. */
    private static final String[] EDITABLE = {"user_name", "id_card_verified", "user_school_id", "user_school_name",
            "user_department_id", "user_department_name", "user_class_id", "user_class_name", "user_grade", "student_number"};

    static void register(Server s) {
        Store st = s.store;
        s.route("main/get_startup_images", true, r -> {
            JsonObject img = st.site.getAsJsonObject("startup_images");
            return Store.obj("android", r.url(img.get("android").getAsString()), "ios", r.url(img.get("ios").getAsString()));
        });
        s.route("user/get_site_setting", true, r -> {
            JsonObject o = st.settings().deepCopy();
            o.addProperty("android_app_link", r.url(o.get("android_app_link").getAsString()));
            return o;
        });
        s.route("main/get_zx_url", true, r -> r.url(st.site.get("zx_url").getAsString()));

        s.route("main/send_message", true, r -> {
            String mobile = r.need("mobile"), type = r.need("type");
            Store.User owner = st.userByPhone(mobile);
            if (type.equals("1") && owner == null) throw new Server.Fail("该手机号未注册");
            if (!type.equals("1") && owner != null) throw new Server.Fail("该手机号已被注册");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            st.smsCodes.put(mobile + "|" + type, code);
            // No SMS gateway here: the console is where the code goes.
            System.out.println("[SMS] to " + mobile + " (type " + type + "): code " + code);
            r.msg = "验证码已发送";
            return null;
        });
        s.route("main/do_register", true, r -> {
            String mobile = r.need("mobile"), password = r.need("password");
            checkCode(st, mobile, "2", r.get("code"));
            if (st.userByPhone(mobile) != null) throw new Server.Fail("该手机号已被注册");
            Store.User u = new Store.User();
            u.id = st.nextId++;
            u.password = password;
            u.info.put("id", String.valueOf(u.id));
            u.info.put("user_phone", mobile);
            u.info.put("user_nickname", "读者" + mobile.substring(Math.max(0, mobile.length() - 4)));
            u.info.put("id_card_verified", "0");
            u.info.put("face_verified", "0");
            u.info.put("status", "1");
            u.info.put("signup_type", "1");
            u.info.put("add_timestamp", Store.now());
            st.users.put(u.id, u);
            st.befriend(u.id, st.systemUserId());
            r.msg = "注册成功";
            return login(st, u, r);
        });
        s.route("main/login", true, r -> {
            Store.User u = st.userByPhone(r.need("mobile"));
            if (u == null || u.system || !u.password.equals(r.get("password"))) throw new Server.Fail("手机号或密码错误");
            r.msg = "登录成功";
            return login(st, u, r);
        });
        s.route("main/login_face", true, r -> {
            String hash = r.need("face_hash");
            for (Store.User u : st.users.values()) {
                if ("1".equals(u.info.get("face_verified")) && hash.equals(u.info.get("face_hash"))) {
                    r.msg = "登录成功";
                    return login(st, u, r);
                }
            }
            throw new Server.Fail("未找到该人脸对应的用户");
        });
        s.route("main/logout", true, r -> {
            st.tokens.remove(r.token);
            r.msg = "已退出登录";
            return null;
        });
        s.route("main/reset_password", true, r -> {
            String mobile = r.need("mobile"), password = r.need("password");
            checkCode(st, mobile, "1", r.get("code"));
            Store.User u = st.userByPhone(mobile);
            if (u == null) throw new Server.Fail("该手机号未注册");
            u.password = password;
            r.msg = "密码已重置";
            return null;
        });
        s.route("user/change_password", false, r -> {
            if (!r.user.password.equals(r.get("old_password"))) throw new Server.Fail("原密码错误");
            r.user.password = r.need("new_password");
            r.msg = "密码修改成功";
            return null;
        });
        s.route("user/change_mobile", false, r -> {
            String mobile = r.need("mobile");
            checkCode(st, mobile, "3", r.get("code"));
            if (st.userByPhone(mobile) != null) throw new Server.Fail("该手机号已被注册");
            r.user.info.put("user_phone", mobile);
            r.msg = "手机号修改成功";
            return null;
        });

        s.route("user/get_user_info", false, r -> st.userJson(r.user, r.base));
        s.route("user/update_user_info", false, r -> {
            for (String f : EDITABLE) if (r.p.containsKey(f)) r.user.info.put(f, r.get(f));
            r.user.info.put("update_timestamp", Store.now());
            r.msg = "保存成功";
            return st.userJson(r.user, r.base);
        });
        s.route("user/get_school_info", true, r -> st.schools);
        s.route("user/upload_user_image", false, r -> {
            Server.Upload up = r.files.get("image");
            if (up == null || up.bytes.length == 0) throw new Server.Fail("请选择图片");
            r.user.info.put("user_image", st.saveUpload(up, "avatar"));
            r.msg = "头像上传成功";
            return r.url(r.user.info.get("user_image"));
        });
        s.route("user/upload_id_card", false, r -> {
            Server.Upload front = r.files.get("front"), back = r.files.get("back");
            if (front == null || back == null) throw new Server.Fail("请上传身份证正反面照片");
            r.user.info.put("id_card_front", st.saveUpload(front, "idcard"));
            r.user.info.put("id_card_back", st.saveUpload(back, "idcard"));
            r.user.info.put("id_card_num", r.get("card_num"));
            if (r.user.info.getOrDefault("user_name", "").isEmpty()) r.user.info.put("user_name", r.get("name"));
            r.user.info.put("id_card_verified", "1");
            r.msg = "身份认证成功";
            return null;
        });
        s.route("user/upload_face_info", false, r -> {
            // The face screen's upload: a face image and/or a feature file, and the hash that
            // main/login_face looks the user up by (made from the upload when not given).
            Server.Upload image = r.files.containsKey("face_image") ? r.files.get("face_image") : r.files.get("image");
            Server.Upload info = r.files.get("face_info");
            if (image == null && info == null && !r.files.isEmpty()) image = r.files.values().iterator().next();
            if (image == null && info == null) throw new Server.Fail("请上传人脸信息");
            String hash = r.get("face_hash");
            if (hash.isEmpty()) hash = md5((info != null ? info : image).bytes);
            if (image != null) r.user.info.put("face_image", st.saveUpload(image, "face"));
            r.user.info.put("face_info", info != null ? st.saveUpload(info, "face") : r.user.info.get("face_image"));
            r.user.info.put("face_hash", hash);
            r.user.info.put("face_verified", "1");
            r.msg = "人脸信息上传成功";
            return st.userJson(r.user, r.base);
        });
        s.route("user/feedback", false, r -> {
            String content = r.need("fd_content");
            st.feedback.add(new java.util.HashMap<>(java.util.Map.of("user_id", String.valueOf(r.uid()),
                    "type", r.get("type"), "fd_content", content, "add_time", Store.now())));
            System.out.println("[feedback] user " + r.uid() + " type " + r.get("type") + ": " + content);
            r.msg = "提交成功";
            return null;
        });
    }

    private static void checkCode(Store st, String mobile, String type, String code) {
        String sent = st.smsCodes.get(mobile + "|" + type);
        if (sent == null || !sent.equals(code.trim())) throw new Server.Fail("验证码错误");
        st.smsCodes.remove(mobile + "|" + type);
    }

    /** UserBean: a new token and the user. */
    private static JsonObject login(Store st, Store.User u, Server.Req r) {
        String token = st.newToken();
        st.tokens.put(token, u.id);
        u.info.put("last_login_time", Store.now());
        u.info.put("login_status", "1");
        return Store.obj("token", token, "user_info", st.userJson(u, r.base));
    }

    static String md5(byte[] b) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(b)) sb.append(String.format("%02x", x));
        return sb.toString();
    }
}
