/*
 * Read-only detail page for a teacher order passed in the "data" extra, along with a "time" extra
 * and an optional "courseid" extra. onCreate sets up the header and then calls initintent, which
 * fills the order id, nick, subject, grade and time. initTbTeacherInfo maps the order's style name
 * onto a Style value and, for the two in-person styles, reveals the teaching-style and address
 * rows.
 */
package com.caldenex.com.caldenex.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.caldenex.com.caldenex.Base.BaseNoActionBarAcitivity;
import com.caldenex.com.caldenex.Base.Style;
import com.caldenex.com.caldenex.Base.TeacherOrderDetail;
import com.caldenex.com.caldenex.Base.XBConstants;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.util.SharedUtil;
import com.caldenex.com.caldenex.Utils.StringUtil;

public class CourseDetailActivity extends BaseNoActionBarAcitivity {
    Context mContext;
    String type;
    Style style;
    String price;
    String time = "";
    TeacherOrderDetail teacherOrderDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_coursedetail_layout);
        ButterKnife.bind(this);
        initheader();
        mContext = this;
        initintent();

    }

    public void initheader() {
        findViewById(R.id.icon1).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }
        );
        ((TextView) findViewById(R.id.title)).setText("课程详情");
        findViewById(R.id.ll_henader_bg).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
        findViewById(R.id.header_rl).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
        ((TextView) findViewById(R.id.title)).setTextColor(getResources().getColor(R.color.white));

    }

    public void initintent() {

        // The "data" extra is required, and its style must be non-null, because initTbTeacherInfo
        // calls equals on it.
        teacherOrderDetail = (TeacherOrderDetail) getIntent().getSerializableExtra("data");

        type = teacherOrderDetail.getStyle();
        time = getIntent().getStringExtra("time");
        // This call must come after type is assigned above, since initTbTeacherInfo branches on
        // that field.
        initTbTeacherInfo(teacherOrderDetail);
        ((TextView) findViewById(R.id.tv_show)).setText(teacherOrderDetail.getOrderid());
        ((TextView) findViewById(R.id.tv_name_des)).setText(teacherOrderDetail.getNick());
        if (StringUtil.isNotEmpty(teacherOrderDetail.getDescribes())) {

            String[] describes = teacherOrderDetail.getDescribes().split(XBConstants.SPILE);
            // Only a split into exactly two parts is shown: part 1 is the subject code and part 0
            // the grade code. Any other count leaves both views with their layout text.
            if (describes.length == 2) {
                ((TextView) findViewById(R.id.tv_subjcet_des)).setText(XBConstants.revsubjectmap.get(describes[1]));
                ((TextView) findViewById(R.id.tv_grade_des)).setText(XBConstants.revgrademap.get(describes[0]));
            }
        }
        ((TextView) findViewById(R.id.tv_time_des)).setText(time);

        // A missing or empty courseid hides the whole course row instead of showing an empty
        // value.
        if (StringUtil.isNotEmpty(getIntent().getStringExtra("courseid")))
            ((TextView) findViewById(R.id.tv_show_course)).setText(getIntent().getStringExtra("courseid"));
        else
            findViewById(R.id.lin_course).setVisibility(View.GONE);

    }

    public void initTbTeacherInfo(TeacherOrderDetail orderDetail) {

        // The three checks are separate ifs on the style name, and a name matching none of them
        // leaves style null and the views untouched. Only the teacher-visit branch fills the
        // address, with the user address stored in shared preferences. The student-visit branch
        // sets the label and the order title but not tv_long_addr.
        if (type.equals(Style.在线课.getName())) {
            style = Style.在线课;
            ((TextView) this.findViewById(R.id.tv_teach_style)).setText("在线课");
        }

        if (type.equals(Style.老师上门.getName())) {
            style = Style.老师上门;
            ((TextView) this.findViewById(R.id.tv_teach_style)).setText("老师上门");
            this.findViewById(R.id.lin_teach_style).setVisibility(View.VISIBLE);
            this.findViewById(R.id.lin_teach_addr).setVisibility(View.VISIBLE);
            ((TextView) this.findViewById(R.id.tv_addr)).setText("学生地址");
            ((TextView) this.findViewById(R.id.tv_long_addr)).setText(SharedUtil.getString(mContext, XBConstants.USER_ADDR));
        }

        if (type.equals(Style.学生上门.getName())) {
            style = Style.学生上门;
            ((TextView) this.findViewById(R.id.tv_teach_style)).setText("学生上门");
            ((TextView) this.findViewById(R.id.tv_order_title)).setText(orderDetail.getNick() + " 上门授课");
            this.findViewById(R.id.lin_teach_style).setVisibility(View.VISIBLE);
            this.findViewById(R.id.lin_teach_addr).setVisibility(View.VISIBLE);
            ((TextView) this.findViewById(R.id.tv_addr)).setText("老师地址");

        }


    }

}
