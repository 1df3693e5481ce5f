/*
 * Shows the coin balance and the amount that can be withdrawn, fetched from COIN_INFO on every
 * onResume, so a return from a top-up or a withdrawal shows fresh figures. The three actions open
 * the top-up, history and withdrawal screens. The withdrawal screen receives the last fetched
 * TbUserCoins, and its button does nothing until a fetch has succeeded.
 */
package com.caldenex.com.caldenex.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.caldenex.com.caldenex.Base.BaseJson;
import com.caldenex.com.caldenex.Base.BaseNoActionBarAcitivity;
import com.caldenex.com.caldenex.Base.TbUserCoins;
import com.caldenex.com.caldenex.Base.XBConstants;
import com.caldenex.com.caldenex.HttpUtils.ParamUtils;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.ritrofit.HttpUtil;
import com.caldenex.com.caldenex.ritrofit.ResultCallBack;
import com.caldenex.com.caldenex.util.UIUtil;
import com.caldenex.com.caldenex.util.Util;
import com.google.gson.Gson;

/**
 * The wallet of the "mine" tab: the coin balance, read again whenever the screen shows, and the
 * way to top up, to the history and to a withdrawal.
 */
public class MyVouchorActiviity extends BaseNoActionBarAcitivity {
    /**
     * Null until the first successful fetch. Each later fetch replaces it, and it is the object
     * handed to CoinExtractActivity.
     */
    private TbUserCoins coins;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vouchor_layout);
        findViewById(R.id.icon1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText("我的钱包");
        findViewById(R.id.tv_charge).setOnClickListener(this);
        findViewById(R.id.tv_detail).setOnClickListener(this);
        findViewById(R.id.tv_extract).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched on every resume rather than once, since other screens change the balance.
        HttpUtil.post(XBConstants.COIN_INFO, ParamUtils.genParamsMap(mContext), new ResultCallBack() {
            @Override
            public void onSuccess(String url, String model) {
                BaseJson baseJson = Util.parse(model);
                if (baseJson.isOk()) {
                    // Stored before the views are filled, so onClick sees the same figures that
                    // are shown.
                    coins = new Gson().fromJson(baseJson.getData(), TbUserCoins.class);
                    ((TextView) findViewById(R.id.tv_coins)).setText(coins.getCoins());
                    ((TextView) findViewById(R.id.tv_able)).setText("可提现" + coins.getAblecoin() + "元");
                } else {
                    // On a server error, or on a network failure below, coins keeps its previous
                    // value.
                    UIUtil.toastShort(mContext, baseJson.getError());
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg, Throwable t) {
                UIUtil.toastShort(mContext, "网络操作失败");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_charge:
                startActivity(new Intent(mContext, CoinChargeActivity.class));
                break;
            case R.id.tv_detail:
                startActivity(new Intent(mContext, CoinDetailActivity.class));
                break;
            case R.id.tv_extract:
                // A tap before any fetch has succeeded does nothing.
                if (coins != null) {
                    startActivity(new Intent(mContext, CoinExtractActivity.class).putExtra("data", coins));
                }
                break;
            default:
                break;
        }
    }
}
