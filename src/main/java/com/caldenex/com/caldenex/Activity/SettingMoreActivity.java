/*
 * Settings screen with a shared header, entries for changing phone and password, a version check,
 * logout, and a notification-style chooser. The notification style is two booleans, mNeedSound and
 * mNeedVibrator, kept in shared preferences with a default of true. initheader maps them to one of
 * four labels. Each popup option writes both flags, pushes them to NotificationInitSampleHelper
 * and rewrites the label. The version check posts to CHECKLAST behind a wait dialog that both
 * callbacks dismiss, then compares the reported version with the installed one.
 */
package com.caldenex.com.caldenex.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.caldenex.com.caldenex.Application.XbApplication;
import com.caldenex.com.caldenex.Base.BaseJson;
import com.caldenex.com.caldenex.Base.BaseNoActionBarAcitivity;
import com.caldenex.com.caldenex.Base.XBConstants;
import com.caldenex.com.caldenex.BeanInfo.UpdateInfo;
import com.caldenex.com.caldenex.HttpUtils.ParamUtils;
import com.caldenex.com.caldenex.ImProduct.NotificationInitSampleHelper;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.Utils.AppUtil;
import com.caldenex.com.caldenex.Utils.LoginUtil;
import com.caldenex.com.caldenex.ritrofit.HttpUtil;
import com.caldenex.com.caldenex.ritrofit.ResultCallBack;
import com.caldenex.com.caldenex.util.SharedUtil;
import com.caldenex.com.caldenex.util.UIUtil;
import com.caldenex.com.caldenex.util.Util;

import java.util.Map;

/**
 * 更多设置
 */

