/*
 * Read-only comment row. It has no setters or constructor, so its values come only from
 * deserialisation that matches JSON names to these field names, and renaming a field breaks that
 * mapping.
 */
package com.caldenex.com.caldenex.Base;

import java.io.Serializable;

/**
 * A comment on a teacher (COMMENT_INFO): rating 1-5, its writer's nick, avatar and grade code,
 * timestamp in seconds, the text and the teacher's reply ("" while none).
 */
public class CommentModel implements Serializable {
    private String id;
    /**
     * Text, so parse it before comparing, e.g. Integer.parseInt("4") for four stars.
     */
    private String rating;
    private String nick;
    private String grade;
    /**
     * In seconds, so multiply by 1000L before passing it to java.util.Date, which expects
     * milliseconds.
     */
    private String timestamp;
    private String content;
    private String headerimg;
    /**
     * Check it with isEmpty, not only against null, to tell whether an answer exists.
     */
    private String replay;

    public String getId() {
        return id;
    }

    public String getRating() {
        return rating;
    }

    public String getNick() {
        return nick;
    }

    public String getGrade() {
        return grade;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getContent() {
        return content;
    }

    public String getHeaderimg() {
        return headerimg;
    }

    public String getReplay() {
        return replay;
    }
}
