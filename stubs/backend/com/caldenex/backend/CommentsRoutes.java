/*
 * Stand-in backend (not the real service): routes of the comments area, over the "comments"
 * table (id, orderid, teacherid, userid, rating 1-5, tags "G<n>#…", content, timestamp in
 * seconds, replay). A rated order is marked "commented"; the teacher's row in "teachers" keeps the
 * rating ("NN%"), the praise counts per tag ("G<n>-<count>#…") and the latest comment.
 */
package com.caldenex.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class CommentsRoutes {
    void register(Backend b) {
        // The student rates the teacher of an ended order, once.
        b.route("comment/add", p -> {
            JsonObject order = b.store.find("orders", "orderid", p.get("orderid"));
            if (order == null || !p.getOrDefault("username", "").equals(Store.text(order, "userid"))) {
                throw new Backend.Refusal("订单不存在");
            }
            if (!"6".equals(Store.text(order, "paystatus"))) {
                throw new Backend.Refusal("只有订单结束后才能评价");
            }
            if (order.has("commented")) {
                throw new Backend.Refusal("该订单已经评价过了");
            }
            int rating = p.getOrDefault("rating", "").matches("[1-5]") ? Integer.parseInt(p.get("rating")) : 0;
            if (rating == 0 || p.getOrDefault("content", "").trim().isEmpty()) {
                throw new Backend.Refusal("请填写评分和评价内容");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("orderid", p.get("orderid"));
            comment.addProperty("teacherid", Store.text(order, "teacherid"));
            comment.addProperty("userid", p.get("username"));
            comment.addProperty("rating", String.valueOf(rating));
            comment.addProperty("tags", p.getOrDefault("tags", ""));
            comment.addProperty("content", p.get("content").trim());
            comment.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            comment.addProperty("replay", "");
            b.store.insert("comments", comment);
            order.addProperty("commented", "yes");
            rate(b, Store.text(order, "teacherid"));
            return true;
        });
        // The teacher's reply under a comment on them, once.
        b.route("comment/reply", p -> {
            JsonObject comment = b.store.find("comments", "id", p.get("id"));
            if (comment == null || !p.getOrDefault("username", "").equals(Store.text(comment, "teacherid"))) {
                throw new Backend.Refusal("评价不存在");
            }
            if (!Store.text(comment, "replay").isEmpty()) {
                throw new Backend.Refusal("已经回复过了");
            }
            if (p.getOrDefault("replay", "").trim().isEmpty()) {
                throw new Backend.Refusal("请输入回复内容");
            }
            comment.addProperty("replay", p.get("replay").trim());
            rate(b, Store.text(comment, "teacherid"));
            return true;
        });
        // Comments on a teacher (role "1") or written by a student (role "0"), newest first, each
        // with its writer's nick, avatar and grade.
        b.route("comment/teacher", p -> {
            if (p.get("userid") == null) {
                throw new Backend.Refusal("请先登录");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : b.store.where("comments", "1".equals(p.get("role")) ? "teacherid" : "userid", p.get("userid"))) {
                JsonObject row = c.deepCopy();
                JsonObject writer = b.store.find("users", "id", Store.text(c, "userid"));
                for (String field : new String[]{"nick", "headerimg", "grade"}) {
                    if (writer != null && writer.has(field)) {
                        row.add(field, writer.get(field));
                    }
                }
                rows.add(0, row);
            }
            return rows;
        });
        // A teacher's (role "1") or student's (role "0") orders that are rated ("yes"), or in
        // progress or ended and not rated ("no"), each with the other party's nick and picture.
        b.route("comment/user", p -> {
            List<JsonObject> rows = new ArrayList<>();
            boolean teacher = "1".equals(p.get("role"));
            for (JsonObject order : b.store.where("orders", teacher ? "teacherid" : "userid", p.get("userid"))) {
                boolean rated = order.has("commented");
                String state = Store.text(order, "paystatus");
                if ("yes".equals(p.get("status")) ? rated : !rated && ("5".equals(state) || "6".equals(state))) {
                    rows.add(OrdersRoutes.view(b.store, order, Store.text(order, teacher ? "userid" : "teacherid")));
                }
            }
            return rows;
        });
    }

    /** The teacher's rating, praise counts per tag and latest comment, from all comments on them. */
    private static void rate(Backend b, String teacherid) {
        JsonObject teacher = b.store.find("teachers", "id", teacherid);
        List<JsonObject> comments = b.store.where("comments", "teacherid", teacherid);
        if (teacher == null || comments.isEmpty()) {
            return;
        }
        int stars = 0;
        Map<Integer, Integer> praise = new TreeMap<>();
        for (JsonObject c : comments) {
            stars += Integer.parseInt(Store.text(c, "rating"));
            for (String tag : Store.text(c, "tags").split("#")) {
                if (tag.startsWith("G")) {
                    praise.merge(Integer.parseInt(tag.substring(1)), 1, Integer::sum);
                }
            }
        }
        StringBuilder tags = new StringBuilder();
        for (Map.Entry<Integer, Integer> e : praise.entrySet()) {
            tags.append(tags.length() == 0 ? "" : "#").append("G").append(e.getKey()).append("-").append(e.getValue());
        }
        JsonObject latest = comments.get(comments.size() - 1);
        JsonObject writer = b.store.find("users", "id", Store.text(latest, "userid"));
        teacher.addProperty("rating", stars * 20 / comments.size() + "%");
        teacher.addProperty("tags", tags.toString());
        teacher.addProperty("content", Store.text(latest, "content"));
        teacher.addProperty("replay", Store.text(latest, "replay"));
        teacher.addProperty("timestamp", Store.text(latest, "timestamp"));
        teacher.addProperty("userNick", writer == null ? null : Store.text(writer, "nick"));
        teacher.addProperty("userHeaderImg", writer == null ? null : Store.text(writer, "headerimg"));
        teacher.addProperty("userGrade", writer == null ? null : Store.text(writer, "grade"));
    }
}
