/*
 * Stand-in backend (not the real service): routes of the live area. The user signature is what
 * the TIC stand-in (stubs/sdk/com/tencent/ticsdk/TICManager) checks at login: Base64 of
 * "userid:<id>:<time>". Rooms (table "rooms": roomnm, courseid) are made when a lesson's or a
 * cloud class's room is first asked for; cloud classes are in table "yunclasses".
 */
package com.caldenex.backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.UUID;

class LiveRoutes {
    void register(Backend b) {
        b.route("live/userSign", p -> {
            if (b.store.find("users", "id", p.get("userid")) == null) {
                throw new Backend.Refusal("用户不存在");
            }
            // Tencent's UserSig is a token signed with HMAC-SHA256 under the app's secret key,
            // then compressed and Base64-encoded; this one is unsigned plain text in Base64, and
            // its time is in milliseconds.
            String signed = "userid:" + p.get("userid") + ":" + System.currentTimeMillis();
            return Base64.getEncoder().encodeToString(signed.getBytes(StandardCharsets.UTF_8));
        });
        // The lesson's teacher asks with "teacherid", its student with "userid".
        b.route("live/queryRoom", p -> {
            JsonObject lesson = b.store.find("courses", "courseid", p.get("courseid"));
            if (lesson == null) {
                throw new Backend.Refusal("课程不存在");
            }
            boolean teacher = p.containsKey("teacherid");
            String asker = p.get(teacher ? "teacherid" : "userid");
            if (asker == null || !asker.equals(Store.text(lesson, teacher ? "teacherid" : "userid"))) {
                throw new Backend.Refusal("您不是该课程的老师或学生");
            }
            return room(b, p.get("courseid"));
        });
        b.route("live/queryYunRoom", p -> {
            JsonObject yun = b.store.find("yunclasses", "uuid", p.get("courseid"));
            if (yun == null || !Store.text(yun, "teacherid").equals(p.get("teacherid"))) {
                throw new Backend.Refusal("课堂不存在");
            }
            return room(b, p.get("courseid"));
        });
        // A cloud class every day from kbstart to kbend ("yyyy-MM-dd") at kbmap ("HH:mm-HH:mm").
        b.route("live/openYun", p -> {
            JsonObject teacher = b.store.find("users", "id", p.get("teacherid"));
            if (teacher == null || !"0".equals(Store.text(teacher, "role"))) {
                throw new Backend.Refusal("只有老师可以开课");
            }
            String[] times = p.getOrDefault("kbmap", "").split("-");
            if (times.length != 2 || parse(p.get("kbstart"), "yyyy-MM-dd") > parse(p.get("kbend"), "yyyy-MM-dd")
                    || parse(times[0], "HH:mm") >= parse(times[1], "HH:mm")) {
                throw new Backend.Refusal("请填写正确的开课日期和时间");
            }
            JsonObject yun = new JsonObject();
            yun.addProperty("uuid", UUID.randomUUID().toString());
            yun.addProperty("teacherid", Integer.parseInt(p.get("teacherid")));
            yun.addProperty("kbstart", p.get("kbstart"));
            yun.addProperty("kbend", p.get("kbend"));
            yun.addProperty("kbmap", p.get("kbmap"));
            return b.store.insert("yunclasses", yun);
        });
        // A lesson row (the shape of BeanInfo.TbCourse) for tests: courseid, userid, teacherid, courseday, coursetime.
        b.route("test/live/lesson", p -> {
            JsonObject lesson = new JsonObject();
            p.forEach(lesson::addProperty);
            return b.store.insert("courses", lesson);
        });
    }

    /** The room of that lesson or cloud class, made when first asked for; its number is its row id. */
    private static JsonObject room(Backend b, String courseid) {
        JsonObject room = b.store.find("rooms", "courseid", courseid);
        if (room == null) {
            room = new JsonObject();
            room.addProperty("courseid", courseid);
            b.store.insert("rooms", room);
            room.addProperty("roomnm", Store.text(room, "id"));
        }
        return room;
    }

    /** The time that strict pattern gives the text; refused when it does not parse. */
    private static long parse(String text, String pattern) throws Backend.Refusal {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setLenient(false);
        try {
            return format.parse(text).getTime();
        } catch (ParseException | NullPointerException e) {
            throw new Backend.Refusal("请填写正确的开课日期和时间");
        }
    }
}
