/*
 * Stand-in backend (not the real service): routes of the search area. Students find the approved
 * teachers (verify "2") of the "teachers" table in the shape of Base.TeacherInfoModel; the
 * "collects" table holds favourites (userid, type, typeid).
 */
package com.caldenex.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class SearchRoutes {
    private static final int PAGE = 10;

    void register(Backend b) {
        b.route("teacherInfo/queryTeacherInfoBlurly", p -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject t : b.store.where("teachers", "verify", "2")) {
                JsonObject m = model(b, t);
                if (holds(m, "subject", p.get("subject")) && holds(m, "grade", p.get("grade"))
                        && holds(m, "style", p.get("style")) && is(m, "city", p.get("city")) && is(m, "sex", p.get("sex"))
                        && inRange(Store.text(m, "teachage"), p.get("teachage"))
                        && (!"true".equals(p.get("sell")) || Store.text(m, "sale") != null && !Store.text(m, "sale").isEmpty())) {
                    found.add(m);
                }
            }
            found.sort(order(b, p));
            int page = p.containsKey("pageindex") ? Integer.parseInt(p.get("pageindex")) : 1;
            int from = Math.min(found.size(), (page - 1) * PAGE);
            List<JsonObject> rows = found.subList(from, Math.min(found.size(), from + PAGE));
            // No row: no data, which the list shows as "no teacher found" / "no more".
            return rows.isEmpty() ? null : new ArrayList<>(rows);
        });
        b.route("teacherInfo/detail", p -> {
            JsonObject t = b.store.find("teachers", "id", p.get("teacherid"));
            return t == null || Store.text(t, "name") == null ? null : model(b, t);
        });
        b.route("collect/add", p -> {
            if (b.store.find("teachers", "id", p.get("typeid")) == null) {
                throw new Backend.Refusal("没有这位老师");
            }
            if (collect(b, p) == null) {
                JsonObject row = new JsonObject();
                for (String f : new String[]{"userid", "type", "typeid"}) {
                    row.addProperty(f, p.get(f));
                }
                b.store.insert("collects", row);
            }
            return true;
        });
        b.route("collect/delete", p -> {
            JsonObject row = collect(b, p);
            if (row == null) {
                throw new Backend.Refusal("尚未收藏");
            }
            b.store.all("collects").remove(row);
            return true;
        });
        b.route("collect/check", p -> {
            if (collect(b, p) == null) {
                throw new Backend.Refusal("尚未收藏");
            }
            return true;
        });
        b.route("collect/list", p -> {
            if (b.store.find("users", "id", p.get("userid")) == null) {
                throw new Backend.Refusal("请先登录");
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject row : b.store.where("collects", "userid", p.get("userid"))) {
                JsonObject t = b.store.find("teachers", "id", Store.text(row, "typeid"));
                if (t != null && Store.text(row, "type").equals(p.get("type"))) {
                    list.add(model(b, t));
                }
            }
            return list;
        });
    }

    private static JsonObject collect(Backend b, Map<String, String> p) {
        for (JsonObject row : b.store.where("collects", "userid", p.get("userid"))) {
            if (Store.text(row, "type").equals(p.get("type")) && Store.text(row, "typeid").equals(p.get("typeid"))) {
                return row;
            }
        }
        return null;
    }

    /** The teacher as search, detail and favourites show one. */
    static JsonObject model(Backend b, JsonObject t) {
        JsonObject m = CertificationRoutes.withUser(b, t);
        m.remove("teacherauthInfo");
        return m;
    }

    /** A "#"-joined code list that holds the code (or no code asked). */
    private static boolean holds(JsonObject m, String field, String code) {
        String v = Store.text(m, field);
        return code == null || v != null && Arrays.asList(v.split("#")).contains(code);
    }

    private static boolean is(JsonObject m, String field, String value) {
        return value == null || value.equals(Store.text(m, field));
    }

    /** Teaching years within "from-to" (both included). */
    private static boolean inRange(String years, String range) {
        if (range == null) {
            return true;
        }
        String[] r = range.split("-");
        int y = years == null ? 0 : Integer.parseInt(years);
        return y >= Integer.parseInt(r[0]) && y <= Integer.parseInt(r[1]);
    }

    /**
     * The order asked: sort = citycode (the asked city first), zancount (best rated first),
     * ordercount (most orders first) or price (cheapest first); then zan=desc (best rated first)
     * and price=asc|desc. Ties keep the order in which the teachers came.
     */
    private static Comparator<JsonObject> order(Backend b, Map<String, String> p) {
        Comparator<JsonObject> c = (x, y) -> 0;
        String sort = p.get("sort");
        if ("citycode".equals(sort)) {
            c = c.thenComparing(m -> !String.valueOf(p.get("citycode")).equals(Store.text(m, "citycode")));
        } else if ("zancount".equals(sort)) {
            c = c.thenComparing(SearchRoutes::rating, Comparator.reverseOrder());
        } else if ("ordercount".equals(sort)) {
            c = c.thenComparing(m -> b.store.where("orders", "teacherid", Store.text(m, "id")).size(), Comparator.reverseOrder());
        } else if ("price".equals(sort)) {
            c = c.thenComparing(SearchRoutes::minPrice);
        }
        if ("desc".equals(p.get("zan"))) {
            c = c.thenComparing(SearchRoutes::rating, Comparator.reverseOrder());
        }
        if (p.containsKey("price")) {
            c = c.thenComparing(SearchRoutes::minPrice, "desc".equals(p.get("price")) ? Comparator.reverseOrder() : Comparator.naturalOrder());
        }
        return c;
    }

    private static int rating(JsonObject m) {
        String r = Store.text(m, "rating");
        return r == null ? 0 : Integer.parseInt(r.replace("%", ""));
    }

    /** The lowest price of the teacher's price list "{G00S1=80, …}"; none counts as dearest. */
    private static float minPrice(JsonObject m) {
        float min = Float.MAX_VALUE;
        String price = Store.text(m, "price");
        for (String pair : price == null ? new String[0] : price.replaceAll("[{}]", "").split(", ")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                min = Math.min(min, Float.parseFloat(pair.substring(eq + 1).trim()));
            }
        }
        return min;
    }
}
