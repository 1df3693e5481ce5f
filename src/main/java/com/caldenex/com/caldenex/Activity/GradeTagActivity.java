/*
 * Lets a teacher tick entries in a multiple-choice list and saves them as codes. Row labels come
 * from labels(), and each label maps to a code through codes(). The codes in the "data" extra
 * decide which rows start checked. submit joins the checked codes and sends them under field() to
 * url() through TeacherEditActivity.save. Subclasses reuse the whole flow by overriding layout,
 * title, labels, codes, field and url.
 */
package com.caldenex.com.caldenex.Activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.caldenex.com.caldenex.Base.XBConstants;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.Utils.StringUtil;
import com.caldenex.com.caldenex.util.UIUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The grades a teacher teaches: "data" holds the stored codes (XBConstants.gradetmap) joined by
 * "#"; the checked ones are saved the same way. The subject, style and tag editors pick from
 * their own lists the same way.
 */
public class GradeTagActivity extends TeacherEditActivity {
    ListView tag_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout());
        initheader(title());
        tag_list = (ListView) findViewById(R.id.tag_list);
        tag_list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        tag_list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, labels()));
        // A null or empty extra leaves every row unchecked. Otherwise the extra is split on
        // XBConstants.SPILE, so "a#b" gives [a, b].
        List<String> codes = StringUtil.isEmpty(current()) ? Collections.<String>emptyList() : Arrays.asList(current().split(XBConstants.SPILE));
        for (int i = 0; i < labels().size(); i++) {
            // A row starts checked when its label's code is among the stored ones. Stored codes
            // that match no row are ignored. A label missing from codes() looks up null, which the
            // split list never holds, so that row stays unchecked.
            tag_list.setItemChecked(i, codes.contains(codes().get(labels().get(i))));
        }
    }

    protected int layout() {
        return R.layout.activity_tag_layout;
    }

    protected String title() {
        return "授课年级";
    }

    protected List<String> labels() {
        return XBConstants.gradelist;
    }

    protected Map<String, String> codes() {
        return XBConstants.gradetmap;
    }

    protected String field() {
        return "grade";
    }

    protected String url() {
        return XBConstants.TEACHER_UPDATE_INFO;
    }

    /** The stored codes. */
    protected String current() {
        return getIntent().getStringExtra("data");
    }

    /** The checked codes joined by "#", in list order; "" when none is checked. */
    protected String chosen() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < labels().size(); i++) {
            if (tag_list.isItemChecked(i)) {
                // The separator goes before every code except the first, so checked rows with
                // codes a and b give "a#b".
                sb.append(sb.length() == 0 ? "" : XBConstants.SPILE).append(codes().get(labels().get(i)));
            }
        }
        return sb.toString();
    }

    @Override
    protected void submit() {
        // If nothing is checked, a toast names the missing choice using title(), and no request is
        // sent.
        if (chosen().isEmpty()) {
            UIUtil.toastShort(mContext, "请选择" + title());
            return;
        }
        save(url(), Collections.singletonMap(field(), chosen()));
    }
}
