/*
 * Screen-unit conversion, toasts, button backgrounds, window dimming and confirm dialogs. Every
 * dialog inflates dialog_confirm_layout and fills tv_title, tv_config, tv_yes and tv_cancel. Title
 * and message are set only when Util.isValid passes, and button captions only when Util.isNotEmpty
 * passes, so otherwise the layout's own text shows. Each dialog is shown before its click
 * listeners are attached, which works because clicks only arrive later on the UI thread, and each
 * button dismisses the dialog itself.
 */
package com.caldenex.com.caldenex.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.caldenex.com.caldenex.Base.HInteger;
import com.caldenex.com.caldenex.R;

import java.text.MessageFormat;

/**
 * UI辅助类
 */
public class UIUtil {

    /**
     * Builds a fresh DisplayMetrics on each call from the default display of the window service;
     * dp2pxInt and dp2pxFloat both read their density from it.
     */
    public static DisplayMetrics getDisplayMetrics(Context ctx) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dp2pxInt(Context ctx, float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest value for positive results: 3 dp at
        // density 1.5 gives 4.5 + 0.5 = 5 px. For negative input the cast truncates toward zero,
        // so -3 dp gives -4.
        float scale = getDisplayMetrics(ctx).density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Same scale without rounding, for callers that keep fractional pixels.
     */
    public static float dp2pxFloat(Context ctx, float dpValue) {
        float scale = getDisplayMetrics(ctx).density;
        return dpValue * scale;
    }

    public static void toastShort(Context ctx, String msg) {
        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
    }

    public static void toastLong(Context ctx, String msg) {
        Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show();
    }
    /**
     * Swaps only the background drawable; the view's enabled state and click handling stay
     * unchanged, here and in enableButton.
     */
    public static void disableButton(View btn) {
        btn.setBackgroundResource(R.drawable.button_defalt);
    }

    public static void enableButton(View btn) {
        btn.setBackgroundResource(R.drawable.button_can);
    }

    /**
     * Returns at once for a finishing Activity. Otherwise it shows the call dialog with an empty
     * number, so the message keeps the layout's text and confirming opens the dialer with the Uri
     * tel: and no number.
     */
    public static void showCallDialog(Activity activity) {
        if (activity.isFinishing()) return;
        showCallDialog(activity, "联系我们","");
    }
    /**
     * Changes the alpha of the whole window, from 0.0 fully transparent to 1.0 opaque, and takes
     * effect once the attributes are written back with setAttributes.
     */
    public static void setBackgroundAlpha(Activity act, float bgAlpha) {
        WindowManager.LayoutParams lp = act.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        act.getWindow().setAttributes(lp);
    }
    /**
     * 显示可疑拨打的对话框
     *
     */
    public static void showCallDialog( final Context context, String titleTxt, final String tel) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogPhone = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_layout, null);

        TextView titleTV = (TextView)dialogPhone.findViewById(R.id.tv_title);
        if (Util.isValid(titleTxt)) {
            titleTV.setText(titleTxt);
        }
        TextView telTV = (TextView) dialogPhone.findViewById(R.id.tv_config);
        String telStr = "确定拨打:{0}吗？\n(在拨号界面直接拨号即可。)";
        if (Util.isValid(tel)) {
            String showTel = tel.replace(",", "转");
            telTV.setText(MessageFormat.format(telStr, showTel));
        }
        TextView yes = (TextView) dialogPhone.findViewById(R.id.tv_yes);
        TextView cancle = (TextView) dialogPhone.findViewById(R.id.tv_cancel);

