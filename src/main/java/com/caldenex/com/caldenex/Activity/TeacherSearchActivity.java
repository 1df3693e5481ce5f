/*
 * Shows a paged list of teachers from the server's teacherInfo/queryTeacherInfoBlurly endpoint,
 * narrowed by filters picked in popups and a city picker. Each filter callback edits filterMap_
 * and restarts at page one through loadNearTeacher, whose reply reaches the handler as message 13.
 * Scrolling near the end calls loadMore and pull-to-refresh calls load; both go through
 * getTeacherList, whose replies arrive as message 22. isLoading_ is the shared guard: the three
 * loaders set it, skip work while it is set, and the handler clears it on every reply or error.
 * Tapping a row fetches that teacher's details and opens the detail screen.
 */
package com.caldenex.com.caldenex.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.caldenex.com.caldenex.ActivityUtils.StringExMapUtils;
import com.caldenex.com.caldenex.Adapter.TearchListAdapter;
import com.caldenex.com.caldenex.Base.BaseActivity;
import com.caldenex.com.caldenex.Base.BaseJson;
import com.caldenex.com.caldenex.Base.Style;
import com.caldenex.com.caldenex.Base.TeacherInfoModel;
import com.caldenex.com.caldenex.Base.XBConstants;
import com.caldenex.com.caldenex.Dialog.LoadingDialog;
import com.caldenex.com.caldenex.HttpUtils.ParamUtils;
import com.caldenex.com.caldenex.Interface.OnRecyclerviewItemClickListener;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.Utils.DensityUtils;
import com.caldenex.com.caldenex.Utils.JsonUtil;
import com.caldenex.com.caldenex.util.SharedUtil;
import com.caldenex.com.caldenex.Utils.StringUtil;
import com.caldenex.com.caldenex.Utils.ToastUtil;
import com.caldenex.com.caldenex.component.PopWindowUtil;
import com.caldenex.com.caldenex.ritrofit.HttpUtil;
import com.caldenex.com.caldenex.ritrofit.ResultCallBack;
import com.caldenex.com.caldenex.util.UIUtil;
import com.caldenex.com.caldenex.util.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TeacherSearchActivity extends BaseActivity implements View.OnClickListener, OnRecyclerviewItemClickListener{
    /**
     * Set just before a list request and cleared by handler cases 13, 14 and 22. loadNearTeacher,
     * load and loadMore return at once while it is true, so a second list load started before the
     * reply is dropped, not queued.
     */
    private boolean isLoading_;

    private SwipeRefreshLayout swipeRefreshLayout_;
    private  boolean isNearShown_;
    private RecyclerView tearch_list;
    private TearchListAdapter teacherAdapter_;
    /**
     * Last page already appended to the list; the scroll listener asks for this plus one. load()
     * sets it to 0 so that case 22's increment gives 1 after the first page. loadNearTeacher sets
     * it to 1 and case 13 leaves it there, so the next scroll asks for page 2.
     */
    private int loadedPageIndex_ = 1;
    /**
     * Extra rows of look-ahead: with 10 items, reaching last visible position 8 gives 8 + 2 >= 10
     * and starts the next page.
     */
    private static final int VISIBLE_THRESHOLD = 2;
    /**
     * While true, scrolling requests no more pages. It is set when a reply holds fewer than
     * pageCount items or is empty, and cleared by each fresh load.
     */
    private boolean stopLoadMore_;
    /**
     * Expected page size. A reply shorter than this is taken as the last page.
     */
    private final int pageCount=10;
    private int nearPage_ = 1;
    /**
     * Every key here, including pageindex, is copied into each list request's parameters, so a
     * filter stays active until its callback removes it. ConcurrentHashMap rejects null values, so
     * a put whose lookup returns null throws NullPointerException.
     */
    private ConcurrentHashMap<String,String> filterMap_  = new ConcurrentHashMap<String,String>();
    /**
     * Replaced by message 27 and handed to the search popup together with filterMap_.
     */
    private Map<String, String> sortMap_ =new HashMap<>();
    public String cityName;
    // 13: first page loaded, 14: error, 22: next page loaded, 23: show refreshing, 27: sort changed
    Handler handler_ = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Replies can arrive after the screen is closing. Returning here keeps them from
            // touching views or the adapter.
            if (isFinishing()) {
                return;
            }
            switch (msg.what) {
                // Replaces the whole list with a first page. A null list only shows a toast and
                // leaves the list empty. An empty list keeps paging open. With 7 teachers, 7 < 10
                // marks the end for both this class and the adapter footer. Exactly 10 leaves
                // stopLoadMore_ false, as loadNearTeacher set it.
                case 13:
                    swipeRefreshLayout_.setRefreshing(false);
                    isLoading_ = false;
                    teacherAdapter_.clear();
                    List<TeacherInfoModel> tbTeacherInfos = (List<TeacherInfoModel>) msg.obj;
                    if (tbTeacherInfos == null) {
                        ToastUtil.showShort(mContext, "没有找到符合条件的老师");
                    } else {
                        if (tbTeacherInfos.size() == 0) {
                            stopLoadMore_ = false;
                        } else if (tbTeacherInfos.size() < pageCount) {
                            stopLoadMore_ = true;
                            teacherAdapter_.setLoadFinished(true);
                        }
                        teacherAdapter_.addAll(tbTeacherInfos);
                    }
                    break;
                case 14:
                    isLoading_ = false;
                    String errorMsg = (String) msg.obj;
                    ToastUtil.showShort(mContext, errorMsg);
                    break;
                // Appends a further page. A null or empty reply ends paging without moving
                // loadedPageIndex_. A non-empty one advances the index by one before its rows are
                // added, so the next scroll asks for the page after it.
                case 22:
                    isLoading_ = false;
                    swipeRefreshLayout_.setRefreshing(false);
                    List<TeacherInfoModel> teachers = (List<TeacherInfoModel>) msg.obj;
                    if (teachers == null) {
                        teacherAdapter_.setLoadFinished(true);
                        stopLoadMore_ = true;
                    } else if (teachers == null || teachers.size() == 0) {
                        teacherAdapter_.setLoadFinished(true);
                        stopLoadMore_ = true;
                    } else {
                        if (teachers.size() < pageCount) {
                            stopLoadMore_ = true;
                            teacherAdapter_.setLoadFinished(true);
                        }
                        loadedPageIndex_++;

                        teacherAdapter_.addAll(teachers);
                        stopLoadMore_ = false;
                    }
                    break;
                case 23:
                    // Shows the spinner, offset 44dp down, only if it is not already spinning, so
                    // repeated requests do not reset its position.
                    if (!swipeRefreshLayout_.isRefreshing()) {
                        int progressHeight = 44;
                        swipeRefreshLayout_.setProgressViewOffset(false, 0, DensityUtils.dp2px(mContext, progressHeight));
                        swipeRefreshLayout_.setRefreshing(true);
                    }
                    break;
                case 26:
                    break;
                // Swaps in the new sort map and reloads from page one through load(), which also
                // clears the list.
                case 27:
                   sortMap_ = (Map<String, String>) msg.obj;
                   load();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_teacher);
        initintent();
        initViews(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();
    }
    /**
     * The subject extra is shown as-is in the label, while the filter stores the value
     * XBConstants.subjectmap maps it to.
     */
    public void initintent(){
        String subject = getIntent().getStringExtra("subject");
            if(!StringUtil.isEmpty(subject)){
                   ((TextView)findViewById(R.id.tv_subject)).setText(subject);
                filterMap_.put("subject",XBConstants.subjectmap.get(subject));
            }
    }
    /**
     * The recycler view and adapter are built before loadNearTeacher(1), because that request's
     * reply handler clears and fills the adapter.
     */
    public void initViews(Bundle savedInstanceState) {
        createTitle("全网师源", R.drawable.icon_arrow2left, 0);
        findViewById(R.id.icon1).setOnClickListener(this);
        initBaseView();
        initRecyclerView();
        loadNearTeacher(1);
    }

    public void initRecyclerView() {
        // The layout is disabled here, after initBaseView attached its refresh listener, so the
        // pull gesture is off. Case 23 still drives the spinner from code.
        swipeRefreshLayout_ = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        swipeRefreshLayout_.setEnabled(false);
        tearch_list = (RecyclerView) findViewById(R.id.tearch_list);
        tearch_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Layout passes report zero deltas; only real scrolling checks whether the end is
                // near.
                if (dx != 0 || dy != 0) {
                    synchronized (this) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) tearch_list.getLayoutManager();
                        int totalCount = layoutManager.getItemCount();
                        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                        // Needs paging open, no request in flight, and the last visible row within
                        // VISIBLE_THRESHOLD of the item count.
                        if (!stopLoadMore_ && !isLoading_ && lastVisiblePosition + VISIBLE_THRESHOLD >= totalCount) {
                            loadMore(loadedPageIndex_ + 1);
                        }
                    }
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        tearch_list.setLayoutManager(layoutManager);
        teacherAdapter_ = new TearchListAdapter(this);
        tearch_list.setAdapter(teacherAdapter_);
        // Routes row taps to onItemClickListener.
        teacherAdapter_.setListener(this);
    }

    //ui的初始化
    public void initBaseView() {
        //筛选
        findViewById(R.id.lin_sort).setOnClickListener(this);
        // All filter rows share onClick, which picks the popup by view id.
        findViewById(R.id.ll_grade).setOnClickListener(this);
        findViewById(R.id.lin_subject).setOnClickListener(this);
        findViewById(R.id.lin_search).setOnClickListener(this);
        findViewById(R.id.ll_aera).setOnClickListener(this);
        findViewById(R.id.ll_style).setOnClickListener(this);
        swipeRefreshLayout_ = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        // A refresh throws away the loaded pages and starts over at page one through load().
        swipeRefreshLayout_.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load();
            }
        });
    }

    /**
     * Sets only the title text and paints both header views the same color.
     */
    private void createTitle(String titleText, int leftArrowIcon, int index) {
        ((TextView) findViewById(R.id.title)).setText(titleText);
        findViewById(R.id.ll_henader_bg).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
        findViewById(R.id.header_rl).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
}


    /**
     * Runs on open and after every filter change. Its parameters start from
     * ParamUtils.genParamsMap, then filterMap_ is layered over them. A reply with status "true" is
     * parsed by Gson into a teacher list and sent as message 13. A parse exception or any other
     * status sends a generic error as 14, and a transport failure passes the callback's own
     * message to 14.
     */
    private void loadNearTeacher(int page) {//刚进来就调用
        if (isLoading_) {
            return;
        }
        isLoading_ = true;
        // A new first page starts paging over.
        loadedPageIndex_ = page;
        stopLoadMore_ = false;
        // pageindex lives in filterMap_, so it is sent with later requests too until
        // getTeacherList or another call overwrites it.
        filterMap_.put("pageindex", Integer.toString(page));
        String url = XBConstants.CURRENT_SERVER +"teacherInfo/queryTeacherInfoBlurly";
        Map<String,String> params=ParamUtils.genParamsMap(mContext);
        params.putAll(filterMap_);
        HttpUtil.post(url, params, new ResultCallBack() {
            @Override
            public void onSuccess(String url, String model) {
                BaseJson baseJson = Util.parse(model);
                if ("true".equals(baseJson.getStatus())) {
                    try {
                        Gson gson = new Gson();
                        List<TeacherInfoModel> teacherInfos = gson.fromJson(baseJson.getData(), new TypeToken<List<TeacherInfoModel>>() {
                        }.getType());
                        handler_.obtainMessage(13, teacherInfos).sendToTarget();
                    } catch (Exception e) {
                        handler_.obtainMessage(14, "网络操作失败").sendToTarget();
                    }
                } else {
                    handler_.obtainMessage(14, "网络操作失败").sendToTarget();
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg, Throwable t) {
                handler_.obtainMessage(14, errorMsg).sendToTarget();
            }
        });
    }
    //筛选
    public  PopWindowUtil.CallBack gradechoseback=new PopWindowUtil.CallBack() {
        @Override
        public void chose(String value) {
            // "no" drops the grade filter and shows the unrestricted label. Any other value is
            // stored raw, while the label shows the name XBConstants.revgrademap maps it back to.
            if(value.equals("no")){
                filterMap_.remove("grade");
                ((TextView)findViewById(R.id.tv_grade)).setText("不限");
                loadNearTeacher(1);
            }else{
                String grade = XBConstants.revgrademap.get(value);
                ((TextView)findViewById(R.id.tv_grade)).setText(grade);
                filterMap_.put("grade", value);
            }
            loadNearTeacher(1);
        }
    };
    public  PopWindowUtil.CallBack subjectchoseback=new PopWindowUtil.CallBack() {
        @Override
        public void chose(String value) {

            // "no" drops the subject filter and restores the default label. Otherwise the label
            // shows the chosen name and the filter stores its code from subjectmap.
            if(value.equals("no")){
                filterMap_.remove("subject");
                ((TextView)findViewById(R.id.tv_subject)).setText("科目");
                loadNearTeacher(1);
            }else{
                String subject = XBConstants.subjectmap.get(value);
                ((TextView)findViewById(R.id.tv_subject)).setText(value);
                filterMap_.put("subject", subject);
            }


            loadNearTeacher(1);
        }
    };
    /**
     * Each of the five choices is copied when non-empty and removed otherwise, so clearing a field in
     * the popup drops that filter. A null map changes nothing and does not reload.
     */
    private PopWindowUtil.MapCallBack mapCallBack=new PopWindowUtil.MapCallBack() {
        @Override
        public void chose(Map<String, String> map) {
           if(map!=null) {
               if(StringUtil.isNotEmpty(map.get("sex"))){
                   filterMap_.put("sex",map.get("sex"));
               }else{
                   filterMap_.remove("sex");
               }
               if(StringUtil.isNotEmpty(map.get("teachage"))){
                   filterMap_.put("teachage",map.get("teachage"));
               }else{
                   filterMap_.remove("teachage");
               }
               if(StringUtil.isNotEmpty(map.get("zan"))){
                   filterMap_.put("zan",map.get("zan"));
               }else{
                   filterMap_.remove("zan");
               }
               if(StringUtil.isNotEmpty(map.get("price"))){
                   filterMap_.put("price",map.get("price"));
               }else{
                   filterMap_.remove("price");
               }
               // The popup's "sale" value is sent under the key "sell".
               if(StringUtil.isNotEmpty(map.get("sale"))){
                   filterMap_.put("sell",map.get("sale"));
               }else{
                   filterMap_.remove("sell");
               }
               Log.i("===>>",StringExMapUtils.mapToString(filterMap_));
               loadNearTeacher(1);
           }
        }
    };
    public PopWindowUtil.CallBack sortchoseback=new PopWindowUtil.CallBack() {
        @Override
        public void chose(String value) {
            ((TextView)findViewById(R.id.tv_sort)).setText(value);
            // The label first shows the raw value and is then replaced when the value is one of
            // S2–S5. "不限" removes the sort key.
            if("不限".equals(value)){
                filterMap_.remove("sort");
            }
            if("S2".equals(value)){
                ((TextView)findViewById(R.id.tv_sort)).setText("同城师源");
                // Local sorting needs a stored cityId. Without one, a toast is shown and the
                // method returns before reloading, leaving the filters as they were.
                if(StringUtil.isEmpty(SharedUtil.getString(mContext,"cityId"))){
                    UIUtil.toastShort(mContext,"您还没有开启定位");
                    return;
                }
                // Local sorting sends both a sort key and the city code itself.
                filterMap_.put("sort","citycode");
                filterMap_.put("citycode",SharedUtil.getString(mContext,"cityId"));
            }
            if("S3".equals(value)){
                ((TextView)findViewById(R.id.tv_sort)).setText("口碑最好");
                filterMap_.put("sort","zancount");
            }
            if("S4".equals(value)){
                ((TextView)findViewById(R.id.tv_sort)).setText("授课最多");
                filterMap_.put("sort","ordercount");
            }
            if("S5".equals(value)){
                ((TextView)findViewById(R.id.tv_sort)).setText("价格最低");
                filterMap_.put("sort","price");
            }
            loadNearTeacher(1);
        }
    };
    public PopWindowUtil.CallBack stylechoseback=new PopWindowUtil.CallBack() {
        @Override
        public void chose(String value) {
            ((TextView)findViewById(R.id.tv_style)).setText("不限");
            if("no".equals(value)){
                filterMap_.remove("style");
            }
            if(XBConstants.stylelist.get(0).equals(value)){
                ((TextView)findViewById(R.id.tv_style)).setText(value);
                // The server receives the Style enum's name, not the displayed text.
                filterMap_.put("style", Style.在线课.getName());
            }
            if(XBConstants.stylelist.get(1).equals(value)){
                ((TextView)findViewById(R.id.tv_style)).setText(value);
                filterMap_.put("style", Style.老师上门.getName());
            }
            if(XBConstants.stylelist.get(2).equals(value)){
                ((TextView)findViewById(R.id.tv_style)).setText(value);
                filterMap_.put("style",Style.学生上门.getName());
            }
            loadNearTeacher(1);
        }
    };
    @Override
    public void onClick(View v) {
        // Each filter popup drops down under the view with id line. The area row opens the city
        // picker with request code 6000, which onActivityResult handles. The search popup receives
        // the live filterMap_ and sortMap_.
        switch (v.getId()) {
            case R.id.lin_subject:
                PopupWindow popupWindowsubject = PopWindowUtil.getCustomedSubject(mContext, subjectchoseback);
                popupWindowsubject.showAsDropDown(findViewById(R.id.line));
                break;
            case R.id.lin_sort:
                PopupWindow popupWindowsort = PopWindowUtil.getCustomedSort(mContext, sortchoseback);
                popupWindowsort.showAsDropDown(findViewById(R.id.line));
                break;
            case R.id.ll_grade:
                PopupWindow popupWindow = PopWindowUtil.getCustomedYears(mContext, gradechoseback);
                popupWindow.showAsDropDown(findViewById(R.id.line));
                break;
            case R.id.ll_style:
                PopupWindow popupWindowstylenew = PopWindowUtil.getCustomedType(mContext, stylechoseback);
                popupWindowstylenew.showAsDropDown(findViewById(R.id.line));
                break;
            case R.id.ll_aera:
                startActivityForResult(new Intent(mContext,GetCityActivity.class),6000);
                break;
            case R.id.lin_search:
                    PopupWindow popupWindowsearch = PopWindowUtil.getCustomedSearch(mContext, mapCallBack,filterMap_,sortMap_);
                    popupWindowsearch.showAsDropDown(findViewById(R.id.line));
                break;
            case R.id.icon1:
                finish();
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply to request 6000 changes anything; any other result just reaches
        // the superclass.
        if (resultCode == RESULT_OK)
            switch (requestCode) {
                case 6000:
                    cityName =  data.getStringExtra("city");
                    if(cityName!=null) {
                        ((TextView)findViewById(R.id.tv_aera)).setText(cityName);
                        // "全国" clears the city filter; any other city name is sent as-is.
                        if(cityName.equals("全国")){
                            filterMap_.remove("city");
                        }else{
                            filterMap_.put("city", "" + cityName);
                        }
                        loadNearTeacher(1);
                    } else {
                        // A null city returns before super.onActivityResult is called.
                        return;
                    }
                    break;

            }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Unlike loadNearTeacher, this empties the adapter before the request is sent, so the list is
     * blank until page one arrives. The index starts at 0 because case 22 adds one when that page
     * lands.
     */
    private void load() {
        if (isLoading_) {
            return;
        }
        isLoading_ = true;
        loadedPageIndex_ = 0;
        stopLoadMore_ = false;
        teacherAdapter_.clear();
        getTeacherList(1);
    }
    private void loadMore(int page) {
        if (isLoading_) {
            return;
        }
        isLoading_ = true;
        // Resets the adapter's finished flag so the footer can show loading again before the next
        // page arrives.
        teacherAdapter_.setLoadFinished(false);
        getTeacherList(page);
    }

    /**
     * Callers must set isLoading_ first; this method does not check it, and only the handler
     * clears it. Unlike loadNearTeacher, its parameters hold only filterMap_, without the
     * ParamUtils base map. It posts message 23 to show the spinner, sends a parsed page as 22, and
     * sends the server's own error text as 14 when the status is not "true".
     */
    public void getTeacherList(int page) {
        Map<String, String> params = new HashMap<>();
        handler_.obtainMessage(23).sendToTarget();
        filterMap_.put("pageindex", Integer.toString(page));
        String url = XBConstants.CURRENT_SERVER +"teacherInfo/queryTeacherInfoBlurly";
        params.putAll(filterMap_);

        HttpUtil.post(url, params, new ResultCallBack() {
            @Override
            public void onSuccess(String url, String model) {
                BaseJson baseJson = Util.parse(model);
                if ("true".equals(baseJson.getStatus())) {
                    try {
                        Gson gson = new Gson();
                        List<TeacherInfoModel> teacherInfos = gson.fromJson(baseJson.getData(), new TypeToken<List<TeacherInfoModel>>() {
                        }.getType());
                        handler_.obtainMessage(22, teacherInfos).sendToTarget();
                    } catch (Exception e) {
                        handler_.obtainMessage(14, "网络操作失败").sendToTarget();
                    }
                } else {
                    handler_.obtainMessage(14, baseJson.getError()).sendToTarget();
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg, Throwable t) {
                handler_.obtainMessage(14, "网络操作失败").sendToTarget();

            }
        });
    }
    @Override
    public void onItemClickListener(View v, int position) {
        // The position indexes the adapter's current list, and the numeric id is turned into a
        // string for the request.
        getTBteacherDetail(""+teacherAdapter_.getTbTeacherInfos().get(position).getId());
    }

    /**
     * A loading dialog stays up until either callback dismisses it. On status "true", the data is
     * parsed as one TeacherInfoModel and put into the detail screen's intent under "data". Any
     * other status shows the server's error as a toast. A transport failure only closes the
     * dialog, with no message.
     */
    public void getTBteacherDetail(String id) {
        final LoadingDialog ld_ = new LoadingDialog(mContext);
        ld_.show();
        Map<String, String> params = ParamUtils.genParamsMap(mContext);
        params.put("pageindex", "1");
        params.put("teacherid", id);
        HttpUtil.post(XBConstants.TEACHER_DETAIL, params, new ResultCallBack() {
            @Override
            public void onSuccess(String url, String model) {
                ld_.onDismiss();
                BaseJson baseJson = Util.parse(model);
                if ("true".equals(baseJson.getStatus())) {
                    TeacherInfoModel teacherInfoModel = JsonUtil.fromJson(baseJson.getData(), TeacherInfoModel.class);
                    Intent intent=new Intent(mContext,TeacherDetailInfoAcitvity.class);
                    intent.putExtra("data",teacherInfoModel);
                    startActivity(intent);
                } else {
                    UIUtil.toastShort(mContext, baseJson.getError());
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg, Throwable t) {
                ld_.onDismiss();
            }
        });
    }
}
