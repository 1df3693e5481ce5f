/*
 * Runs the teacher's home screen, which has a rotating advert banner, a child calendar fragment, a
 * list of the teacher's lessons for a chosen day, and buttons to start a lesson, open the
 * verification flow or open a class. onStart loads today's lessons into tbCourses and registers
 * for DateEvent, so picking a day in the calendar reloads the same list for that day. Each
 * response replaces tbCourses and then rebuilds the list adapter through initlist. The banner
 * changes picture from two sources: a background SwitchRunnable posts messages to the main-thread
 * handler, and horizontal swipes are caught on the scroll view. onResume starts the runnable and
 * onPause stops it.
 */
package com.caldenex.com.caldenex.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.caldenex.com.caldenex.Activity.AuthActivity;
import com.caldenex.com.caldenex.Activity.LiveSDKActivity;
import com.caldenex.com.caldenex.Activity.OpenYunTeachActivity;
import com.caldenex.com.caldenex.Activity.SimpleWebViewActivity;
import com.caldenex.com.caldenex.Activity.SubmitinfoActivity;
import com.caldenex.com.caldenex.ActivityUtils.TokenUtils;
import com.caldenex.com.caldenex.Adapter.AbstracrHolderAdapter;
import com.caldenex.com.caldenex.Base.BaseJson;
import com.caldenex.com.caldenex.Base.DateEvent;
import com.caldenex.com.caldenex.Base.XBConstants;
import com.caldenex.com.caldenex.BeanInfo.BannerPicInfo;
import com.caldenex.com.caldenex.BeanInfo.CourserInfo;
import com.caldenex.com.caldenex.BeanInfo.TbBannerInfo;
import com.caldenex.com.caldenex.BeanInfo.TbCourse;
import com.caldenex.com.caldenex.Dialog.LoadingDialog;
import com.caldenex.com.caldenex.HttpUtils.ParamUtils;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.Utils.DateUtil;
import com.caldenex.com.caldenex.Utils.LoginUtil;
import com.caldenex.com.caldenex.Utils.StringUtil;
import com.caldenex.com.caldenex.Utils.ThreadUtil;
import com.caldenex.com.caldenex.calendarview.bean.DateBean;
import com.caldenex.com.caldenex.component.ImageBanner;
import com.caldenex.com.caldenex.po.TbTeacherInfo;
import com.caldenex.com.caldenex.ritrofit.HttpUtil;
import com.caldenex.com.caldenex.ritrofit.ResultCallBack;
import com.caldenex.com.caldenex.util.SharedUtil;
import com.caldenex.com.caldenex.util.UIUtil;
import com.caldenex.com.caldenex.util.Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeacherIndexFragemnt extends Fragment {
    /**
     * Shared wait dialog; getDetailInfo and openclass show it before their request and dismiss it
     * on success, on failure and when no user is logged in.
     */
    protected LoadingDialog ld_;
    View mContentView;
    @BindView(R.id.ll_tec_sea_kk)
    LinearLayout ll_tec_sea_kk;

    Context mContext;
    private Activity activity;
    TbCourse todaycourse;
    private ArrayList<CourserInfo> arrayList=new ArrayList<CourserInfo>();
    private ArrayList<TbCourse> todayarrayList=new ArrayList<TbCourse>();
    /**
     * Pictures that back the banner; banner clicks index into this list with the banner's current
     * position, so it must stay in step with what setBannerList was last given.
     */
    private List<BannerPicInfo> bannerPicInfoList_ = new ArrayList<>();
    /**首页广告窗**/
    @BindView(R.id.banner)
    ImageBanner banner;
    /**
     * Replaced on every onResume; the touch listener uses whichever instance is current to skip
     * one automatic change after a manual swipe.
     */
    private SwitchRunnable switchRunnable_;

    /**
     * Main-thread receiver for SwitchRunnable's messages, because the banner view may only be
     * changed on the UI thread; what 1 advances the banner with switcherImage(false).
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                banner.switcherImage(false);
            }
        }
    };
    /**
     * Press position saved on ACTION_DOWN and compared on ACTION_UP to tell a swipe from a tap or
     * a vertical scroll.
     */
    private float downX, downY;

    /**
     * Backing list for the lesson ListView; every getTodayCourse response clears and refills it
     * before initlist builds a new adapter over it.
     */
    List<TbCourse> tbCourses = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views must be bound before addDefaultBanner and initSwitcher run, because both use
        // banner and mContentView.
        mContentView = inflater.inflate(R.layout.teacher_home, null);
        ButterKnife.bind(this, mContentView);
        mContext = getActivity();
        //广告图前增加一张默认图片
        bannerPicInfoList_.clear();
        // A local drawable is shown first so the banner has a picture before updateHomeBanner's
        // response arrives; it has no url, so tapping it opens nothing.
        addDefaultBanner();
        banner.initDots();
        // Installs the swipe handling, which reads switchRunnable_; that field is only set in
        // onResume, and a touch before then ends in the caught exception.
        initSwitcher();
        activity =getActivity();
        // Builds the calendar fragment whose DateEvents drive handleDateEvent.
        addFragmet();
        ld_ = new LoadingDialog(mContext);
        // Async request; on success the default banner picture is replaced by the server list.
        updateHomeBanner();//发送请求 获取最新的广告图
        return mContentView;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }




    private String today;
    @Override
    public void onStart() {
        super.onStart();
        // Lessons load only when a username is stored; otherwise the list stays empty and the
        // no-course views are left as the layout sets them.
        if(!StringUtil.isEmpty(SharedUtil.getString(mContext,"username"))){
            today = DateUtil.getStringByFormat(new Date(), "yyyy-MM-dd");
            getTodayCourse(new DateEvent(today),true);
            initlist();
        }

        // onStart runs on every return to the screen, so the isRegistered check avoids registering
        // twice; because handleDateEvent is sticky, EventBus hands it the last posted DateEvent at
        // registration, which starts a second request that writes into the same tbCourses.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    /**
     * Creates a new adapter on every call rather than refreshing one, so it is called after each
     * successful load to show the new tbCourses.
     */
    public void initlist(){
        ListView listView=(ListView)mContentView.findViewById(R.id.ll_datelist);

        AbstracrHolderAdapter<TbCourse> abstracrHolderAdapter = new AbstracrHolderAdapter<TbCourse>(mContext, tbCourses, R.layout.item_kbdetailnew_layout) {
            @Override
            public void bindViewAndData(ViewHolder holder, final int position, final TbCourse item) {
                final TextView textView = (TextView) holder.getView(R.id.tv_week);
                // Takes the text after the first '#' in kbtime; a kbtime with no '#' gives a
                // one-element array and the index 1 throws.
                textView.setText(item.getKbtime().split("#")[1]);

                final TextView tv_nick = (TextView) holder.getView(R.id.tv_nick);
                tv_nick.setText(item.getNick());

                final TextView tv_sub = (TextView) holder.getView(R.id.tv_sub);
                if (StringUtil.isNotEmpty(item.getSubject())) {
                    // Subject holds one or two codes joined by XBConstants.SPILE; two codes are
                    // mapped through revsubjectmap and shown joined by the connector, otherwise
                    // only the first code is shown.
                    String[] subjects = item.getSubject().split(XBConstants.SPILE);
                    if (subjects.length == 2) {
                        tv_sub.setText(XBConstants.revsubjectmap.get(subjects[0]) + "或" +  XBConstants.revsubjectmap.get(subjects[1]));
                    } else {
                        tv_sub.setText(XBConstants.revsubjectmap.get(subjects[0]));
                    }
                }

                final TextView tv_tip4 = (TextView) holder.getView(R.id.tv_tip4);
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                // Removes the current year and its dash from the course day, so a day in the
                // current year shows as month-day followed by the day mark, while other years keep
                // their full text.
                tv_tip4.setText(item.getCourseday().replace(year+"-","")+"日");

                final TextView tv_tip5 = (TextView) holder.getView(R.id.tv_tip5);
                tv_tip5.setText(item.getCoursetime());


                holder.getView(R.id.tv_change).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });


            }
        };
        // Setting a fresh adapter resets the list's scroll position.
        listView.setAdapter(abstracrHolderAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onStart; unregistering happens only when the fragment is
        // destroyed, so events still arrive while it is stopped.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Calendar2Fragment posts a picked day only to the screens open at that moment, so a screen
     * opened later loads today alone. That event loads its date as a non-today request.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void handleDateEvent(DateEvent event) {
        getTodayCourse(event,false);
    }


    /**
     * Loads one day's lessons for the logged-in teacher into tbCourses. When isToday is true the
     * event's date is ignored and the current date is sent, and the result also updates the
     * start-lesson button and todayarrayList.
     */
    public void getTodayCourse(DateEvent event,final boolean isToday) {

        arrayList.clear();
        Map<String, String> params= ParamUtils.genParamsMap(mContext);

        String day=event.getDate();
        // The username serves as teacher id and as the lookup value, with type naming which field
        // the value is matched against.
        if(!StringUtil.isEmpty(SharedUtil.getString(mContext,"username"))){
            params.put("teacherid",SharedUtil.getString(mContext,"username"));
            params.put("type","teacherid");
            params.put("value",com.caldenex.com.caldenex.util.SharedUtil.getString(mContext,"username"));
            if(isToday){
                params.put("day",DateUtil.getCurrentDate("yyyy-MM-dd"));
            }else{
                params.put("day",day);
            }
            // The callbacks run later; onFailure does nothing, so a failed request leaves the
            // previous list and views as they were.
            HttpUtil.post(XBConstants.GETCOURSERDETAIL, params, new ResultCallBack(){

                @Override
                public void onSuccess(String url, String model) {
                    BaseJson baseJson= Util.parse(model);
                    if("true".equals(baseJson.getStatus())) {
                        Gson gson = new Gson();
                        // Cleared only on a true status, so an error response keeps the old
                        // lessons on screen while the toast shows.
                        tbCourses.clear();
                        List<TbCourse> temp=gson.fromJson(baseJson.getData(),new TypeToken<List<TbCourse>>() {
                        }.getType());

                        tbCourses.addAll(temp);

                        // The no-course and start-lesson views describe today only, so a request
                        // for another day never changes them.
                        if(isToday){
                            if(tbCourses.size()==0){
                                mContentView.findViewById(R.id.tv_no_course).setVisibility(View.VISIBLE);
                                mContentView.findViewById(R.id.tv_gotostudy).setVisibility(View.GONE);
                            }else{
                                mContentView.findViewById(R.id.tv_no_course).setVisibility(View.GONE);
                                mContentView.findViewById(R.id.tv_gotostudy).setVisibility(View.VISIBLE);
                            }
                        }
                        // Orders by courseday alone; lessons on the same day compare equal and,
                        // since Collections.sort is stable, keep the order the server sent them
                        // in.
                        if (tbCourses.size() > 0) {
                                Collections.sort(tbCourses, new Comparator<TbCourse>() {
                                    @Override
                                    public int compare(TbCourse lhs, TbCourse rhs) {
                                        Date time1 = DateUtil.getDateByFormat(lhs.getCourseday(), "yyyy-MM-dd");
                                        Date time2 = DateUtil.getDateByFormat(rhs.getCourseday(), "yyyy-MM-dd");
                                       Long difference= time1.getTime() - time2.getTime();


                                        return difference.intValue();
                                    }
                                });

                        }

                        // todayarrayList is refreshed only when today has lessons, so an empty
                        // today response leaves the previous contents for getFirstcourse to scan.
                        if(isToday&&tbCourses.size()>0){
                            todayarrayList.clear();
                            todayarrayList.addAll(tbCourses);
                            mContentView.findViewById(R.id.tv_no_course).setVisibility(View.GONE);
                            mContentView.findViewById(R.id.tv_gotostudy).setVisibility(View.VISIBLE);
                            ((TextView)mContentView.findViewById(R.id.tv_gotostudy)).setText("开始上课");
                        }

                        // Rebuilds the list for whichever day was loaded, today or the picked
                        // date.
                        initlist();

                    }else{
                        UIUtil.toastShort(mContext,baseJson.getError());
                    }

                }

                @Override
                public void onFailure(int statusCode, String errorMsg, Throwable t) {

                }

            });

        }else{
            // Without a stored username no request is sent.
            LoginUtil.checkLogin(mContext,null);
        }

    }




    /**
     * 增加一张默认广告图
     */
    private void addDefaultBanner() {
        // Clears the list so only the single default picture is shown, even if onCreateView runs
        // again on a view recreate.
        bannerPicInfoList_.clear();

        BannerPicInfo bannerPicInfo = new BannerPicInfo();
        bannerPicInfo.setImage("drawable://" + R.drawable.index_show_2x);
        bannerPicInfoList_.add(bannerPicInfo);

        // Hands the banner the same list object that later clicks and updateHomeBanner modify.
        banner.setBannerList(bannerPicInfoList_);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts a fresh thread, because the previous runnable left its loop when
        // onPause cleared its flag.
        switchRunnable_ = new SwitchRunnable();
        new Thread(switchRunnable_).start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the loop after its current sleep, so at most one more message may be posted after
        // the pause.
        switchRunnable_.setDoSwith(false);
    }

    private void initSwitcher() {
        // The banner band is taken as 250 dp tall starting at the banner's top in window
        // coordinates; touches outside that band are not handled here and fall through to the
        // scroll view.
        final int bannerHeight = UIUtil.dp2pxInt(getActivity(),250);
        mContentView.findViewById(R.id.myscroll).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean consumed = false;
                try {
                    int[] location = new int[2];
                    TeacherIndexFragemnt.this.banner.getLocationInWindow(location);
                    int bannerY = location[1];
                    bannerY += 0;
                    // Only touches whose y lies inside the banner band are examined; every other
                    // touch returns false.
                    if (bannerY < event.getY() && event.getY() < (bannerY + bannerHeight)) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                downY = event.getY();
                                downX = event.getX();
                                break;
                            case MotionEvent.ACTION_UP:
                                float lastX = event.getX();
                                float lastY = event.getY();
                                // A release that moved more than 100 px vertically, and more
                                // vertically than horizontally, is treated as a scroll and not
                                // consumed.
                                if (Math.abs(lastY - downY) > Math.abs(lastX - downX) && Math.abs(lastY - downY) > 100) {
                                    break;
                                }
                                // A release that ends outside the banner band is also left to the
                                // scroll view.
                                if ((lastY < bannerY) || (lastY > (bannerY + bannerHeight))) {
                                    break;
                                }
                                // More than 50 px to the right moves the banner with true and more
                                // than 50 px to the left with false; both tell the runnable to
                                // skip its next automatic change so the new picture is not
                                // replaced at once. Example: down x 300, up x 220 gives 80 px
                                // left, so switcherImage(false) runs.
                                if ((lastX - downX) > 50) {
                                    switchRunnable_.setSkipNextSwitch(true);
                                    TeacherIndexFragemnt.this.banner.switcherImage(true);
                                    consumed = true;
                                } else if ((downX - lastX) > 50) {
                                    switchRunnable_.setSkipNextSwitch(true);
                                    TeacherIndexFragemnt.this.banner.switcherImage(false);
                                    consumed = true;
                                } else if ((Math.abs(downX - lastX)) < 10) {
                                    consumed = true;
                                }
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return consumed;
            }
        });
    }

    @OnClick({R.id.banner, R.id.tv_gotostudy,R.id.ll_tec_sea_kk,R.id.ll_classes})
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.banner:
                // The banner's position indexes bannerPicInfoList_, and only an entry with a
                // non-empty url opens the web page with its title.
                int currentPosition = banner.getCurrentPosition();
                if (bannerPicInfoList_ != null && bannerPicInfoList_.size() > 0
                        && currentPosition >= 0) {
                    BannerPicInfo info = bannerPicInfoList_.get(currentPosition);
                    if (info != null && !StringUtil.isEmpty(info.getUrl())) {
                        Intent intentnew = new Intent();
                        intentnew.setClass(mContext, SimpleWebViewActivity.class);
                        intentnew.putExtra("title", info.getTitle());
                        intentnew.putExtra("url",info.getUrl());
                        // FLAG_ACTIVITY_NEW_TASK is needed when starting an activity from a
                        // non-activity context; mContext comes from getActivity, so the flag is
                        // normally not added.
                        if (!(mContext instanceof Activity)) {
                            intentnew.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        mContext.startActivity(intentnew);
                    }
                }
                break;
            case R.id.tv_gotostudy:
             // Picks the first today lesson that is not yet over; null means there are no today
             // lessons or all have ended, and a toast is shown.
             TbCourse tbCourse=getFirstcourse();
                if(tbCourse==null){
                    UIUtil.toastShort(mContext,"今日课程已经结束");
                    break;
                }
                Date date=   DateUtil.getDateByFormat(tbCourse.getCourseday()+" "+tbCourse.getCoursetime(),"yyyy-MM-dd HH:mm");
                Intent intent=new Intent(mContext,LiveSDKActivity.class);
                // The course object goes to LiveSDKActivity under "data", together with flag
                // "true".
                intent.putExtra("data",tbCourse);
                intent.putExtra("flag","true");
                startActivity(intent);
                break;
            case R.id.ll_tec_sea_kk:
                getDetailInfo();
                break;
            case R.id.ll_classes:
                openclass();
                break;
        }
    }
    /**
     * Scans todayarrayList in the order left by the sort and returns the first lesson that is not
     * over yet (LiveSDKActivity's rule: over 2 h + 1 s after its start); LiveSDKActivity refuses
     * one that starts too late. Returns null when the list is empty or every lesson is over.
     */
    public TbCourse getFirstcourse(){
        for(TbCourse course :todayarrayList){
            Date date=   DateUtil.getDateByFormat(course.getCourseday()+" "+course.getCoursetime(),"yyyy-MM-dd HH:mm");
            // Works in whole seconds: now minus start minus 7200 must be at most 1. Example: a
            // lesson starting 09:00 still qualifies at 11:00:01 (7201 − 7200 = 1) but not at
            // 11:00:02; lessons that have not started give a negative value and qualify.
            if(System.currentTimeMillis()/1000-date.getTime()/1000-2*60*60<=1){
                return course;
            }
        }

        return null;
    }
    /**
     * Fetches the teacher's record and chooses the next screen: with no record or no name the
     * teacher goes to SubmitinfoActivity to enter details, otherwise the record goes to
     * AuthActivity.
     */
    public  void getDetailInfo(){
        ld_.showWaitDialog();
        Map<String, String> params= ParamUtils.genParamsMap(mContext);

        if(!StringUtil.isEmpty(SharedUtil.getString(mContext,"username"))){
            params.put("id",SharedUtil.getString(mContext,"username"));
            // Asks the server to include verification fields; openclass sends the same request
            // without this flag.
            params.put("isShowAuthInfo","1");
            HttpUtil.post(XBConstants.TEACHER_QUERYBYID_INFO, params, new ResultCallBack(){
                @Override
                public void onSuccess(String url, String model) {
                    ld_.onDismiss();
                    BaseJson baseJson= Util.parse(model);
                    if("true".equals(baseJson.getStatus())) {
                        Gson gson = new Gson();
                        TbTeacherInfo tbTeacherInfo=gson.fromJson(baseJson.getData(),TbTeacherInfo.class);
                        // A parsed null record or an empty name both count as not yet submitted,
                        // and SubmitinfoActivity receives a boolean true under "data".
                        if(tbTeacherInfo==null|| StringUtil.isEmpty(tbTeacherInfo.getName())){
                            Intent intent=new Intent(mContext,SubmitinfoActivity.class);
                            intent.putExtra("data",true);
                            startActivity(intent);
                        }else{
                            Intent intent=new Intent(mContext,AuthActivity.class);
                            intent.putExtra("data",tbTeacherInfo);
                            startActivity(intent);

                        }




                    }else{
                        UIUtil.toastShort(mContext,baseJson.getError());
                    }

                }

                @Override
                public void onFailure(int statusCode, String errorMsg, Throwable t) {
                    ld_.onDismiss();
                }

            });

        }else{
            ld_.onDismiss();
            LoginUtil.checkLogin(mContext,null);
        }
    }
    /**
     * Hosts Calendar2Fragment in fl_calendar through the child manager, so its lifetime follows
     * this fragment.
     */
    public void addFragmet(){
        FragmentManager supportManager = getChildFragmentManager();
        FragmentTransaction transaction = supportManager.beginTransaction();
        Calendar2Fragment calendar2Fragment=Calendar2Fragment.newInstance();
        // replace with the class-name tag leaves a single calendar in the container even if
        // onCreateView runs again.
        transaction.replace(R.id.fl_calendar, calendar2Fragment,Calendar2Fragment.class.getName());
        // Allowing state loss lets the commit go through even if the host's state has already been
        // saved, at the cost that this change may be lost on a restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Fetches the teacher's record and opens OpenYunTeachActivity with it only if verification has
     * passed; otherwise a toast asks the teacher to complete verification first.
     */
    public  void openclass(){
        ld_.showWaitDialog();
        Map<String, String> params= ParamUtils.genParamsMap(mContext);

        if(!StringUtil.isEmpty(com.caldenex.com.caldenex.util.SharedUtil.getString(mContext,"username"))){
            params.put("id",com.caldenex.com.caldenex.util.SharedUtil.getString(mContext,"username"));
            HttpUtil.post(XBConstants.TEACHER_QUERYBYID_INFO, params, new ResultCallBack(){

                @Override
                public void onSuccess(String url, String model) {
                    ld_.onDismiss();
                    BaseJson baseJson= Util.parse(model);
                    if("true".equals(baseJson.getStatus())) {
                        Gson gson = new Gson();
                        TbTeacherInfo tbTeacherInfo=gson.fromJson(baseJson.getData(),TbTeacherInfo.class);
                        // Only a verify value of "2" opens the class screen. Any other value, or no
                        // record at all, shows the not-approved toast.
                        if(tbTeacherInfo!=null&&"2".equals(tbTeacherInfo.getVerify())){
                            Intent intent=new Intent(mContext,OpenYunTeachActivity.class);
                            intent.putExtra("data",tbTeacherInfo);
                            startActivity(intent);
                        }else{
                            UIUtil.toastShort(mContext,"审核未通过,请先完成审核");
                        }

                    }else{
                        UIUtil.toastShort(mContext,baseJson.getError());
                    }

                }

                @Override
                public void onFailure(int statusCode, String errorMsg, Throwable t) {
                    ld_.onDismiss();
                }

            });

        }else{
            ld_.onDismiss();
            LoginUtil.checkLogin(mContext,null);
        }

    }

    /**
     * Background timer that asks the main thread to advance the banner about every
     * ThreadUtil.sleep(4) interval until setDoSwith(false) is called.
     */
    class SwitchRunnable implements Runnable {

        private boolean doSwitch_ = true;
        private boolean skipNextSwitch_ = false;

        void setDoSwith(boolean doSwitch) {
            this.doSwitch_ = doSwitch;
        }

        void setSkipNextSwitch(boolean skip) {
            skipNextSwitch_ = skip;
        }

        @Override
        public void run() {
            // The flag is checked once per loop, after each sleep and post, so stopping takes
            // effect on the next pass.
            while (doSwitch_) {
                ThreadUtil.sleep(4);
                // A pending skip is used up by one skipped cycle, so after a swipe the next
                // automatic change comes one interval later.
                if (skipNextSwitch_) {
                    skipNextSwitch_ = false;
                } else {
                    //交给主线程切换广告图
                    handler.obtainMessage(1).sendToTarget();
                }

            }
        }
    }

    /**
     * Replaces the banner pictures with the server list, turning each entry's image through
     * TokenUtils.getImagePath and keeping its url, needLogin flag and, when not empty, its title.
     */
    public void updateHomeBanner() {
        HttpUtil.post(XBConstants.BANNER, new HashMap(), new ResultCallBack() {
            @Override
            public void onSuccess(String url, String model) {
                BaseJson baseJson= Util.parse(model);
                if("true".equals(baseJson.getStatus())) {
                    // Clearing happens before parsing, so a true status with an empty or null list
                    // leaves the banner with no pictures, not even the default.
                    bannerPicInfoList_.clear();
                    Gson gson = new Gson();
                    List<TbBannerInfo> temp=gson.fromJson(baseJson.getData(),new TypeToken<List<TbBannerInfo>>() {
                    }.getType());
                    if (temp != null && temp.size() != 0) {
                        for (TbBannerInfo tbBannerInfo : temp) {
                            BannerPicInfo bannerPicInfo = new BannerPicInfo();
                            bannerPicInfo.setImage(TokenUtils.getImagePath(tbBannerInfo.getImage()));
                            // needLogin is true only for the exact string "true"; any other value,
                            // including null, gives false.
                            bannerPicInfo.setNeedLogin("true".equals(tbBannerInfo.getNeedLogin()));
                            bannerPicInfo.setUrl(tbBannerInfo.getUrl());
                            if (StringUtil.isNotEmpty(tbBannerInfo.getTitle())) {
                                bannerPicInfo.setTitle(tbBannerInfo.getTitle());
                            }
                            bannerPicInfoList_.add(bannerPicInfo);
                        }
                    }
                    // The dots are rebuilt after the list is set, so their count follows the new
                    // number of pictures.
                    banner.setBannerList(bannerPicInfoList_);
                    banner.initDots();

                }else{
                    UIUtil.toastShort(mContext,baseJson.getError());
                }

            }

            @Override
            public void onFailure(int statusCode, String errorMsg, Throwable t) {

            }

        });


    }
    /**
     * Subscribed to DateBean events on the main thread; its body is empty, so such events change
     * nothing on this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActivityResult(DateBean dateBean) {


    }

}
