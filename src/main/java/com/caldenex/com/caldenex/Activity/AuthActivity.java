/*
 * Shows a teacher's certification screen and lets the teacher submit it for review. It reads a
 * TbTeacherInfo from the launching intent's "data" extra and labels each proof document and
 * profile field as approved, under review or missing, or as done or required. Clicks open editor
 * screens with one shared request code, and any result with that code makes getDetailInfo fetch
 * the record again from the server and redraw the labels. Several editors open only when the
 * overall verify value is the approved state. The username in shared storage is the teacher id on
 * every request, and when it is empty the user is sent to login instead.
 */
package com.caldenex.com.caldenex.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.caldenex.com.caldenex.Base.BaseJson;
import com.caldenex.com.caldenex.Base.BaseNoActionBarAcitivity;
import com.caldenex.com.caldenex.Base.XBConstants;
import com.caldenex.com.caldenex.HttpUtils.ParamUtils;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.Utils.LoginUtil;
import com.caldenex.com.caldenex.Utils.StringUtil;
import com.caldenex.com.caldenex.Utils.ThreadUtil;
import com.caldenex.com.caldenex.po.TbTeacherInfo;
import com.caldenex.com.caldenex.ritrofit.HttpUtil;
import com.caldenex.com.caldenex.ritrofit.ResultCallBack;
import com.caldenex.com.caldenex.util.SharedUtil;
import com.caldenex.com.caldenex.util.UIUtil;
import com.caldenex.com.caldenex.util.Util;

import java.util.Map;

/**
 * Relies on the inherited ld_ as the wait dialog: it is shown before each request that uses it and
 * dismissed in both callbacks.
 */
