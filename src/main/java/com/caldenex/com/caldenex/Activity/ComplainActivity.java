/*
 * Course complaint form. It shows the course from the "data" extra and the teacher order from the
 * "order" extra, then on submit posts the typed text with the course's ids. onCreate wires the
 * submit button and header before initview fills the summary views. sendRequest validates the
 * text, posts it with a wait dialog, and closes the screen on a "true" status.
 */
package com.caldenex.com.caldenex.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldenex.com.caldenex.ActivityUtils.TokenUtils;
import com.caldenex.com.caldenex.Base.BaseJson;
import com.caldenex.com.caldenex.Base.BaseNoActionBarAcitivity;
import com.caldenex.com.caldenex.Base.TeacherOrderDetail;
import com.caldenex.com.caldenex.Base.XBConstants;
import com.caldenex.com.caldenex.BeanInfo.TbCourse;
import com.caldenex.com.caldenex.HttpUtils.ParamUtils;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.Utils.LoginUtil;
import com.caldenex.com.caldenex.Utils.StringUtil;
import com.caldenex.com.caldenex.ritrofit.HttpUtil;
import com.caldenex.com.caldenex.ritrofit.ResultCallBack;
import com.caldenex.com.caldenex.ritrofit.image.ImageUtil;
import com.caldenex.com.caldenex.util.ThreadUtil;
import com.caldenex.com.caldenex.util.UIUtil;
import com.caldenex.com.caldenex.util.Util;

import java.util.Map;

public class ComplainActivity extends BaseNoActionBarAcitivity implements View.OnClickListener {

    private TextView submit;
    private EditText advice;
    TbCourse tbCourse;
    TeacherOrderDetail teacherOrderInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_complain);
        submit = (TextView) findViewById(R.id.bt_submit);
        submit.setOnClickListener(this);
        advice = (EditText) findViewById(R.id.advice);
        initheader();
        // initview expects both the "data" and "order" extras to be present, since it reads from
        // them directly.
        initview();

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
        ((TextView) findViewById(R.id.title)).setText("课程投诉");
        findViewById(R.id.ll_henader_bg).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
        findViewById(R.id.header_rl).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
        ((TextView) findViewById(R.id.title)).setTextColor(getResources().getColor(R.color.white));


    }



    public void initview() {
        tbCourse = (TbCourse) getIntent().getSerializableExtra("data");
        teacherOrderInfo = (TeacherOrderDetail) getIntent().getSerializableExtra("order");
        ((TextView) findViewById(R.id.course_no)).setText("课程编号：" + tbCourse.getCourseid());
        ((TextView) findViewById(R.id.tv_point)).setText("第" + tbCourse.getPosition() + "课时");

        ImageView imageView = (ImageView) findViewById(R.id.iv_favorite);
        if (StringUtil.isNotEmpty(tbCourse.getHeaderimg())) {
            ImageUtil.load(TokenUtils.getImagePath(tbCourse.getHeaderimg()), imageView);
        }

        // The order's describes text is split on XBConstants.SPILE. Part 0 is looked up in
        // revgrademap and part 1 in revsubjectmap, so at least two parts are needed. For example,
        // parts ["g","s"] show the nick, two spaces, then revgrademap("g") followed by
        // revsubjectmap("s").
        String[] des = teacherOrderInfo.getDescribes().split(XBConstants.SPILE);

        ((TextView) findViewById(R.id.tv_nick)).setText(teacherOrderInfo.getNick() + "  " + XBConstants.revgrademap.get(des[0]) + XBConstants.revsubjectmap.get(des[1]));
        ((TextView) findViewById(R.id.info1)).setText("上课时间："+tbCourse.getKbtime().replace("#", " "));
        // The two action views that the layout offers are hidden on this screen.
        findViewById(R.id.tv_op_2).setVisibility(View.GONE);
        findViewById(R.id.tv_buy_again).setVisibility(View.GONE);
    }


    private void sendRequest() {
        String content = advice.getText().toString().trim();
        // Blank or whitespace-only text is rejected with a toast before any login check or
        // request.
        if (Util.isEmpty(content)) {
            UIUtil.toastShort(mContext, "请输入建议或意见");
            return;
        }
        LoginUtil.checkLogin(mContext, null);
        // The wait dialog opened here is closed by both callbacks through onDismiss.
        ld_.showWaitDialog();

        Map<String, String> params = ParamUtils.genParamsMap(mContext);
        // The text goes under the key "comtent", exactly as spelled here. The course id, order id
        // and user id all come from the course in the "data" extra, not from the order.
        params.put("comtent", content);
        params.put("courseid",tbCourse.getCourseid());
        params.put("orderid",tbCourse.getOrderid());
        params.put("userid",""+tbCourse.getUserid());
        HttpUtil.post(XBConstants.COMPLAIN, params, new ResultCallBack() {
            @Override
            public void onSuccess(String url, String model) {
                ld_.onDismiss();
                BaseJson baseJson = Util.parse(model);
                // A "true" status shows a toast, pauses briefly and finishes. Otherwise the
                // server's error text is shown as it is.
                if ("true".equals(baseJson.getStatus())) {
                    UIUtil.toastShort(mContext, "提交成功");
                    ThreadUtil.sleep(1);
                    finish();
                } else {
                    UIUtil.toastShort(mContext, baseJson.getError());
                }

            }

            @Override
            public void onFailure(int statusCode, String errorMsg, Throwable t) {
                // A failed request only closes the dialog, so the typed text stays and can be sent
                // again.
                ld_.onDismiss();

            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only bt_submit is registered with this listener, so it is the single case handled.
            case R.id.bt_submit:
                sendRequest();
                break;
        }
    }
}
