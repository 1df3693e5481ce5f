/*
 * Lists a teacher's orders whose paystatus matches one of the '#'-separated codes passed to
 * newInstance, and lets the teacher act on each one. Order data arrives as a sticky EventBus
 * List<TeacherOrderDetail>. The subscriber filters it into mTeacherOrderInfos and rebuilds the
 * ListView adapter, whose rows choose their labels and buttons by paystatus. Button presses either
 * open another activity or go through a confirm dialog to a POST on ORDER_CONFIRM or ORDER_CANCEL.
 * A successful POST is announced as a sticky OrderReflushEvent, which this class has no handler
 * for. The fragment registers with EventBus in onStart and unregisters in onDestroy.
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

import com.caldenex.com.caldenex.Activity.KbDetailActivity;
import com.caldenex.com.caldenex.Activity.OrderCancelActivity;
import com.caldenex.com.caldenex.Activity.OrderDetailActivity;
import com.caldenex.com.caldenex.Activity.UserOrderCancelActivity;
import com.caldenex.com.caldenex.Activity.UserTabCourseAcivity;
import com.caldenex.com.caldenex.ActivityUtils.StringExMapUtils;
import com.caldenex.com.caldenex.ActivityUtils.TokenUtils;
import com.caldenex.com.caldenex.ActivityUtils.XBDateUtils;
import com.caldenex.com.caldenex.Adapter.AbstracrHolderAdapter;
import com.caldenex.com.caldenex.Base.BaseJson;
import com.caldenex.com.caldenex.Base.KBdetailinfo;
import com.caldenex.com.caldenex.Base.OrderReflushEvent;
import com.caldenex.com.caldenex.Base.TeacherOrderDetail;
import com.caldenex.com.caldenex.Base.XBConstants;
import com.caldenex.com.caldenex.Dialog.LoadingDialog;
import com.caldenex.com.caldenex.HttpUtils.ParamUtils;
import com.caldenex.com.caldenex.R;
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

/**
 * One instance per status group: the row binder and the filter both read the shared
 * mTeacherOrderInfos list, and type decides which orders reach it.
 */