        builder.setView(dialogPhone);//把布局放进去，设置之前要先转化！
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // ACTION_DIAL only opens the dialer with the number filled in; it does not place
                // the call itself.
                Intent phoneIntent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + tel));
                context.startActivity(phoneIntent);

            }
        });
        cancle.setOnClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

    }
    /**
     * 提示框，提示文字，可为null，一个确定按钮
     */
    public static void showTextDialog(String title, String desc, final Context context, final Handler handler) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_layout, null);
        TextView titleTV = (TextView) dialogView.findViewById(R.id.tv_title);
        if (Util.isValid(title)) {
            titleTV.setText(title);
        }
        TextView descTV = (TextView) dialogView.findViewById(R.id.tv_config);
        if (Util.isValid(desc)) {
            descTV.setText(desc);
        }
        TextView yes = (TextView) dialogView.findViewById(R.id.tv_yes);
        builder.setView(dialogView);

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (handler != null) {
                    // 通知调用方已确认
                    handler.sendEmptyMessage(HInteger.TEXT_DIALOG_CLICK);
                }
            }
        });
        dialogView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * 提示框，提示文字，可为null，两个按钮，取消提交
     */
    public static void showTextDialog(String title, String desc, String lefttip, String righttip, final Context context, final DialogLister listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_layout, null);
        TextView titleTV = (TextView) dialogView.findViewById(R.id.tv_title);
        if (Util.isValid(title)) {
            titleTV.setText(title);
        }
        TextView descTV = (TextView) dialogView.findViewById(R.id.tv_config);
        if (Util.isValid(desc)) {
            descTV.setText(desc);
        }
        TextView yes = (TextView) dialogView.findViewById(R.id.tv_yes);
        if (Util.isNotEmpty(righttip)) {
            yes.setText(righttip);
        }

        if (Util.isNotEmpty(lefttip)) {
            TextView no = (TextView) dialogView.findViewById(R.id.tv_cancel);
            no.setText(lefttip);
        }
        builder.setView(dialogView);

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.DoYesAction();
                alertDialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.DoNoAction();
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Delegates with isCanCancle false, which leaves the dialog cancelable as by default.
     */
    public static void showTextDialog(String title, String desc, boolean left_visible, String lefttip, String righttip,
                                      final Context context, final DialogLister listener) {
        showTextDialog(title, false, desc, left_visible, lefttip, righttip, context, listener);
    }

    /**
     * When isCanCancle is true, setCancelable(false) stops back presses and outside touches from
     * closing the dialog. When left_visible is true, tv_cancel is set to GONE so only the yes
     * button shows. Passing false for both keeps the defaults.
     */
    public static void showTextDialog(String title, boolean isCanCancle, String desc, boolean left_visible, String lefttip, String righttip,
                                      final Context context, final DialogLister listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomDialog1);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_layout, null);
        TextView titleTV = (TextView) dialogView.findViewById(R.id.tv_title);
        if (Util.isValid(title)) {
            titleTV.setText(title);
        }
        TextView descTV = (TextView) dialogView.findViewById(R.id.tv_config);
        if (Util.isValid(desc)) {
            descTV.setText(desc);
        }
        TextView yes = (TextView) dialogView.findViewById(R.id.tv_yes);
        if (Util.isNotEmpty(righttip)) {
            yes.setText(righttip);
        }

        if (Util.isNotEmpty(lefttip)) {
            TextView no = (TextView) dialogView.findViewById(R.id.tv_cancel);
            no.setText(lefttip);
        }
        if (left_visible == true) {
            View viewleft = dialogView.findViewById(R.id.tv_cancel);
            viewleft.setVisibility(View.GONE);
        }
        builder.setView(dialogView);

        final AlertDialog alertDialog = builder.create();
        if(isCanCancle){
            alertDialog.setCancelable(false);
        }
        alertDialog.show();
        yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Here the dialog is dismissed before the listener runs, the reverse of the order
                // in the overload without left_visible.
                alertDialog.dismiss();
                listener.DoYesAction();
            }
        });
        dialogView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                listener.DoNoAction();
            }
        });
    }

    /**
     * Reads density from the resources' display metrics rather than querying the window service as
     * getDisplayMetrics does.
     */
    public static float getDensity(Context ctx) {
        DisplayMetrics metric = ctx.getResources().getDisplayMetrics();
        return metric.density;
    }

    /**
     * DoYesAction answers tv_yes and DoNoAction answers tv_cancel in the listener-based dialogs.
     */
    public interface DialogLister {
        void DoYesAction();

        void DoNoAction();
    }
}
