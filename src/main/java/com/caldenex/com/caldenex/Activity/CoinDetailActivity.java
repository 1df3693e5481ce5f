/*
 * Loads the stored user's wallet history and lists it, one row per TbCoinsDetail, each with a
 * label, the creation time and a signed amount. onCreate binds an adapter over the still-empty
 * list and then calls getCoinsDetail. A successful reply replaces the list's contents in place,
 * and initListView runs again to set a fresh adapter over the same list. The request sends the
 * user id and a role taken from the stored role key. Without a stored username no request is made,
 * and the login prompt appears instead.
 */
package com.caldenex.com.caldenex.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.caldenex.com.caldenex.Adapter.AbstracrHolderAdapter;
import com.caldenex.com.caldenex.Base.BaseJson;
import com.caldenex.com.caldenex.Base.BaseNoActionBarAcitivity;
import com.caldenex.com.caldenex.Base.Style;
import com.caldenex.com.caldenex.Base.TbCoinsDetail;
import com.caldenex.com.caldenex.Base.XBConstants;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.Utils.LoginUtil;
import com.caldenex.com.caldenex.Utils.StringUtil;
import com.caldenex.com.caldenex.ritrofit.HttpUtil;
import com.caldenex.com.caldenex.ritrofit.ResultCallBack;
import com.caldenex.com.caldenex.util.SharedUtil;
import com.caldenex.com.caldenex.util.UIUtil;
import com.caldenex.com.caldenex.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoinDetailActivity extends BaseNoActionBarAcitivity {
    Style style;
    String type;
    Context mContext;
    /**
     * The adapter and the request callback share this list. It is only refilled in place, never
     * replaced, so every adapter that initListView makes reads the same object.
     */
    List<TbCoinsDetail> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_list_layout);
        ButterKnife.bind(this);
        initheader();
        mContext = this;
        // The list shows empty until the reply arrives.
        initListView();
        getCoinsDetail();
    }


    public void initheader() {
        findViewById(R.id.icon1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText("钱包明细");
        findViewById(R.id.ll_henader_bg).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
        findViewById(R.id.header_rl).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
        ((TextView) findViewById(R.id.title)).setTextColor(getResources().getColor(R.color.white));
    }

    public void initListView() {
        ListView stock_list = (ListView) findViewById(R.id.stock_list);
        // Each call creates and sets a new adapter rather than notifying the old one.
        stock_list.setAdapter(new AbstracrHolderAdapter<TbCoinsDetail>(mContext, list, R.layout.item_coindetail_layout) {
            @Override
            public void bindViewAndData(ViewHolder holder, final int position, final TbCoinsDetail info) {
                // Type codes 0 to 5 map to labels. Any other code sets no label text on the row.
                if (info.getType().equals("1")){//1:用户退款，
                    ((TextView) holder.getView(R.id.tv_kb)).setText("退款");

                }else if (info.getType().equals("0")){//0：充值，
                    ((TextView) holder.getView(R.id.tv_kb)).setText("充值");

                }else if (info.getType().equals("2")){//2：老师报酬，
                    ((TextView) holder.getView(R.id.tv_kb)).setText("工资");

                }else if (info.getType().equals("3")){//3：提现，
                    ((TextView) holder.getView(R.id.tv_kb)).setText("提现");

                }else if (info.getType().equals("4")){//4：老师解冻
                    ((TextView) holder.getView(R.id.tv_kb)).setText("解冻");

                }else if (info.getType().equals("5")){//5：违约金
                    ((TextView) holder.getView(R.id.tv_kb)).setText("违约金");

                }
                ((TextView) holder.getView(R.id.tv_kb_sub)).setText(info.getCreatetime());
                // Type 3 gets "- ". Types 0, 1, 2, 4 and 5 get "+ ". Any other code leaves the row's
                // amount text as the view already holds it.
                if (info.getType().equals("1")){//1:用户退款，
                    ((TextView) holder.getView(R.id.tv_show)).setText("+ "+info.getPrice());

                }else if (info.getType().equals("0")){//0：充值，
                    ((TextView) holder.getView(R.id.tv_show)).setText("+ "+info.getPrice());

                }else if (info.getType().equals("2")){//2：老师报酬，
                    ((TextView) holder.getView(R.id.tv_show)).setText("+ "+info.getPrice());

                }else if (info.getType().equals("3")){//3：提现，
                    ((TextView) holder.getView(R.id.tv_show)).setText("- "+info.getPrice());

                }else if (info.getType().equals("4")){//4：老师解冻
                    ((TextView) holder.getView(R.id.tv_show)).setText("+ "+info.getPrice());

                }else if (info.getType().equals("5")){//5：违约金
                    ((TextView) holder.getView(R.id.tv_show)).setText("+ "+info.getPrice());

                }
                // A price that already holds a minus sign is shown as it is, replacing the
                // prefixed text. Type 3 with price -50 shows -50 rather than - -50, and type 0
                // with -50 shows -50 rather than + -50.
                if(info.getPrice().contains("-")){
                    ((TextView) holder.getView(R.id.tv_show)).setText(info.getPrice());
                }
            }
        });

    }

    public void getCoinsDetail(){
        // Unlike the other requests here, this map starts empty, so only userid and role are sent.
        Map<String, String> params = new HashMap<>();
        if (!StringUtil.isEmpty(SharedUtil.getString(mContext, "username"))) {
            params.put("userid",SharedUtil.getString(mContext, "username"));
            // Only a stored role equal to ROLE_T sends ROLE_T. Any other value, a missing one
            // included, sends ROLE_S.
            if (XBConstants.ROLE_T.equals(SharedUtil.getString(mContext, XBConstants.ROLE_KEY))) {
                params.put("role",XBConstants.ROLE_T);
            }else {
                params.put("role",XBConstants.ROLE_S);
            }
            HttpUtil.post(XBConstants.COINDETAIL, params, new ResultCallBack() {
                @Override
                public void onSuccess(String url, String model) {
                    BaseJson baseJson = Util.parse(model);
                    if ("true".equals(baseJson.getStatus())) {
                        try{
                            Gson gson = new Gson();
                            // The TypeToken supplies the generic list type that Gson needs. If
                            // parsing yields null, the list is already cleared when addAll throws,
                            // and the catch below shows the parse-error toast.
                            List<TbCoinsDetail> details = gson.fromJson(baseJson.getData(), new TypeToken<List<TbCoinsDetail>>() {}.getType());
                            list.clear();
                            list.addAll(details);
                            // Setting the adapter again makes the ListView draw the refilled list.
                            initListView();

                        }catch (Exception e){
                            e.printStackTrace();
                            UIUtil.toastShort(mContext, "解析异常");
                        }
                    } else {
                        // A status other than "true" shows a fixed message and leaves the current
                        // rows unchanged.
                        UIUtil.toastShort(mContext, "获取失败");
                    }
                }

                @Override
                public void onFailure(int statusCode, String errorMsg, Throwable t) {
                    // A network failure leaves the list as it was.
                    UIUtil.toastShort(mContext, "网络操作失败");
                }
            });
        } else {
            //没有登录需要弹框提示
            LoginUtil.checkLogin(mContext, null);
        }
    }
}
