/*
 * Shows one price box per grade and subject pair that the teacher passed in "data" teaches, filled
 * from the stored price text, and saves them back as one "price" field. onCreate builds the rows
 * and tags each with its grade-plus-subject key. submit reads the rows back in the same order,
 * using those tags as the keys. The rows in ll_price are the only state the two methods share.
 */
package com.caldenex.com.caldenex.Activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.caldenex.com.caldenex.ActivityUtils.FloatUtils;
import com.caldenex.com.caldenex.ActivityUtils.StringExMapUtils;
import com.caldenex.com.caldenex.Base.XBConstants;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.po.TbTeacherInfo;
import com.caldenex.com.caldenex.util.UIUtil;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The price of a lesson for each grade and subject the teacher teaches ("data" = TbTeacherInfo),
 * kept as "price" in the form PriceUtils reads: "{G06S2=80, G06S3=90}" (grade code + subject code
 * = yuan).
 */
public class TeacherPriceActivity extends TeacherEditActivity {
    ViewGroup ll_price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_layout);
        initheader("课时价格");
        ll_price = (ViewGroup) findViewById(R.id.ll_price);
        TbTeacherInfo teacher = (TbTeacherInfo) getIntent().getSerializableExtra("data");
        // Parsed once into a key-to-price map, so each row below looks up its own key; a null or
        // empty stored price gives an empty map and blank boxes.
        Map<String, String> prices = StringExMapUtils.stringToMap(teacher.getPrice());
        // One row for every grade and subject combination, so two grades and three subjects give
        // six rows in grade-major order.
        for (String grade : teacher.getGrade().split(XBConstants.SPILE)) {
            for (String subject : teacher.getSubject().split(XBConstants.SPILE)) {
                View row = LayoutInflater.from(mContext).inflate(R.layout.item_price_layout, ll_price, false);
                // The tag holds the storage key, so submit can rebuild the map without looking the
                // codes up again from the shown name.
                row.setTag(grade + subject);
                ((TextView) row.findViewById(R.id.tv_name)).setText(XBConstants.revgrademap.get(grade) + XBConstants.revsubjectmap.get(subject));
                ((EditText) row.findViewById(R.id.ed_price)).setText(prices.get(grade + subject));
                ll_price.addView(row);
            }
        }
    }

    @Override
    protected void submit() {
        Map<String, String> prices = new LinkedHashMap<>();
        for (int i = 0; i < ll_price.getChildCount(); i++) {
            View row = ll_price.getChildAt(i);
            String price = ((EditText) row.findViewById(R.id.ed_price)).getText().toString().trim();
            // Every row must have a price above zero; the first blank or non-positive one names
            // its row in a toast, and nothing is saved.
            if (FloatUtils.parse(price) <= 0) {
                UIUtil.toastShort(mContext, "请填写" + ((TextView) row.findViewById(R.id.tv_name)).getText() + "的价格");
                return;
            }
            prices.put((String) row.getTag(), price);
        }
        // The LinkedHashMap keeps row order, so the saved text lists keys as the rows appear.
        save(XBConstants.TEACHER_UPDATE_INFO, Collections.singletonMap("price", StringExMapUtils.mapToString(prices)));
    }
}
