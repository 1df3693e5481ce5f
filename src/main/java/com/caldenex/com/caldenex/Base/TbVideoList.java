/*
 * Holds one video entry as a serializable bean: a text uuid, a numeric videoid, an optional course
 * time, a title, a path and a duration kept as text. Equality compares all six fields, and
 * hashCode mixes the same six fields, so equal objects always hash alike.
 */
package com.caldenex.com.caldenex.Base;

import java.io.Serializable;

public class TbVideoList implements Serializable {
    private String uuid;
    private int videoid;
    /**
     * Boxed, so it can be null; equals treats null as matching only null, and hashCode counts it
     * as 0.
     */
    private Integer coursetime;
    private String title;
    private String videopath;
    private String duration;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getVideoid() {
        return videoid;
    }

    public void setVideoid(int videoid) {
        this.videoid = videoid;
    }

    public Integer getCoursetime() {
        return coursetime;
    }

    public void setCoursetime(Integer coursetime) {
        this.coursetime = coursetime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideopath() {
        return videopath;
    }

    public void setVideopath(String videopath) {
        this.videopath = videopath;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same runtime class, so an instance of a subclass never equals a plain
        // TbVideoList even when every field matches.
        if (o == null || getClass() != o.getClass()) return false;

        TbVideoList that = (TbVideoList) o;

        if (videoid != that.videoid) return false;
        if (uuid != null ? !uuid.equals(that.uuid) : that.uuid != null) return false;
        if (coursetime != null ? !coursetime.equals(that.coursetime) : that.coursetime != null)
            return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        if (videopath != null ? !videopath.equals(that.videopath) : that.videopath != null)
            return false;
        return duration != null ? duration.equals(that.duration) : that.duration == null;
    }

    @Override
    public int hashCode() {
        // Folds each field in with multiplier 31, in field order; for example, uuid null, videoid
        // 5 and the rest null give 0, 5, 155, 4805, 148955, 4617605. Large values wrap silently in
        // int arithmetic.
        int result = uuid != null ? uuid.hashCode() : 0;
        result = 31 * result + videoid;
        result = 31 * result + (coursetime != null ? coursetime.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (videopath != null ? videopath.hashCode() : 0);
        result = 31 * result + (duration != null ? duration.hashCode() : 0);
        return result;
    }
}