public class SettingMoreActivity extends BaseNoActionBarAcitivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settingmore);
        initheader();
    }

    /*
 * 初始化header
 */
    public void initheader() {
        findViewById(R.id.icon1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText("设置");
        findViewById(R.id.ll_henader_bg).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
        findViewById(R.id.header_rl).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
        ((TextView) findViewById(R.id.title)).setTextColor(getResources().getColor(R.color.white));

        // All five entries share this activity as their listener, and onClick dispatches on the
        // clicked view's id.
        findViewById(R.id.md_tel).setOnClickListener(this);
        findViewById(R.id.md_pas).setOnClickListener(this);
        findViewById(R.id.check).setOnClickListener(this);
        findViewById(R.id.btn_logout).setOnClickListener(this);
        findViewById(R.id.notify).setOnClickListener(this);
        //初始化显示的通知样式
        TextView notify_style = (TextView) findViewById(R.id.notify_style);
        // Both flags default to true, so with nothing saved yet the label reads 铃声和震动 (sound and
        // vibration).
        boolean mNeedSound = SharedUtil.getBoolean(XbApplication.getContext(), "mNeedSound", true);
        boolean mNeedVibrator = SharedUtil.getBoolean(XbApplication.getContext(), "mNeedVibrator", true);
        // The four conditions are mutually exclusive, so exactly one label is set; for example,
        // sound true and vibrator false gives 仅铃声 (sound only).
        if (mNeedSound && mNeedVibrator) {
            notify_style.setText("铃声和震动");
        }
        if (mNeedSound && !mNeedVibrator) {
            notify_style.setText("仅铃声");
        }
        if (!mNeedSound && mNeedVibrator) {
            notify_style.setText("仅震动");
        }
        if (!mNeedSound && !mNeedVibrator) {
            notify_style.setText("静音");
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.md_tel:
                startActivity(new Intent(mContext, ResettelActivity.class));
                break;
            case R.id.md_pas:
                startActivity(new Intent(mContext, ResetpsdActivity.class));
                break;
            case R.id.notify:
                // The label view is handed to the popup so its option handlers can rewrite the
                // displayed style right away.
                TextView notify_style = (TextView) findViewById(R.id.notify_style);
                initPopuptWindow(notify_style);
                break;
            case R.id.check:
                checkUpdateNew();
                break;
            // Logout shows its toast but does not close this screen.
            case R.id.btn_logout:
                LoginUtil.Loginout(XbApplication.getContext());
                UIUtil.toastShort(mContext,"退出成功");
                break;
            default:
                break;
        }
    }

    /**
     * 更新，获取新版本号
     */
    private void checkUpdateNew() {
        Map<String, String> params = ParamUtils.genParamsMap(mContext);
        // The dialog is shown before the request, and each callback dismisses it first; a success
        // response whose status is not true shows nothing further.
        ld_.showWaitDialog();
        HttpUtil.post(XBConstants.CHECKLAST, params, new ResultCallBack() {
            @Override
            public void onSuccess(String url, String model) {
                ld_.onDismiss();
                BaseJson json = Util.parse(model);
                if ("true".equals(json.getStatus())) {
                    Gson gson = new Gson();
                    // The data field is parsed into UpdateInfo, and a null result is treated below
                    // as already up to date.
                    UpdateInfo info = gson.fromJson(json.getData(), UpdateInfo.class);
                    if (info != null) {
                        info.setApk_name("OtO1.0");
                    }
                    // Because || short-circuits, getVersion is never called on a null info; a
                    // reported version that does not compare greater than the installed one also
                    // counts as current.
                    if (info == null || (info.getVersion().compareTo(AppUtil.getVersionCode(mContext)) <= 0)) {
                        UIUtil.toastShort(mContext, "当前是最新版本");
                    } else {
                        // Only reports both versions; nothing here starts a download.
                        UIUtil.toastShort(mContext, "当前版本是" + AppUtil.getVersionCode(mContext) + ", 最新版本是" + info.getVersion());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg, Throwable t) {
                ld_.onDismiss();
                UIUtil.toastShort(mContext, "服务器错误,请联系客服");
            }
        });
    }


    /**
     * pop 窗
     */
    protected void initPopuptWindow(TextView textView) {
        // Inflated with a null parent, so the layout's root parameters are not applied; the
        // PopupWindow below sets full width and wrap-content height instead.
        View v = LayoutInflater.from(mContext).inflate(R.layout.notify_popwindow_loyout, null, false);
        // 创建一个PopupWindow
        // 参数1:contentView 指定PopupWindow的内容
        // 参数2:width 指定PopupWindow的width
        // 参数3:height 指定PopupWindow的height
        final PopupWindow popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow是否能响应点击事件
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.assess_dialog_anim);
        // 设置PopupWindow是否能响应外部点击事件
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        // 显示PopupWindow
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        // 设置背景颜色变暗
        UIUtil.setBackgroundAlpha(this, 0.4f);
        // Every way the popup closes, whether an option, cancel or an outside touch, ends in
        // dismiss, so this listener restores full opacity after the 0.4 dim applied above.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                UIUtil.setBackgroundAlpha(SettingMoreActivity.this, 1);
            }
        });
        // Each option updates the label, the saved flags that initheader reads, and the live
        // helper settings, then closes the popup. The four options differ only in the flag pair
        // they set: true/true, true/false, false/true, false/false.
        LinearLayout ll_but1 = (LinearLayout) v.findViewById(R.id.ll_but1);
        ll_but1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textView.setText("铃声和震动");
                // Saving both keys keeps the label shown on the next visit consistent with what
                // the helper is now using.
                SharedUtil.putBoolean(XbApplication.getContext(), "mNeedSound", true);
                SharedUtil.putBoolean(XbApplication.getContext(), "mNeedVibrator", true);
                NotificationInitSampleHelper.setNeedSound(true);
                NotificationInitSampleHelper.setNeedVibrator(true);
                popupWindow.dismiss();

            }
        });
        LinearLayout ll_but2 = (LinearLayout) v.findViewById(R.id.ll_but2);
        ll_but2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textView.setText("仅铃声");
                SharedUtil.putBoolean(XbApplication.getContext(), "mNeedSound", true);
                SharedUtil.putBoolean(XbApplication.getContext(), "mNeedVibrator", false);
                NotificationInitSampleHelper.setNeedSound(true);
                NotificationInitSampleHelper.setNeedVibrator(false);
                popupWindow.dismiss();
            }
        });
        LinearLayout ll_but3 = (LinearLayout) v.findViewById(R.id.ll_but3);
        ll_but3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textView.setText("仅震动");
                SharedUtil.putBoolean(XbApplication.getContext(), "mNeedSound", false);
                SharedUtil.putBoolean(XbApplication.getContext(), "mNeedVibrator", true);
                NotificationInitSampleHelper.setNeedSound(false);
                NotificationInitSampleHelper.setNeedVibrator(true);
                popupWindow.dismiss();
            }
        });
        LinearLayout ll_but4 = (LinearLayout) v.findViewById(R.id.ll_but4);
        ll_but4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textView.setText("静音");
                SharedUtil.putBoolean(XbApplication.getContext(), "mNeedSound", false);
                SharedUtil.putBoolean(XbApplication.getContext(), "mNeedVibrator", false);
                NotificationInitSampleHelper.setNeedSound(false);
                NotificationInitSampleHelper.setNeedVibrator(false);
                popupWindow.dismiss();
            }
        });
        // Cancel closes the popup without changing any setting.
        LinearLayout ll_cancle = (LinearLayout) v.findViewById(R.id.ll_cancle);
        ll_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }
    /**
     * Adds nothing beyond the base finish.
     */
    @Override
    public void finish() {
        super.finish();
    }
}
