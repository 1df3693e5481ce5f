/*
 * Shows one order passed in through the intent. onCreate binds the views and sets a fixed header,
 * then initintent reads the order and fills in the teaching style, schedule dates, grade, subject,
 * price and order id. For two of the three styles, a network request fetches a student's or a
 * teacher's address into the same label. The pay status decides what the two bottom buttons say
 * and do. The order, its style string and mContext are kept in fields that the click handlers and
 * request callbacks read later.
 */
package com.caldenex.com.caldenex.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.caldenex.com.caldenex.ActivityUtils.StringExMapUtils;
import com.caldenex.com.caldenex.ActivityUtils.TokenUtils;
import com.caldenex.com.caldenex.ActivityUtils.XBDateUtils;
import com.caldenex.com.caldenex.Base.BaseJson;
import com.caldenex.com.caldenex.Base.BaseNoActionBarAcitivity;
import com.caldenex.com.caldenex.Base.KBdetailinfo;
import com.caldenex.com.caldenex.Base.Style;
import com.caldenex.com.caldenex.Base.TeacherOrderDetail;
import com.caldenex.com.caldenex.Base.XBConstants;
import com.caldenex.com.caldenex.HttpUtils.ParamUtils;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.util.SharedUtil;
import com.caldenex.com.caldenex.Utils.StringUtil;
import com.caldenex.com.caldenex.po.TbTeacherInfo;
import com.caldenex.com.caldenex.Base.UserDetailInfo;
import com.caldenex.com.caldenex.ritrofit.HttpUtil;
import com.caldenex.com.caldenex.ritrofit.ResultCallBack;
import com.caldenex.com.caldenex.ritrofit.image.ImageUtil;
import com.caldenex.com.caldenex.util.UIUtil;
import com.caldenex.com.caldenex.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderDetailActivity extends BaseNoActionBarAcitivity {
    TeacherOrderDetail teacherOrderDetail;
    String type;
    String addr="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext must be set before initintent, because the request parameters and every Intent
        // built from this screen use it.
        mContext=this;
        setContentView(R.layout.activity_orderdetail_layout);
        // Binding here attaches the tv_op and tv_kb listeners first, so a listener that
        // initTbTeacherInfo sets later on tv_op replaces the bound one.
        ButterKnife.bind(this);
        initheader();
        mContext=this;
        initintent();

    }

    /**
     * The back icon closes the screen, and the title text and header colours are fixed; tv_price
     * is hidden for every order.
     */
    public void initheader() {
        findViewById(R.id.icon1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText("订单详情");
        findViewById(R.id.ll_henader_bg).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
        findViewById(R.id.header_rl).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
        ((TextView) findViewById(R.id.title)).setTextColor(getResources().getColor(R.color.white));
        findViewById(R.id.tv_price).setVisibility(View.GONE);
    }

    String price;
    Style style;
    /**
     * Reads the order from the "data" extra, which must be present, and stores its style in type
     * before calling initTbTeacherInfo, which compares type against the style names. It then
     * builds kBdetailinfo: every date between kbstart and kbend whose weekday key appears in the
     * map parsed from kbmap becomes one line. If either bound is empty, the list stays empty and
     * the count is 0.
     */
    public void initintent() {
        List<String> outdates=new ArrayList<>();
        teacherOrderDetail= (TeacherOrderDetail) getIntent().getSerializableExtra("data");
         type=teacherOrderDetail.getStyle();
        addr=getIntent().getStringExtra("addr");
        initTbTeacherInfo(teacherOrderDetail);
        kBdetailinfo=new KBdetailinfo();
        kBdetailinfo.setIndex(StringExMapUtils.stringToMap(teacherOrderDetail.getKbmap()));
        kBdetailinfo.setStarttime(teacherOrderDetail.getKbstart());
        kBdetailinfo.setEndtime(teacherOrderDetail.getKbend());
        if(StringUtil.isNotEmpty(teacherOrderDetail.getKbstart())&&StringUtil.isNotEmpty(teacherOrderDetail.getKbend())) {
            List<String> dates = XBDateUtils.getDateList(teacherOrderDetail.getKbstart(), teacherOrderDetail.getKbend());
            for (String dateitem : dates) {
                // A date is listed only if its weekday is a key of the map. The line holds the
                // date, its weekday and the map entry for that key.
                if (kBdetailinfo.getIndex().containsKey(XBDateUtils.dateToWeek(dateitem)))
                    outdates.add(dateitem +" "+ XBDateUtils.dateToCNWeek(dateitem) + " " + kBdetailinfo.getIndex().get(XBDateUtils.dateToWeek(dateitem)));
            }
        }
        // This count comes from the matched dates and can differ from getKbcount, which is the
        // value tv_times_show displays.
        kBdetailinfo.setCount(outdates.size());
        kBdetailinfo.setDetails(outdates);
        ((TextView) findViewById(R.id.tv_times_show)).setText(teacherOrderDetail.getKbcount()+"次");
        findViewById(R.id.tv_price).setVisibility(View.GONE);
        // describes must be non-null: a grade key, then a subject key if there is one. A missing
        // key in either map shows an empty label.
        String[] desc=teacherOrderDetail.getDescribes().split(XBConstants.SPILE);
        ((TextView)findViewById(R.id.tv_grade_show)).setText(XBConstants.revgrademap.get(desc[0]));
        ((TextView)findViewById(R.id.tv_subject_show)).setText(desc.length > 1 ? XBConstants.revsubjectmap.get(desc[1]) : "");
    }
    /**
     * Fills in the header image, title, style label, tag, total and order id, and sets up the two
     * buttons from the pay status. type must already be set and non-null. If it matches none of
     * the three style names, style stays null, no address request is made and the address row
     * keeps its layout visibility.
     */
    public void initTbTeacherInfo(TeacherOrderDetail orderDetail) {
        ImageView imageView = (ImageView) findViewById(R.id.img_header_user);
        if (StringUtil.isNotEmpty(orderDetail.getHeaderimg())) {
            ImageUtil.load(TokenUtils.getImagePath(orderDetail.getHeaderimg()), imageView);
        }
        if(type.equals(Style.在线课.getName())){
             style= Style.在线课;
            ((TextView) findViewById(R.id.tv_order_title)).setText(orderDetail.getNick() + " 在线授课");
            ((TextView) findViewById(R.id.tv_body)).setText("示例学堂-在线课");
            ((TextView) findViewById(R.id.tv_style_show)).setText("在线课");
        }
        if(type.equals(Style.老师上门.getName())){
             style= Style.老师上门;
            ((TextView) findViewById(R.id.tv_order_title)).setText(orderDetail.getNick() + " 上门授课");
            ((TextView) findViewById(R.id.tv_style_show)).setText("老师上门");
            // The address row is shown only for these two styles, and its label names whose
            // address the request below fills in.
            findViewById(R.id.lin_teach_addr).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.tv_addr_new)).setText("学生地址");
            ((TextView) findViewById(R.id.tv_style_show)).setText("老师上门");
            // Fetches the student by the order's user id; the address in the reply fills
            // tv_long_addr_new.
            getStuinfo(""+orderDetail.getUserid());
        }
        if(type.equals(Style.学生上门.getName())){
             style= Style.学生上门;
            ((TextView) findViewById(R.id.tv_order_title)).setText(orderDetail.getNick() + " 上门授课");
            ((TextView) findViewById(R.id.tv_style_show)).setText("学生上门");
            findViewById(R.id.lin_teach_addr).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.tv_addr_new)).setText("老师地址");
            ((TextView) findViewById(R.id.tv_style_show)).setText("学生上门");
            // Fetches the teacher by teacherid; the detailed address in the reply fills the same
            // tv_long_addr_new label.
            getTeacherinfo(""+orderDetail.getTeacherid());
        }
        if (StringUtil.isNotEmpty(orderDetail.getDescribes())) {
            String[] subjects = orderDetail.getDescribes().split(XBConstants.SPILE);
            String details="";
            // The tag is filled only when describes splits into exactly two parts; one part or
            // three parts leave it empty. For example, a grade key and a subject key joined by
            // SPILE give the grade label, a joining word, then the subject label.
            if (subjects.length == 2) {
                details=XBConstants.revgrademap.get(subjects[0])+"和"+XBConstants.revsubjectmap.get(subjects[1]);
              }
            ((TextView) findViewById(R.id.tv_tag1)).setText(details);
        }
        ((TextView) findViewById(R.id.tv_teach_total)).setText("共计" + orderDetail.getPrice() + "元");
        ((TextView) findViewById(R.id.tv_orderid_show)).setText(orderDetail.getOrderid());
        // getPaystatus must be non-null. In-progress and finished orders keep both buttons with
        // their own texts, and any other status hides both buttons.
        if (orderDetail.getPaystatus().equals(XBConstants.PAYPROGRESS)) {
            ((TextView) findViewById(R.id.tv_kb)).setText("查看课表");
            ((TextView) findViewById(R.id.tv_op)).setText("申请取消");
            // This listener replaces the one bound in onCreate, so for an in-progress order a tap
            // on tv_op opens a cancel screen and never reaches onClick.
            findViewById(R.id.tv_op).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A stored role equal to ROLE_T opens the teacher cancel screen, and any other
                    // value, including none, opens the user one. Both branches pass the order and
                    // finish this screen, so it leaves the back stack.
                    if (XBConstants.ROLE_T.equals(SharedUtil.getString(mContext, XBConstants.ROLE_KEY))) {
                        Intent i = new Intent(mContext, OrderCancelActivity.class);
                        i.putExtra("data", teacherOrderDetail);
                        startActivity(i);
                        finish();
                    }else{
                        Intent i = new Intent(mContext, UserOrderCancelActivity.class);
                        i.putExtra("data", teacherOrderDetail);
                        startActivity(i);
                        finish();
                    }
                }
            });
        } else if (orderDetail.getPaystatus().equals(XBConstants.PAYOLD)) {
            ((TextView) findViewById(R.id.tv_kb)).setText("查看课表");
            ((TextView) findViewById(R.id.tv_op)).setText("评价订单");
        }
        else{
            ((TextView) findViewById(R.id.tv_kb)).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.tv_op)).setVisibility(View.GONE);
        }
    }
    /**
     * Reached for tv_op taps only when initTbTeacherInfo left the bound listener in place. For a
     * PAYOLD order it opens RecommendTeacherActivity with the order; the in-progress branch does
     * nothing.
     */
    @OnClick(R.id.tv_op)
    public void onClick(View view) {
        if (teacherOrderDetail.getPaystatus().equals(XBConstants.PAYPROGRESS)) {

        } else if (teacherOrderDetail.getPaystatus().equals(XBConstants.PAYOLD)) {
            Intent i = new Intent(mContext, RecommendTeacherActivity.class);
            i.putExtra("data", teacherOrderDetail);
            startActivity(i);
        }
    }
    KBdetailinfo kBdetailinfo;
   @OnClick(R.id.tv_kb)
   public void gotodetail() {
       Intent i = new Intent(mContext, UserTabCourseAcivity.class);
           i.putExtra("data", teacherOrderDetail);
          startActivity(i);
   }
    Context mContext;
    /**
     * Posts the user id along with the shared parameters and shows ld_ until the reply or a
     * failure dismisses it. On a "true" status, non-empty data other than "{}" is parsed and its
     * address shown, while empty data opens UserBaseinfoActivity instead. A false status does
     * nothing here. Any exception inside the try, such as a parse error, is swallowed, so the
     * label keeps its previous text.
     */
    public void getStuinfo(String id) {
        Map<String,String> params= ParamUtils.genParamsMap(mContext);
        params.put("userid",id);
        ld_.show();
        HttpUtil.post(XBConstants.GET_STUINFO,params, new ResultCallBack() {
            @Override
            public void onSuccess(String url, String model) {
                ld_.onDismiss();
                BaseJson baseJson= Util.parse(model);
                boolean isSuc="true".equals(baseJson.getStatus());
                try {
                    if (isSuc) {
                        if (!baseJson.getData().equals("{}")&&!StringUtil.isEmpty(baseJson.getData())) {
                            Gson gson=new Gson();
                            UserDetailInfo userDetailInfo=gson.fromJson(baseJson.getData(),UserDetailInfo.class);
                            ((TextView) findViewById(R.id.tv_long_addr_new)).setText(userDetailInfo.getAddress());
                        }
                        else{
                            startActivity(new Intent(mContext, UserBaseinfoActivity.class));
                        }
                    }
                }catch (Exception e){}
            }
            @Override
            public void onFailure(int statusCode, String errorMsg, Throwable t) {
                ld_.onDismiss();
            }
        });
    }
    /**
     * Follows the same flow as getStuinfo but is keyed by "id". The teacher's detailed address is
     * shown, empty data opens SubmitinfoActivity, and a false status shows the server's error as a
     * short toast.
     */
    public void getTeacherinfo(String id) {
        Map<String,String> params= ParamUtils.genParamsMap(mContext);
        params.put("id",id);
        ld_.show();
        HttpUtil.post(XBConstants.TEACHER_QUERYBYID_INFO,params, new ResultCallBack() {
            @Override
            public void onSuccess(String url, String model) {
                ld_.onDismiss();
                BaseJson baseJson= Util.parse(model);
                boolean isSuc="true".equals(baseJson.getStatus());
                    if (isSuc) {
                        try {
                         if (!baseJson.getData().equals("{}") && !StringUtil.isEmpty(baseJson.getData())) {
                            Gson gson = new Gson();
                            TbTeacherInfo teacherInfo = gson.fromJson(baseJson.getData(), TbTeacherInfo.class);
                            ((TextView) findViewById(R.id.tv_long_addr_new)).setText(teacherInfo.getDetailaddr());
                        } else {
                            startActivity(new Intent(mContext, SubmitinfoActivity.class));
                        }
                    }catch (Exception e) {}
                }
                else{
                    UIUtil.toastShort(mContext,baseJson.getError());
                }
            }
            @Override
            public void onFailure(int statusCode, String errorMsg, Throwable t) {
                ld_.onDismiss();
            }
        });
    }
}
