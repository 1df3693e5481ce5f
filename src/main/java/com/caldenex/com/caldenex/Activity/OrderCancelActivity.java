/*
 * Shows one order and runs a two-step cancel on it. The order's state and the "flag" extra choose
 * the mode. A PAYPROGRESS order opened without flag shows submit, which sends asked() with a
 * reason to ORDER_CANCEL. An order already in asked() shows its stored reason read-only, and with
 * flag it also shows agree and refuse. Every request goes through send, which on success posts a
 * sticky OrderReflushEvent and closes. Subclasses override asked() and asker() to serve the other
 * role.
 */
package com.caldenex.com.caldenex.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.caldenex.com.caldenex.Base.BaseJson;
import com.caldenex.com.caldenex.Base.BaseNoActionBarAcitivity;
import com.caldenex.com.caldenex.Base.OrderReflushEvent;
import com.caldenex.com.caldenex.Base.TeacherOrderDetail;
import com.caldenex.com.caldenex.Base.XBConstants;
import com.caldenex.com.caldenex.HttpUtils.ParamUtils;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.ritrofit.HttpUtil;
import com.caldenex.com.caldenex.ritrofit.ResultCallBack;
import com.caldenex.com.caldenex.util.UIUtil;
import com.caldenex.com.caldenex.util.Util;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * The teacher's cancel of an order in progress ("data"): on an order in progress the teacher asks
 * with a reason (PAY_OK_CANCEL); on an asked one the reason shows, and the student, who comes with
 * "flag", agrees (PAY_OK_CANCEL_OK) or refuses (back in progress). UserOrderCancelActivity is the
 * student's side of the same.
 */
public class OrderCancelActivity extends BaseNoActionBarAcitivity {
    /**
     * Set in onCreate from the "data" extra, which must be a TeacherOrderDetail. Every request
     * reads its fields.
     */
    protected TeacherOrderDetail order;

    /** The state of the order while this side's request waits. */
    protected String asked() {
        return XBConstants.PAY_OK_CANCEL;
    }

    /** The role of the side that asks. */
    protected String asker() {
        return XBConstants.ROLE_T;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_order_cancel);
        findViewById(R.id.icon1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText("取消订单");
        order = (TeacherOrderDetail) getIntent().getSerializableExtra("data");
        ((TextView) findViewById(R.id.tv_order)).setText(order.getOrderid());
        ((TextView) findViewById(R.id.tv_nick)).setText(order.getNick());
        ((TextView) findViewById(R.id.tv_price)).setText(order.getPrice() + "元");
        // Only presence matters: any value under "flag", even an empty string, means the other
        // side is answering.
        boolean answering = getIntent().getStringExtra("flag") != null;
        // Calling equals on asked() keeps a null paystatus from throwing. An order in any other
        // state, or a PAYPROGRESS order opened with flag, matches neither branch and leaves the
        // buttons as the layout has them.
        if (asked().equals(order.getPaystatus())) {
            EditText reason = (EditText) findViewById(R.id.ed_reason);
            reason.setText(order.getReason());
            reason.setEnabled(false);
            findViewById(R.id.ll_answer).setVisibility(answering ? View.VISIBLE : View.GONE);
        } else if (XBConstants.PAYPROGRESS.equals(order.getPaystatus()) && !answering) {
            findViewById(R.id.tv_submit).setVisibility(View.VISIBLE);
        }
        // Listeners are set on all three buttons even when hidden; only the visible ones can be
        // tapped.
        findViewById(R.id.tv_submit).setOnClickListener(this);
        findViewById(R.id.tv_agree).setOnClickListener(this);
        findViewById(R.id.tv_refuse).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Fields every request shares. "type" tells the server which side sent the request, here
        // asker().
        Map<String, String> params = ParamUtils.genParamsMap(mContext);
        params.put("orderid", order.getOrderid());
        params.put("price", order.getPrice());
        params.put("type", asker());
        switch (v.getId()) {
            case R.id.tv_submit:
                String reason = ((EditText) findViewById(R.id.ed_reason)).getText().toString().trim();
                // An empty reason stops the request before the wait dialog appears.
                if (Util.isEmpty(reason)) {
                    UIUtil.toastShort(mContext, "请输入取消原因");
                    return;
                }
                params.put("status", asked());
                params.put("reason", reason);
                send(XBConstants.ORDER_CANCEL, params);
                break;
            case R.id.tv_agree:
                // Agreeing sends PAY_OK_CANCEL_OK to the same endpoint, with no reason.
                params.put("status", XBConstants.PAY_OK_CANCEL_OK);
                send(XBConstants.ORDER_CANCEL, params);
                break;
            case R.id.tv_refuse:
                // Refusing puts the order back to PAYPROGRESS through ORDER_CONFIRM instead, which
                // also takes the teacher and user ids.
                params.put("status", XBConstants.PAYPROGRESS);
                params.put("teacherid", "" + order.getTeacherid());
                params.put("userid", "" + order.getUserid());
                send(XBConstants.ORDER_CONFIRM, params);
                break;
            default:
                break;
        }
    }

    /**
     * Shared by all three actions: it shows the wait dialog and hides it again in both callbacks.
     */
    private void send(String url, Map<String, String> params) {
        ld_.showWaitDialog();
        HttpUtil.post(url, params, new ResultCallBack() {
            @Override
            public void onSuccess(String url, String model) {
                ld_.onDismiss();
                BaseJson baseJson = Util.parse(model);
                if (baseJson.isOk()) {
                    UIUtil.toastShort(mContext, "提交成功");
                    // Sticky, so MyOrderAcivity receives it even when it is not in front. Its
                    // handler removes the event and reloads the list.
                    EventBus.getDefault().postSticky(new OrderReflushEvent());
                    finish();
                } else {
                    UIUtil.toastShort(mContext, baseJson.getError());
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg, Throwable t) {
                ld_.onDismiss();
                UIUtil.toastShort(mContext, "服务器错误,请联系客服");
            }
        });
    }
}
