/*
 * Stand-in backend (not the real service): routes of the video area. It holds video courses
 * ("videos", in the shape of Base.TbVideoDetail) and their lessons ("videolessons", in the shape of
 * Base.TbVideoList, kept in lesson order).
 */
package com.caldenex.backend;

import com.google.gson.JsonObject;

import java.util.UUID;

class VideoRoutes {
    void register(Backend b) {
        // QUERY_MENU: the lessons of one video course, in order.
        b.route("video/menu", p -> {
            if (b.store.find("videos", "id", p.get("videoid")) == null) {
                throw new Backend.Refusal("课程不存在");
            }
            return b.store.where("videolessons", "videoid", p.get("videoid"));
        });
        // Tests only: a video course (its title "course"); answers its row.
        b.route("test/addVideo", p -> {
            JsonObject video = new JsonObject();
            video.addProperty("course", p.get("course"));
            return b.store.insert("videos", video);
        });
        // Tests only: the next lesson of a video course (videoid, title, videopath, duration).
        b.route("test/addVideoLesson", p -> {
            JsonObject lesson = new JsonObject();
            lesson.addProperty("uuid", UUID.randomUUID().toString());
            lesson.addProperty("videoid", Integer.parseInt(p.get("videoid")));
            lesson.addProperty("title", p.get("title"));
            lesson.addProperty("videopath", p.get("videopath"));
            lesson.addProperty("duration", p.get("duration"));
            return b.store.insert("videolessons", lesson);
        });
    }
}
