/*
 * Shows the lessons of one teacher order, filtered by a lesson status code, and lets the user
 * change a lesson's status on the server. newInstance packs the order and the status code into
 * arguments, onCreateView reads them and builds an empty list, and the list is filled when
 * EventBus delivers a sticky TbCourse[] array to onActivityResult. Each row's buttons depend on
 * the lesson's isend code, the role stored in SharedUtil under XBConstants.ROLE_KEY and the time
 * since the lesson start. The dialogs all lead to updateIsend, which posts the new isend code and
 * on success posts a sticky CourseReflushEvent; the rows change only when a new TbCourse[] array
 * arrives.
 */
package com.caldenex.com.caldenex.Fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.caldenex.com.caldenex.Activity.ComplainActivity;
import com.caldenex.com.caldenex.Activity.CourseDetailActivity;
import com.caldenex.com.caldenex.Activity.UpdateCourseAcivity;
import com.caldenex.com.caldenex.ActivityUtils.TokenUtils;
import com.caldenex.com.caldenex.Adapter.AbstracrHolderAdapter;
import com.caldenex.com.caldenex.Base.BaseJson;
import com.caldenex.com.caldenex.Base.CourseReflushEvent;
import com.caldenex.com.caldenex.Base.TeacherOrderDetail;
import com.caldenex.com.caldenex.Base.XBConstants;
import com.caldenex.com.caldenex.BeanInfo.TbCourse;
import com.caldenex.com.caldenex.Dialog.LoadingDialog;
import com.caldenex.com.caldenex.HttpUtils.ParamUtils;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.Utils.DateUtil;
import com.caldenex.com.caldenex.Utils.LoginUtil;
import com.caldenex.com.caldenex.util.SharedUtil;
import com.caldenex.com.caldenex.Utils.StringUtil;
import com.caldenex.com.caldenex.ritrofit.HttpUtil;
import com.caldenex.com.caldenex.ritrofit.ResultCallBack;
import com.caldenex.com.caldenex.ritrofit.image.ImageUtil;
import com.caldenex.com.caldenex.util.UIUtil;
import com.caldenex.com.caldenex.util.Util;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KBdetailFragment extends Fragment {
    View mContentView;
    Context mContext;
    /**
     * Order whose nick and describes fill every row's title; read from the "order" argument and
     * passed on to the detail and complaint screens. Rows dereference it, so the fragment expects
     * that argument to be set.
     */
    TeacherOrderDetail teacherOrderInfo;
    /**
     * Rows of the list; each adapter built in initlist holds this same list object, and
     * onActivityResult clears and refills it before rebuilding the adapter.
     */
    List<TbCourse> tbCourses = new ArrayList<>();
    /**
     * Last dialog created by any of the three dialog methods; their button listeners dismiss
     * through this field, so they close whichever dialog was created most recently.
     */
    private AlertDialog alertDialog;
    /**
     * Status code from the "data" argument; onActivityResult keeps only lessons whose isend
     * matches it or a code grouped with it.
     */
    private String type;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.teacher_order_list, null);
        ButterKnife.bind(this, mContentView);
        mContext = getActivity();
        // initArguments runs first so teacherOrderInfo is set before any row is bound; tbCourses
        // is still empty here, so this first initlist shows no rows.
        initArguments();
        initlist();
        return mContentView;
    }

    /**
     * The keys "order" and "data" must match the ones initArguments reads.
     */
    public static KBdetailFragment newInstance(String type,TeacherOrderDetail orderDetail) {
        KBdetailFragment fragment = new KBdetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("order", orderDetail);
        args.putString("data",type);
        fragment.setArguments(args);
        return fragment;
    }

/**
 * Each call builds a fresh adapter over the shared tbCourses list and sets a new item click
 * listener, so calling it after refilling tbCourses is how the rows are redrawn.
 */
