/*
 * Hosts WeChat callbacks in a blank activity. onCreate and onNewIntent hand the incoming intent to
 * an IWXAPI registered with XBConstants.WXPPID, which calls back onResp. Payment results broadcast
 * their errCode under "WX_PAY_RESULT_ACTION". Any other response is cast to a login response, and
 * a successful one broadcasts its code under "WX_AUTH_RESULT_ACTION". Either way the activity then
 * finishes.
 */
package com.caldenex.com.caldenex.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.caldenex.com.caldenex.Base.XBConstants;
import com.caldenex.com.caldenex.util.BroadcastManager;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	// IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI api;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An empty layout gives the activity a blank screen while the callback intent is handled.
        LinearLayout bg = new LinearLayout(this);
        setContentView(bg);

        api = WXAPIFactory.createWXAPI(this, XBConstants.WXPPID, false);
        api.registerApp(XBConstants.WXPPID);
        api.handleIntent(getIntent(), this);
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the newest intent, and the api built in
        // onCreate is reused to handle it.
        setIntent(intent);
        api.handleIntent(intent, this);
    }
	@Override
	public void onReq(BaseReq req) {}

	@Override
	public void onResp(BaseResp resp) {
        Log.i("===","结束到回调");
        // 微信支付结果
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {

            Log.i("===","我发出去的"+resp.errCode);
            BroadcastManager.getInstance(this)
                    .sendBroadcast("WX_PAY_RESULT_ACTION", resp.errCode);
            finish();
        }else{

            // Every response that is not a payment is treated as a login response here, and only
            // ERR_OK produces a broadcast.
            SendAuth.Resp authResp = (SendAuth.Resp)resp;
            String code = authResp.code;

            Log.i("===","我发出去的"+authResp.code);
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    BroadcastManager.getInstance(this)
                            .sendBroadcast("WX_AUTH_RESULT_ACTION", code);
                    break;
            }
            finish();
        }
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
