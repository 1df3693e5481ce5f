/*
 * Shows the signed-in user's orders, filtered by whether they have been commented on, in a
 * ListView filled from a server response. onCreateView inflates the layout, attaches an adapter
 * over the shared mTeacherOrderInfos list, reads the "yes"/"no" type argument and then posts the
 * request. A successful response replaces the list contents and sets a fresh adapter. The type
 * chooses both the status sent to the server and how each row's action label looks. The stored
 * role chooses the role parameter and whether non-teacher rows get a clickable "go comment"
 * button.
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.caldenex.com.caldenex.Activity.RecommendTeacherActivity;
import com.caldenex.com.caldenex.ActivityUtils.TokenUtils;
import com.caldenex.com.caldenex.Adapter.AbstracrHolderAdapter;
import com.caldenex.com.caldenex.Base.BaseJson;
import com.caldenex.com.caldenex.Base.TeacherOrderDetail;
import com.caldenex.com.caldenex.Base.XBConstants;
import com.caldenex.com.caldenex.Dialog.LoadingDialog;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.Utils.LoginUtil;
import com.caldenex.com.caldenex.util.SharedUtil;
import com.caldenex.com.caldenex.Utils.StringUtil;
import com.caldenex.com.caldenex.ritrofit.HttpUtil;
import com.caldenex.com.caldenex.ritrofit.ResultCallBack;
import com.caldenex.com.caldenex.ritrofit.image.ImageUtil;
import com.caldenex.com.caldenex.util.UIUtil;
import com.caldenex.com.caldenex.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeacherIsCommentFragment extends Fragment {
    View mContentView;
    Context mContext;
    /**
     * Backing list that the adapter reads; getCommentDetail clears and refills this same instance
     * on success.
     */
    List<TeacherOrderDetail> mTeacherOrderInfos = new ArrayList<>();
    /**
     * Expected to be "yes" or "no"; any other value, including null, sends no status parameter and
     * leaves each row's action label unset.
     */
    private String type;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.teacher_order_list, null);
        ButterKnife.bind(this, mContentView);
        mContext = getActivity();
        // Runs before initArguments, which works because rows read type only when they are bound,
        // and binding needs data that arrives after type is set.
        initListView();
        initArguments();
        getCommentDetail();
        return mContentView;
    }

    public void initArguments() {
        if (getArguments() != null) {
            type=getArguments().getString("data");

        }
    }

    /**
     * Stores type under the "data" key, which is the key initArguments reads back, so the two must
     * stay in step.
     */
    public static TeacherIsCommentFragment newInstance(String type) {
        TeacherIsCommentFragment fragment = new TeacherIsCommentFragment();
        Bundle args = new Bundle();
        args.putString("data", type);
        fragment.setArguments(args);
        return fragment;
    }
    public void initListView() {
        ListView stock_list=(ListView) mContentView.findViewById(R.id.stock_list);
        // Rows are bound from mTeacherOrderInfos; each call to initListView puts a new adapter
        // over that same list.
        stock_list.setAdapter(new AbstracrHolderAdapter<TeacherOrderDetail>(mContext, mTeacherOrderInfos, R.layout.item_order_detail) {
            @Override
            public void bindViewAndData(ViewHolder holder, int position,final TeacherOrderDetail info) {
                TextView tv=(TextView)holder.getView(R.id.order_time);
                tv.setText("订单编号："+info.getOrderid());
                TextView tv_price=(TextView)holder.getView(R.id.tv_price);
                tv_price.setText("共计"+info.getPrice());

                ImageView imageView=(ImageView)holder.getView(R.id.iv_favorite);
                if(StringUtil.isNotEmpty(info.getHeaderimg())){
                    ImageUtil.load(TokenUtils.getImagePath(info.getHeaderimg()),imageView);
                }

                // describes must split into at least two parts: the first is looked up in
                // revgrademap and the second in revsubjectmap, and both results are appended after
                // the nick.
                String[] desc= info.getDescribes().split(XBConstants.SPILE);
                TextView order_kcname=(TextView)holder.getView(R.id.tv_nick);
                order_kcname.setText(info.getNick()+"  "+ XBConstants.revgrademap.get(desc[0])+ XBConstants.revsubjectmap.get(desc[1]));

                TextView order_addtime=(TextView)holder.getView(R.id.info1);
                order_addtime.setText("创建时间："+info.getCreatetime());
                TextView order_kbtime=(TextView)holder.getView(R.id.order_kbtime);
                // Cleared on every bind because row views can be recycled from earlier positions.
                order_kbtime.setText("");
                if("yes".equals(type)){
                    ((TextView) holder.getView(R.id.tv_buy_again)).setText("已评价");
                    ((TextView) holder.getView(R.id.tv_buy_again)).setBackgroundColor(getResources().getColor(R.color.gray666666));
                }
                if("no".equals(type)){
                    // Teacher-role users only see a grey "not yet commented" label; every other
                    // role gets an orange button that can open the comment screen.
                    if (XBConstants.ROLE_T.equals(SharedUtil.getString(mContext, XBConstants.ROLE_KEY))) {
                        ((TextView) holder.getView(R.id.tv_buy_again)).setText("未评价");
                        ((TextView) holder.getView(R.id.tv_buy_again)).setBackgroundColor(getResources().getColor(R.color.gray666666));
                    }else {
                        ((TextView) holder.getView(R.id.tv_buy_again)).setText("去评价");
                        ((TextView) holder.getView(R.id.tv_buy_again)).setBackgroundColor(getResources().getColor(R.color.orange));
                        holder.getView(R.id.tv_buy_again).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // Only a paystatus of "6" opens RecommendTeacherActivity, passing
                                // the whole order as the "data" extra; any other status shows a
                                // toast saying comments are allowed only after the order ends.
                                if (info.getPaystatus().equals("6")) {
                                    Intent intent = new Intent(mContext, RecommendTeacherActivity.class);
                                    intent.putExtra("data", info);
                                    startActivity(intent);
                                } else {
                                    UIUtil.toastShort(mContext, "只有订单结束后才能评价");
                                }
                            }
                        });
                    }
                }

            }
        });
        stock_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


            }
        });
    }
    /**
     * Shows a wait dialog, builds the request from stored preferences and posts it to YES_COMMENT.
     * Every path closes the dialog: the missing-login branch, a success response and a failure.
     */
    public void getCommentDetail(){
        final LoadingDialog ld_=new LoadingDialog(mContext);
        ld_.showWaitDialog();
        Map<String, String> params = new HashMap<>();
        // Without a stored username, no request is sent: the wait dialog closes and the login check runs.
        if(StringUtil.isEmpty(com.caldenex.com.caldenex.util.SharedUtil.getString(mContext, "username"))){
            ld_.onDismiss();
            LoginUtil.checkLogin(mContext,null);
        }else {
            params.put("userid", com.caldenex.com.caldenex.util.SharedUtil.getString(mContext, "username"));
            // Role "1" is sent for the teacher role and "0" for every other stored role, including
            // none.
            if (XBConstants.ROLE_T.equals(SharedUtil.getString(mContext, XBConstants.ROLE_KEY))) {
                params.put("role", "1");
            } else {
                params.put("role", "0");
            }
            // type is passed through unchanged as the status filter, so the server decides which
            // orders count as commented.
            if("yes".equals(type)){
                params.put("status","yes");
            }
            if("no".equals(type)){
                params.put("status","no");
            }

            HttpUtil.post(XBConstants.YES_COMMENT, params, new ResultCallBack() {
                @Override
                public void onSuccess(String url, String model) {
                    ld_.onDismiss();
                    BaseJson baseJson = Util.parse(model);
                    // Only a status of exactly "true" is parsed; anything else shows a "fetch
                    // failed" toast and leaves the current list as it is.
                    if ("true".equals(baseJson.getStatus())) {

                        try {
                            Gson gson = new Gson();
                            // The data field is read as a JSON array of TeacherOrderDetail
                            // objects; if parsing throws here, the list has not been cleared yet.
                            List<TeacherOrderDetail> temp = gson.fromJson(baseJson.getData(), new TypeToken<List<TeacherOrderDetail>>() {
                            }.getType());
                            // Clearing and then refilling keeps the same list object that the
                            // adapter holds, rather than swapping in a new one.
                            mTeacherOrderInfos.clear();
                            mTeacherOrderInfos.addAll(temp);
                            // Refreshes the rows by setting a new adapter instead of notifying the
                            // old one.
                            initListView();
                        } catch (Exception e) {
                            e.printStackTrace();
                            UIUtil.toastShort(mContext, "解析异常");
                        }

                    } else {
                        UIUtil.toastShort(mContext, "获取失败");
                    }
                }

                @Override
                public void onFailure(int statusCode, String errorMsg, Throwable t) {
                    // Network or HTTP failures also close the dialog, so it cannot stay on screen
                    // after the request ends.
                    ld_.onDismiss();
                    UIUtil.toastShort(mContext, "网络操作失败");
                }
            });

        }


    }
}
