/*
 * Stand-in backend (not the real service): routes for tests only.
 */
package com.caldenex.backend;

import com.google.gson.JsonObject;

class TestRoutes {
    void register(Backend b) {
        b.route("test/reset", p -> {
            b.store.clear();
            return true;
        });
        b.route("test/smsCode", p -> b.store.smsCodes.get(p.get("tel")));
        // A user made directly: tel, password, role ("0" teacher, "1" student), nick; answers the user row.
        b.route("test/addUser", p -> {
            JsonObject user = new JsonObject();
            user.addProperty("tel", p.get("tel"));
            user.addProperty("password", p.get("password"));
            user.addProperty("role", p.get("role"));
            user.addProperty("nick", p.getOrDefault("nick", p.get("tel")));
            return b.store.insert("users", user);
        });
    }
}
