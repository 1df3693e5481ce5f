/*
 * Stand-in backend (not the real service): routes of the certification area. The "teachers" table
 * holds one row per teacher (id = the user's id) in the shape of po.TbTeacherInfo, with the proofs
 * in a nested "teacherauthInfo" (po.TbTeacherauthInfo); nick and headerimg are read from "users"
 * (a headerimg sent to teacherInfo/update is saved there).
 */
package com.caldenex.backend;

import com.google.gson.JsonObject;

import java.util.Map;

class CertificationRoutes {
    /** The profile fields that the editors may change through teacherInfo/update. */
    private static final String[] FIELDS = {"name", "sex", "teachage", "school", "feature", "taglists", "grade",
            "subject", "price", "city", "citycode", "address", "detailaddr", "sale", "times"};
    /** Proof photos and their review flags ("0" in review, "1" approved). */
    private static final String[][] PROOFS = {{"sfzpath", "sfzok"}, {"xlpath", "xlok"}, {"jszgzpath", "jszgzok"}};

    void register(Backend b) {
        b.route("teacherInfo/queryById", p -> {
            JsonObject t = b.store.find("teachers", "id", p.get("id"));
            if (t == null) {
                return new JsonObject();
            }
            JsonObject out = withUser(b, t);
            if (!"1".equals(p.get("isShowAuthInfo"))) {
                out.remove("teacherauthInfo");
            }
            return out;
        });
        b.route("teacherInfo/update", p -> {
            JsonObject t = teacher(b, p.get("id"));
            for (String f : FIELDS) {
                if (p.containsKey(f)) {
                    t.addProperty(f, p.get(f));
                }
            }
            if (p.containsKey("headerimg")) {
                b.store.find("users", "id", p.get("id")).addProperty("headerimg", p.get("headerimg"));
            }
            return withUser(b, t);
        });
        b.route("teacherInfo/updateStyle", p -> set(b, p, "style"));
        b.route("teacherInfo/savePicture", p -> set(b, p, "picture"));
        b.route("teacherAuth/save", p -> {
            JsonObject auth = teacher(b, p.get("id")).getAsJsonObject("teacherauthInfo");
            for (String[] proof : PROOFS) {
                if (p.containsKey(proof[0])) {
                    auth.addProperty(proof[0], p.get(proof[0]));
                    auth.addProperty(proof[1], "0");
                }
            }
            if (p.containsKey("sfznumber")) {
                auth.addProperty("sfznumber", p.get("sfznumber"));
            }
            return auth;
        });
        b.route("teacherAuth/saveOther", p -> {
            JsonObject auth = teacher(b, p.get("id")).getAsJsonObject("teacherauthInfo");
            auth.addProperty("otherpath", p.get("other"));
            return auth;
        });
        b.route("teacherInfo/verify", p -> {
            JsonObject t = existing(b, p.get("id"));
            if (Store.text(t, "name") == null) {
                throw new Backend.Refusal("请先填写基本信息");
            }
            t.addProperty("verify", "1");
            return true;
        });
        // A reviewer's approval: the teacher and each proof photo sent are approved.
        b.route("test/approveTeacher", p -> {
            JsonObject t = existing(b, p.get("id"));
            t.addProperty("verify", "2");
            JsonObject auth = t.getAsJsonObject("teacherauthInfo");
            for (String[] proof : PROOFS) {
                if (auth.has(proof[0])) {
                    auth.addProperty(proof[1], "1");
                }
            }
            return withUser(b, t);
        });
    }

    private static JsonObject set(Backend b, Map<String, String> p, String field) throws Backend.Refusal {
        JsonObject t = existing(b, p.get("id"));
        t.addProperty(field, p.get(field));
        return withUser(b, t);
    }

    private static JsonObject existing(Backend b, String id) throws Backend.Refusal {
        JsonObject t = b.store.find("teachers", "id", id);
        if (t == null) {
            throw new Backend.Refusal("请先填写基本信息");
        }
        return t;
    }

    /** The user's teacher row, made (verify "0", no proofs) on the first save. */
    private static JsonObject teacher(Backend b, String id) throws Backend.Refusal {
        JsonObject t = b.store.find("teachers", "id", id);
        if (t != null) {
            return t;
        }
        if (b.store.find("users", "id", id) == null) {
            throw new Backend.Refusal("用户不存在");
        }
        t = new JsonObject();
        t.addProperty("id", Integer.parseInt(id));
        t.addProperty("userid", Integer.parseInt(id));
        t.addProperty("verify", "0");
        JsonObject auth = new JsonObject();
        auth.addProperty("id", Integer.parseInt(id));
        t.add("teacherauthInfo", auth);
        return b.store.insert("teachers", t);
    }

    /** A copy of the teacher row with the nick and picture of its user. */
    static JsonObject withUser(Backend b, JsonObject t) {
        JsonObject out = t.deepCopy();
        JsonObject user = b.store.find("users", "id", Store.text(t, "id"));
        if (user != null) {
            for (String f : new String[]{"nick", "headerimg"}) {
                if (user.has(f)) {
                    out.add(f, user.get(f));
                }
            }
        }
        return out;
    }
}