public class AuthActivity extends BaseNoActionBarAcitivity {
    /**
     * The one request code for every child screen, so onActivityResult cannot tell which editor
     * returned and always refreshes the whole record.
     */
    private static final int REQUSERTCODE = 10001;
    /**
     * Overall verify states: "1" means the submission is under review and "2" means it is
     * approved.
     */
    private static final String verfiy = "1";
    /**
     * Compared with the record's verify value to decide whether gated editors may open and whether
     * document screens get the "flag" extra.
     */
    private static final String verfiy_ok = "2";
    Context mContext;
    /**
     * The record behind all labels and click handling; getDetailInfo replaces it with a new parsed
     * object on each successful refresh.
     */
    TbTeacherInfo tbTeacherInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_layout);
        // Binds the @OnClick handler below, so taps on the listed views reach onClick.
        ButterKnife.bind(this);
        initheader();
        // Set before initintent and before any click handler runs, because intents, toasts and
        // requests all use mContext.
        mContext=this;
        initintent();
    }

    public void initheader() {
        findViewById(R.id.icon1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText("教师认证");
        // Both header containers get the same teal background so the header reads as one bar, and
        // the title text is white on top of it.
        findViewById(R.id.ll_henader_bg).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
        findViewById(R.id.header_rl).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
        ((TextView) findViewById(R.id.title)).setTextColor(getResources().getColor(R.color.white));
    }

    public void initintent() {
        // Without a "data" extra the field stays null and inittaglist is skipped, so the labels
        // keep their layout defaults.
        tbTeacherInfo = (TbTeacherInfo) getIntent().getSerializableExtra("data");
        if (tbTeacherInfo != null) {
            inittaglist(tbTeacherInfo);
        }

    }


    /**
     * For each of the three documents, the label depends first on whether its path is non-empty
     * and then on its own ok flag, where "1" means approved. This differs from the overall verify
     * value, where approved is "2". Example: sfzpath set and sfzok "0" gives "审核中" (under review),
     * and an empty sfzpath gives "尚未提供证明材料" (no proof yet).
     */
    public void inittaglist(TbTeacherInfo tbTeacherInfo) {

        if (tbTeacherInfo.getTeacherauthInfo() != null && StringUtil.isNotEmpty(tbTeacherInfo.getTeacherauthInfo().getSfzpath())) {

            if ("1".equals(tbTeacherInfo.getTeacherauthInfo().getSfzok())) {
                ((TextView) findViewById(R.id.tv_jl)).setText("审核通过");
            } else {
                ((TextView) findViewById(R.id.tv_jl)).setText("审核中");
            }


        } else {
            ((TextView) findViewById(R.id.tv_jl)).setText("尚未提供证明材料");
        }

        if (tbTeacherInfo.getTeacherauthInfo() != null && StringUtil.isNotEmpty(tbTeacherInfo.getTeacherauthInfo().getXlpath())) {
            if ("1".equals(tbTeacherInfo.getTeacherauthInfo().getXlok())) {
                ((TextView) findViewById(R.id.tv_xl)).setText("审核通过");
            } else {
                ((TextView) findViewById(R.id.tv_xl)).setText("审核中");
            }
        } else {
            ((TextView) findViewById(R.id.tv_xl)).setText("尚未提供证明材料");
        }

        if (tbTeacherInfo.getTeacherauthInfo() != null && StringUtil.isNotEmpty(tbTeacherInfo.getTeacherauthInfo().getJszgzpath())) {
            if ("1".equals(tbTeacherInfo.getTeacherauthInfo().getJszgzok())) {
                ((TextView) findViewById(R.id.tv_info)).setText("审核通过");
            } else {
                ((TextView) findViewById(R.id.tv_info)).setText("审核中");
            }
        } else {
            ((TextView) findViewById(R.id.tv_info)).setText("尚未提供证明材料");
        }
        // Profile fields only need to be non-empty: any text gives "完成" (done) and an empty or
        // missing value gives "必填" (required).
        if (StringUtil.isNotEmpty(tbTeacherInfo.getPrice())) {
            ((TextView) findViewById(R.id.tv_price)).setText("完成");
        } else {
            ((TextView) findViewById(R.id.tv_price)).setText("必填");
        }
        if (StringUtil.isNotEmpty(tbTeacherInfo.getPrice())) {
            ((TextView) findViewById(R.id.tv_price)).setText("完成");
        } else {
            ((TextView) findViewById(R.id.tv_price)).setText("必填");
        }
        if (StringUtil.isNotEmpty(tbTeacherInfo.getPrice())) {
            ((TextView) findViewById(R.id.tv_price)).setText("完成");
        } else {
            ((TextView) findViewById(R.id.tv_price)).setText("必填");
        }


        if (StringUtil.isNotEmpty(tbTeacherInfo.getGrade())) {
            ((TextView) findViewById(R.id.tv_grade)).setText("完成");
        } else {
            ((TextView) findViewById(R.id.tv_grade)).setText("必填");
        }

        if (StringUtil.isNotEmpty(tbTeacherInfo.getSubject())) {
            ((TextView) findViewById(R.id.tv_subject)).setText("完成");
        } else {
            ((TextView) findViewById(R.id.tv_subject)).setText("必填");
        }

        // The city value decides the label in tv_package.
        if (StringUtil.isNotEmpty(tbTeacherInfo.getCity())) {
            ((TextView) findViewById(R.id.tv_package)).setText("完成");
        } else {
            ((TextView) findViewById(R.id.tv_package)).setText("必填");
        }
        if (StringUtil.isNotEmpty(tbTeacherInfo.getCity())) {
            ((TextView) findViewById(R.id.tv_package)).setText("完成");
        } else {
            ((TextView) findViewById(R.id.tv_package)).setText("必填");
        }

        if (StringUtil.isNotEmpty(tbTeacherInfo.getStyle())) {
            ((TextView) findViewById(R.id.tv_style)).setText("完成");
        } else {
            ((TextView) findViewById(R.id.tv_style)).setText("必填");
        }
        if (StringUtil.isNotEmpty(tbTeacherInfo.getStyle())) {
            ((TextView) findViewById(R.id.tv_style)).setText("完成");
        } else {
            ((TextView) findViewById(R.id.tv_style)).setText("必填");
        }
    }

    /**
     * Each case reads tbTeacherInfo at tap time, so after a refresh it uses the server's latest
     * record.
     */
    @Override
    @OnClick({R.id.lin_sfz, R.id.lin_xl, R.id.lin_jx, R.id.lin_other, R.id.lin_info, R.id.lin_grade,
            R.id.lin_subject, R.id.lin_style, R.id.lin_course, R.id.lin_address, R.id.lin_time,
            R.id.lin_reduction, R.id.right_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lin_sfz: {
                Intent sfzintent = new Intent(mContext, SFZAuthActivity.class);
                // "flag" is added only for an approved teacher. The document screens get just the
                // TeacherauthInfo sub-object, not the whole record.
                if (verfiy_ok.equals(this.tbTeacherInfo.getVerify())) {
                    sfzintent.putExtra("flag", true);
                }
                sfzintent.putExtra("data", this.tbTeacherInfo.getTeacherauthInfo());
                startActivityForResult(sfzintent, REQUSERTCODE);
                break;
            }
            case R.id.lin_jx: {
                Intent zgzintent = new Intent(mContext, JSZGZAuthActivity.class);
                zgzintent.putExtra("data", this.tbTeacherInfo.getTeacherauthInfo());
                if (verfiy_ok.equals(this.tbTeacherInfo.getVerify())) {
                    zgzintent.putExtra("flag", true);
                }
                startActivityForResult(zgzintent, REQUSERTCODE);
                break;
            }
            case R.id.lin_xl: {
                Intent xlintent = new Intent(mContext, XLAuthActivity.class);
                if (verfiy_ok.equals(this.tbTeacherInfo.getVerify())) {
                    xlintent.putExtra("flag", true);
                }
                xlintent.putExtra("data", this.tbTeacherInfo.getTeacherauthInfo());
                startActivityForResult(xlintent, REQUSERTCODE);
                break;
            }
            case R.id.lin_other: {
                Intent otherintent = new Intent(mContext, OtherAuthActivity.class);
                if (verfiy_ok.equals(this.tbTeacherInfo.getVerify())) {
                    otherintent.putExtra("flag", true);
                }
                otherintent.putExtra("data", this.tbTeacherInfo.getTeacherauthInfo());
                startActivityForResult(otherintent, REQUSERTCODE);
                break;
            }

            case R.id.lin_info: {
                // The info editor gets the whole record, and it is opened whatever the verify
                // state.
                Intent intent = new Intent(mContext, TeacherinfoActivity.class);
                intent.putExtra("data", this.tbTeacherInfo);
                startActivityForResult(intent, REQUSERTCODE);
                break;
            }
            case R.id.lin_grade:
                // Grade, subject, style, course and time editors open only once approved;
                // otherwise a toast says setting is allowed only after approval.
                if (verfiy_ok.equals(this.tbTeacherInfo.getVerify())) {
                    Intent gradeintent = new Intent(mContext, GradeTagActivity.class);
                    gradeintent.putExtra("data", this.tbTeacherInfo.getGrade());
                    startActivityForResult(gradeintent, REQUSERTCODE);
                } else {
                    UIUtil.toastShort(mContext, "审核成功够才能设置");
                }
                break;
            case R.id.lin_subject:
                if (verfiy_ok.equals(this.tbTeacherInfo.getVerify())) {
                    Intent subjectintent = new Intent(mContext, SubjectTagActivity.class);
                    subjectintent.putExtra("data", this.tbTeacherInfo.getSubject());
                    startActivityForResult(subjectintent, REQUSERTCODE);
                } else {
                    UIUtil.toastShort(mContext, "审核成功够才能设置");
                }
                break;


            case R.id.lin_course:
                if (verfiy_ok.equals(this.tbTeacherInfo.getVerify())) {
                    // Grade is checked before subject, so when both are empty only the grade
                    // prompt shows. The price screen needs both set, then gets the whole record.
                    if (StringUtil.isEmpty(this.tbTeacherInfo.getGrade())) {
                        UIUtil.toastShort(mContext, "请先设置年级");
                    } else if (StringUtil.isEmpty(this.tbTeacherInfo.getSubject())) {
                        UIUtil.toastShort(mContext, "请先设置授课科目");
                    } else {
                        Intent priceintent = new Intent(mContext, TeacherPriceActivity.class);
                        priceintent.putExtra("data", this.tbTeacherInfo);
                        startActivityForResult(priceintent, REQUSERTCODE);
                    }
                } else {
                    UIUtil.toastShort(mContext, "审核成功够才能设置");
                }

                break;
            case R.id.lin_style:
                if (verfiy_ok.equals(this.tbTeacherInfo.getVerify())) {
                    Intent styleintent = new Intent(mContext, StyleTagActivity.class);
                    styleintent.putExtra("data", this.tbTeacherInfo.getStyle());
                    startActivityForResult(styleintent, REQUSERTCODE);
                } else {
                    UIUtil.toastShort(mContext, "审核成功够才能设置");
                }
                break;
            case R.id.lin_address:
                // Address opens without a verify check and without any extra.
                startActivityForResult(new Intent(mContext, TeacherAddressInfoActivity.class), REQUSERTCODE);
                break;

            case R.id.lin_time:
                if (verfiy_ok.equals(this.tbTeacherInfo.getVerify())) {
                    startActivityForResult(new Intent(mContext, TeacherSktime2Activity.class), REQUSERTCODE);
                } else {
                    UIUtil.toastShort(mContext, "审核成功够才能设置");
                }
                break;
            // Reduction opens without a verify check and passes only the sale value.
            case R.id.lin_reduction:

                Intent reduceintent = new Intent(mContext, TeacherSaleInfoActivity.class);
                reduceintent.putExtra("data", this.tbTeacherInfo.getSale());
                startActivityForResult(reduceintent, REQUSERTCODE);
                break;
            case R.id.right_submit:
                verify();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes on any result code, including cancel, and ignores the returned intent; the
        // server is the only source of the new state.
        if (requestCode == REQUSERTCODE) {
            getDetailInfo();
        }
    }

    public void getDetailInfo() {
        // The dialog is shown before the login check, so that early return must dismiss it to
        // avoid leaving it open.
        ld_.showWaitDialog();
        Map<String, String> params = ParamUtils.genParamsMap(mContext);
        if (StringUtil.isEmpty(SharedUtil.getString(mContext, "username"))) {
            ld_.onDismiss();
            LoginUtil.checkLogin(mContext, null);
            return;
        }
        params.put("id", SharedUtil.getString(mContext, "username"));
        // Asks for the record with auth info included. inittaglist reads the parsed
        // TeacherauthInfo for the three document labels.
        params.put("isShowAuthInfo", "1");
        HttpUtil.post(XBConstants.TEACHER_QUERYBYID_INFO, params, new ResultCallBack() {
            @Override
            public void onSuccess(String requestUrl, String model) {
                ld_.onDismiss();
                BaseJson baseJson = Util.parse(model);
                // Status is compared with the string "true". Any other value shows the server's
                // error text and leaves tbTeacherInfo and the labels as they were.
                if ("true".equals(baseJson.getStatus())) {
                    Gson gson = new Gson();
                    // Gson builds a new TbTeacherInfo from the data string, and the screen is then
                    // redrawn from it.
                    tbTeacherInfo = gson.fromJson(baseJson.getData(), TbTeacherInfo.class);
                    inittaglist(tbTeacherInfo);
                } else {
                    UIUtil.toastShort(mContext, baseJson.getError());
                }

            }

            @Override
            public void onFailure(int httpCode, String errorMsg, Throwable exception) {
                ld_.onDismiss();
                // Transport failures get a fixed server-error message, and the current record
                // stays in place.
                UIUtil.toastShort(mContext, "服务器错误,请联系客服");
            }
        });
    }

    /**
     * Posts style "S0" for the current user id. Both callbacks are empty, so its outcome never
     * reaches the screen.
     */
    public void updateStyle() {
        Map<String, String> params = ParamUtils.genParamsMap(mContext);
        params.put("style", "S0");
        if (StringUtil.isEmpty(SharedUtil.getString(mContext, "username"))) {
            LoginUtil.checkLogin(mContext, null);
            return;
        }
        params.put("id", SharedUtil.getString(mContext, "username"));
        HttpUtil.post(XBConstants.TEACHER_STYLE_INFO, params, new ResultCallBack() {
            @Override
            public void onSuccess(String requestUrl, String model) {

            }

            @Override
            public void onFailure(int httpCode, String errorMsg, Throwable exception) {

            }
        });

    }

    /**
     * Submits the profile for review after local checks. updateStyle() is sent only when the
     * submission goes out, after every check below.
     */
    public void verify() {
        // Builds the request with verify "1" before the state checks, so each early return drops
        // these params without sending them.
        Map<String, String> params = ParamUtils.genParamsMap(mContext);
        if (StringUtil.isEmpty(SharedUtil.getString(mContext, "username"))) {
            LoginUtil.checkLogin(mContext, null);
            return;
        }
        params.put("id", SharedUtil.getString(mContext, "username"));
        params.put("verify", "1");
        // The overall state is checked before any field, so a record already under review or
        // approved stops here with the matching toast even if fields are missing.
        if (verfiy.equals(tbTeacherInfo.getVerify())) {
            UIUtil.toastShort(mContext, "审核中");
            return;
        }
        if (verfiy_ok.equals(tbTeacherInfo.getVerify())) {
            UIUtil.toastShort(mContext, "已经审核通过");
            return;
        }


        // The null check of TeacherauthInfo is only here, so the next two path checks may
        // dereference it. Example: sfzpath set and xlpath empty gives "请上传学历照片" (upload education
        // photo) and returns.
        if (tbTeacherInfo.getTeacherauthInfo() == null || StringUtil.isEmpty(tbTeacherInfo.getTeacherauthInfo().getSfzpath())) {
            UIUtil.toastShort(mContext, "请上传身份证照片");
            return;
        }
        if (StringUtil.isEmpty(tbTeacherInfo.getTeacherauthInfo().getXlpath())) {
            UIUtil.toastShort(mContext, "请上传学历照片");
            return;
        }
        if (StringUtil.isEmpty(tbTeacherInfo.getTeacherauthInfo().getJszgzpath())) {
            UIUtil.toastShort(mContext, "请上传工作证件照");
            return;
        }
        // Profile fields are checked in this order: school, feature, picture, tag list and header
        // image. Only the first empty one is reported per tap.
        if (StringUtil.isEmpty(this.tbTeacherInfo.getSchool())) {
            UIUtil.toastShort(mContext, "请设置个人信息—毕业院校");
            return;
        }
        if (StringUtil.isEmpty(this.tbTeacherInfo.getFeature())) {
            UIUtil.toastShort(mContext, "请设置个人信息—教学特点");
            return;
        }
        if (StringUtil.isEmpty(this.tbTeacherInfo.getPicture())) {
            UIUtil.toastShort(mContext, "请设置个人信息—个人风采");
            return;
        }
        if (StringUtil.isEmpty(this.tbTeacherInfo.getTaglists())) {
            UIUtil.toastShort(mContext, "请设置个人信息—标签展示");
            return;
        }
        if (StringUtil.isEmpty(this.tbTeacherInfo.getHeaderimg())) {
            UIUtil.toastShort(mContext, "请设置我的-基本信息信息—头像");
            return;
        }
        // The style update goes out just before the verify post, as a separate request that does
        // not wait for it; the verify post does not depend on its result.
        updateStyle();
        ld_.showWaitDialog();
        // Sends the review request, with the user id and verify "1" in the params.
        HttpUtil.post(XBConstants.TEACHER_VERIFY, params, new ResultCallBack() {
            @Override
            public void onSuccess(String requestUrl, String model) {
                ld_.onDismiss();
                BaseJson baseJson = Util.parse(model);
                if ("true".equals(baseJson.getStatus())) {
                    // On success the toast says a reply comes within two working days, and then
                    // the screen closes.
                    UIUtil.toastShort(mContext, "恭喜您提交成功，我们会在2个工作日内给您答复，感谢使用");
                    ThreadUtil.sleep(1);
                    finish();
                } else {
                    // A non-"true" status shows a fixed submit-failed message, not the server's
                    // error, and the screen stays open.
                    UIUtil.toastShort(mContext, "提交审核失败");
                }

            }

            @Override
            public void onFailure(int httpCode, String errorMsg, Throwable exception) {
                ld_.onDismiss();
                // On network failure the dialog is dismissed and a fixed server-error toast is
                // shown. The screen stays open, so the user can tap submit again.
                UIUtil.toastShort(mContext, "服务器错误,请联系客服");
            }
        });
    }
}
