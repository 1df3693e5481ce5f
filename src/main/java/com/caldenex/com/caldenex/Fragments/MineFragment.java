/*
 * Builds the "Mine" tab for a tutoring app, where the signed-in user sees their nickname, avatar
 * and current role, and opens account screens. Profile and role come from SharedUtil storage:
 * onResume redraws the header and role panel from it, and a sticky LoginEvent redraws the header
 * again. Most buttons run their action inside a LoginUtil.checkLogin callback. Switching role
 * sends an update request and then fetches the new role's profile. Only a successful fetch writes
 * the nickname, avatar and role back to storage, swaps the student and teacher panels, and posts a
 * sticky ToggleEvent to other subscribers.
 */
package com.caldenex.com.caldenex.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.caldenex.com.caldenex.Activity.AboutUsActivity;
import com.caldenex.com.caldenex.Activity.AdviseActivity;
import com.caldenex.com.caldenex.Activity.MyCourseAcivity;
import com.caldenex.com.caldenex.Activity.MyOrderAcivity;
import com.caldenex.com.caldenex.Activity.MyTeacherAcivity;
import com.caldenex.com.caldenex.Activity.MyVouchorActiviity;
import com.caldenex.com.caldenex.Activity.MystudentAcivity;
import com.caldenex.com.caldenex.Activity.SettingMoreActivity;
import com.caldenex.com.caldenex.Activity.SubmitinfoActivity;
import com.caldenex.com.caldenex.Activity.TeacherDetailInfoAcitvity;
import com.caldenex.com.caldenex.Activity.TeacherOrderAcivity;
import com.caldenex.com.caldenex.Activity.UserBaseinfoActivity;
import com.caldenex.com.caldenex.Activity.UserCollectActivity;
import com.caldenex.com.caldenex.Activity.UserCommentAcivity;
import com.caldenex.com.caldenex.ActivityUtils.TokenUtils;
import com.caldenex.com.caldenex.Base.BaseJson;
import com.caldenex.com.caldenex.Base.LoginEvent;
import com.caldenex.com.caldenex.Base.TeacherInfoModel;
import com.caldenex.com.caldenex.Base.ToggleEvent;
import com.caldenex.com.caldenex.Base.XBConstants;
import com.caldenex.com.caldenex.Dialog.LoadingDialog;
import com.caldenex.com.caldenex.HttpUtils.ParamUtils;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.Utils.JsonUtil;
import com.caldenex.com.caldenex.Utils.LoginUtil;
import com.caldenex.com.caldenex.Utils.StringUtil;
import com.caldenex.com.caldenex.Utils.UmentShareUtil;
import com.caldenex.com.caldenex.po.TbTeacherInfo;
import com.caldenex.com.caldenex.Base.UserDetailInfo;
import com.caldenex.com.caldenex.ritrofit.HttpUtil;
import com.caldenex.com.caldenex.ritrofit.ResultCallBack;
import com.caldenex.com.caldenex.ritrofit.image.ImageUtil;
import com.caldenex.com.caldenex.util.SharedUtil;
import com.caldenex.com.caldenex.util.UIUtil;
import com.caldenex.com.caldenex.util.Util;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends Fragment{
    /**
     * Avatar view; inituserInfo fills it from the stored image path or a default drawable, and
     * tapping it runs a login check.
     */
    @BindView(R.id.img_header)
    ImageView img_header;

    @BindView(R.id.tv_nick)
    TextView tv_nick;
    @BindView(R.id.tv_role)
    TextView tv_role;
    /**
     * Shows "已完成" when a nickname is stored and is blank otherwise; inituserInfo sets it.
     */
    @BindView(R.id.authe_lable)
    TextView authe_lable;


    /**
     * The hosting activity, set in onCreateView; every SharedUtil read, Intent and dialog in this
     * class uses it.
     */
    Context mContext;
    View mContentView;
    public String role;

    /**
     * Shared loading dialog used by getStuinfo and getTeacherinfo; it is created in initheader, so
     * those methods must not run before onCreateView.
     */
    LoadingDialog ld_;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without a parent and returned; the fragment manager attaches it to
        // the container.
        mContentView=inflater.inflate(R.layout.frag_mine,null);
        ButterKnife.bind(this,mContentView);
        // mContext must be set before initheader, because initheader builds the LoadingDialog from
        // it.
        mContext=getActivity();
        initheader();
       return mContentView;
    }
    /**
     * Restyles the shared header layout for this tab: the icon is hidden, the title reads "我的",
     * both header backgrounds use bg_2fc0bc and the title turns white.
     */
    public void initheader(){
        mContentView.findViewById(R.id.icon1).setVisibility(View.GONE);
        ((TextView)mContentView.findViewById(R.id.title)).setText("我的");
        mContentView.findViewById(R.id.ll_henader_bg).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
        mContentView.findViewById(R.id.header_rl).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
        ((TextView)mContentView.findViewById(R.id.title)).setTextColor(getResources().getColor(R.color.white));
        ld_ = new LoadingDialog(mContext);

    }
    /**
     * One handler for both button sets; the ids with a t_ prefix sit in the teacher panel, and
     * several of them share a case with the student id.
     */
    @OnClick({R.id.img_header,R.id.fl_role,R.id.setting,R.id.fl_t_order,R.id.feed_back,R.id.about_us,R.id.coins,R.id.tickets,R.id.fl_order,R.id.my_commend,R.id.my_course,R.id.my_house,R.id.authe,R.id.teahers,R.id.my_shard,R.id.login_out,
    R.id.t_about_us,R.id.t_feed_back,R.id.t_login_out,R.id.t_my_shard,R.id.t_my_commend,R.id.t_my_house,R.id.t_my_stu})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.img_header:
                // No callback is given, so after the login check this tap does nothing further.
                LoginUtil.checkLogin(mContext, null);
                break;
            case R.id.setting:
                startActivity(new Intent(mContext,SettingMoreActivity.class));
                break;
            case R.id.authe:
                LoginUtil.checkLogin(mContext, new LoginUtil.LoginForCallBack() {
                    @Override
                    public void callBack() {
                        // The role is read when the callback runs, not at tap time, so it reflects
                        // a login that the check has just completed.
                        String role = SharedUtil.getString(mContext, XBConstants.ROLE_KEY);
                        // Teachers go to the teacher info form; any other stored value, including
                        // none, opens the student base info screen.
                        if (XBConstants.ROLE_T.equals(role)) {
                            Intent intent = new Intent(mContext, SubmitinfoActivity.class);
                            startActivity(intent);
                        } else {
                            startActivity(new Intent(mContext, UserBaseinfoActivity.class));
                        }
                    }
                });
                break;
            case R.id.fl_role:
                shouTaggleRole();
                break;
            case R.id.coins:
                LoginUtil.checkLogin(mContext, new LoginUtil.LoginForCallBack() {
                    @Override
                    public void callBack() {
                        startActivity(new Intent(mContext,MyVouchorActiviity.class));
                    }
                });
                break;
            case R.id.tickets:

                // Placeholder dialog ("feature in development"); both actions are empty, so either
                // button just closes it.
                UIUtil.showTextDialog("", "功能开发中，敬请期待~~", true, "取消", "确认", getActivity(), new UIUtil.DialogLister() {
                    @Override
                    public void DoYesAction() {

                    }

                    @Override
                    public void DoNoAction() {

                    }
                });
                break;
            case R.id.fl_order:
                LoginUtil.checkLogin(mContext, new LoginUtil.LoginForCallBack() {
                    @Override
                    public void callBack() {
                        startActivity(new Intent(mContext, MyOrderAcivity.class));
                    }
                });
                break;
            case R.id.my_course:
                // The analytics event is logged before the login check, so it is counted even when
                // the user is not signed in.
                MobclickAgent.onEvent(mContext,"my_myvehicle");
                LoginUtil.checkLogin(mContext, new LoginUtil.LoginForCallBack() {
                    @Override
                    public void callBack() {
                        startActivity(new Intent(mContext, MyCourseAcivity.class));
                    }
                });
                break;
            case R.id.my_commend:
                LoginUtil.checkLogin(mContext, new LoginUtil.LoginForCallBack() {
                    @Override
                    public void callBack() {
                        Intent intent=new Intent(mContext,UserCommentAcivity.class );
                        // The stored "username" is sent as the "data" extra; the teacher-panel
                        // review button at t_my_commend sends the same thing to the same screen.
                        intent.putExtra("data", SharedUtil.getString(mContext,"username"));
                        startActivity(intent);
                    }
                });
                break;
            case R.id.teahers://我的家教
                LoginUtil.checkLogin(mContext, new LoginUtil.LoginForCallBack() {
                    @Override
                    public void callBack() {
                        startActivity(new Intent(mContext, MyTeacherAcivity.class));

                    }
                });
                break;
            case R.id.my_house://我的收藏
                LoginUtil.checkLogin(mContext, new LoginUtil.LoginForCallBack() {
                    @Override
                    public void callBack() {
                        startActivity(new Intent(mContext, UserCollectActivity.class));
                    }
                });
                break;
            case R.id.about_us:
            case R.id.t_about_us:
                startActivity(new Intent(mContext, AboutUsActivity.class));
                break;
            case R.id.feed_back:
            case R.id.t_feed_back:
                startActivity(new Intent(mContext, AdviseActivity.class));
                break;
            case R.id.my_shard:
            case R.id.t_my_shard:
                String sharedUrl = "https://www.edu-app.example/app/down/";
                // Title and share text are the same app-name string.
                String title = "星光课堂";
                String shareText = "星光课堂";
                UmentShareUtil.showShareWindow(getActivity(), sharedUrl, title, "", shareText);


                break;
            case R.id.login_out:
            case R.id.t_login_out:
                // After logout, inituserInfo redraws the header from the cleared storage, so the
                // nickname falls back to "点击登录" unless a "username" entry is still stored.
                LoginUtil.Loginout(mContext);
                UIUtil.toastShort(mContext,"退出成功");
                inituserInfo();
                break;
            case R.id.fl_t_order:
                LoginUtil.checkLogin(mContext, new LoginUtil.LoginForCallBack() {
                    @Override
                    public void callBack() {
                        startActivity(new Intent(mContext, TeacherOrderAcivity.class));
                    }

                });

                break;
            case R.id.t_my_commend:
                LoginUtil.checkLogin(mContext, new LoginUtil.LoginForCallBack() {
                    @Override
                    public void callBack() {
                        Intent intent=new Intent(mContext,UserCommentAcivity.class );
                        intent.putExtra("data", SharedUtil.getString(mContext,"username"));
                        startActivity(intent);
                    }
                });
                break;
            case R.id.t_my_house:
                LoginUtil.checkLogin(mContext, new LoginUtil.LoginForCallBack() {
                    @Override
                    public void callBack() {
                        // Teacher "my house" entry: the user's own stored username is sent as the
                        // teacherid for a detail lookup, not a list of favourites.
                        getTBteacherDetail( SharedUtil.getString(mContext,"username"));


                    }
                });
                break;
            case R.id.t_my_stu:
                LoginUtil.checkLogin(mContext, new LoginUtil.LoginForCallBack() {
                    @Override
                    public void callBack() {
                        startActivity(new Intent(mContext, MystudentAcivity.class));
                    }
                });
                break;
        }

    }
    /**
     * Runs on every return to this tab, so name, avatar and role changes made in other activities
     * show without any event.
     */
    @Override
    public void onResume() {
        super.onResume();
        inituserInfo();
        showRole();
    }
    /**
     * Three cases. A stored nickname shows that name with the "completed" label. With no nickname
     * but a stored username, the name is left blank. With neither, it shows "点击登录" so the user
     * knows to tap and log in. Example: username "u1" with no nickname gives a blank name and a
     * blank label.
     */
    public void inituserInfo() {
        if(StringUtil.isNotEmpty(SharedUtil.getString(mContext,XBConstants.USER_NICK))) {
            tv_nick.setText(SharedUtil.getString(mContext,XBConstants.USER_NICK));
            authe_lable.setText("已完成");
        } else {
            authe_lable.setText("");
            if(StringUtil.isNotEmpty(SharedUtil.getString(mContext,"username"))) {
                tv_nick.setText("");
            } else {
                tv_nick.setText("点击登录");
            }
        }
        // Without a stored image path, the default level-1 drawable is shown, which replaces any
        // avatar from an earlier session.
        if(StringUtil.isNotEmpty(SharedUtil.getString(mContext,XBConstants.USER_IMG))) {

            ImageUtil.load(TokenUtils.getImagePath(SharedUtil.getString(mContext,XBConstants.USER_IMG)), img_header);
        } else {
            img_header.setImageDrawable(getResources().getDrawable(R.drawable.icon_study_level1));
        }
    }
    /**
     * Asks for confirmation first; the login check runs only after "确认", and toggleRole only after
     * the login succeeds.
     */
    public void shouTaggleRole() {
        UIUtil.showTextDialog("", "确认要切换角色吗~~", false, "取消", "确认", getActivity(), new UIUtil.DialogLister() {
            @Override
            public void DoYesAction() {
                LoginUtil.checkLogin(mContext, new LoginUtil.LoginForCallBack() {
                    @Override
                    public void callBack() {
                        toggleRole();
                    }
                });

            }

            @Override
            public void DoNoAction() {

            }
        });
    }
    /**
     * Student (ROLE_S) becomes teacher; every other stored value, including an empty one, takes
     * the switch-to-student branch. The update and the profile fetch are sent back to back without
     * waiting for each other. The local role changes only in the fetch's success path.
     */
    public void toggleRole( ) {
        String role = SharedUtil.getString(mContext, XBConstants.ROLE_KEY);
        if (XBConstants.ROLE_S.equals(role)) { // 切换为教师
            updaterolet(SharedUtil.getString(mContext, "username"), XBConstants.ROLE_T);
            getTeacherinfo();
        } else {
            updaterolet(SharedUtil.getString(mContext, "username"), XBConstants.ROLE_S);
            getStuinfo();
        }

    }
    /**
     * Anything other than ROLE_T shows the student panel, so a user with no stored role sees
     * student services and "当前身份：学生".
     */
    public void showRole() {
        String role = SharedUtil.getString(mContext, XBConstants.ROLE_KEY);
        if(XBConstants.ROLE_T.equals(role)) {
            mContentView.findViewById(R.id.lin_student_service).setVisibility(View.GONE);
            mContentView.findViewById(R.id.lin_teacher_service).setVisibility(View.VISIBLE);

            tv_role.setText("当前身份：老师");
        } else {
            mContentView.findViewById(R.id.lin_student_service).setVisibility(View.VISIBLE);
            mContentView.findViewById(R.id.lin_teacher_service).setVisibility(View.GONE);

            tv_role.setText("当前身份：学生");
        }
    }
    /**
     * Posts the new role for the given user id, on top of the common parameter map from
     * ParamUtils. Both callbacks are empty, so neither the result nor an error reaches the UI.
     */
    public void updaterolet(String userid,String role) {
        Map<String, String> params = ParamUtils.genParamsMap(mContext);
        params.put("id",userid);
        params.put("role",role);
        HttpUtil.post(XBConstants.UPDATEROLE, params, new ResultCallBack() {
            @Override
            public void onSuccess(String url, String model) {

            }

            @Override
            public void onFailure(int statusCode, String errorMsg, Throwable t) {

            }
        });
    }
    /**
     * Makes its own LoadingDialog for each call instead of using the field. The final local is the
     * one the callbacks close, so each request dismisses the dialog it showed.
     */
    public void getTBteacherDetail( String id) {

        final LoadingDialog ld_ = new LoadingDialog(mContext);

        ld_.show();
        Map<String, String> params = ParamUtils.genParamsMap(mContext);
        // The detail request always asks for page 1.
        params.put("pageindex", "1");
        params.put("teacherid", id);

        HttpUtil.post(XBConstants.TEACHER_DETAIL, params, new ResultCallBack() {
            @Override
            public void onSuccess(String url, String model) {
                ld_.onDismiss();
                BaseJson baseJson = Util.parse(model);
                if ("true".equals(baseJson.getStatus())) {
                    TeacherInfoModel teacherInfoModel = JsonUtil.fromJson(baseJson.getData(), TeacherInfoModel.class);

                    // A successful status with a null model means the teacher has no saved
                    // profile, so the user is asked to submit it first.
                    if (teacherInfoModel==null) {
                        UIUtil.toastShort(mContext,"请提交相关设置");
                    } else {
                        Intent intent=new Intent( mContext, TeacherDetailInfoAcitvity.class);
                        // putExtra only accepts an object here if TeacherInfoModel is Parcelable
                        // or Serializable; the detail activity reads it back under "data".
                        intent.putExtra("data",teacherInfoModel);
                        startActivity(intent);
                    }
                } else {
                    // A non-"true" status shows the server's error text as a toast.
                    UIUtil.toastShort(mContext,baseJson.getError());

                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg, Throwable t) {
                ld_.onDismiss();
            }
        });
    }
    /**
     * Fetches the student profile for the stored username. If no username is stored, it only runs
     * a login check and sends no request.
     */
    public void getStuinfo() {
        final Map<String, String> params = ParamUtils.genParamsMap(mContext);
        if(!StringUtil.isEmpty(SharedUtil.getString(mContext,"username"))) {
            params.put("userid",SharedUtil.getString(mContext,"username"));
            ld_.show();
            HttpUtil.post(XBConstants.GET_STUINFO, params, new ResultCallBack() {
                @Override
                public void onSuccess(String url, String model) {
                    ld_.onDismiss();
                    BaseJson baseJson = Util.parse(model);
                    if ("true".equals(baseJson.getStatus())) {
                        try{
                            // "{}" and empty data both mean no profile exists yet, so the base
                            // info form opens. Without this check, Gson would turn "{}" into an
                            // object whose fields are all null.
                            if("{}".equals(baseJson.getData()) || StringUtil.isEmpty(baseJson.getData())) {
                                startActivity(new Intent(mContext,UserBaseinfoActivity.class));
                            } else {
                                Gson gson = new Gson();
                                UserDetailInfo userDetailInfo = gson.fromJson(baseJson.getData(), UserDetailInfo.class);
                                SharedUtil.putString(mContext, XBConstants.USER_NICK,userDetailInfo.getNick() );
                                // The avatar is written only when non-empty, so a missing header
                                // image keeps the previously stored one.
                                if(StringUtil.isNotEmpty(userDetailInfo.getHeaderimg())) {
                                    SharedUtil.putString(mContext,XBConstants.USER_IMG,userDetailInfo.getHeaderimg());
                                }
                                // inituserInfo runs before ROLE_KEY changes, but it reads only the
                                // nickname and avatar, so the order does not affect what it shows.
                                inituserInfo();
                                // The stored role changes here and nowhere else on the student
                                // path; if the fetch fails, the role remains what it was.
                                SharedUtil.putString(mContext, XBConstants.ROLE_KEY,XBConstants.ROLE_S );
                                mContentView.findViewById(R.id.lin_student_service).setVisibility(View.VISIBLE);
                                mContentView.findViewById(R.id.lin_teacher_service).setVisibility(View.GONE);
                                tv_role.setText("当前身份：学生");
                                ToggleEvent toggleEvent = new ToggleEvent();
                                toggleEvent.setRole(XBConstants.ROLE_S);
                                // Posted sticky so subscribers that register later still receive
                                // the latest role.
                                EventBus.getDefault().postSticky(toggleEvent);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            UIUtil.toastShort(mContext, "解析错误");
                        }
                    } else {
                        UIUtil.toastShort(mContext, baseJson.getError());
                    }
                }

                @Override
                public void onFailure(int statusCode, String errorMsg, Throwable t) {
                    // Network failure closes the dialog and shows a server-error toast; stored
                    // role and panels are left as they were.
                    ld_.onDismiss();
                    UIUtil.toastShort(mContext, "服务器错误,请联系客服");
                }
            });
        } else {
            LoginUtil.checkLogin(mContext, null);
        }

    }

    /**
     * onStart can run many times while the fragment lives, and registering twice throws, so the
     * isRegistered check is needed; the one unregister happens in onDestroy.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Despite its name, this is an EventBus subscriber, not the Fragment result callback. Because
     * it is sticky, a LoginEvent posted before registration is delivered once onStart registers.
     * It runs on the main thread because it touches views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onActivityResult(LoginEvent loginEvent) {
        inituserInfo();
    }
    /**
     * Teacher counterpart of getStuinfo. It queries by "id" and opens SubmitinfoActivity when
     * there is no profile. On success it stores ROLE_T, shows the teacher panel and posts a sticky
     * ToggleEvent. On failure it only closes the dialog, with no toast.
     */
    public void getTeacherinfo() {
        final Map<String, String> params = ParamUtils.genParamsMap(mContext);
        if(!StringUtil.isEmpty(SharedUtil.getString(mContext,"username"))) {
            params.put("id",SharedUtil.getString(mContext,"username"));
            ld_.show();
            HttpUtil.post(XBConstants.TEACHER_QUERYBYID_INFO, params, new ResultCallBack() {
                @Override
                public void onSuccess(String url, String model) {
                    ld_.onDismiss();
                    BaseJson baseJson = Util.parse(model);
                    if ("true".equals(baseJson.getStatus())) {
                        try{
                            // Same empty-profile test as the student path: "{}" or empty data
                            // sends the user to fill in teacher details.
                            if("{}".equals(baseJson.getData()) || StringUtil.isEmpty(baseJson.getData())) {
                                startActivity(new Intent(mContext,SubmitinfoActivity.class));
                            } else {
                                Gson gson = new Gson();
                                TbTeacherInfo tbTeacherInfo = gson.fromJson(baseJson.getData(), TbTeacherInfo.class);
                                SharedUtil.putString(mContext, XBConstants.USER_NICK,tbTeacherInfo.getNick() );
                                // As on the student path, an empty teacher header image keeps
                                // whatever avatar was stored before.
                                if(StringUtil.isNotEmpty(tbTeacherInfo.getHeaderimg())) {
                                    SharedUtil.putString(mContext,XBConstants.USER_IMG,tbTeacherInfo.getHeaderimg());
                                }
                                inituserInfo();
                                SharedUtil.putString(mContext, XBConstants.ROLE_KEY,XBConstants.ROLE_T );
                                mContentView.findViewById(R.id.lin_teacher_service).setVisibility(View.VISIBLE);
                                mContentView.findViewById(R.id.lin_student_service).setVisibility(View.GONE);
                                tv_role.setText("当前身份：老师");
                                ToggleEvent toggleEvent = new ToggleEvent();
                                toggleEvent.setRole(XBConstants.ROLE_T);
                                // Other subscribers receive ROLE_T through this sticky event, even
                                // if they register after it is posted.
                                EventBus.getDefault().postSticky(toggleEvent);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            UIUtil.toastShort(mContext, "解析错误");
                        }
                    } else {
                        UIUtil.toastShort(mContext, baseJson.getError());
                    }
                }

                @Override
                public void onFailure(int statusCode, String errorMsg, Throwable t) {
                    ld_.onDismiss();
                }
            });
        } else {
            // No username is stored, so no request is sent and the user is only asked to log in.
            LoginUtil.checkLogin(mContext, null);
        }

    }
}
