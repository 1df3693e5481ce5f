/*
 * Configures GradeTagActivity for subjects with subjectlist labels, subjectmap codes and the
 * "subject" field. It keeps GradeTagActivity's own url, since url is not overridden here.
 */
package com.caldenex.com.caldenex.Activity;

import com.caldenex.com.caldenex.Base.XBConstants;

import java.util.List;
import java.util.Map;

/**
 * The subjects a teacher teaches: "data" holds the stored codes (XBConstants.subjectmap) joined by "#".
 */
public class SubjectTagActivity extends GradeTagActivity {
    @Override
    protected String title() {
        return "授课科目";
    }

    @Override
    protected List<String> labels() {
        return XBConstants.subjectlist;
    }

    @Override
    protected Map<String, String> codes() {
        return XBConstants.subjectmap;
    }

    @Override
    protected String field() {
        return "subject";
    }
}
