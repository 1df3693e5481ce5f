/*
 * Configures the shared tag editor of GradeTagActivity for teaching styles: labels from stylelist,
 * label-to-code map stylemap, the stored field "style", and its own save address
 * TEACHER_STYLE_INFO in place of the url GradeTagActivity uses.
 */
package com.caldenex.com.caldenex.Activity;

import com.caldenex.com.caldenex.Base.XBConstants;

import java.util.List;
import java.util.Map;

/**
 * How a teacher gives lessons (在线课, 老师上门, 学生上门): "data" holds the stored codes
 * (XBConstants.stylemap, Style.getName()) joined by "#"; saved through TEACHER_STYLE_INFO.
 */
public class StyleTagActivity extends GradeTagActivity {
    @Override
    protected String title() {
        return "授课方式";
    }

    @Override
    protected List<String> labels() {
        return XBConstants.stylelist;
    }

    @Override
    protected Map<String, String> codes() {
        return XBConstants.stylemap;
    }

    @Override
    protected String field() {
        return "style";
    }

    @Override
    protected String url() {
        return XBConstants.TEACHER_STYLE_INFO;
    }
}
