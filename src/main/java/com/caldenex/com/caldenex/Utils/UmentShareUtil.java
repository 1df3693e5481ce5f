/*
 * Sets up Umeng sharing keys and opens a share board for a web link with a title, a description
 * and the app icon as thumbnail. initShare must run before sharing so the WeChat and QQ platform
 * keys are set. The board opens only when the installed WeChat reports an API level at or above
 * the pay-supported level; otherwise a toast explains why and nothing is shared.
 */
package com.caldenex.com.caldenex.Utils;

import android.app.Activity;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.caldenex.com.caldenex.Base.XBConstants;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.util.UIUtil;

public class UmentShareUtil {

    /*初次初始化*/
    public static void initShare(){
        PlatformConfig.setWeixin(XBConstants.WXPPID,XBConstants.WXSECRET);
        PlatformConfig.setQQZone(XBConstants.SHAREDQQ,XBConstants.SHAREDQQKEY);
    }
    
    public static void showShareWindow(final Activity activity,
            String shareUrl,String title,String iconurl, final String shareText) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, XBConstants.WXPPID, false);
        api.registerApp(XBConstants.WXPPID);
        boolean isPaySupported;
        // A result of 0 is handled as WeChat not installed and shows the install toast; the same
        // call is made again below for the version test.
        if (api.getWXAppSupportAPI() == 0) {
            //未安装微信
            UIUtil.toastShort(activity,"微信支付无法使用，请安装最新版本微信");
        }else {
            // This gate applies to the whole board, so QQ and QZone are also unavailable when
            // WeChat is older than the pay-supported level.
            isPaySupported = api.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT;
            //判断版本是否支持
            if(!isPaySupported){
                UIUtil.toastShort(activity,"微信版本过低，微信支付无法使用");
            }else {
                SHARE_MEDIA[] displaylist = { SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.QQ ,SHARE_MEDIA.QZONE};

                final UMWeb web = new UMWeb(shareUrl);
                web.setTitle(title);//标题
                // The thumbnail is always the bundled launcher drawable.
                web.setThumb(new UMImage(activity, R.drawable.ic_laubcher));  //缩略图
                web.setDescription(shareText);//描述

                // This first ShareAction only shows the board; tapping a platform builds a second
                // ShareAction for that platform with the same UMWeb, which is why web is final.
                new ShareAction(activity).setDisplayList(displaylist).setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        new ShareAction(activity).withMedia(web).setPlatform(share_media).setCallback(new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {

                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                // Only a result or an error shows a toast; start and cancel are
                                // ignored.
                                UIUtil.toastShort(activity,"分享成功");
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                UIUtil.toastShort(activity,throwable.getLocalizedMessage());
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {

                            }
                        }).share();
                    }
                }).open();
            }
        }
    }

}
