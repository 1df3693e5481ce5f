/*
 * Shows and edits the signed-in user's basic profile: name, nick, sex, grade, city, class address
 * and head image. onCreate binds the views, wires the header and row clicks, then requests the
 * stored profile and fills the form from it. Sex, grade and city are picked through a popup, a
 * bottom picker and GetCityActivity. The head image path arrives as an EventBus event.
 * submitUserInfo checks the fields in a fixed order, posts them with that path, and on success
 * caches nick and image and closes the screen.
 */
package com.caldenex.com.caldenex.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldenex.com.caldenex.util.SharedUtil;
import com.caldenex.com.caldenex.ActivityUtils.SoftInputUtil;
import com.caldenex.com.caldenex.ActivityUtils.TokenUtils;
import com.caldenex.com.caldenex.Base.BaseJson;
import com.caldenex.com.caldenex.Base.BaseNoActionBarAcitivity;
import com.caldenex.com.caldenex.Base.UserDetailInfo;
import com.caldenex.com.caldenex.Base.XBConstants;
import com.caldenex.com.caldenex.BeanInfo.HeadImgEvent;
import com.caldenex.com.caldenex.HttpUtils.ParamUtils;
import com.caldenex.com.caldenex.ImProduct.UserProfileSampleHelper;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.Utils.JsonUtil;
import com.caldenex.com.caldenex.Utils.LoginUtil;
import com.caldenex.com.caldenex.Utils.StringUtil;
import com.caldenex.com.caldenex.component.PopWindowUtil;
import com.caldenex.com.caldenex.ritrofit.HttpUtil;
import com.caldenex.com.caldenex.ritrofit.ResultCallBack;
import com.caldenex.com.caldenex.ritrofit.image.ImageUtil;
import com.caldenex.com.caldenex.util.UIUtil;
import com.caldenex.com.caldenex.util.Util;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 修改个人基本信息
 */
