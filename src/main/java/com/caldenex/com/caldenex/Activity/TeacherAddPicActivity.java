/*
 * Hosts a picture-upload fragment under a styled header, then sends the pictures it reports to the
 * server as one joined string. onCreate sets the layout, styles the header and attaches the
 * fragment with this activity as its listener, so the fragment calls uploadok back here. Activity
 * results are re-posted as sticky EventBus events for other components to receive. uploadok needs
 * at least two pictures and a stored username, posts them, and on a "true" status closes with
 * RESULT_OK.
 */
package com.caldenex.com.caldenex.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.caldenex.com.caldenex.util.SharedUtil;
import com.caldenex.com.caldenex.Base.BaseJson;
import com.caldenex.com.caldenex.Base.BaseNoActionBarAcitivity;
import com.caldenex.com.caldenex.Base.XBConstants;
import com.caldenex.com.caldenex.BeanInfo.ActivityResultEvent;
import com.caldenex.com.caldenex.BeanInfo.PicUrlInfo;
import com.caldenex.com.caldenex.BeanInfo.UploadListener;
import com.caldenex.com.caldenex.Fragments.AddpictureFragemt;
import com.caldenex.com.caldenex.HttpUtils.ParamUtils;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.Utils.LoginUtil;
import com.caldenex.com.caldenex.Utils.StringUtil;
import com.caldenex.com.caldenex.ritrofit.HttpUtil;
import com.caldenex.com.caldenex.ritrofit.ResultCallBack;
import com.caldenex.com.caldenex.util.ThreadUtil;
import com.caldenex.com.caldenex.util.UIUtil;
import com.caldenex.com.caldenex.util.Util;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public  class TeacherAddPicActivity extends BaseNoActionBarAcitivity  implements UploadListener<PicUrlInfo> {
    Activity act_;


    @Override
  protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_addpic_layout);
        act_ = this;
        initheader();
        // The fragment goes in after setContentView because its container, R.id.fl_add_pic, only
        // exists once the layout is inflated.
        addFragmet();
    }



  public void initheader() {
      findViewById(R.id.icon1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText("个人风采");
        findViewById(R.id.ll_henader_bg).setBackgroundColor(getResources().getColor(R.color.bg_4385f4));
        findViewById(R.id.header_rl).setBackgroundColor(getResources().getColor(R.color.bg_4385f4));
        ((TextView) findViewById(R.id.title)).setTextColor(getResources().getColor(R.color.white));
    }

    public void addFragmet() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction mTransaction = fragmentManager.beginTransaction();
        AddpictureFragemt fragment = new AddpictureFragemt();
        // The listener is set before the commit so the fragment's upload results reach uploadok on
        // this activity.
        fragment.setListener(this);
        mTransaction.add(R.id.fl_add_pic, fragment, AddpictureFragemt.class.getName());
        // commitAllowingStateLoss does not throw if the activity state was already saved, but this
        // add can then be lost when the state is restored.
        mTransaction.commitAllowingStateLoss();

    }


    @Override
    @OnClick({})
    public void onClick(View v) {

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Posting sticky keeps the latest result event available, so a subscriber that registers
        // after this post still receives it.
        EventBus.getDefault().postSticky(new ActivityResultEvent(requestCode, resultCode, data));
    }




    @Override
    public void uploadok(final List<PicUrlInfo> imgurl) {
        // For example, a list holding one picture shows the toast and returns without sending any
        // request.
        if (imgurl.size()<2){
            UIUtil.toastShort(mContext,"至少上传2张图片");
            return;
        }
        Map<String, String> params = ParamUtils.genParamsMap(mContext);
        Iterator<PicUrlInfo> it = imgurl.iterator();
        StringBuffer sb =new  StringBuffer();
        while (it.hasNext()) {
            PicUrlInfo next = it.next();
            // Every path is followed by the separator, so two pictures "a" and "b" build "a" +
            // SPILE + "b" + SPILE.
            sb.append(next.getPic()).append(XBConstants.SPILE);
        }
        // Dropping the last character removes the trailing separator only when XBConstants.SPILE
        // is a single character; the example above becomes "a" + SPILE + "b".
        params.put("picture",sb.substring(0,sb.toString().length()-1));
        // Without a stored username, nothing is sent and the login check runs instead.
        if (StringUtil.isEmpty(SharedUtil.getString(mContext,"username"))) {
            LoginUtil.checkLogin(mContext, null);
        }else {
            // The stored username is what the server receives as "id".
            params.put("id", SharedUtil.getString(mContext, "username"));
            HttpUtil.post(XBConstants.TEACHER_PICTURE_INFO, params, new ResultCallBack() {
                @Override
                public void onSuccess(String url, String model) {
                    // The same dismissal also runs in onFailure, so the success and failure paths
                    // both end with it.
                    ld_.onDismiss();
                    BaseJson baseModel = Util.parse(model);
                    // Only the exact string "true" counts as success; any other status shows the
                    // server's error text and keeps the screen open.
                    if ("true".equals(baseModel.getStatus())) {
                        UIUtil.toastShort(mContext, "操作成功");
                        // The result is set before finish so the launching screen receives
                        // RESULT_OK.
                        setResult(RESULT_OK);
                        ThreadUtil.sleep(1);
                        finish();
                    } else {
                        UIUtil.toastShort(mContext, baseModel.getError());
                    }
                }

                @Override
                public void onFailure(int statusCode, String errorMsg, Throwable t) {
                    // On a request failure no message is shown and the activity stays open, so the
                    // user can try again.
                    ld_.onDismiss();
                }
            });
        }


    }
}
