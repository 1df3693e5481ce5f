/*
 * Collects a star rating, a set of tags and a text for the teacher of the order passed in as
 * "data", checks them and posts them to COMMENT_ADD. onCreate reads the order and fills the nick
 * line and the tag grid. The submit button leads to onClick, which validates the form, builds the
 * request and closes the screen once the server reports status "true".
 */
package com.caldenex.com.caldenex.Activity;

import android.os.Bundle;
import android.view.View;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.caldenex.com.caldenex.Base.BaseJson;
import com.caldenex.com.caldenex.Base.BaseNoActionBarAcitivity;
import com.caldenex.com.caldenex.Base.TeacherOrderDetail;
import com.caldenex.com.caldenex.Base.XBConstants;
import com.caldenex.com.caldenex.HttpUtils.ParamUtils;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.Utils.StringUtil;
import com.caldenex.com.caldenex.ritrofit.HttpUtil;
import com.caldenex.com.caldenex.ritrofit.ResultCallBack;
import com.caldenex.com.caldenex.util.UIUtil;
import com.caldenex.com.caldenex.util.Util;

import java.util.Map;

/**
 * The student rates the teacher of an ended order ("data" = TeacherOrderDetail): stars, the
 * XBConstants.recomlist tags that fit (sent as their tagsmap codes) and a text.
 */
public class RecommendTeacherActivity extends BaseNoActionBarAcitivity {
    private TeacherOrderDetail order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_teacher);
        findViewById(R.id.icon1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText("评价老师");
        // Read once here; onClick takes the order id from it, so the screen must be started with a
        // TeacherOrderDetail extra. The tag grid filled below lists recomlist in order, so grid
        // positions equal recomlist indexes, which onClick relies on when it turns checked
        // positions back into labels.
        order = (TeacherOrderDetail) getIntent().getSerializableExtra("data");
        ((TextView) findViewById(R.id.tv_nick)).setText(order.getNick());
        ((GridView) findViewById(R.id.gv_tags)).setAdapter(new ArrayAdapter<>(this, R.layout.item_recommend_tag, XBConstants.recomlist));
        // The activity itself is the listener only for the submit button, so onClick below always
        // means "submit"; the back icon has its own listener.
        findViewById(R.id.bt_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The float rating is truncated, so 3.5 stars sends 3, and 0.5 becomes 0 and is refused by
        // the check below.
        int stars = (int) ((RatingBar) findViewById(R.id.tb_ratingbar)).getRating();
        String content = ((EditText) findViewById(R.id.advice)).getText().toString().trim();
        if (stars == 0) {
            UIUtil.toastShort(mContext, "请为老师打分");
            return;
        }
        if (StringUtil.isEmpty(content)) {
            UIUtil.toastShort(mContext, "请输入评价内容");
            return;
        }
        SparseBooleanArray chosen = ((GridView) findViewById(R.id.gv_tags)).getCheckedItemPositions();
        StringBuilder codes = new StringBuilder();
        // Each checked position is mapped to its label and then through tagsmap to a code. Codes
        // are joined by SPILE with none before the first, so checking positions 0 and 2 gives
        // code0 + SPILE + code2, and checking none sends an empty tags value.
        for (int i = 0; i < XBConstants.recomlist.size(); i++) {
            if (chosen.get(i)) {
                codes.append(codes.length() == 0 ? "" : XBConstants.SPILE).append(XBConstants.tagsmap.get(XBConstants.recomlist.get(i)));
            }
        }
        Map<String, String> params = ParamUtils.genParamsMap(mContext);
        params.put("orderid", order.getOrderid());
        params.put("rating", String.valueOf(stars));
        params.put("tags", codes.toString());
        params.put("content", content);
        // The wait dialog is dismissed in both callbacks, after a server answer and after a
        // network failure.
        ld_.showWaitDialog();
        HttpUtil.post(XBConstants.COMMENT_ADD, params, new ResultCallBack() {
            @Override
            public void onSuccess(String url, String model) {
                ld_.onDismiss();
                BaseJson baseJson = Util.parse(model);
                // Only status "true" closes the screen; any other status shows the server's error
                // text and leaves the form filled for another try.
                if ("true".equals(baseJson.getStatus())) {
                    UIUtil.toastShort(mContext, "评价成功");
                    finish();
                } else {
                    UIUtil.toastShort(mContext, baseJson.getError());
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg, Throwable t) {
                ld_.onDismiss();
                UIUtil.toastShort(mContext, "网络操作失败");
            }
        });
    }
}
