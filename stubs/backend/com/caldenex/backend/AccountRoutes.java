/*
 * Stand-in backend (not the real service): routes of the Account issue.
 */
package com.caldenex.backend;

import java.util.Base64;

class AccountRoutes {
    void register(Backend b) {
        // A picture sent as the request body; answers the path it is served under.
        b.route("file/upload", p -> {
            if (p.get("_body") == null) {
                throw new Backend.Refusal("没有图片");
            }
            String path = "upload/" + (b.store.files.size() + 1) + ".jpg";
            b.store.files.put(path, Base64.getDecoder().decode(p.get("_body")));
            return path;
        });
    }
}
