/*
 * Handles WeChat callback results. Responses other than login go to the UMeng parent activity. A
 * successful login response has its authorization code broadcast under "WX_AUTH_RESULT_ACTION"
 * through BroadcastManager, and the activity then closes.
 */
package com.caldenex.com.caldenex.wxapi;

import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.umeng.socialize.weixin.view.WXCallbackActivity;
import com.caldenex.com.caldenex.util.BroadcastManager;

public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.i("===","结束到回调");
        // Only a login answer carries a code; others (a share) go to UMeng's own handling.
        if (baseResp.getType() != ConstantsAPI.COMMAND_SENDAUTH) {
            super.onResp(baseResp);
            return;
        }
        SendAuth.Resp authResp = (SendAuth.Resp)baseResp;
        String code = authResp.code;

        Log.i("===","我发出去的"+authResp.code);
        // Only ERR_OK broadcasts. A cancelled or denied login still reaches finish() without any
        // broadcast, so listeners receive nothing in that case.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                BroadcastManager.getInstance(this)
                        .sendBroadcast("WX_AUTH_RESULT_ACTION", code);
                break;
            default:
                break;
        }
        finish();
    }
}
