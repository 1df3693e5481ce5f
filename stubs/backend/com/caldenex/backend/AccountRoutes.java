/*
 * Stand-in backend (not the real service): routes of the account area. Users live in the
 * "users" table; verification codes are "sent" by printing them to the log (test/smsCode reads them).
 */
package com.caldenex.backend;

import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.Random;

class AccountRoutes {
    private static final String[] PROFILE = {"name", "nick", "headerimg", "sex", "grade", "area", "address"};
    private final Random random = new Random();

    void register(Backend b) {
        Store s = b.store;
        b.route("user/sendCode", p -> {
            String tel = need(p.get("tel"), "请输入手机号");
            String code = String.format("%06d", random.nextInt(1000000));
            s.smsCodes.put(tel, code);
            System.out.println("[backend] SMS to " + tel + ": 验证码 " + code);
            return true;
        });
        b.route("user/register", p -> {
            String tel = need(p.get("tel"), "请输入手机号");
            checkCode(s, tel, p.get("code"));
            if (s.find("users", "tel", tel) != null) {
                throw new Backend.Refusal("该手机号已注册");
            }
            JsonObject user = new JsonObject();
            user.addProperty("tel", tel);
            user.addProperty("password", need(p.get("password"), "请输入密码"));
            user.addProperty("role", p.get("role"));
            user.addProperty("nick", tel);
            return usernm(s.insert("users", user));
        });
        b.route("user/login", p -> {
            JsonObject user = s.find("users", "tel", p.get("tel"));
            if (user == null) {
                throw new Backend.Refusal("该手机号未注册");
            }
            if (!Store.text(user, "password").equals(p.get("password"))) {
                throw new Backend.Refusal("密码错误");
            }
            JsonObject data = usernm(user);
            String role = Store.text(user, "role");
            data.addProperty("role", role == null ? "" : role);
            return data;
        });
        b.route("user/resetPassword", p -> {
            checkCode(s, p.get("tel"), p.get("code"));
            JsonObject user = s.find("users", "tel", p.get("tel"));
            if (user == null) {
                throw new Backend.Refusal("该手机号未注册");
            }
            user.addProperty("password", need(p.get("password"), "请输入密码"));
            return true;
        });
        b.route("user/resetTel", p -> {
            JsonObject user = user(s, p.get("usernm"));
            checkCode(s, p.get("tel"), p.get("code"));
            if (s.find("users", "tel", p.get("tel")) != null) {
                throw new Backend.Refusal("该手机号已注册");
            }
            user.addProperty("tel", p.get("tel"));
            return true;
        });
        b.route("user/updateRole", p -> {
            JsonObject user = user(s, p.get("id"));
            if (!"0".equals(p.get("role")) && !"1".equals(p.get("role"))) {
                throw new Backend.Refusal("角色错误");
            }
            user.addProperty("role", p.get("role"));
            return true;
        });
        // The teacher's nick and picture: from the teacher's page when there is one, else the account's.
        b.route("user/teacherBaseInfo", p -> {
            JsonObject user = user(s, p.get("userid"));
            JsonObject data = new JsonObject();
            data.addProperty("teacherid", user.get("id").getAsInt());
            data.add("nick", user.get("nick"));
            data.add("headerimg", user.get("headerimg"));
            return data;
        });
        b.route("user/studentBaseInfo", p -> profile(user(s, p.get("userid"))));
        b.route("user/info", p -> profile(user(s, p.get("userid"))));
        b.route("user/save", p -> {
            JsonObject user = user(s, p.get("id"));
            for (String field : PROFILE) {
                if (p.containsKey(field)) {
                    user.addProperty(field, p.get(field));
                }
            }
            return true;
        });
        // A picture sent as the request body; answers the path it is served under.
        b.route("file/upload", p -> {
            if (p.get("_body") == null) {
                throw new Backend.Refusal("没有图片");
            }
            String path = "upload/" + (s.files.size() + 1) + ".jpg";
            s.files.put(path, Base64.getDecoder().decode(p.get("_body")));
            return path;
        });
    }

    private static String need(String value, String error) throws Backend.Refusal {
        if (value == null || value.isEmpty()) {
            throw new Backend.Refusal(error);
        }
        return value;
    }

    /** The code last sent to the phone must be the one given; it is used up. */
    private static void checkCode(Store s, String tel, String code) throws Backend.Refusal {
        if (code == null || !code.equals(s.smsCodes.get(tel))) {
            throw new Backend.Refusal("验证码错误");
        }
        s.smsCodes.remove(tel);
    }

    private static JsonObject user(Store s, String id) throws Backend.Refusal {
        JsonObject user = s.find("users", "id", id);
        if (user == null) {
            throw new Backend.Refusal("用户不存在");
        }
        return user;
    }

    private static JsonObject usernm(JsonObject user) {
        JsonObject data = new JsonObject();
        data.addProperty("usernm", Store.text(user, "id"));
        return data;
    }

    private static JsonObject profile(JsonObject user) {
        JsonObject data = new JsonObject();
        data.add("id", user.get("id"));
        data.add("tel", user.get("tel"));
        for (String field : PROFILE) {
            data.add(field, user.get(field));
        }
        return data;
    }
}
