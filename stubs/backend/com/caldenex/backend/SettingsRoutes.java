/*
 * Stand-in backend (not the real service): routes of the settings area. Releases live in the
 * "releases" table (version 1 when none was added), feedback in "feedbacks".
 */
package com.caldenex.backend;

import com.google.gson.JsonObject;

class SettingsRoutes {
    void register(Backend b) {
        Store s = b.store;
        b.route("system/checkLast", p -> {
            JsonObject latest = new JsonObject();
            latest.addProperty("version", 1);
            for (JsonObject release : s.all("releases")) {
                if (release.get("version").getAsInt() > latest.get("version").getAsInt()) {
                    latest = release;
                }
            }
            return latest;
        });
        b.route("feedback/saveFeedBack", p -> {
            if (s.find("users", "id", p.get("username")) == null) {
                throw new Backend.Refusal("请先登录");
            }
            if (p.get("content") == null || p.get("content").trim().isEmpty()) {
                throw new Backend.Refusal("请输入建议或意见");
            }
            JsonObject row = new JsonObject();
            row.addProperty("userid", p.get("username"));
            row.addProperty("content", p.get("content"));
            return s.insert("feedbacks", row);
        });
        // Tests only: a new release (version, apk_name), and the feedback stored.
        b.route("test/release", p -> {
            JsonObject release = new JsonObject();
            release.addProperty("version", Integer.parseInt(p.get("version")));
            release.addProperty("apk_name", p.get("apk_name"));
            return s.insert("releases", release);
        });
        b.route("test/feedbacks", p -> s.all("feedbacks"));
    }
}
