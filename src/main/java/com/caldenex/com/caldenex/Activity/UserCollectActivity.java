/*
 * Shows the signed-in user's collected teachers in a list and opens a teacher's detail screen when
 * one is tapped. onCreate runs initViews, which sets up the header, back button, refresh listener
 * and list, then starts the first load. loadCollectedTeachers posts to the server and hands the
 * parsed list or an error text to handler_ as message 13 or 14, so adapter and view changes happen
 * on the main thread. The flag isLoading_ is set before a request and cleared only in the handler.
 * A tap calls getTBteacherDetail, which fetches one teacher and starts TeacherDetailInfoAcitvity
 * with it.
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
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.caldenex.com.caldenex.Adapter.TearchListAdapter;
import com.caldenex.com.caldenex.Base.BaseActivity;
import com.caldenex.com.caldenex.Base.BaseJson;
import com.caldenex.com.caldenex.Base.TeacherInfoModel;
import com.caldenex.com.caldenex.Base.XBConstants;
import com.caldenex.com.caldenex.Dialog.LoadingDialog;
import com.caldenex.com.caldenex.HttpUtils.ParamUtils;
import com.caldenex.com.caldenex.Interface.OnRecyclerviewItemClickListener;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.Utils.DensityUtils;
import com.caldenex.com.caldenex.Utils.JsonUtil;
import com.caldenex.com.caldenex.util.SharedUtil;
import com.caldenex.com.caldenex.Utils.ToastUtil;
import com.caldenex.com.caldenex.ritrofit.HttpUtil;
import com.caldenex.com.caldenex.ritrofit.ResultCallBack;
import com.caldenex.com.caldenex.util.UIUtil;
import com.caldenex.com.caldenex.util.Util;

import java.util.List;
import java.util.Map;

public class UserCollectActivity extends BaseActivity implements View.OnClickListener, OnRecyclerviewItemClickListener {


    /**
     * Holds the list on screen; onItemClickListener reads its list by position, so both must stay
     * in step.
     */
    private TearchListAdapter teacherAdapter_;

    private SwipeRefreshLayout swipeRefreshLayout_;

    /**
     * A non-empty result shorter than this marks the list as fully loaded: 7 items sets
     * load-finished, 10 items or 0 items do not.
     */
    private final int pageCount = 10;

    /**
     * Set when a request starts and cleared when the handler gets message 13 or 14, so calls made
     * while a request is in flight are ignored.
     */
    private boolean isLoading_;
    private RecyclerView tearch_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_collect);
        initViews();
        ActionBar actionBar = getSupportActionBar();
        // The screen uses its own header views, set up in createTitle, in place of the action bar.
        actionBar.hide();

    }


    public void initViews() {
        createTitle("我的收藏", R.drawable.icon_arrow2left, 0);
        findViewById(R.id.icon1).setOnClickListener(this);
        initBaseView();
        initRecyclerView();
        loadCollectedTeachers(1);
    }


    public void initRecyclerView() {
        swipeRefreshLayout_ = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        // Turning the layout off here means a user pull does not trigger the refresh listener that
        // initBaseView set, as long as it stays disabled.
        swipeRefreshLayout_.setEnabled(false);
        tearch_list = (RecyclerView) findViewById(R.id.tearch_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        tearch_list.setLayoutManager(layoutManager);
        teacherAdapter_ = new TearchListAdapter(this);
        tearch_list.setAdapter(teacherAdapter_);
        teacherAdapter_.setListener(this);

    }

    public void initBaseView() {
        swipeRefreshLayout_ = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        swipeRefreshLayout_.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCollectedTeachers(1);
            }
        });
    }

    /**
     * Bound to the main thread, so the network callbacks post results here instead of touching
     * views. Message 13 carries the teacher list, 14 an error text for a toast, 23 asks for the
     * refresh spinner.
     */
    Handler handler_ = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Drops results that arrive after the screen is closing, so views are not updated on a
            // finishing activity.
            if (isFinishing())
                return;
            switch (msg.what) {
                case 13:
                    swipeRefreshLayout_.setRefreshing(false);
                    isLoading_ = false;
                    // Each result replaces the whole list rather than appending to it.
                    teacherAdapter_.clear();
                    List<TeacherInfoModel> tbTeacherInfos = (List<TeacherInfoModel>) msg.obj;
                    if (tbTeacherInfos != null) {
                        if (tbTeacherInfos.size() != 0 && tbTeacherInfos.size() < pageCount) {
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
                case 23:
                    // Shows the spinner 44dp below the top, and only if it is not already
                    // spinning.
                    if (!swipeRefreshLayout_.isRefreshing()) {
                        swipeRefreshLayout_.setProgressViewOffset(false, 0, DensityUtils.dp2px(mContext, 44));
                        swipeRefreshLayout_.setRefreshing(true);
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Only the title text is used; the header bar and title row get the same background colour.
     */
    private void createTitle(String title, int leftArrow, int extra) {
        TextView titleTv = (TextView) findViewById(R.id.title);
        titleTv.setText(title);
        findViewById(R.id.ll_henader_bg).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
        findViewById(R.id.header_rl).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
    }

    private void loadCollectedTeachers(int page) {

        if (!isLoading_) {
            isLoading_ = true;
            String url = XBConstants.COLLECT_INFO;
            // Starts from the shared request parameters, then asks for type 1 collections for the
            // user name stored in shared preferences.
            Map<String, String> params = ParamUtils.genParamsMap(mContext);
            params.put("type","1");
            params.put("userid", SharedUtil.getString(mContext, "username"));
            HttpUtil.post(url, params, new ResultCallBack() {
                @Override
                public void onSuccess(String url, String model) {
                    // Only a status of exactly "true" counts as success; a parse exception or any
                    // other status sends the same fixed error text.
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
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon1:
                finish();
                break;
        }

    }

    @Override
    public void onItemClickListener(View v, int position) {
        // Reads from the adapter's current list, so the position must match what the adapter is
        // showing.
        TeacherInfoModel teachermodel = teacherAdapter_.getTbTeacherInfos().get(position);
        getTBteacherDetail(teachermodel.getId() + "");
    }

    /**
     * 获取老师详情
     *
     * @param id
     */
    public void getTBteacherDetail(String id) {
        // The dialog is dismissed in both callbacks, so it stays on screen until the request ends
        // either way.
        final LoadingDialog ld_ = new LoadingDialog(mContext);
        ld_.show();
        String url = XBConstants.TEACHER_DETAIL;
        Map<String, String> params = ParamUtils.genParamsMap(mContext);
        params.put("pageindex", "1");
        params.put("teacherid", id);
        HttpUtil.post(url, params, new ResultCallBack() {

            @Override
            public void onSuccess(String url, String model) {
                ld_.onDismiss();
                BaseJson baseJson = Util.parse(model);
                if ("true".equals(baseJson.getStatus())) {
                    // The parsed teacher is passed to the detail screen under the key "data".
                    TeacherInfoModel teacherInfoModel = JsonUtil.fromJson(baseJson.getData(), TeacherInfoModel.class);
                    Intent intent = new Intent(mContext, TeacherDetailInfoAcitvity.class);
                    intent.putExtra("data", teacherInfoModel);
                    startActivity(intent);
                } else {
                    UIUtil.toastShort(mContext, baseJson.getError());
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg, Throwable t) {
                // A failed request only closes the dialog; no message is shown.
                ld_.onDismiss();

            }
        });

    }
}
