/*
 * Lists orders of type TeacherOrderDetail whose pay status is one of the keys the page was created
 * with. Each row's texts, colours and action buttons are set from that status, and a row can
 * accept or refuse a teacher's cancellation. Orders arrive as a sticky EventBus list: registering
 * in onStart delivers the latest one after onCreateView has built the view. onhandleEvnet then
 * filters the list into TeacherOrderInfos and rebuilds the adapter. Pages that include status "1"
 * run a one-second timer that re-binds rows so the remaining payment time counts down. Confirming
 * a dialog posts to the server and, on success, posts a sticky OrderReflushEvent.
 */
package com.caldenex.com.caldenex.Fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.caldenex.com.caldenex.Activity.OrderCancelActivity;
import com.caldenex.com.caldenex.Activity.OrderDetailActivity;
import com.caldenex.com.caldenex.Activity.PayActivity;
import com.caldenex.com.caldenex.Activity.RecommendTeacherActivity;
import com.caldenex.com.caldenex.Activity.UserOrderCancelActivity;
import com.caldenex.com.caldenex.Activity.UserTabCourseAcivity;
import com.caldenex.com.caldenex.ActivityUtils.TokenUtils;
import com.caldenex.com.caldenex.Adapter.AbstracrHolderAdapter;
import com.caldenex.com.caldenex.Base.BaseJson;
import com.caldenex.com.caldenex.Base.OrderReflushEvent;
import com.caldenex.com.caldenex.Base.TeacherOrderDetail;
import com.caldenex.com.caldenex.Base.XBConstants;
import com.caldenex.com.caldenex.Dialog.LoadingDialog;
import com.caldenex.com.caldenex.HttpUtils.ParamUtils;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.Utils.DateUtil;
import com.caldenex.com.caldenex.Utils.StringUtil;
import com.caldenex.com.caldenex.ritrofit.HttpUtil;
import com.caldenex.com.caldenex.ritrofit.ResultCallBack;
import com.caldenex.com.caldenex.ritrofit.image.ImageUtil;
import com.caldenex.com.caldenex.util.UIUtil;
import com.caldenex.com.caldenex.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyTeacherOrderFragment extends Fragment {

    View mContentView;
    Context mContext;
    /**
     * Pay-status keys this page shows, separated by "#", such as "1#2". Read from the "data"
     * argument; contains needs it non-null before any non-empty order list arrives.
     */
    String status;
    /**
     * Rows the adapter shows. The same list object is cleared and refilled by each order event,
     * and every adapter built by initListView wraps this list.
     */
    List<TeacherOrderDetail> TeacherOrderInfos = new ArrayList<>();
    /**
     * Holds the dialog last built by showConfirmDialog3; that dialog's Yes and Cancel handlers
     * dismiss it through this field.
     */
    private AlertDialog alertDialog;

    /**
     * Looked up again on each initListView call; the countdown timer reads its adapter on every
     * tick.
     */
    ListView stock_list;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.teacher_order_list, null);
        ButterKnife.bind(this, mContentView);
        mContext = getActivity();
        // Arguments are read before the list is built, so status is set by the time onStart
        // delivers the first sticky order list.
        initArguments();
        initListView();
        return mContentView;
    }

    /**
     * The status string is stored in the arguments under "data", so it survives the fragment being
     * recreated; initArguments reads it back.
     */
    public static MyTeacherOrderFragment newInstance(String status) {
        MyTeacherOrderFragment fragment = new MyTeacherOrderFragment();
        Bundle args = new Bundle();
        args.putString("data", status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here, after onCreateView, means an order list already posted as sticky is
        // delivered at once and finds the view ready. The check prevents a second registration
        // when the fragment starts again, since unregistering only happens in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void initArguments() {
        // Without arguments status stays null.
        if (getArguments() != null) {
            status = getArguments().getString("data");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The subscription lasts from the first onStart until onDestroy, so lists posted while the
        // fragment is stopped still refill TeacherOrderInfos.
        EventBus.getDefault().unregister(this);
    }

    // Refreshes the list every second so the remaining payment time stays current
    CountDownTimer countDownTimer = new CountDownTimer(2 * 3600 * 1000, 1000) {

        // Every 1000 ms the adapter re-binds the visible rows, which recomputes each pending
        // order's remaining time from the clock. Each start runs for at most two hours, and the
        // end does nothing.
        @Override
        public void onTick(long millisUntilFinished) {
            ((BaseAdapter) stock_list.getAdapter()).notifyDataSetChanged();
        }

        @Override
        public void onFinish() {

        }
    };
    /**
     * Set to true only when a non-empty list reaches a page whose keys include "1", and never
     * cleared; onResume uses it to decide whether to restart the timer.
     */
    boolean isstared;

    /**
     * Sticky main-thread subscriber: it gets the latest list on registration and every later post.
     * A null or empty list is ignored and the current rows stay. Otherwise only orders whose pay
     * status matches a key are kept; for example, keys "1#2" keep statuses "1" and "2" and drop
     * "3". The adapter is then rebuilt, and pages including "1" restart the timer from its full
     * two hours.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onhandleEvnet(List<TeacherOrderDetail> Infos) {
        if (Infos == null || Infos.size() == 0) {
            return;
        }
        TeacherOrderInfos.clear();
        for (TeacherOrderDetail info : Infos) {
            if (contains(status,info.getPaystatus())) {
                TeacherOrderInfos.add(info);
            }
        }
        initListView();
        if (contains(status,"1")) {
            isstared=true;
            countDownTimer.start();
        }
    }

    /**
     * Splits statuses on "#" and reports whether target equals one piece exactly. "1#2" with "2"
     * gives true; with "12" it gives false. Both arguments must be non-null.
     */
    public boolean contains(String statuses,String target){
        String[] keys=statuses.split("#");
        boolean flag=false;
        for (String value:keys){
            if (target.equals(value)){
                flag=true;
                break;
            }
        }
       return flag;
    }

    /**
     * Looks up the list view and attaches a new adapter over TeacherOrderInfos, plus an item click
     * handler. Called once from onCreateView while the list is still empty, and again after every
     * order list that is not ignored.
     */
    public void initListView() {
        stock_list = (ListView) mContentView.findViewById(R.id.stock_list);
        stock_list.setAdapter(new AbstracrHolderAdapter<TeacherOrderDetail>(mContext, TeacherOrderInfos, R.layout.item_order_detail) {
            // Fills one row. Header fields come first, then the shared buttons are reset, then the
            // branch matching the status sets the status texts, colours and any extra buttons. For
            // a status none of the branches names, those texts are not set here.
            @Override
            public void bindViewAndData(ViewHolder holder, final int position, final TeacherOrderDetail info) {
                ((TextView) holder.getView(R.id.order_time)).setText("订单编号：" + info.getOrderid());
                ((TextView) holder.getView(R.id.tv_price)).setText("共计" + info.getPrice());
                // The avatar loads only when a header image path is present; otherwise the image
                // view is left untouched.
                ImageView imageView = (ImageView) holder.getView(R.id.iv_favorite);
                if (StringUtil.isNotEmpty(info.getHeaderimg())) {
                    ImageUtil.load(TokenUtils.getImagePath(info.getHeaderimg()), imageView);
                }
                // describes splits into a grade key, then a subject key if there is one. These
                // are looked up in revgrademap and revsubjectmap.
                String[]desc=info.getDescribes().split(XBConstants.SPILE);
                ((TextView) holder.getView(R.id.tv_nick)).setText(info.getNick() + "  " + XBConstants.revgrademap.get(desc[0])+(desc.length > 1 ? XBConstants.revsubjectmap.get(desc[1]) : ""));
                ((TextView) holder.getView(R.id.info1)).setText("创建时间：" + (info.getCreatetime()));
                // A reused row starts as the layout does: the branches below show the buttons they use.
                holder.getView(R.id.tv_op_2).setVisibility(View.GONE);
                holder.getView(R.id.tv_op_3).setVisibility(View.GONE);
                // Only the "-1" branch gives this button a listener, so clearing it keeps a
                // recycled row from acting on an order it showed before.
                holder.getView(R.id.tv_buy_again).setOnClickListener(null);
                holder.getView(R.id.tv_buy_again).setClickable(false);
                // Statuses "1" and "2" share the countdown display. timestamp is taken as seconds
                // and compared with the clock in seconds; the order lapses after 2 * 3600 = 7200
                // seconds.
                if (info.getPaystatus().equals("1") || info.getPaystatus().equals("2")) {
                    ((TextView) holder.getView(R.id.tv_buy_again)).setText("去支付");
                    ((TextView) holder.getView(R.id.order_kbtime)).setText(("共计" + info.getKbcount() + "个课时，每课时2小时"));
                    ((TextView) holder.getView(R.id.tv_buy_again)).setBackgroundColor(getResources().getColor(R.color.orange1));
                    ((TextView) holder.getView(R.id.order_kbtime)).setTextColor(getResources().getColor(R.color.orange));
                    // Long.parseLong throws NumberFormatException if timestamp is not a decimal
                    // number.
                    Long paytime = Long.parseLong(info.getTimestamp());
                    Long curtime = System.currentTimeMillis() / 1000;
                    // Example: paytime 1000 and a current time of 8300 give 8300 - 1000 = 7300 >=
                    // 7200, so the row shows the lapsed text in grey.
                    if (curtime - paytime >= 2 * 3600) {
                        ((TextView) holder.getView(R.id.tv_buy_again)).setText("支付取消");
                        ((TextView) holder.getView(R.id.order_kbtime)).setText("已经超过2小时为支付，自动取消");
                        ((TextView) holder.getView(R.id.order_kbtime)).setTextColor(getResources().getColor(R.color.gray666666));
                    } else {
                        // Remaining seconds: with paytime 1000 and a current time of 1500 this is
                        // 1000 + 7200 - 1500 = 6700, which DateUtil formats. The clock is read
                        // again here, so the value can differ by a second from what curtime
                        // implies.
                        Long display = paytime + 2 * 3600 - System.currentTimeMillis() / 1000;
                        ((TextView) holder.getView(R.id.order_kbtime)).setText((DateUtil.formatLongToTimeStr(display) + "后未支付自动取消"));
                    }
                }
                // Each status check is a separate if, but the compared values all differ, so at
                // most one branch runs for a row.
                if (info.getPaystatus().equals("3")) {
                    ((TextView) holder.getView(R.id.tv_buy_again)).setText("支付成功待确认");
                    ((TextView) holder.getView(R.id.order_kbtime)).setText("支付成功，等待老师确认中");
                    ((TextView) holder.getView(R.id.tv_buy_again)).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
                }
                if (info.getPaystatus().equals("4")) {
                    ((TextView) holder.getView(R.id.tv_buy_again)).setText("支付取消");
                    ((TextView) holder.getView(R.id.order_kbtime)).setText("用户取消支付");
                    ((TextView) holder.getView(R.id.tv_buy_again)).setBackgroundColor(getResources().getColor(R.color.gray_666666));
                }
                if (info.getPaystatus().equals("5")) {
                    ((TextView) holder.getView(R.id.tv_buy_again)).setText("进行中");
                    ((TextView) holder.getView(R.id.order_kbtime)).setText("");
                    ((TextView) holder.getView(R.id.tv_buy_again)).setBackgroundColor(getResources().getColor(R.color.orange1));
                    // tv_op_2 is made visible again after the reset. Its listener captures this
                    // binding's info, so a click opens UserTabCourseAcivity for the order the row
                    // currently shows.
                    holder.getView(R.id.tv_op_2).setVisibility(View.VISIBLE);
                    ((TextView) holder.getView(R.id.tv_op_2)).setText("查看课程");
                    ((TextView) holder.getView(R.id.tv_op_2)).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
                    holder.getView(R.id.tv_op_2).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent=new Intent(mContext, UserTabCourseAcivity.class);
                            intent.putExtra("data",info);
                            startActivity(intent);
                        }
                    });
                }
                if (info.getPaystatus().equals("-2")) {
                    ((TextView) holder.getView(R.id.tv_buy_again)).setText("支付成功被驳回");
                    ((TextView) holder.getView(R.id.order_kbtime)).setText("订单被驳回确认，退款到账号");
                    ((TextView) holder.getView(R.id.tv_buy_again)).setBackgroundColor(getResources().getColor(R.color.gray_666666));
                }
                if (info.getPaystatus().equals("6")) {
                    ((TextView) holder.getView(R.id.tv_buy_again)).setText("已结束");
                    ((TextView) holder.getView(R.id.order_kbtime)).setText("该订单已经结束");
                    ((TextView) holder.getView(R.id.tv_buy_again)).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
                    // Finished orders get tv_op_2 leading to RecommendTeacherActivity, with the
                    // order passed under "data".
                    holder.getView(R.id.tv_op_2).setVisibility(View.VISIBLE);
                    ((TextView) holder.getView(R.id.tv_op_2)).setText("评价订单");
                    ((TextView) holder.getView(R.id.tv_op_2)).setBackgroundColor(getResources().getColor(R.color.orange1));
                    holder.getView(R.id.tv_op_2).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent=new Intent(mContext, RecommendTeacherActivity.class);
                            intent.putExtra("data",info);
                            startActivity(intent);
                        }
                    });
                }
                //取消成功
                if (info.getPaystatus().equals("-4")) {
                    ((TextView) holder.getView(R.id.tv_buy_again)).setText("已结束");
                    ((TextView) holder.getView(R.id.order_kbtime)).setText("申请取消成功");
                    ((TextView) holder.getView(R.id.tv_buy_again)).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
                }
                // For "-3", tv_op_2 opens UserOrderCancelActivity with this order.
                if (info.getPaystatus().equals("-3")) {
                    ((TextView) holder.getView(R.id.tv_buy_again)).setText("申请中");
                    ((TextView) holder.getView(R.id.order_kbtime)).setText("");
                    ((TextView) holder.getView(R.id.tv_buy_again)).setBackgroundColor(getResources().getColor(R.color.orange));
                    holder.getView(R.id.tv_op_2).setVisibility(View.VISIBLE);
                    ((TextView) holder.getView(R.id.tv_op_2)).setText("查看详情");
                    ((TextView) holder.getView(R.id.tv_op_2)).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
                    holder.getView(R.id.tv_op_2).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, UserOrderCancelActivity.class);
                            intent.putExtra("data", info);
                            startActivity(intent);
                        }
                    });
                }
                // For "-1", a cancellation started by the teacher: tv_buy_again calls
                // showConfirmDialog3 with true, which leads to cancelOrder, and tv_op_2 calls it
                // with false, which leads to updatepaystatus. tv_op_3 opens OrderCancelActivity
                // with flag "true".
                if (info.getPaystatus().equals("-1")) {
                    ((TextView) holder.getView(R.id.tv_buy_again)).setText("同意");
                    ((TextView) holder.getView(R.id.order_kbtime)).setText("老师发起了取消");
                    ((TextView) holder.getView(R.id.tv_buy_again)).setBackgroundColor(getResources().getColor(R.color.orange));
                    holder.getView(R.id.tv_op_2).setVisibility(View.VISIBLE);
                    ((TextView) holder.getView(R.id.tv_op_2)).setText("拒绝");
                    holder.getView(R.id.tv_op_3).setVisibility(View.VISIBLE);
                    ((TextView) holder.getView(R.id.tv_op_3)).setText("查看详情");
                    ((TextView) holder.getView(R.id.tv_op_3)).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
                    ((TextView) holder.getView(R.id.tv_op_2)).setBackgroundColor(getResources().getColor(R.color.orange));
                    holder.getView(R.id.tv_op_2).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showConfirmDialog3(info, false);
                        }
                    });
                    holder.getView(R.id.tv_buy_again).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showConfirmDialog3(info, true);
                        }
                    });
                    holder.getView(R.id.tv_op_3).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, OrderCancelActivity.class);
                            intent.putExtra("data", info);
                            intent.putExtra("flag", "true");
                            startActivity(intent);
                        }
                    });
                }
            }
        });

        // Row taps go by status. "1" opens PayActivity. "-1" opens OrderCancelActivity with flag
        // "1", not the "true" the tv_op_3 button sends. Every other status, "2" and a null status
        // included, opens OrderDetailActivity.
        stock_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if ("1".equals(TeacherOrderInfos.get(position).getPaystatus())) {
                    Intent intent = new Intent(mContext, PayActivity.class);
                    intent.putExtra("data", TeacherOrderInfos.get(position));
                    mContext.startActivity(intent);
                } else if ("-1".equals(TeacherOrderInfos.get(position).getPaystatus())) {
                    Intent intent = new Intent(mContext, OrderCancelActivity.class);
                    intent.putExtra("data", TeacherOrderInfos.get(position));
                    intent.putExtra("flag", "1");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, OrderDetailActivity.class);
                    intent.putExtra("data", TeacherOrderInfos.get(position));
                    mContext.startActivity(intent);

                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the timer from a full two hours after onPause cancelled it, but only on pages
        // that have started it before.
        if(isstared) {
            countDownTimer.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the ticks while the page is paused, so the adapter is not re-bound in the
        // background.
        countDownTimer.cancel();
    }

    /**
     * Builds a confirm dialog from dialog_confirm_layout; flag true words it as agreeing to the
     * teacher's cancellation and false as refusing it. The dialog is stored in alertDialog before
     * the handlers are set, and the handlers dismiss it through that field.
     */
    private void showConfirmDialog3(final TeacherOrderDetail info,final boolean flag) {

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View dialogPhone = LayoutInflater.from(mContext).inflate(R.layout.dialog_confirm_layout, null);

        TextView titleTV = (TextView) dialogPhone.findViewById(R.id.tv_title);
        if (flag)
            titleTV.setText("您确定要同意老师取消订单申请吗");
        else
            titleTV.setText("您确定要拒绝老师取消订单申请吗");
        TextView telTV = (TextView) dialogPhone.findViewById(R.id.tv_config);
        if (flag)
            telTV.setText("点击确定则同意老师取消订单，则会产生相应的费用。");
        else
            telTV.setText("点击确定则继续该课程");
        TextView yes = (TextView) dialogPhone.findViewById(R.id.tv_yes);
        TextView cancle = (TextView) dialogPhone.findViewById(R.id.tv_cancel);
        builder.setView(dialogPhone);
        alertDialog = builder.create();
        alertDialog.show();
        // Yes with flag true calls cancelOrder(true, info), which sends status "-4". With false it
        // calls updatepaystatus(false, info), which sends status "5".
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (flag) {
                    alertDialog.dismiss();
                    cancelOrder(true, info);
                } else {
                    alertDialog.dismiss();
                    updatepaystatus(false, info);
                }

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
     * Posts the orderid, a status chosen by flag ("-4" for true, "5" for false; only false is
     * passed in this file), price, teacherid and userid to ORDER_CONFIRM. The loading dialog
     * closes on both outcomes. A reply whose status is "true" posts a sticky OrderReflushEvent,
     * which this fragment does not subscribe to; any other reply shows its error in a toast, and a
     * network failure shows nothing.
     */
    private void updatepaystatus(boolean flag, TeacherOrderDetail info) {
        final LoadingDialog loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();
        Map<String, String> params = ParamUtils.genParamsMap(mContext);
        params.put("orderid", info.getOrderid());
        if (flag)
            params.put("status", "-4");
        else
            params.put("status", "5");
        params.put("price", info.getPrice());
        params.put("teacherid", info.getTeacherid() + "");
        params.put("userid", info.getUserid() + "");
        HttpUtil.post(XBConstants.ORDER_CONFIRM, params, new ResultCallBack() {
            @Override
            public void onSuccess(String url, String model) {
                loadingDialog.onDismiss();
                BaseJson baseJson = Util.parse(model);
                if ("true".equals(baseJson.getStatus())) {
                    EventBus.getDefault().postSticky(new OrderReflushEvent());
                } else {
                    UIUtil.toastShort(mContext, baseJson.getError());
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg, Throwable t) {
                loadingDialog.onDismiss();
            }
        });
    }

    /**
     * Same request shape and reply handling as updatepaystatus, but posted to ORDER_CANCEL, with
     * type XBConstants.ROLE_T in place of teacherid and userid. It is only called with true here,
     * so status "-4" is sent.
     */
    private void cancelOrder(boolean flag, TeacherOrderDetail info) {
        final LoadingDialog loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();
        Map<String, String> params = ParamUtils.genParamsMap(mContext);
        params.put("orderid", info.getOrderid());
        if (flag)
            params.put("status", "-4");
        else
            params.put("status", "5");
        params.put("price", info.getPrice());
        params.put("type", XBConstants.ROLE_T);
        HttpUtil.post(XBConstants.ORDER_CANCEL, params, new ResultCallBack() {
            @Override
            public void onSuccess(String url, String model) {
                loadingDialog.onDismiss();
                BaseJson baseJson = Util.parse(model);
                if ("true".equals(baseJson.getStatus())) {
                    EventBus.getDefault().postSticky(new OrderReflushEvent());
                } else {
                    UIUtil.toastShort(mContext, baseJson.getError());
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg, Throwable t) {
                loadingDialog.onDismiss();
            }
        });
    }

}
