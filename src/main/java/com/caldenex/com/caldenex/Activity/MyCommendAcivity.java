/*
 * Shows the user's evaluation list: onCreate binds views, styles the header and fills the ListView
 * with placeholder CommendInfo rows that all show a fixed nick string. getTeachers posts the
 * stored user name to the MY_TEACHER endpoint and, on a "true" status, parses a TbTeacherInfo list
 * and runs initListView again. When no user name is stored, it sends no request and calls
 * LoginUtil.checkLogin instead. commendInfos is the state shared between the two paths.
 */
package com.caldenex.com.caldenex.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.caldenex.com.caldenex.Adapter.AbstracrHolderAdapter;
import com.caldenex.com.caldenex.Base.BaseJson;
import com.caldenex.com.caldenex.Base.BaseNoActionBarAcitivity;
import com.caldenex.com.caldenex.Base.CommendInfo;
import com.caldenex.com.caldenex.Base.XBConstants;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.Utils.LoginUtil;
import com.caldenex.com.caldenex.Utils.StringUtil;
import com.caldenex.com.caldenex.po.TbTeacherInfo;
import com.caldenex.com.caldenex.ritrofit.HttpUtil;
import com.caldenex.com.caldenex.ritrofit.ResultCallBack;
import com.caldenex.com.caldenex.util.SharedUtil;
import com.caldenex.com.caldenex.util.UIUtil;
import com.caldenex.com.caldenex.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCommendAcivity extends BaseNoActionBarAcitivity{
    List<Fragment> list = new ArrayList<Fragment>();


    /**
     * Backing data for the adapter; initListView appends to this same list and hands it to a new
     * adapter each time.
     */
    List<CommendInfo> commendInfos = new ArrayList<CommendInfo>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_teacher_order_list);
        ButterKnife.bind(this);
        initheader();
        initListView();
    }

    public void initheader(){
        findViewById(R.id.icon1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ((TextView)findViewById(R.id.title)).setText("我的评价");
        findViewById(R.id.ll_henader_bg).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
        findViewById(R.id.header_rl).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
        ((TextView)findViewById(R.id.title)).setTextColor(getResources().getColor(R.color.white));
    }

    public void initListView(){
        // Each call appends three new CommendInfo items without clearing the list. A second call,
        // such as the one from getTeachers, gives 6 rows.
        commendInfos.add(new CommendInfo());
        commendInfos.add(new CommendInfo());
        commendInfos.add(new CommendInfo());
        ListView stock_list= (ListView)findViewById(R.id.stock_list);
        // A new adapter is set on every call, and each row gets the same fixed nick text whatever
        // the item holds.
        stock_list.setAdapter(new AbstracrHolderAdapter<CommendInfo>(mContext,commendInfos,R.layout.all_appraise_layout) {
            @Override
            public void bindViewAndData(ViewHolder holder, int position, CommendInfo item) {
                ((TextView)holder.getView(R.id.tv_nick)).setText("贵阳一中张老师");
            }
        });
        stock_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    public void getTeachers(){
        Map<String, String> params = new HashMap<String, String>();
        // The stored "username" is read once for the check and again for the value.
        if (!StringUtil.isEmpty(SharedUtil.getString(mContext,"username"))){
            params.put("userid",SharedUtil.getString(mContext,"username"));
            HttpUtil.post(XBConstants.MY_TEACHER, params, new ResultCallBack() {
                @Override
                public void onSuccess(final String url, String model) {
                    BaseJson baseJson = Util.parse(model);
                    if ("true".equals(baseJson.getStatus())) {
                        try {
                            Gson gson = new Gson();
                            // A parse error lands in the catch and shows a parse-error toast;
                            // otherwise initListView adds three more placeholder rows.
                            List<TbTeacherInfo> teachers = gson.fromJson(baseJson.getData(), new TypeToken<List<TbTeacherInfo>>() {}.getType());
                            initListView();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            UIUtil.toastShort(mContext, "解析异常");
                        }
                    }else {
                        UIUtil.toastShort(mContext,"获取失败");
                    }
                }

                @Override
                public void onFailure(int statusCode, String errorMsg, Throwable t) {
                    UIUtil.toastShort(mContext, "网络操作失败");
                }
            });
        }else {
            // With no stored user name no request is made, and checkLogin is given a null
            // callback.
            LoginUtil.checkLogin(mContext, null);
        }
    }
}
