/*
 * Holds every backend endpoint as a URL built from CURRENT_SERVER plus a path, grouped by the
 * server module that owns it. The concatenations run in static initialisers when the class is
 * first loaded, so changing the system property after that point changes no URL.
 */
package com.caldenex.com.caldenex.Base;

/**
 * Server addresses. CURRENT_SERVER ends in "/" and is read from the system property
 * "caldenex.server" (default: the backend on this machine's loopback); the server treats repeated
 * slashes as one, so both CURRENT_SERVER + "a/b" and CURRENT_SERVER + "/a/b" reach it.
 */
public class ApiConstant {
    public static final String CURRENT_SERVER = System.getProperty("caldenex.server", "http://127.0.0.1:18080/");
    /**
     * Same base as the API, so pointing images at another host means changing only this line.
     */
    public static final String IMAGE_SERVER = CURRENT_SERVER;

    /**
     * user/… covers the account itself: login, sending a code, registration, password and phone
     * reset, role change, and profile reads and saves.
     */
    public static final String LOGIN_URL = CURRENT_SERVER + "user/login";
    public static final String VERIFYCOE_URL = CURRENT_SERVER + "user/sendCode";
    public static final String REGISTER_URL = CURRENT_SERVER + "user/register";
    public static final String RESET_URL = CURRENT_SERVER + "user/resetPassword";
    public static final String RESET_TEL = CURRENT_SERVER + "user/resetTel";
    public static final String UPDATEROLE = CURRENT_SERVER + "user/updateRole";
    public static final String GET_TEACHERINFO = CURRENT_SERVER + "user/teacherBaseInfo";
    public static final String GET_STUINFO = CURRENT_SERVER + "user/studentBaseInfo";
    public static final String USER_INFO = CURRENT_SERVER + "user/info";
    public static final String SAVE_USER = CURRENT_SERVER + "user/save";
    /**
     * system/… holds app-wide calls: the latest-version check, SMS sending and the home banner
     * list.
     */
    public static final String CHECKLAST = CURRENT_SERVER + "system/checkLast";
    public static final String SMS_SEND = CURRENT_SERVER + "system/sendSms";
    public static final String BANNER = CURRENT_SERVER + "system/banner";

    /**
     * teacherInfo/… and teacherAuth/… serve the teacher profile and its proofs, while collect/…
     * and comment/… serve favourites and comments about a teacher.
     */
    public static final String TEACHER_QUERYBYID_INFO = CURRENT_SERVER + "teacherInfo/queryById";
    public static final String TEACHER_STYLE_INFO = CURRENT_SERVER + "teacherInfo/updateStyle";
    public static final String TEACHER_VERIFY = CURRENT_SERVER + "teacherInfo/verify";
    public static final String TEACHER_AUTHOTHER_INFO = CURRENT_SERVER + "teacherAuth/saveOther";
    public static final String TEACHER_PICTURE_INFO = CURRENT_SERVER + "teacherInfo/savePicture";
    public static final String TEACHER_DETAIL = CURRENT_SERVER + "teacherInfo/detail";
    public static final String COLLECT_API = CURRENT_SERVER + "collect/add";
    public static final String COLLECT_DEL = CURRENT_SERVER + "collect/delete";
    public static final String CHECK_COLLECT = CURRENT_SERVER + "collect/check";
    public static final String COLLECT_INFO = CURRENT_SERVER + "collect/list";
    public static final String COMMENT_INFO = CURRENT_SERVER + "comment/teacher";
    public static final String YES_COMMENT = CURRENT_SERVER + "comment/user";

    /**
     * pay/… pays for a lesson order and checks its status, and order/… handles what happens to the
     * order afterwards: confirm, cancel, complain, and the two role-specific lists.
     */
    public static final String ORDER_STR_INFO = CURRENT_SERVER + "pay/aliOrderString";
    public static final String WXORDER_STR_INFO = CURRENT_SERVER + "pay/wxOrder";
    public static final String CHECKPAUSTATUS = CURRENT_SERVER + "pay/checkStatus";
    public static final String ORDER_CONFIRM = CURRENT_SERVER + "order/confirm";
    public static final String ORDER_CANCEL = CURRENT_SERVER + "order/cancel";
    public static final String COMPLAIN = CURRENT_SERVER + "order/complain";
    public static final String MY_TEACHER = CURRENT_SERVER + "order/myTeacher";
    public static final String MYSTUDENT = CURRENT_SERVER + "order/myStudent";

    /**
     * coin/… is the wallet. A top-up has its own create and status-check calls, separate from
     * pay/…, plus a history and a withdrawal.
     */
    public static final String ORDER_CHAGERCREATE_INFO = CURRENT_SERVER + "coin/createCharge";
    public static final String WXORDER_CHARGE_INFO = CURRENT_SERVER + "coin/wxChargeOrder";
    public static final String CHAGERCHECKPAUSTATUS = CURRENT_SERVER + "coin/checkCharge";
    public static final String COINDETAIL = CURRENT_SERVER + "coin/detail";
    public static final String COIN_WITHDRAW = CURRENT_SERVER + "coin/withdraw";

    /**
     * course/… reads the lessons of an order, asks to move a lesson to another day, and updates a
     * lesson.
     */
    public static final String GETCOURSERDETAIL = CURRENT_SERVER + "course/list";
    public static final String COURSECHARGEDAY = CURRENT_SERVER + "course/changeDay";
    public static final String COURSEUPDATE = CURRENT_SERVER + "course/update";

    /**
     * live/… and video/… serve live rooms and the video menu.
     */
    public static final String USER_SIGN = CURRENT_SERVER + "live/userSign";
    public static final String QYERY_ROOM = CURRENT_SERVER + "live/queryRoom";
    public static final String QYERY_ROOM_YUN = CURRENT_SERVER + "live/queryYunRoom";
    public static final String QUERY_MENU = CURRENT_SERVER + "video/menu";

    // Account
    public static final String UPLOAD_PIC = CURRENT_SERVER + "file/upload";

    // Certification
    /** The teacher's profile fields (name, sex, teachage, school, feature, taglists, grade, subject, price, city, citycode, address, sale, times). */
    public static final String TEACHER_UPDATE_INFO = CURRENT_SERVER + "teacherInfo/update";
    /** The teacher's proof photos (sfzpath with sfznumber, xlpath, jszgzpath). */
    public static final String TEACHER_AUTH_INFO = CURRENT_SERVER + "teacherAuth/save";

    // Orders
    public static final String ORDER_CREATE = CURRENT_SERVER + "order/create";
    /**
     * ORDER_CREATE above creates an order, and this one lists the existing ones.
     */
    public static final String ORDER_LIST = CURRENT_SERVER + "order/list";

    // Wallet
    public static final String COIN_INFO = CURRENT_SERVER + "coin/info";

    // Comments
    public static final String COMMENT_ADD = CURRENT_SERVER + "comment/add";
    /**
     * A separate endpoint from COMMENT_ADD: it answers an existing comment rather than adding a
     * new one.
     */
    public static final String COMMENT_REPLY = CURRENT_SERVER + "comment/reply";

    // Live
    public static final String OPEN_YUN = CURRENT_SERVER + "live/openYun";
}
