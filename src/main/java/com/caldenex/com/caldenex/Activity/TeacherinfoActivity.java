/*
 * Edits the teacher's school, teaching features, picture state and tags, starting from the
 * TbTeacherInfo passed as "data". The tag choice comes from the GradeTagActivity base, fed by the
 * labels, codes and current hooks here. The picture is not saved here: the row opens
 * TeacherAddPicActivity and only shows 已上传 when that screen returns RESULT_OK. submit checks every
 * field before sending school, feature and taglists in one save.
 */
package com.caldenex.com.caldenex.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.caldenex.com.caldenex.ActivityUtils.Regex;
import com.caldenex.com.caldenex.Base.XBConstants;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.Utils.StringUtil;
import com.caldenex.com.caldenex.po.TbTeacherInfo;
import com.caldenex.com.caldenex.util.UIUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The teacher's own page ("data" = TbTeacherInfo): school as "name#start#end#major" (as the
 * detail page reads it), teaching features, showcase pictures (TeacherAddPicActivity saves them)
 * and up to five tags from XBConstants.taglist.
 */
public class TeacherinfoActivity extends GradeTagActivity {
    /**
     * Request code that ties the picture screen's result back to onActivityResult.
     */
    private static final int ADDPIC = 1;
    /**
     * Box order is the order of the school's parts in the stored text, so index i of the split
     * string fills box SCHOOL[i].
     */
    private static final int[] SCHOOL = {R.id.ed_school, R.id.ed_school_start, R.id.ed_school_end, R.id.ed_school_desc};
    TbTeacherInfo tbTeacherInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate because current() dereferences it, and the base class's
        // creation may already call it.
        tbTeacherInfo = (TbTeacherInfo) getIntent().getSerializableExtra("data");
        super.onCreate(savedInstanceState);
        if (StringUtil.isNotEmpty(tbTeacherInfo.getSchool())) {
            String[] school = tbTeacherInfo.getSchool().split(XBConstants.SPILE);
            // Bounded by both lengths, so a stored school with fewer parts fills only the first
            // boxes and extra parts are dropped.
            for (int i = 0; i < SCHOOL.length && i < school.length; i++) {
                ((EditText) findViewById(SCHOOL[i])).setText(school[i]);
            }
        }
        ((EditText) findViewById(R.id.ed_feature)).setText(tbTeacherInfo.getFeature());
        // Shows the state of the stored picture value only, without loading any image.
        showPicture(StringUtil.isNotEmpty(tbTeacherInfo.getPicture()));
        findViewById(R.id.lin_picture).setOnClickListener(this);
    }

    private void showPicture(boolean uploaded) {
        ((TextView) findViewById(R.id.tv_picture)).setText(uploaded ? "已上传" : "未上传");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lin_picture) {
            startActivityForResult(new Intent(mContext, TeacherAddPicActivity.class), ADDPIC);
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picture screen leaves the label as it was.
        if (requestCode == ADDPIC && resultCode == RESULT_OK) {
            showPicture(true);
        }
    }

    @Override
    protected int layout() {
        return R.layout.activity_teacherinfo_layout;
    }

    @Override
    protected String title() {
        return "个人信息";
    }

    /**
     * The tag hooks for GradeTagActivity: the names to offer, their name-to-code map and the
     * teacher's stored tag codes.
     */
    @Override
    protected List<String> labels() {
        return XBConstants.taglist;
    }

    @Override
    protected Map<String, String> codes() {
        return XBConstants.tagmap;
    }

    @Override
    protected String current() {
        return tbTeacherInfo.getTaglists();
    }

    @Override
    protected void submit() {
        // All four school parts are required; the first empty one stops the save.
        String[] school = new String[SCHOOL.length];
        for (int i = 0; i < SCHOOL.length; i++) {
            school[i] = ((EditText) findViewById(SCHOOL[i])).getText().toString().trim();
            if (school[i].isEmpty()) {
                UIUtil.toastShort(mContext, "请完整填写毕业院校");
                return;
            }
        }
        String feature = ((EditText) findViewById(R.id.ed_feature)).getText().toString().trim();
        if (feature.isEmpty()) {
            UIUtil.toastShort(mContext, "请填写教学特点");
            return;
        }
        // "#" separates the parts of the school.
        if (Regex.isSpecialChar(school)) {
            UIUtil.toastShort(mContext, "不能包含#");
            return;
        }
        // The isEmpty test is needed because splitting "" gives one element, so no tags would
        // otherwise pass the count check; two to five joined tags split into that many elements.
        String tags = chosen();
        if (tags.isEmpty() || tags.split(XBConstants.SPILE).length > 5) {
            UIUtil.toastShort(mContext, "请选择1到5个标签");
            return;
        }
        Map<String, String> fields = new HashMap<>();
        // Joined with the same separator that onCreate splits on, so a saved school reloads into
        // the same four boxes.
        fields.put("school", TextUtils.join(XBConstants.SPILE, school));
        fields.put("feature", feature);
        fields.put("taglists", tags);
        save(XBConstants.TEACHER_UPDATE_INFO, fields);
    }
}
