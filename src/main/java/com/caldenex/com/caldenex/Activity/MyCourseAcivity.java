/*
 * Shows the logged-in user's lessons: a calendar fragment, a list of one day's courses, and a
 * start button that opens LiveSDKActivity with one of today's lessons. onCreate requests today's
 * courses. Later DateEvents, received while registered on EventBus (from onStart to onDestroy),
 * request the picked day through the same getTodayCourse. Each successful reply replaces tbCourses
 * with the parsed list sorted by day and rebuilds the adapter through initlist. Only a non-empty
 * reply for today fills todayarrayList, which gotodetail reads.
 */
package com.caldenex.com.caldenex.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.caldenex.com.caldenex.Adapter.AbstracrHolderAdapter;
import com.caldenex.com.caldenex.Base.BaseJson;
import com.caldenex.com.caldenex.Base.BaseNoActionBarAcitivity;
import com.caldenex.com.caldenex.Base.DateEvent;
import com.caldenex.com.caldenex.Base.TeacherOrderDetail;
import com.caldenex.com.caldenex.Base.XBConstants;
import com.caldenex.com.caldenex.BeanInfo.CourserInfo;
import com.caldenex.com.caldenex.BeanInfo.TbCourse;
import com.caldenex.com.caldenex.Fragments.Calendar2Fragment;
import com.caldenex.com.caldenex.HttpUtils.ParamUtils;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.Utils.DateUtil;
import com.caldenex.com.caldenex.Utils.LoginUtil;
import com.caldenex.com.caldenex.Utils.StringUtil;
import com.caldenex.com.caldenex.calendarview.weiget.CalendarView;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCourseAcivity extends BaseNoActionBarAcitivity {
    private CalendarView mCalendarView;
    private ArrayList<CourserInfo> arrayList = new ArrayList<>();
    /**
     * Holds today's courses. Only a successful today request with at least one course writes it,
     * and gotodetail launches its first element.
     */
    private ArrayList<TbCourse> todayarrayList = new ArrayList<>();
    private String today;
    List<TeacherOrderDetail> teacherOrderInfos = new ArrayList<>();
    /**
     * Backs the ListView. Each successful reply points this field at a new list, so initlist must
     * rebuild the adapter before the view shows it.
     */
    List<TbCourse> tbCourses = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_my_course);
        // Binding through MyCourseAcivity$$ViewBinder attaches gotodetail to tv_gotostudy. It must
        // follow setContentView so that the view exists.
        ButterKnife.bind(this);
        initheader();
        addFragmet();
        today=DateUtil.getStringByFormat(new Date(),"yyyy-MM-dd");
        // The request is asynchronous, so initlist below first shows the still empty tbCourses and
        // the reply fills the list later.
        getTodayCourse(new DateEvent(today), true);
        initlist();
    }
    public void initheader(){
        findViewById(R.id.icon1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView)findViewById(R.id.title)).setText("我的课程");
        findViewById(R.id.ll_henader_bg).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
        findViewById(R.id.header_rl).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
        ((TextView)findViewById(R.id.title)).setTextColor(getResources().getColor(R.color.white));

    }
    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground while unregister happens only in
        // onDestroy. The check stops a second register, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    public void initlist(){
        ListView listView = (ListView)findViewById(R.id.ll_datelist);
        listView.setAdapter(new AbstracrHolderAdapter<TbCourse>(mContext, tbCourses, R.layout.item_kbdetailnew_layout) {
            @Override
            public void bindViewAndData(final ViewHolder holder, final int position , final TbCourse item ) {
                TextView textView = (TextView) holder.getView(R.id.tv_week);
                // kbtime must contain a '#', and the piece after the first one is shown; "a#b#c"
                // shows "b". Without a '#' the index 1 access throws.
                textView.setText(item.getKbtime().split("#")[1]);
                TextView tv_nick = (TextView) holder.getView(R.id.tv_nick);
                tv_nick.setText(item.getNick());
                TextView tv_sub = (TextView) holder.getView(R.id.tv_sub);
                if(StringUtil.isNotEmpty(item.getSubject())){
                    // Two subject codes show both mapped names joined by 或. One code, or three or
                    // more, shows only the first. In the two-code case a code missing from
                    // revsubjectmap shows as "null".
                    String[] strings = item.getSubject().split(XBConstants.SPILE);
                    if(strings.length==2){
                        tv_sub.setText(XBConstants.revsubjectmap.get(strings[0])+"或"+XBConstants.revsubjectmap.get(strings[1]));

                    }else{
                        tv_sub.setText(XBConstants.revsubjectmap.get(strings[0]));

                    }
                }
                TextView tv_tip4 = (TextView) holder.getView(R.id.tv_tip4);
                Calendar today = Calendar.getInstance();//新建Calendar对象，代表今天
                int year = today.get(Calendar.YEAR);
                // Only the current year's "yyyy-" prefix is removed, so a course in this year
                // shows month and day plus 日, while one from another year keeps its year.
                tv_tip4.setText(item.getCourseday().replace(year+"-","")+"日");
                TextView tv_tip5 = (TextView) holder.getView(R.id.tv_tip5);
                tv_tip5.setText(item.getCoursetime());
                holder.getView(R.id.tv_change).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        });
    }
    @OnClick(R.id.tv_gotostudy)
    public void  gotodetail(){
      // All of today's courses share one day, so the stable sort keeps the server's order and the
      // first one sent is launched. With no course today nothing happens.
      Iterator<TbCourse> iterator=  todayarrayList.iterator();
        if(iterator.hasNext()){
            TbCourse tbCourse = iterator.next();
            Intent intent = new Intent(mContext, LiveSDKActivity.class);
            // This putExtra overload needs TbCourse to be Serializable or Parcelable.
            intent.putExtra("data",tbCourse);
            startActivity(intent);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Calendar2Fragment posts a picked day only to the screens open at that moment. The handler runs
     * on the main thread, as the view updates below need.
     */
    @Subscribe(sticky=true, threadMode = ThreadMode.MAIN)
    public void handleDateEvent(DateEvent dateEvent) {
        // Because the subscription is sticky, registering in onStart also delivers the last sticky
        // DateEvent if one was posted. Passing false leaves todayarrayList and the start button as
        // they are, so only the list and the "no course" notice follow the picked day.
        getTodayCourse(dateEvent, false);
    }

   TbCourse todaycourse;

    /**
     * Posts the user and day to GETCOURSERDETAIL and refreshes the list when the status is "true".
     * With istoday true it sends the current date read again at call time; with false it sends
     * dateEvent's date. With no stored username no request is made and LoginUtil.checkLogin runs
     * instead.
     */
    public void getTodayCourse(final DateEvent dateEvent, final boolean istoday) {
        arrayList.clear();
        Map<String, String> params = ParamUtils.genParamsMap(mContext);
        String day = dateEvent.getDate();
        if (!StringUtil.isEmpty(SharedUtil.getString(mContext,"username"))) {
            params.put("userid", SharedUtil.getString(mContext,"username"));
            params.put("type", "userid");
            // userid and value both read the "username" key.
            params.put("value", com.caldenex.com.caldenex.util.SharedUtil.getString(mContext,"username"));
            if (istoday) {
                params.put("day", DateUtil.getCurrentDate("yyyy-MM-dd"));
            } else {
             params.put("day",day);
            }
            HttpUtil.post(XBConstants.GETCOURSERDETAIL, params, new ResultCallBack() {
                @Override
                public void onSuccess(String url, String model) {
                    BaseJson baseJson = Util.parse(model);
                    if ("true".equals(baseJson.getStatus())) {
                        Gson gson = new Gson();
                        // Clearing empties the list that the current adapter still holds, before
                        // the field is pointed at Gson's new list.
                        tbCourses.clear();
                        tbCourses = gson.fromJson(baseJson.getData(),new TypeToken<List<TbCourse>>() {}.getType());
                        // An empty answer for today hides the start button (another day's leaves it,
                        // as todayarrayList still holds today's lessons); a day with courses hides
                        // the "no course" notice again.
                        if(tbCourses.size()==0){
                            findViewById(R.id.tv_no_course).setVisibility(View.VISIBLE);
                            if(istoday){
                                findViewById(R.id.tv_gotostudy).setVisibility(View.GONE);
                            }
                        }
                        if(tbCourses.size()>0){
                            findViewById(R.id.tv_no_course).setVisibility(View.GONE);
                            // Sorts by course day, ascending. The millisecond difference is a
                            // long, and signum turns it into -1, 0 or 1; for example, two days
                            // apart gives 172800000 and returns 1, with no int cast that could
                            // overflow.
                            Collections.sort(tbCourses, new Comparator<TbCourse>() {
                                @Override
                                public int compare(TbCourse tbCourse1, TbCourse tbCourse2) {
                                    Date time1 = DateUtil.getDateByFormat(tbCourse1.getCourseday(), "yyyy-MM-dd");
                                    Date time2 = DateUtil.getDateByFormat(tbCourse2.getCourseday(), "yyyy-MM-dd");
                                    Long result = time1.getTime()-time2.getTime();
                                    return Long.signum(result);
                                }
                            });

                        }
                        // A non-empty reply for today replaces todayarrayList and shows the start
                        // button with its label.
                        if(istoday&&tbCourses.size()>0){
                            todayarrayList.clear();
                            todayarrayList.addAll(tbCourses);
                            findViewById(R.id.tv_no_course).setVisibility(View.GONE);
                            findViewById(R.id.tv_gotostudy).setVisibility(View.VISIBLE);
                            ((TextView)findViewById(R.id.tv_gotostudy)).setText("开始上课");
                        }
                        // Sets a new adapter so the ListView reads the list Gson just produced
                        // rather than the one it was built with.
                        initlist();
                    } else {
                        // A status other than "true" shows the server's error text and leaves the
                        // list unchanged.
                        UIUtil.toastShort(mContext, baseJson.getError());
                    }
                }

                @Override
                public void onFailure(int statusCode, String errorMsg, Throwable throwable) {
                    UIUtil.toastShort(mContext, "服务器错误,请联系客服");
                }
            });
        } else {
            LoginUtil.checkLogin(mContext, null);
        }
    }


    public void addFragmet() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Calendar2Fragment calendarFragment = Calendar2Fragment.newInstance();
        // Replacing means a recreated screen swaps the restored calendar instead of stacking another.
        transaction.replace(R.id.fl_calendar, calendarFragment, Calendar2Fragment.class.getName());
        // commitAllowingStateLoss lets the commit run even after the state has been saved, though
        // such a transaction can be lost when the activity is restored.
        transaction.commitAllowingStateLoss();
    }
}
