/*
 * Lists the teachers of the logged-in user. onCreate sets up the header and calls getTeachers,
 * which posts the stored username as userid to MY_TEACHER. On a "true" status the parsed teachers
 * are appended to tbTeacherInfos, and initListView sets a new adapter over that list. Each row
 * shows avatar, nick, teaching age or grade with subjects, lowest price, city and up to four tags.
 * A failed request or a status other than "true" only shows a toast.
 */
package com.caldenex.com.caldenex.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.caldenex.com.caldenex.ActivityUtils.HelptextUtils;
import com.caldenex.com.caldenex.ActivityUtils.PriceUtils;
import com.caldenex.com.caldenex.ActivityUtils.TokenUtils;
import com.caldenex.com.caldenex.Adapter.AbstracrHolderAdapter;
import com.caldenex.com.caldenex.Base.BaseJson;
import com.caldenex.com.caldenex.Base.BaseNoActionBarAcitivity;
import com.caldenex.com.caldenex.Base.XBConstants;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.Utils.LoginUtil;
import com.caldenex.com.caldenex.Utils.StringUtil;
import com.caldenex.com.caldenex.po.TbTeacherInfo;
import com.caldenex.com.caldenex.ritrofit.HttpUtil;
import com.caldenex.com.caldenex.ritrofit.ResultCallBack;
import com.caldenex.com.caldenex.ritrofit.image.ImageUtil;
import com.caldenex.com.caldenex.util.SharedUtil;
import com.caldenex.com.caldenex.util.UIUtil;
import com.caldenex.com.caldenex.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyTeacherAcivity extends BaseNoActionBarAcitivity {
    List<Fragment> list = new ArrayList<>();
    /**
     * Backs the adapter. Only getTeachers adds to it, and no adapter exists until its first
     * successful reply.
     */
    List<TbTeacherInfo> tbTeacherInfos = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_teacher_order_list);
        ButterKnife.bind(this);
        initheader();
        // No adapter is set before this call, so the list stays blank until getTeachers succeeds.
        getTeachers();
    }
    public void initheader(){
        findViewById(R.id.icon1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView)findViewById(R.id.title)).setText("我的老师");
        findViewById(R.id.ll_henader_bg).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
        findViewById(R.id.header_rl).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
        ((TextView)findViewById(R.id.title)).setTextColor(getResources().getColor(R.color.white));

    }

    public void initListView() {
        ListView stock_list = (ListView) findViewById(R.id.stock_list);
        stock_list.setAdapter(new AbstracrHolderAdapter<TbTeacherInfo>(mContext, tbTeacherInfos, R.layout.favorite_item) {
            @Override
            public void bindViewAndData(final ViewHolder holder, final int position, final TbTeacherInfo info) {
                if (StringUtil.isNotEmpty(info.getHeaderimg())) {
                    ImageUtil.load(TokenUtils.getImagePath(info.getHeaderimg()), (ImageView) holder.getView(R.id.iv_favorite));
                }
                ((TextView) holder.getView(R.id.tv_nick)).setText(info.getNick());
                ((TextView) holder.getView(R.id.info1)).setText("");
                ((TextView) holder.getView(R.id.tv_price)).setText("");
                // info1 and tv_price were just cleared so a recycled row keeps no earlier text.
                // Teaching age fills info1 only until the grade-and-subject branch below
                // overwrites it.
                if(StringUtil.isNotEmpty(info.getTeachage())){
                    ((TextView) holder.getView(R.id.info1)).setText("教龄" + info.getTeachage() + "年");
                }
                if(StringUtil.isNotEmpty(info.getPrice())){
                    // PriceUtils.getMinPrice reduces the price string to one int, shown with the
                    // currency sign and 元起.
                    int minPrice = PriceUtils.getMinPrice(info.getPrice());
                    ((TextView) holder.getView(R.id.tv_price)).setText("\uffe5"+minPrice+"元起");
                }
                // Needs both grade and subject. Two subject codes are joined with 和 after the
                // grade text from HelptextUtils.getGrage, and any other count shows only the first
                // subject.
                if(StringUtil.isNotEmpty(info.getGrade())&&StringUtil.isNotEmpty(info.getSubject())){
                    String[] strings = info.getSubject().split(XBConstants.SPILE);
                    if(strings.length==2){
                        ((TextView)holder.getView(R.id.info1)).setText(HelptextUtils.getGrage(info.getGrade())+XBConstants.revsubjectmap.get(strings[0])+"和"+XBConstants.revsubjectmap.get(strings[1]));
                    }else{
                        ((TextView)holder.getView(R.id.info1)).setText(HelptextUtils.getGrage(info.getGrade())+XBConstants.revsubjectmap.get(strings[0]));

                    }
                }

                ((TextView) holder.getView(R.id.info3)).setText( info.getCity());
                // taglists is '#'-separated. The four tag views are filled only when there are at
                // least four parts, using the first four. With fewer parts they stay hidden, also in
                // a row recycled from another teacher.
                for (int id : new int[]{R.id.tv_tag1, R.id.tv_tag2, R.id.tv_tag3, R.id.tv_tag4}) {
                    holder.getView(id).setVisibility(View.GONE);
                }
                String tag = info.getTaglists();
                if(StringUtil.isNotEmpty(tag)){

                    String[]   strings = tag.split("#");
                    // Each of the first four parts is looked up in revtagmap, and parts after the
                    // fourth are ignored.
                    if(strings.length>=4){
                        holder.getView(R.id.tv_tag1).setVisibility(View.VISIBLE);
                        ((TextView) holder.getView(R.id.tv_tag1)).setText(XBConstants.revtagmap.get(strings[0]));
                        holder.getView(R.id.tv_tag2).setVisibility(View.VISIBLE);
                        ((TextView) holder.getView(R.id.tv_tag2)).setText(XBConstants.revtagmap.get(strings[1]));
                        holder.getView(R.id.tv_tag3).setVisibility(View.VISIBLE);
                        ((TextView) holder.getView(R.id.tv_tag3)).setText(XBConstants.revtagmap.get(strings[2]));
                        holder.getView(R.id.tv_tag4).setVisibility(View.VISIBLE);
                        ((TextView) holder.getView(R.id.tv_tag4)).setText(XBConstants.revtagmap.get(strings[3]));

                    }

                }

            }

        });
    }
    /**
     * Sends only userid, in a plain HashMap, not the map from ParamUtils.genParamsMap.
     */
    public void getTeachers() {
        Map<String, String> params = new HashMap<String, String>();
        if (!StringUtil.isEmpty(SharedUtil.getString(mContext, "username"))) {
            params.put("userid", SharedUtil.getString(mContext, "username"));
            HttpUtil.post(XBConstants.MY_TEACHER, params, new ResultCallBack() {
                @Override
                public void onSuccess(String url, String model) {
                    BaseJson baseJson = Util.parse(model);
                    if ("true".equals(baseJson.getStatus())) {
                        try {
                            Gson gson = new Gson();
                            // The TypeToken's anonymous subclass keeps the List<TbTeacherInfo>
                            // element type at runtime, so Gson builds TbTeacherInfo objects
                            // instead of maps.
                            List<TbTeacherInfo> teachers = gson.fromJson(baseJson.getData(),new TypeToken<List<TbTeacherInfo>>() {}.getType());
                            // Results are appended, so a second call to getTeachers would list
                            // every teacher twice. A null result from Gson makes addAll throw, and
                            // the catch reports it as a parse error.
                            tbTeacherInfos.addAll(teachers);
                            // Sets a new adapter over the same list after every success.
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
                public void onFailure(int statusCode, String errorMsg, Throwable throwable) {
                    // A network failure leaves the list as it was.
                    UIUtil.toastShort(mContext,"网络操作失败");
                }
            });

        } else {
            // With no stored username no request is sent, and login is checked instead.
            LoginUtil.checkLogin(mContext, null);
        }
    }
}