public void initlist(){
    ListView listView=(ListView) mContentView.findViewById(R.id.stock_list);
    AbstracrHolderAdapter adapter = new AbstracrHolderAdapter<TbCourse>(mContext, tbCourses, R.layout.item_course_detail) {
        @Override
        public void bindViewAndData(ViewHolder holder, final int position, final TbCourse item) {
            // A reused row starts without another lesson's complaint button, listener or colour.
            holder.getView(R.id.tv_op_3).setVisibility(View.GONE);
            holder.getView(R.id.tv_buy_again).setOnClickListener(null);
            holder.getView(R.id.tv_buy_again).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
            ((TextView) holder.getView(R.id.course_no)).setText("课程编号："+item.getCourseid());
            ((TextView) holder.getView(R.id.tv_point)).setText("第"+item.getPosition()+"课时");
            ImageView imageView = (ImageView) holder.getView(R.id.iv_favorite);
            if (StringUtil.isNotEmpty(item.getHeaderimg())) {
                ImageUtil.load(TokenUtils.getImagePath(item.getHeaderimg()), imageView);
            }
            // describes is split on XBConstants.SPILE; the first part is looked up in
            // XBConstants.revgrademap and the second in XBConstants.revsubjectmap to build the
            // title after the nick, so the split must yield at least two parts.
            String[] desc = teacherOrderInfo.getDescribes().split(XBConstants.SPILE);
            ((TextView) holder.getView(R.id.tv_nick)).setText(teacherOrderInfo.getNick() + "  " + XBConstants.revgrademap.get(desc[0]) + XBConstants.revsubjectmap.get(desc[1]));
            ((TextView) holder.getView(R.id.info1)).setText("上课时间：" + item.getKbtime().replace(XBConstants.SPILE, " "));

            // Status "0": the lesson can be rescheduled or ended. Each isend code has its own if,
            // and a value can equal only one code, so exactly one block styles a row with a known
            // code.
            if (item.getIsend().equals("0")) {
                ((TextView) holder.getView(R.id.tv_buy_again)).setText("调课");
                holder.getView(R.id.tv_op_2).setVisibility(View.VISIBLE);
                ((TextView) holder.getView(R.id.tv_buy_again)).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
                ((TextView) holder.getView(R.id.tv_op_2)).setText("确认结束");
                ((TextView) holder.getView(R.id.tv_op_2)).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
                holder.getView(R.id.tv_op_2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Date date = DateUtil.getDateByFormat(item.getCourseday()+" "+item.getCoursetime(), "yyyy-MM-dd HH:mm");

                        // Seconds since the lesson start (courseday plus coursetime) minus two
                        // hours, so it stays negative until two hours have passed. Example: a
                        // 10:00 lesson tapped at 11:30 gives 5400 - 7200 = -1800 and a toast
                        // refuses; at 12:30 it gives 1800 and the confirm dialog opens.
                        long period = System.currentTimeMillis() / 1000 - date.getTime() / 1000 - 2 * 3600L;
                        if (period < 0) {
                            UIUtil.toastShort(mContext, "目前不能结束该课程");
                        } else {
                            showConfirmDialog(item);
                        }

                    }
                });
                holder.getView(R.id.tv_buy_again).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent();
                        intent.setClass(mContext, UpdateCourseAcivity.class);
                        intent.putExtra("data", item);
                        startActivity(intent);

                    }
                });
                // A teacher gets only the reschedule button, not the confirm-end one.
                if (XBConstants.ROLE_T.equals(SharedUtil.getString(mContext, XBConstants.ROLE_KEY))) {
                    holder.getView(R.id.tv_op_2).setVisibility(View.GONE);
                }
                if (XBConstants.ROLE_S.equals(SharedUtil.getString(mContext, XBConstants.ROLE_KEY))) {
                    Date date = DateUtil.getDateByFormat(item.getCourseday()+" "+item.getCoursetime(), "yyyy-MM-dd HH:mm");

                    // A start time that fails to parse leaves the complaint button hidden.
                    if (date != null) {
                        long period = System.currentTimeMillis() / 1000 - date.getTime() / 1000 - 2 * 3600L;
                        //上课时间2小时后的12小时内显示投诉入口
                        if (0L < period && period < 12 * 3600L) {
                            // Example: a 10:00 lesson viewed at 15:00 gives 18000 - 7200 = 10800
                            // seconds, inside the window; at 00:30 the next day it gives 45000,
                            // outside it.
                            holder.getView(R.id.tv_op_3).setVisibility(View.VISIBLE);

                            holder.getView(R.id.tv_op_3).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    Intent intent = new Intent();
                                    intent.setClass(mContext, ComplainActivity.class);
                                    intent.putExtra("data", item);
                                    intent.putExtra("order", teacherOrderInfo);
                                    startActivity(intent);

                                }
                            });

                        }
                    }
                }

            }
            // Status "1": ended, gray, no actions; the reschedule listener was already cleared at
            // the top of the method.
            if (item.getIsend().equals("1")) {
                holder.getView(R.id.tv_op_2).setVisibility(View.GONE);
                ((TextView) holder.getView(R.id.tv_buy_again)).setText("结束");
                ((TextView) holder.getView(R.id.tv_buy_again)).setBackgroundColor(getResources().getColor(R.color.gray666666));


            }
            // Status "5" looks like "1" but shows the changed time in orange; showConfirmDialog2
            // sets it when a rescheduled lesson is confirmed.
            if (item.getIsend().equals("5")) {
                holder.getView(R.id.tv_op_2).setVisibility(View.GONE);
                ((TextView) holder.getView(R.id.tv_buy_again)).setText("结束");
                ((TextView) holder.getView(R.id.info1)).setText("上课时间更改至：" + item.getChagedday().replace(XBConstants.SPILE, " "));
                ((TextView) holder.getView(R.id.info1)).setTextColor(getResources().getColor(R.color.orange));
                ((TextView) holder.getView(R.id.tv_buy_again)).setBackgroundColor(getResources().getColor(R.color.gray666666));


            }
            // Status "2": a reschedule request is pending. For a teacher viewer, ischageing equal
            // to XBConstants.ROLE_T shows the request as in progress and anything else gives a
            // button opening showchargeDialog; for any other role the two outcomes are swapped.
            if (item.getIsend().equals("2")) {
                holder.getView(R.id.tv_op_2).setVisibility(View.GONE);
                if (XBConstants.ROLE_T.equals(SharedUtil.getString(mContext, XBConstants.ROLE_KEY))) {
                    if (XBConstants.ROLE_T.equals(item.getIschageing())) {
                        holder.getView(R.id.tv_op_2).setVisibility(View.GONE);
                        ((TextView) holder.getView(R.id.tv_buy_again)).setText("调课中");
                        ((TextView) holder.getView(R.id.order_kbtime)).setText("");
                        ((TextView) holder.getView(R.id.tv_buy_again)).setBackgroundColor(getResources().getColor(R.color.gray666666));
                        ((TextView) holder.getView(R.id.info1)).setText("上课时间更改至：" + item.getChagedday().replace(XBConstants.SPILE, " "));
                        ((TextView) holder.getView(R.id.info1)).setTextColor(getResources().getColor(R.color.orange));
                    } else {
                        ((TextView) holder.getView(R.id.tv_buy_again)).setText("查看调课");
                        ((TextView) holder.getView(R.id.order_kbtime)).setText("");
                        holder.getView(R.id.tv_buy_again).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showchargeDialog(item);

                            }
                        });
                    }
                } else {
                    if(item.getIschageing().equals(XBConstants.ROLE_T)) {
                        ((TextView) holder.getView(R.id.tv_buy_again)).setText("查看调课");
                        ((TextView) holder.getView(R.id.order_kbtime)).setText("");
                        holder.getView(R.id.tv_buy_again).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showchargeDialog(item);

                            }
                        });
                    }else {
                        holder.getView(R.id.tv_op_2).setVisibility(View.GONE);
                        ((TextView) holder.getView(R.id.tv_buy_again)).setText("调课中");
                        ((TextView) holder.getView(R.id.order_kbtime)).setText("");
                        ((TextView) holder.getView(R.id.tv_buy_again)).setBackgroundColor(getResources().getColor(R.color.gray666666));
                        ((TextView) holder.getView(R.id.info1)).setText("上课时间更改至：" + item.getChagedday().replace(XBConstants.SPILE, " "));
                        ((TextView) holder.getView(R.id.info1)).setTextColor(getResources().getColor(R.color.orange));
                    }
                }


            }
            // Status "3": the reschedule was accepted. Only a ROLE_S viewer gets the confirm
            // button, whose two-hour check uses the changed time rather than the original start
            // and which leads to status "5".
            if (item.getIsend().equals("3")) {
                holder.getView(R.id.tv_op_2).setVisibility(View.GONE);
                ((TextView) holder.getView(R.id.tv_buy_again)).setText("调课成功");
                ((TextView) holder.getView(R.id.order_kbtime)).setText("");
                ((TextView) holder.getView(R.id.tv_buy_again)).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
                ((TextView) holder.getView(R.id.info1)).setText("上课时间更改至：" + item.getChagedday().replace(XBConstants.SPILE, " "));
                ((TextView) holder.getView(R.id.info1)).setTextColor(getResources().getColor(R.color.orange));
                if (XBConstants.ROLE_S.equals(SharedUtil.getString(mContext, XBConstants.ROLE_KEY))) {
                    holder.getView(R.id.tv_op_2).setVisibility(View.VISIBLE);
                    ((TextView) holder.getView(R.id.tv_op_2)).setText("确认完结");
                    ((TextView) holder.getView(R.id.tv_op_2)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Date date = DateUtil.getDateByFormat(item.getChagedday().replace("#", " "), "yyyy-MM-dd HH:mm");
                            long period = System.currentTimeMillis() / 1000 - date.getTime() / 1000 - 2 * 3600L;
                            if (period < 0) {
                                UIUtil.toastShort(mContext, "目前不能结束该课程");
                            } else {
                                showConfirmDialog2(item);
                            }
                        }
                    });
                }
            }
            // Negative codes are complaint states: "-1" is listed together with "-2" and "-3"
            // under type "-1", and none of them has an action.
            if (item.getIsend().equals("-1")) {
                holder.getView(R.id.tv_op_2).setVisibility(View.GONE);
                ((TextView) holder.getView(R.id.tv_buy_again)).setText("投诉中");
                ((TextView) holder.getView(R.id.tv_buy_again)).setBackgroundColor(getResources().getColor(R.color.gray666666));

            }
            if (item.getIsend().equals("-2")) {
                holder.getView(R.id.tv_op_2).setVisibility(View.GONE);
                ((TextView) holder.getView(R.id.tv_buy_again)).setText("投诉成功");
                ((TextView) holder.getView(R.id.tv_buy_again)).setBackgroundColor(getResources().getColor(R.color.gray666666));

            }
            if (item.getIsend().equals("-3")) {
                holder.getView(R.id.tv_op_2).setVisibility(View.GONE);
                ((TextView) holder.getView(R.id.tv_buy_again)).setText("投诉失败");
                ((TextView) holder.getView(R.id.tv_buy_again)).setBackgroundColor(getResources().getColor(R.color.gray666666));

            }
        }
    };
    listView.setAdapter(adapter);
    // position indexes tbCourses directly, which lines up with the rows because no header views
    // are added; the detail screen gets the order plus the tapped lesson's coursetime and
    // courseid.
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            Intent intent = new Intent(mContext, CourseDetailActivity.class);
            intent.putExtra("data", teacherOrderInfo);
            intent.putExtra("time", tbCourses.get(position).getCoursetime());
            intent.putExtra("courseid", tbCourses.get(position).getCourseid());
            startActivity(intent);


        }
    });
}
    @Override
    public void onStart() {
        super.onStart();
        // onStart can run several times in the fragment's life and EventBus rejects registering
        // the same subscriber twice, hence the check. Registering here, after onCreateView, means
        // a sticky array delivered on registration finds mContentView already inflated.
        if (!EventBus.getDefault().isRegistered(this)) { EventBus.getDefault().register(this); }
    }
    public void initArguments() {
        // Without arguments both fields stay null.
        if (getArguments() != null) {
            teacherOrderInfo = (TeacherOrderDetail) getArguments().getSerializable("order");
            type=getArguments().getString("data");
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Because unregistering happens only here, events keep arriving while the fragment is
        // stopped.
        EventBus.getDefault().unregister(this);
    }
    /**
     * Sticky: the last TbCourse[] posted is delivered as soon as the fragment registers, so data
     * posted before the fragment existed still reaches it; MAIN lets the handler change tbCourses
     * and the adapter directly.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onActivityResult(TbCourse[] Infos) {
        // Lessons whose isend equals type come first, then grouped codes are appended: type "1"
        // adds "5", "2" adds "3", "-1" adds "-2" and "-3"; other types keep exact matches only.
        // Example: type "1" with incoming codes [5, 1, 0, 5] gives the 1, then both 5s, and drops
        // the 0.
        tbCourses.clear();
        Log.i("====>>>","\n ===="+type);
        for(TbCourse info:Infos){
            if(info.getIsend().equals(type)){
                tbCourses.add(info);
            }
        }
        if("1".equals(type)){
            for(TbCourse info:Infos){
                if(info.getIsend().equals("5")){
                    tbCourses.add(info);
                }
            }
        }
        if("2".equals(type)){
            for(TbCourse info:Infos){
                if(info.getIsend().equals("3")){
                    tbCourses.add(info);
                }
            }
        }
        if("-1".equals(type)){
            for(TbCourse info:Infos){
                if(info.getIsend().equals("-2")||info.getIsend().equals("-3")){
                    tbCourses.add(info);
                }
            }
        }

        // Rebuilds the adapter so the refilled list is drawn.
        initlist();
    }
    /**
     * Confirms ending a lesson in status "0": Yes sends status "1" and Cancel only closes the
     * dialog.
     */
    private void showConfirmDialog(final TbCourse tbCourse) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View dialogPhone = LayoutInflater.from(mContext).inflate(R.layout.dialog_confirm_layout, null);
        ((TextView) dialogPhone.findViewById(R.id.tv_title)).setText("提示");
        ((TextView) dialogPhone.findViewById(R.id.tv_config)).setText("你确认要结束该课程吗");
        TextView yes = (TextView) dialogPhone.findViewById(R.id.tv_yes);
        TextView cancle = (TextView) dialogPhone.findViewById(R.id.tv_cancel);
        builder.setView(dialogPhone);
        alertDialog = builder.create();
        alertDialog.show();

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                updateIsend(tbCourse.getCourseid(), "1",tbCourse);
                alertDialog.dismiss();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }
    /**
     * Same dialog as showConfirmDialog, but for a rescheduled lesson in status "3"; Yes sends
     * status "5".
     */
    private void showConfirmDialog2(final TbCourse tbCourse) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View dialogPhone = LayoutInflater.from(mContext).inflate(R.layout.dialog_confirm_layout, null);
        ((TextView) dialogPhone.findViewById(R.id.tv_title)).setText("提示");
        ((TextView) dialogPhone.findViewById(R.id.tv_config)).setText("你确认要结束该课程吗");
        TextView yes = (TextView) dialogPhone.findViewById(R.id.tv_yes);
        TextView cancle = (TextView) dialogPhone.findViewById(R.id.tv_cancel);
        builder.setView(dialogPhone);
        alertDialog = builder.create();
        alertDialog.show();

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                updateIsend(tbCourse.getCourseid(), "5",tbCourse);
                alertDialog.dismiss();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Sends courseid, the new isend code, type "0" and the lesson's teacherid as userid on top of
     * the params from ParamUtils. Nothing is sent when teacherOrderInfo is null, and with no
     * stored username it calls LoginUtil.checkLogin instead.
     */
    public void updateIsend(String courseid, final String isend, final TbCourse tbCourse) {
        if (teacherOrderInfo != null) {
            Map<String, String> params = ParamUtils.genParamsMap(mContext);
            if (StringUtil.isEmpty(SharedUtil.getString(mContext, "username"))) {
                LoginUtil.checkLogin(mContext, null);
            } else {
                params.put("courseid", courseid);
                params.put("isend", isend);
                params.put("type", "0");
                params.put("userid", tbCourse.getTeacherid() + "");
                // The wait dialog is dismissed in both the success and the failure callback.
                final LoadingDialog ld_ = new LoadingDialog(mContext);
                ld_.showWaitDialog();
                HttpUtil.post(XBConstants.COURSEUPDATE, params, new ResultCallBack() {
                    @Override
                    public void onSuccess(String url, String model) {
                        ld_.onDismiss();
                        BaseJson baseJson = Util.parse(model);
                        // Only a status of exactly "true" counts as success; any other value shows
                        // the server's error text, and this fragment does not itself redraw the
                        // rows in either case.
                        if ("true".equals(baseJson.getStatus())) {
                            EventBus.getDefault().postSticky(new CourseReflushEvent());
                        } else {
                            UIUtil.toastShort(mContext, baseJson.getError());
                        }
                    }
                    @Override
                    public void onFailure(int statusCode, String errorMsg, Throwable t) {
                        ld_.onDismiss();
                        UIUtil.toastShort(mContext, "服务器错误,请联系客服");
                    }
                });
            }
        }


    }

    /**
     * Answers a pending reschedule: the message shows the original courseday and coursetime and
     * the requested chagedday. Agree sends status "3"; refuse sends status "0", which puts the
     * lesson back in the state where it can be rescheduled.
     */
    private void showchargeDialog(final TbCourse tbCourse) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View dialogPhone = LayoutInflater.from(mContext).inflate(R.layout.dialog_confirm_layout, null);
        ((TextView) dialogPhone.findViewById(R.id.tv_title)).setText("提示");
        TextView telTV = (TextView) dialogPhone.findViewById(R.id.tv_config);
        telTV.setText("您同意将原来上课时" + tbCourse.getCourseday() + " " + tbCourse.getCoursetime() + " 调至 " + tbCourse.getChagedday().replace(XBConstants.SPILE, " ")+"吗");
        TextView yes = (TextView) dialogPhone.findViewById(R.id.tv_yes);
        yes.setText("同意");
        TextView cancle = (TextView) dialogPhone.findViewById(R.id.tv_cancel);
        cancle.setText("拒绝");
        builder.setView(dialogPhone);
        alertDialog = builder.create();
        alertDialog.show();

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateIsend(tbCourse.getCourseid(), "3",tbCourse);
                alertDialog.dismiss();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateIsend(tbCourse.getCourseid(), "0",tbCourse);
                alertDialog.dismiss();
            }
        });
    }
}