public class UserBaseinfoActivity extends BaseNoActionBarAcitivity implements View.OnClickListener {
    @BindView(R.id.tv_name)
    EditText tv_name;
    @BindView(R.id.tv_nick)
    EditText tv_nick;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_city2)
    TextView tv_city2;
    @BindView(R.id.ed_address)
    TextView ed_address;
    @BindView(R.id.tv_grade)
    TextView tv_grade;
    @BindView(R.id.img_header)
    ImageView img_header;
    Context mContext;
    /**
     * Head image path, written by the profile response and by each HeadImgEvent; whichever arrives
     * last wins, and submitUserInfo refuses to send while it is empty.
     */
    String path;

    /**
     * sex holds the code sent to the server ("man" or "famle" from the popup, or whatever the
     * profile returned), not the label shown; cityName starts empty, so the first profile request
     * sends an empty city.
     */
    public String sex = "";
    public String cityName = "";

    /**
     * ButterKnife.bind must follow setContentView because it looks views up in the inflated
     * layout, and must precede initdata because its callback writes the bound fields.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_userinfo_layout);
        ButterKnife.bind(this);
        initheader();
        initdata();
    }

    /**
     * Only the back icon gets its own listener; the four form rows and the submit button all route
     * to this activity's onClick.
     */
    public void initheader() {
        findViewById(R.id.icon1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBaseinfoActivity.this.finish();

            }
        });
        ((TextView) findViewById(R.id.title)).setText("完善基本资料");
        findViewById(R.id.ll_henader_bg).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
        findViewById(R.id.header_rl).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
        ((TextView) findViewById(R.id.title)).setTextColor(getResources().getColor(R.color.white));
        findViewById(R.id.lin_getcity).setOnClickListener(this);
        findViewById(R.id.lin_sex).setOnClickListener(this);
        findViewById(R.id.lin_grade).setOnClickListener(this);
        findViewById(R.id.right_submit).setOnClickListener(this);
        findViewById(R.id.lin_header).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lin_grade:
                // The grade picker cannot be closed by touching outside it; the choice comes back
                // through gradechoseback.
                PopupWindow popupWindow = PopWindowUtil.getButtomCustomedYears(mContext, gradechoseback);
                popupWindow.setOutsideTouchable(false);
                popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.right_submit:
                submitUserInfo();
                break;
            case R.id.lin_header:
                Intent intent = new Intent(mContext, UploadHeaderActivity.class);
                startActivity(intent);
                break;
            case R.id.lin_sex:
                // Closes the keyboard tied to tv_nick before the sex popup opens at the bottom.
                SoftInputUtil.closeKeybord(tv_nick, mContext);
                initPopuptWindow();
                break;
            case R.id.lin_getcity:
                // 6000 is the request code onActivityResult matches to take the picked city.
                startActivityForResult(new Intent(this, GetCityActivity.class), 6000);
                break;
        }
    }

    /**
     * Loads the profile for the stored username and fills the form. With no username it ends the
     * wait state and calls LoginUtil.checkLogin without sending a request. A status other than the
     * string "true" leaves the form unchanged with no message, and a transport failure shows a
     * toast.
     */
    public void initdata() {
        ld_.showWaitDialog();
        Map<String, String> params = ParamUtils.genParamsMap(mContext);
        params.put("city", cityName);
        if (StringUtil.isEmpty(SharedUtil.getString(mContext, "username"))) {
            ld_.onDismiss();
            LoginUtil.checkLogin(mContext, null);
        } else {
            params.put("userid", SharedUtil.getString(mContext, "username"));
            HttpUtil.post(XBConstants.USER_INFO, params, new ResultCallBack() {
                @Override
                public void onSuccess(String url, String model) {
                    ld_.onDismiss();
                    BaseJson baseJson = Util.parse(model);
                    if ("true".equals(baseJson.getStatus())) {
                        UserDetailInfo userDetailInfo = JsonUtil.fromJson(baseJson.getData(), UserDetailInfo.class);
                        // No profile in the answer leaves the form empty to fill in.
                        if (userDetailInfo == null) {
                            return;
                        }

                        if (userDetailInfo != null && StringUtil.isNotEmpty(userDetailInfo.getHeaderimg())) {
                            ImageUtil.load(TokenUtils.getImagePath(userDetailInfo.getHeaderimg()), img_header);
                        }
                        tv_name.setText(userDetailInfo.getName());
                        tv_nick.setText(userDetailInfo.getNick());
                        sex = userDetailInfo.getSex();
                        // Any value but "man", null included, shows the second label, so sex keeps
                        // the raw server value while the screen shows that label.
                        if ("man".equals(userDetailInfo.getSex())) {
                            tv_sex.setText("男同学");
                        } else {
                            tv_sex.setText("女同学");
                        }
                        path = userDetailInfo.getHeaderimg();
                        // The server grade code becomes a display label via revgrademap;
                        // submitUserInfo maps it back through gradetmap.
                        tv_grade.setText(XBConstants.revgrademap.get(userDetailInfo.getGrade()));
                        tv_city2.setText(userDetailInfo.getArea());
                        // An empty server address falls back to the address cached locally under
                        // "address".
                        if (StringUtil.isEmpty(userDetailInfo.getAddress())) {
                            ed_address.setText(SharedUtil.getString(mContext, "address"));
                        } else {
                            ed_address.setText(userDetailInfo.getAddress());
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

    }


    /**
     * Validates in a fixed order and stops at the first failure with a toast: head image path,
     * name, nick, grade, city, address. Without a stored username nothing is sent, and checkLogin
     * gets an empty callback, so nothing is resent from here after login.
     */
    public void submitUserInfo() {
        if (StringUtil.isEmpty(path)) {
            UIUtil.toastShort(mContext, "请先上传头像");
            return;
        }


        final String name = tv_name.getText().toString().trim();
        if (name.isEmpty()) {
            UIUtil.toastShort(mContext, "请输入姓名");
            return;
        }

        // Length is counted after trim, so a seven-character name is refused and a six-character
        // one passes; nick is limited to 20 the same way.
        if (name.length() > 6) {
            UIUtil.toastShort(mContext, "请输入小于6位的姓名");
            return;
        }
        final String nick = tv_nick.getText().toString().trim();
        if (nick.isEmpty()) {
            UIUtil.toastShort(mContext, "请输入给昵称");
            return;
        }
        if (nick.length() > 20) {
            UIUtil.toastShort(mContext, "请输入小于20位的昵称");
            return;
        }

        final String grade = tv_grade.getText().toString().trim();
        if (grade.isEmpty()) {
            UIUtil.toastShort(mContext, "请选择年级");
            return;
        }

        // The shown city text overwrites cityName here, so the label on screen is what gets sent.
        cityName = tv_city2.getText().toString();
        if (StringUtil.isEmpty(cityName)) {
            UIUtil.toastShort(mContext, "请选择城市");
            return;
        }

        if (StringUtil.isEmpty(ed_address.getText().toString())) {
            UIUtil.toastShort(mContext, "请输入上课地址");
            return;
        }

        Map<String, String> params = ParamUtils.genParamsMap(mContext);

        params.put("nick", nick);
        params.put("name", name);
        params.put("sex", sex);
        params.put("id", SharedUtil.getString(mContext, "username"));
        params.put("area", cityName);
        params.put("address", ed_address.getText().toString());
        // The shown grade label is mapped back to its code; a label absent from gradetmap gives
        // null for this entry.
        params.put("grade", XBConstants.gradetmap.get(grade));
        params.put("headerimg", path);
        if (StringUtil.isEmpty(SharedUtil.getString(mContext, "username"))) {
            LoginUtil.checkLogin(mContext, new LoginUtil.LoginForCallBack() {
                @Override
                public void callBack() {
                }
            });
        } else {
            ld_.show();
            HttpUtil.post(XBConstants.SAVE_USER, params, new ResultCallBack() {
                @Override
                public void onSuccess(String url, String model) {
                    ld_.dismiss();
                    BaseJson baseJson = Util.parse(model);
                    if ("true".equals(baseJson.getStatus())) {
                        // Nick and image path are cached only after the server reports "true", and
                        // the profile callback is re-initialised before the screen closes.
                        SharedUtil.putString(mContext, XBConstants.USER_NICK, nick);
                        SharedUtil.putString(mContext, XBConstants.USER_IMG, path);
                        UserProfileSampleHelper.initProfileCallback();
                        UIUtil.toastShort(mContext, "修改成功");
                        finish();
                    } else {
                        UIUtil.toastShort(mContext, baseJson.getError());
                    }
                }

                @Override
                public void onFailure(int statusCode, String errorMsg, Throwable t) {
                    ld_.dismiss();
                }
            });
        }
    }


    public PopWindowUtil.CallBack gradechoseback = new PopWindowUtil.CallBack() {
        @Override
        public void chose(String value) {
            // The picker's value goes through revgrademap, and the resulting label in tv_grade is
            // what submitUserInfo later reads back.
            String grade = XBConstants.revgrademap.get(value);
            ((TextView) findViewById(R.id.tv_grade)).setText(grade);

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 6000 with a non-null "city" extra updates the label and then reaches super;
        // a null extra still sets cityName to null and returns before super.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 6000:
                    cityName = data.getStringExtra("city");
                    if (cityName != null) {
                        ((TextView) findViewById(R.id.tv_city2)).setText(cityName);
                        break;
                    }
                    return;
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds a focusable bottom popup for sex and dims the window to 0.4 alpha while it shows. The
     * dismiss listener restores 1.0, so every way of closing it, a touch outside included, undims
     * the screen.
     */
    protected void initPopuptWindow() {
        View v = LayoutInflater.from(mContext).inflate(R.layout.sex_popwindow_loyout, null, false);//绑定布局
        final PopupWindow popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);//设置窗口，宽MATCH_PARENT，高WRAP_CONTENT
        popupWindow.setFocusable(true);//获取焦点
        popupWindow.setAnimationStyle(R.style.assess_dialog_anim);//设置动画
        popupWindow.setOutsideTouchable(true);//响应外部
        popupWindow.update();
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        UIUtil.setBackgroundAlpha(this, 0.4f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                UIUtil.setBackgroundAlpha(UserBaseinfoActivity.this, 1.0f);
            }
        });
        // This local tv_sex shadows the field, which is why the listeners below reach the form
        // label through UserBaseinfoActivity.this.
        TextView tv_sex = (TextView) v.findViewById(R.id.tv_sex);
        tv_sex.setText("男同学");

        TextView tv_sex1 = (TextView) v.findViewById(R.id.tv_sex1);
        tv_sex1.setText("女同学");

        LinearLayout ll_but1 = (LinearLayout) v.findViewById(R.id.ll_but1);
        ll_but1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBaseinfoActivity.this.tv_sex.setText("男同学");
                sex = "man";
                popupWindow.dismiss();
            }
        });

        LinearLayout ll_but2 = (LinearLayout) v.findViewById(R.id.ll_but2);
        ll_but2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBaseinfoActivity.this.tv_sex.setText("女同学");
                sex = "famle";
                popupWindow.dismiss();
            }
        });

        LinearLayout ll_cancle = (LinearLayout) v.findViewById(R.id.ll_cancle);
        ll_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Unregisters from EventBus, balancing the registration made in onStart.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus handler, not the platform result callback despite the name. Being sticky, the
     * latest HeadImgEvent is delivered on the main thread as soon as onStart registers, so a path
     * posted while this screen was not registered still arrives.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onActivityResult(HeadImgEvent headImgEvent) {
        path = headImgEvent.getPath();
        if (StringUtil.isNotEmpty(path)) {
            ImageUtil.load(TokenUtils.getImagePath(path), img_header);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The guard is needed because onStart runs each time the screen comes back to the front,
        // while registration lasts until onDestroy; EventBus throws on a second register of the
        // same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
}
