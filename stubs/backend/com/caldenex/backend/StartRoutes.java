/*
 * Stand-in backend (not the real service): routes of the start area. The "banners" table holds
 * the home tab's banners (image, title, url, needLogin); test/addBanner puts one in.
 */
package com.caldenex.backend;

import com.google.gson.JsonObject;

class StartRoutes {
    void register(Backend b) {
        b.route("system/banner", p -> b.store.all("banners"));
        b.route("test/addBanner", p -> {
            JsonObject banner = new JsonObject();
            for (String field : new String[]{"image", "title", "url", "needLogin"}) {
                banner.addProperty(field, p.get(field));
            }
            return b.store.insert("banners", banner);
        });
    }
}
