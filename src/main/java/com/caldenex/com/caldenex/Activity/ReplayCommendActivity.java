/*
 * Shows one comment passed as "data" (its author's nick and text) and posts the typed reply to
 * COMMENT_REPLY under that comment's id. The submit button drives onClick, which refuses a blank
 * reply, sends the request behind a wait dialog and closes the screen only when the server answers
 * with status "true".
 */
package com.caldenex.com.caldenex.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.caldenex.com.caldenex.Base.BaseJson;
import com.caldenex.com.caldenex.Base.BaseNoActionBarAcitivity;
import com.caldenex.com.caldenex.Base.CommentModel;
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
 * The teacher's reply to one comment ("data" = CommentModel); the comment list shows it when the
 * teacher comes back.
 */
public class ReplayCommendActivity extends BaseNoActionBarAcitivity {
    /**
     * Set in onCreate from the intent; onClick needs it for the comment id, so the screen must be
     * started with a CommentModel extra.
     */
    private CommentModel comment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replay_commend);
        findViewById(R.id.icon1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText("回复评价");
        comment = (CommentModel) getIntent().getSerializableExtra("data");
        ((TextView) findViewById(R.id.tv_nick)).setText(comment.getNick());
        ((TextView) findViewById(R.id.tv_feather_desc)).setText(comment.getContent());
        // Only the submit button uses the activity as its listener; the back icon finishes the
        // screen through its own listener.
        findViewById(R.id.bt_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Trimmed, so a reply made only of spaces counts as empty and is refused.
        String replay = ((EditText) findViewById(R.id.ed_replay)).getText().toString().trim();
        if (StringUtil.isEmpty(replay)) {
            UIUtil.toastShort(mContext, "请输入回复内容");
            return;
        }
        Map<String, String> params = ParamUtils.genParamsMap(mContext);
        // The comment is identified by its id, and the reply text goes under the key "replay".
        params.put("id", comment.getId());
        params.put("replay", replay);
        ld_.showWaitDialog();
        HttpUtil.post(XBConstants.COMMENT_REPLY, params, new ResultCallBack() {
            @Override
            public void onSuccess(String url, String model) {
                // Dismissed first in both callbacks so the dialog does not outlive the request; an
                // error status leaves the typed text in place for a retry.
                ld_.onDismiss();
                BaseJson baseJson = Util.parse(model);
                if ("true".equals(baseJson.getStatus())) {
                    UIUtil.toastShort(mContext, "回复成功");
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
