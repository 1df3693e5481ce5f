/*
 * Edits the teacher's discount text, which arrives as the "data" extra, and saves it as the single
 * field "sale". Blank input is refused before saving.
 */
package com.caldenex.com.caldenex.Activity;

import android.os.Bundle;
import android.widget.EditText;

import com.caldenex.com.caldenex.Base.XBConstants;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.util.UIUtil;

import java.util.Collections;

/**
 * The teacher's discount ("data" = the stored text), shown to students and found by the search's
 * 优惠 filter.
 */
public class TeacherSaleInfoActivity extends TeacherEditActivity {
    EditText ed_sale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_layout);
        initheader("优惠设置");
        ed_sale = (EditText) findViewById(R.id.ed_sale);
        // A missing extra leaves the box empty.
        ed_sale.setText(getIntent().getStringExtra("data"));
    }

    @Override
    protected void submit() {
        String sale = ed_sale.getText().toString().trim();
        // Trimming first means text of only spaces counts as empty and is refused.
        if (sale.isEmpty()) {
            UIUtil.toastShort(mContext, "请输入优惠内容");
            return;
        }
        save(XBConstants.TEACHER_UPDATE_INFO, Collections.singletonMap("sale", sale));
    }
}
