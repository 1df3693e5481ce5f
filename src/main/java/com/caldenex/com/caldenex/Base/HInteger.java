/*
 * Holds the integer message codes that handlers switch on: load outcomes, click types, result
 * codes and per-screen events. There is no logic or state; each code is a plain int constant,
 * inlined where it is used. Some values repeat across the class, so a code alone does not always
 * tell which event happened, and the receiving handler gives it its meaning.
 */
package com.caldenex.com.caldenex.Base;

public class HInteger {
    //    handler中第一次请求，第一次成功
    public static final int LOAD_FIRST_OK = 13;
    //    handler中第一次请求，第一次失败
    public static final int LOAD_FIRST_FAIL = 14;
    //    按钮或者监听点击类型
    public static final int LIST_ITEM_CLICK = 16;
    /**
     * TEXT_DIALOG_CLICK and OPNE_ALBUM are both 15, so one switch cannot list both as cases,
     * because Java rejects duplicate case labels.
     */
    public static final int TEXT_DIALOG_CLICK = 15;
    public static final int OPNE_ALBUM = 15;
    /**
     * LOADING_PIC_COMPLETE is 16, as are LIST_ITEM_CLICK and FREE_RESULT_CODE, so a receiver of 16
     * can tell them apart only by context.
     */
    public static final int LOADING_PIC_COMPLETE = 16;
    public static final int NEW_TEXT_DIALOG_CLICK = 92;


    //    成功与失败
    public static final int MSG_OK = 1;
    /**
     * Success is 1 and failure 0, and no other code in this class uses either value.
     */
    public static final int MSG_FAIL = 0;


    //    错误码
    public static final int FREE_RESULT_CODE = 16;
    public static final int DUP_RESULT = 17;
    public static final int EVAL_RESULT = 18;

    // handler的消息类型
    public static final int USERS_LOADED = 19;//加载用户完毕
    public static final int GROUP_LOADED = 20; //加载组完毕
    public static final int GROUP_UPDATED = 21; //更新群的消息
    public static final int LOADMORE_OK = 22; //加载更多成功


    public static final int XB_LOADING_BEGIN = 23;
    public static final int LOAD_RETAIL_SUCCESS = 74;//加载零售成功
    public static final int OCR_SUCCESS = 24;
    public static final int UPDATE_QUEUE_LEFT = 68;
    public static final int UPDATE_QUEUE_RIGHT = 67;
    public static final int LOAD_PRICE_SUCCESS = 65;
    public static final int LOAD_SCALE_SUCCESS = 66;

    public static final int LOAD_COUPON_SUCCESS = 76; //加载优惠券成功
    public static final int LOAD_RESIDUAL_SUCCESS = 69;
    public static final int LOAD_PROCURMENT_SUCCESS = 73; //加载车辆详情询价返回成功
    /**
     * 76 is also LOAD_COUPON_SUCCESS, so these two cannot be separate case labels in one switch.
     */
    public static final int LOAD_NEW_PROCURMENT_SUCCESS = 76;
    public static final int LOAD_DELRECORD_SUCCESS = 64;
    public static final int LOAD_EVALREUSLT_SUCCESS = 62;
    public static final int LOAD_BASEEVALREUSLT_SUCCESS = 63;
    public static final int LOAD_PriceDistribution_SUCCESS = 61;//加载车辆价格分布返回成功

    public static final int LOAD_CARS = 27;//加载车辆相关
    public static final int LOAD_CITY_SUCCESS = 28;//加载城市成功
    public static final int LOAD_CHANNEL_SUCCESS = 29;//加载频道列表成功
    public static final int LOAD_NEAR_CAR_SUCCESS = 32;

    public static final int LOAD_SUCCESS = 71;
    public static final int LOAD_FAIL = 95;

    public static final int LOAD_CARPRICE_SUCCESS = 70;//加载车辆详情价格 成功
    public static final int LOAD_CARCOLOR_SUCCESS = 72;//加载车辆颜色 成功

    public static final int UPDATE_QUEUE_ISSELL = 78;//加载queue isSell
    public static final int UPDATE_QUEUE_ISBUY = 79;//加载queue IsBuy

    public static final int FIRST_INITIAL_PRICE_EDIT = 80;

    public static final int GET_CITY_LIST_4_BUY = 81;

    public static final int GET_CITY_LIST_4_300_LOAN = 82;
    public static final int ADD_LIKE_COMMENTS = 83;//点赞
    public static final int ADD_REMARK_4FAVORITE = 84;  //添加备注
    public static final int EDIT_REMARK_4FAVORITE = 85;  //编辑备注

    public static final int GET_CITY_LIST_4_CHECK = 86;
    public static final int GET_4S_SHOP4_ASK_LOW_PRICE = 87;  //预约询问底价
    public static final int GET_ALL_PLATFORM4_ASK_LOW_PRICE = 88;  //预约询问底价,全国
    public static final int GET_PLATFORM4_ASK_LOW_PRICE = 89;  //预约询问底价，本地
    public static final int GET_CITI_LIST4_ASK_LOW_PRICE = 90;  //预约询问底价, 选择城市
    public static final int SUBMIT_LOW_PRICE_QUEST=91;                                                                  //提交预约底价
    /**
     * -9999 is the only negative code, outside the positive range every other constant here uses,
     * so it cannot collide with them.
     */
    public static final int NEW_TEXT_DIALOG_CLICK_NOT_NEED_RECALL=-9999;  //初始请求对话框点击,无需再刷新页面
    public static final int NEED_RESELECT_CITY_4ASK_LOW_PRICE=93;  //预约询问底价，城市定位失败
    public static final int NEED_RESUBMIT_4ASK_LOW_PRICE=94;  //预约询问底价，需要重新提交

    public static final int ClOSE_MODEL_SELECTOR = 25;
    public static final int CHANGE_CARVIEW = 26;


    public static final int SHOW_SHARE =75;
    public static final int SHOW_TOAST=77;

    //发表页面
    public static final int GOTO_CITY_ACTIVITY = 30;
    public static final int CHECK_SUBMIT_BUTTON = 40;
    public static final int COMMIT_REQUEST = 41;

    //搜索页面
    public static final int SEARCH_REQUEST = 42;
    public static final int EDITTEXT_DISABLE = 60;

    //下载
    public static final int DOWNLOADING = 51;
    public static final int DOWNLOAD_FINISH = 52;

    public static final int SCHOOL = 101;

}