public class TeacherOrderFragment  extends Fragment {
    /**
     * Backing list for the adapter. It is cleared and refilled in place by the event handler, and
     * item clicks index into it by position.
     */
    List<TeacherOrderDetail> mTeacherOrderInfos = new ArrayList<>();
    /**
     * A '#'-separated set of paystatus codes, such as "3#5", read from the "data" argument. It
     * stays null until initArguments runs.
     */
    private String type;
    View mContentView;
    Context mContext;
    /**
     * Holds only the most recently created dialog. Each dialog's yes and cancel handlers dismiss
     * whatever this field holds when they are clicked.
     */
    private AlertDialog alertDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated first because initListView looks up the ListView inside mContentView.
        mContentView = inflater.inflate(R.layout.teacher_order_list, null);
        ButterKnife.bind(this, mContentView);
        mContext = getActivity();
        // Binds an adapter over the still-empty list so the view exists before any sticky event is
        // delivered in onStart. initArguments can follow because type is first read by the event
        // handler.
        initListView();
        initArguments();
        return mContentView;
    }


    /**
     * The status filter travels in the arguments Bundle under "data", so it survives the fragment
     * being recreated from saved state.
     */
    public static TeacherOrderFragment newInstance(String type) {
        TeacherOrderFragment fragment = new TeacherOrderFragment();
        Bundle args = new Bundle();
        args.putString("data", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The check avoids registering twice when onStart runs again after onStop, because only
        // onDestroy unregisters. Being sticky, the last posted order list is delivered as soon as
        // registration happens.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void initArguments() {
        if (getArguments() != null) {
            type = getArguments().getString("data");
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onStart. A fragment that is stopped but not destroyed
        // still receives order lists.
        EventBus.getDefault().unregister(this);
    }

    /**
     * An EventBus subscriber, not the Fragment result callback, because its parameter is a List
     * rather than (int, int, Intent). Delivery happens on the main thread, so the ListView can be
     * rebuilt here directly.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onActivityResult(List<TeacherOrderDetail> Infos) {
        // A null or empty list is ignored, so the rows already shown stay on screen instead of
        // being cleared.
        if (Infos != null && Infos.size() != 0) {
            mTeacherOrderInfos.clear();
            Log.i("====>>>", "\n ====" + Infos.size());
            for (TeacherOrderDetail info : Infos) {
                // Keeps only orders whose paystatus is one of this fragment's codes. For example,
                // with type "3#5", orders at "5" are kept and orders at "-3" are dropped. type and
                // each paystatus are dereferenced here.
                if (contains(type, info.getPaystatus())) {
                    mTeacherOrderInfos.add(info);
                }
            }
            // Sets a fresh adapter rather than notifying the old one. The list object is the same,
            // so both approaches would show the same data.
            initListView();
        }
    }

    /** Checks whether target is one of the '#'-separated values in statuses. */
    public boolean contains(String statuses, String target) {
        boolean flag = false;
        // String.split drops trailing empty strings, so "3#5#" yields the same two keys as "3#5".
        String[] keys = statuses.split("#");
        for (String value : keys) {
            // The comparison is case-sensitive and exact, so "5 " does not match "5".
            if (target.equals(value)) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    public void initListView() {
        // Called again on each event. It re-finds the same ListView and replaces both its adapter
        // and its item click listener.
        ListView stock_list = (ListView) mContentView.findViewById(R.id.stock_list);
        stock_list.setAdapter(new AbstracrHolderAdapter<TeacherOrderDetail>(mContext, mTeacherOrderInfos,
                R.layout.item_order_detail) {
            @Override
            public void bindViewAndData(ViewHolder holder, int position, final TeacherOrderDetail info) {
                ((TextView) holder.getView(R.id.order_time)).setText("订单编号：" + info.getOrderid());
                ((TextView) holder.getView(R.id.tv_price)).setText("共计" + info.getPrice());
                // When headerimg is empty, load is skipped. A recycled row can therefore keep the
                // image from the order it showed before.
                ImageView imageView=(ImageView) holder.getView(R.id.iv_favorite);
                if(StringUtil.isNotEmpty(info.getHeaderimg())){
                    ImageUtil.load(TokenUtils.getImagePath(info.getHeaderimg()),imageView);
                }
                // Part 0 of describes is looked up in revgrademap and part 1, if there is one, in
                // revsubjectmap.
                String[] desc=info.getDescribes().split(XBConstants.SPILE);
                ((TextView) holder.getView(R.id.tv_nick)).setText(info.getNick() +"  " + XBConstants.revgrademap.get(desc[0]) +(desc.length > 1 ? XBConstants.revsubjectmap.get(desc[1]) : "") );
                ((TextView) holder.getView(R.id.info1)).setText("创建时间："+info.getCreatetime());
                // A reused row starts as the layout does: the branches below show the buttons they use.
                holder.getView(R.id.tv_op_2).setVisibility(View.GONE);
                holder.getView(R.id.tv_op_3).setVisibility(View.GONE);
                // Only statuses "3" and "-3" set a new click handler on this button further down.
                // For every other status the button stays inert. Setting a non-null listener later
                // makes the view clickable again.
                holder.getView(R.id.tv_buy_again).setOnClickListener(null);
                holder.getView(R.id.tv_buy_again).setClickable(false);

                // Status "3" is a new order waiting for the teacher. The three buttons are confirm
                // (leads to status "5"), reject (leads to status "-2") and view the course
                // schedule.
                if (info.getPaystatus().equals("3")) {
                    ((TextView) holder.getView(R.id.tv_buy_again)).setText("确认");
                    holder.getView(R.id.tv_op_2).setVisibility(View.VISIBLE);
                    ((TextView) holder.getView(R.id.tv_op_2)).setText("驳回");
                    ((TextView) holder.getView(R.id.tv_op_3)).setText("查看课程");
                    ((TextView) holder.getView(R.id.order_kbtime)).setText("请火速确认");
                    holder.getView(R.id.tv_op_3).setVisibility(View.VISIBLE);
                    ((TextView) holder.getView(R.id.tv_op_3)).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
                    ((TextView) holder.getView(R.id.tv_buy_again)).setBackgroundColor(getResources().getColor(R.color.orange1));
                    // Reject first goes through a confirm dialog, which ends in
                    // ConfirmOrder(false, …) and posts status "-2".
                    holder.getView(R.id.tv_op_2).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showConfirmDialog(info);
                        }
                    });
                    // Confirm goes through showConfirmDialog2, which ends in ConfirmOrder(true, …)
                    // and posts status "5".
                    holder.getView(R.id.tv_buy_again).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showConfirmDialog2(info);
                        }
                    });
                    holder.getView(R.id.tv_op_3).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Builds the dated course schedule from this order's kb fields locally
                            // and opens it, with no network call.
                            getokbdetail(info);
                        }
                    });
                }
                // Status "5" is a course in progress. tv_buy_again only shows a label, and tv_op_2
                // opens the course tab screen with the order passed as "data".
                if (info.getPaystatus().equals("5")) {
                    ((TextView) holder.getView(R.id.tv_buy_again)).setText("开课中");
                    ((TextView) holder.getView(R.id.order_kbtime)).setText("");
                    holder.getView(R.id.tv_op_2).setVisibility(View.VISIBLE);
                    ((TextView) holder.getView(R.id.tv_op_2)).setText("查看课程");
                    holder.getView(R.id.tv_op_3).setVisibility(View.GONE);
                    ((TextView) holder.getView(R.id.tv_op_2)).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
                    holder.getView(R.id.tv_op_2).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, UserTabCourseAcivity.class);
                            intent.putExtra("data", info);
                            startActivity(intent);
                        }
                    });
                }
                // Statuses "6", "-4" and "-2" are terminal. They only set text and colour and add
                // no button handlers.
                if (info.getPaystatus().equals("6")) {
                    ((TextView) holder.getView(R.id.tv_buy_again)).setText("已完成");
                    ((TextView) holder.getView(R.id.order_kbtime)).setText("你已经完成该订工单");
                    ((TextView) holder.getView(R.id.tv_buy_again)).setBackgroundColor(getResources().getColor(R.color.orange1));
                }

                if (info.getPaystatus().equals("-4")) {
                    ((TextView) holder.getView(R.id.tv_buy_again)).setText("取消成功");
                    ((TextView) holder.getView(R.id.order_kbtime)).setText("该订单被中途取消");
                    ((TextView) holder.getView(R.id.tv_buy_again)).setBackgroundColor(getResources().getColor(R.color.orange1));
                }
                if (info.getPaystatus().equals("-2")) {
                    ((TextView) holder.getView(R.id.tv_buy_again)).setText("已驳回");
                    ((TextView) holder.getView(R.id.order_kbtime)).setText("你已经驳回该工单");
                    ((TextView) holder.getView(R.id.tv_buy_again)).setBackgroundColor(getResources().getColor(R.color.gray_666666));
                }
                // Status "-1" is a pending application. Its single extra button opens
                // OrderCancelActivity with the order.
                if (info.getPaystatus().equals("-1")) {
                    ((TextView) holder.getView(R.id.tv_buy_again)).setText("申请中");
                    ((TextView) holder.getView(R.id.order_kbtime)).setText("");
                    ((TextView) holder.getView(R.id.tv_buy_again)).setBackgroundColor(getResources().getColor(R.color.orange));
                    holder.getView(R.id.tv_op_2).setVisibility(View.VISIBLE);
                    ((TextView) holder.getView(R.id.tv_op_2)).setText("查看详情");
                    ((TextView) holder.getView(R.id.tv_op_2)).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
                    holder.getView(R.id.tv_op_2).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, OrderCancelActivity.class);
                            intent.putExtra("data", info);
                           startActivity(intent);
                        }
                    });
                }
                // Status "-3" means the student asked to cancel. Agree goes to cancelOrder(true)
                // on ORDER_CANCEL with status "-4". Refuse goes to updatepaystatus(false) on
                // ORDER_CONFIRM with status "5", which puts the course back in progress.
                if (info.getPaystatus().equals("-3")) {
                    ((TextView) holder.getView(R.id.tv_buy_again)).setText("同意");
                    ((TextView) holder.getView(R.id.order_kbtime)).setText("学生发起了取消");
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
                            // The "flag" extra is passed as the string "true", not as a boolean.
                            Intent intent = new Intent(mContext, UserOrderCancelActivity.class);
                            intent.putExtra("data", info);
                            intent.putExtra("flag","true");
                            startActivity(intent);
                        }
                    });
                }
            }
        });

        // A tap on the row body, outside the buttons, opens the full order detail. Button taps are
        // handled by the buttons' own listeners.
        stock_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                // The position indexes mTeacherOrderInfos directly, which holds because the
                // adapter was built on this same list.
                intent.putExtra("data", mTeacherOrderInfos.get(position));
                mContext.startActivity(intent);
            }
        });

    }

    /**
     * Reject confirmation for a status "3" order. It uses the shared dialog_confirm_layout with
     * its own title and message.
     */
    private void showConfirmDialog(final TeacherOrderDetail info) {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(mContext);
        View dialogPhone = LayoutInflater.from(mContext).inflate(R.layout.dialog_confirm_layout, null);

        TextView titleTV = (TextView) dialogPhone.findViewById(R.id.tv_title);
        titleTV.setText("您确定要驳回该订单吗");
        TextView telTV = (TextView) dialogPhone.findViewById(R.id.tv_config);
        telTV.setText("点击确定则驳回该订单，该同学会重新下单。");
        TextView yes = (TextView) dialogPhone.findViewById(R.id.tv_yes);
        TextView cancle = (TextView) dialogPhone.findViewById(R.id.tv_cancel);

        builder.setView(dialogPhone);
        // Overwrites alertDialog, so the handlers below dismiss this dialog only as long as no
        // other dialog has been created since.
        alertDialog = builder.create();
        alertDialog.show();
        // Only yes sends a request. Cancel just closes the dialog and leaves the order unchanged.
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                ConfirmOrder(false, info);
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
     * Accept confirmation for a status "3" order. It has the same layout and flow as
     * showConfirmDialog but calls ConfirmOrder with true.
     */
    private void showConfirmDialog2(final TeacherOrderDetail info) {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(mContext);
        View dialogPhone = LayoutInflater.from(mContext).inflate(R.layout.dialog_confirm_layout, null);

        TextView titleTV = (TextView) dialogPhone.findViewById(R.id.tv_title);
        titleTV.setText("您确定要接受该订单吗");
        TextView telTV = (TextView) dialogPhone.findViewById(R.id.tv_config);
        telTV.setText("点击确定则接受该订单，就可以开课了。");
        TextView yes = (TextView) dialogPhone.findViewById(R.id.tv_yes);
        TextView cancle = (TextView) dialogPhone.findViewById(R.id.tv_cancel);

        builder.setView(dialogPhone);
        alertDialog = builder.create();
        alertDialog.show();
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                ConfirmOrder(true, info);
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
     * A single dialog serves both answers to a student's cancel request. flag true means agree and
     * flag false means refuse, and it picks both the texts and which request is sent.
     */
    private void showConfirmDialog3(final TeacherOrderDetail info, final boolean flag) {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(mContext);
        View dialogPhone = LayoutInflater.from(mContext).inflate(R.layout.dialog_confirm_layout, null);

        TextView titleTV = (TextView) dialogPhone.findViewById(R.id.tv_title);
        if (flag) {
            titleTV.setText("您确定要同意学生取消订单吗");
        } else {
            titleTV.setText("您确定要拒绝学生取消订单吗");
        }
        TextView telTV = (TextView) dialogPhone.findViewById(R.id.tv_config);
        if (flag) {
            telTV.setText("点击确定则同意学生取消订单，则会产生相应的费用。");
        } else {
            telTV.setText("点击确定则继续该课程");
        }
        TextView yes = (TextView) dialogPhone.findViewById(R.id.tv_yes);
        TextView cancle = (TextView) dialogPhone.findViewById(R.id.tv_cancel);

        builder.setView(dialogPhone);
        alertDialog = builder.create();
        alertDialog.show();
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Agree and refuse go to different endpoints: agree uses ORDER_CANCEL through
                // cancelOrder, and refuse uses ORDER_CONFIRM through updatepaystatus.
                if (flag) {
                    cancelOrder(true, info);
                } else {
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
     * Posts the teacher's decision on a new order: true sends status "5" (accept) and false sends
     * "-2" (reject), along with the order's price and both party ids.
     */
    private void ConfirmOrder(boolean flag, TeacherOrderDetail info) {
        final LoadingDialog ld_ = new LoadingDialog(mContext);
        ld_.show();
        // Starts from ParamUtils' common parameters, and the order-specific keys are added on top.
        Map<String, String> params = ParamUtils.genParamsMap(mContext);
        params.put("orderid", info.getOrderid());
        if (flag) {
            params.put("status", "5");
        } else {
            params.put("status", "-2");
        }
        params.put("price", info.getPrice());
        params.put("teacherid", "" + info.getTeacherid());
        params.put("userid", "" + info.getUserid());

        // The result comes back through ResultCallBack. The loading dialog is dismissed on both
        // success and failure, so it never stays on screen.
        HttpUtil.post(XBConstants.ORDER_CONFIRM, params, new ResultCallBack() {
            @Override
            public void onSuccess(String url, String model) {
                ld_.onDismiss();
                BaseJson baseJson = Util.parse(model);
                // The comparison is written as "true".equals(...), so a missing status counts as
                // failure and shows the server's error text.
                if ("true".equals(baseJson.getStatus())) {
                    // Posted as sticky, so a subscriber that registers later still receives it.
                    // The list itself is not changed here.
                    EventBus.getDefault().postSticky(new OrderReflushEvent());
                } else {
                    UIUtil.toastShort(mContext, baseJson.getError());
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg, Throwable t) {
                // A transport failure only closes the loading dialog, with no message to the user.
                ld_.onDismiss();
            }
        });

    }

    /**
     * Sends the same parameters to the same ORDER_CONFIRM endpoint as ConfirmOrder, but with
     * different codes: true maps to "-4" and false to "5". Here it is only called with false, to
     * refuse a student's cancel request.
     */
    private void updatepaystatus(boolean flag, TeacherOrderDetail info) {
        final LoadingDialog ld_ = new LoadingDialog(mContext);
        ld_.show();
        Map<String, String> params = ParamUtils.genParamsMap(mContext);
        params.put("orderid", info.getOrderid());
        if (flag) {
            params.put("status", "-4");
        } else {
            params.put("status", "5");
        }
        params.put("price", info.getPrice());
        params.put("teacherid", "" + info.getTeacherid());
        params.put("userid", "" + info.getUserid());

        HttpUtil.post(XBConstants.ORDER_CONFIRM, params, new ResultCallBack() {
            @Override
            public void onSuccess(String url, String model) {
                ld_.onDismiss();
                BaseJson baseJson = Util.parse(model);
                if ("true".equals(baseJson.getStatus())) {
                    EventBus.getDefault().postSticky(new OrderReflushEvent());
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

    /**
     * Turns the order's course range and weekly map into one line per matching date and opens
     * KbDetailActivity with the result.
     */
    private void getokbdetail(TeacherOrderDetail info) {
        Intent intent = new Intent(mContext, KbDetailActivity.class);
        List<String> arrayList = new ArrayList<>();
        KBdetailinfo kBdetailinfo = new KBdetailinfo();
        kBdetailinfo.setStarttime(info.getKbstart());
        kBdetailinfo.setEndtime(info.getKbend());
        // The index map is keyed by weekday values as produced by XBDateUtils.dateToWeek. The loop
        // below looks dates up against those keys.
        kBdetailinfo.setIndex(StringExMapUtils.stringToMap(info.getKbmap()));
        // With either end of the range empty, no dates are generated, and the screen opens with
        // count 0 and an empty details list.
        if (StringUtil.isNotEmpty(info.getKbstart()) && StringUtil.isNotEmpty(info.getKbend())) {
            List<String> details = XBDateUtils.getDateList(info.getKbstart(), info.getKbend());
            for (String key : details) {
                // Only dates whose weekday appears in the map are kept. Each kept date becomes
                // "date, Chinese weekday, mapped value" joined by single spaces.
                if (kBdetailinfo.getIndex().keySet().contains(XBDateUtils.dateToWeek(key))) {
                    arrayList.add(key + " " + XBDateUtils.dateToCNWeek(key) + " " + kBdetailinfo.getIndex().get(XBDateUtils.dateToWeek(key)));
                }
            }
        }
        // count is always the number of dated lines built above.
        kBdetailinfo.setCount(arrayList.size());
        kBdetailinfo.setDetails(arrayList);
        intent.putExtra("data", kBdetailinfo);
        intent.putExtra("flag","true");
        startActivity(intent);
    }

    /**
     * Answers a student's cancel request through ORDER_CANCEL. true sends "-4" (cancel accepted)
     * and false sends "5". It adds role ROLE_S instead of the teacher and user ids that
     * ConfirmOrder sends.
     */
    private void cancelOrder(boolean flag, TeacherOrderDetail info) {
        final LoadingDialog ld_ = new LoadingDialog(mContext);
        ld_.show();
        Map<String, String> params = ParamUtils.genParamsMap(mContext);
        params.put("orderid", info.getOrderid());
        if (flag) {
            params.put("status", "-4");
        } else {
            params.put("status", "5");
        }
        params.put("price", info.getPrice());
        params.put("type", XBConstants.ROLE_S);
        // Success and failure are handled as in ConfirmOrder: close the loader, then on a "true"
        // status post a sticky OrderReflushEvent, and otherwise show the server's error.
        HttpUtil.post(XBConstants.ORDER_CANCEL, params, new ResultCallBack() {
            @Override
            public void onSuccess(String url, String model) {
                ld_.onDismiss();
                BaseJson baseJson = Util.parse(model);
                if ("true".equals(baseJson.getStatus())) {
                    EventBus.getDefault().postSticky(new OrderReflushEvent());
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
