/*
 * Stand-in backend (not the real service): routes of the courses area, over the "courses" table
 * (rows in the shape of BeanInfo.TbCourse; isend 0 normal, 1 ended, 2 reschedule asked, 3
 * reschedule accepted, 5 rescheduled lesson ended, -1/-2/-3 complaints; kbtime
 * "yyyy-MM-dd#星期X#time"). The caller is the "username" every request carries.
 */
package com.caldenex.backend;

import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class CoursesRoutes {
    private static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期天"};
    private static final List<String> ENDED = Arrays.asList("1", "5", "-2", "-3");

    void register(Backend b) {
        // An order's lessons (type "orderid"), or a student's ("userid") or teacher's ("teacherid")
        // lessons, on one day when "day" is given; by day and time, each with the nick and picture of
        // the caller's other party.
        b.route("course/list", p -> {
            String type = p.get("type");
            if (!Arrays.asList("orderid", "userid", "teacherid").contains(type)) {
                throw new Backend.Refusal("参数错误");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : b.store.where("courses", type, p.get("value"))) {
                if (p.get("day") == null || p.get("day").equals(Store.text(row, "courseday"))) {
                    boolean teacher = Store.text(row, "teacherid").equals(p.get("username"));
                    rows.add(OrdersRoutes.view(b.store, row, Store.text(row, teacher ? "userid" : "teacherid")));
                }
            }
            rows.sort(Comparator.comparing((JsonObject r) -> Store.text(r, "courseday") + Store.text(r, "coursetime")));
            return rows;
        });
        // A reschedule request: the lesson waits ("2") for the other side to answer.
        b.route("course/changeDay", p -> {
            JsonObject course = lesson(b, p);
            String role = role(course, p.get("username"));
            if (!"0".equals(Store.text(course, "isend"))) {
                throw new Backend.Refusal("该课程不能调课");
            }
            String[] slot = p.getOrDefault("chagedday", "").split("#");
            if (slot.length != 2) {
                throw new Backend.Refusal("请选择调课时间");
            }
            course.addProperty("isend", "2");
            course.addProperty("chagedday", format(slot[0], "yyyy-M-d", "yyyy-MM-dd") + "#" + format(slot[1], "H:m", "HH:mm"));
            course.addProperty("ischageing", role);
            return true;
        });
        // State changes: the student ends a lesson ("1", or "5" after a reschedule); the side that
        // did not ask accepts ("3": the lesson moves) or refuses ("0") a reschedule.
        b.route("course/update", p -> {
            JsonObject course = lesson(b, p);
            String role = role(course, p.get("username"));
            String from = Store.text(course, "isend"), to = p.get("isend");
            boolean answer = "2".equals(from) && ("3".equals(to) || "0".equals(to)) && !role.equals(Store.text(course, "ischageing"));
            boolean end = "1".equals(role) && ("0".equals(from) && "1".equals(to) || "3".equals(from) && "5".equals(to));
            if (!answer && !end) {
                throw new Backend.Refusal("课程状态已变更");
            }
            course.addProperty("isend", to);
            if ("3".equals(to)) {
                String[] slot = Store.text(course, "chagedday").split("#");
                course.addProperty("courseday", slot[0]);
                course.addProperty("coursetime", slot[1]);
                course.addProperty("kbtime", slot[0] + "#" + WEEK[LocalDate.parse(slot[0]).getDayOfWeek().getValue() - 1] + "#" + slot[1]);
            } else if ("0".equals(to)) {
                course.remove("chagedday");
                course.remove("ischageing");
            }
            finishOrder(b, Store.text(course, "orderid"));
            return true;
        });
        // Tests only: a row put straight into a table ("table" names it; every other parameter is a
        // field), until orders and their lessons come from confirming an order.
        b.route("test/courses/insert", p -> {
            JsonObject row = new JsonObject();
            for (Map.Entry<String, String> e : p.entrySet()) {
                if (!e.getKey().equals("table")) {
                    row.addProperty(e.getKey(), e.getValue());
                }
            }
            b.store.insert(p.get("table"), row);
            if (!row.has("courseid")) {
                row.addProperty("courseid", Store.text(row, "id"));
            }
            return row;
        });
        b.route("test/courses/rows", p -> b.store.all(p.get("table")));
    }

    private static JsonObject lesson(Backend b, Map<String, String> p) throws Backend.Refusal {
        JsonObject course = b.store.find("courses", "courseid", p.get("courseid"));
        if (course == null) {
            throw new Backend.Refusal("课程不存在");
        }
        return course;
    }

    /** The caller's side of the lesson: "0" its teacher, "1" its student. */
    private static String role(JsonObject course, String user) throws Backend.Refusal {
        if (user != null && user.equals(Store.text(course, "teacherid"))) {
            return "0";
        }
        if (user != null && user.equals(Store.text(course, "userid"))) {
            return "1";
        }
        throw new Backend.Refusal("无权操作该课程");
    }

    private static String format(String text, String from, String to) throws Backend.Refusal {
        try {
            SimpleDateFormat in = new SimpleDateFormat(from);
            in.setLenient(false);
            return new SimpleDateFormat(to).format(in.parse(text.trim()));
        } catch (ParseException e) {
            throw new Backend.Refusal("请选择调课时间");
        }
    }

    /** An order in progress ends ("6") once every one of its lessons has ended. */
    private static void finishOrder(Backend b, String orderid) {
        JsonObject order = b.store.find("orders", "orderid", orderid);
        if (order == null || !"5".equals(Store.text(order, "paystatus"))) {
            return;
        }
        for (JsonObject lesson : b.store.where("courses", "orderid", orderid)) {
            if (!ENDED.contains(Store.text(lesson, "isend"))) {
                return;
            }
        }
        order.addProperty("paystatus", "6");
    }
}
