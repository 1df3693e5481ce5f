/*
 * Collects the app's shared preference keys and status codes, plus lookup tables that translate
 * between Chinese display labels and short codes in both directions. Static initializers and field
 * initializers run in textual order when the class loads, so each list is filled before the block
 * that builds maps from it, and every forward map is filled before it is inverted into its rev
 * counterpart. All the lists and maps are public, static, non-final and mutable, so a change made
 * anywhere is seen by every reader.
 */
package com.caldenex.com.caldenex.Base;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XBConstants extends ApiConstant {

    public static final String PROVINCEID = "provinceId";
    public static final String CITYID = "cityId";
    public static final String DISTRICT = "district";
    public static final String LONLAT = "LONLAT";
    public static final String ADDR = "addr";
    public static final String KEY_USERNAME = "username";
    public static final String CITY = "CITY";
    public static final String SELECTCICY = "SELECTCICY";
    public static final String MESSHEANDER = "/system/message_system.png";
    /**
     * Unlike the final keys above, these role and separator strings are not final and can be
     * reassigned at runtime; ROLE_T "0" and ROLE_S "1" are the two role values.
     */
    public static String ROLE_KEY = "ROLE_KEY";
    public static String USER_NICK = "USER_NICK";
    public static String USER_IMG = "USER_IMG";
    public static String USER_ADDR = "USER_ADDR";
    public static String ROLE_T = "0";
    public static String ROLE_S = "1";
    public static String SPILE = "#";
    /**
     * 课程状态
     */
    public static final String COURSER_RUN = "0";
    /**
     * Course codes run from "-3" to "5" as strings; values read from elsewhere are separate String
     * objects, so compare with equals.
     */
    public static final String COURSER_END = "1";
    public static final String COURSER_UPDATE = "2";
    public static final String COURSER_CHARGE_OK = "3";
    public static final String COURSER_CHARGE_FAIL = "4";
    public static final String COURSER_CHARGE_OK_END = "5";
    public static final String COURSER_COMP = "-1";
    public static final String COURSER_COMP_OK = "-2";
    public static final String COURSER_COPL_FAIL = "-3";

    /**
     * 流水状态
     */
    public static final String COINS_ADD = "0";
    public static final String COINS_REFUND = "1";
    public static final String COINS_FREE = "2";
    public static final String COINS_DRAW = "3";
    public static final String COINS_ABLE = "4";
    public static final String COINS_WY = "5";

    /**
     * 支付状态
     */
    public static final String WAITEFORPAY = "1";
    /**
     * Several payment and cancel codes share text with course codes, for example PAYSUCCESS "3"
     * equals COURSER_CHARGE_OK and PAY_OK_CANCEL "-1" equals COURSER_COMP, so a status string
     * alone does not tell which set it came from.
     */
    public static final String PAYFEED = "-2";
    public static final String PAYFAILUER = "4";
    public static final String PAYSUCCESS = "3";
    public static final String PAYPROGRESS = "5";
    public static final String PAYOLD = "6";

    /**
     *取消状态
     * */
    public static final String PAY_OK_CANCEL = "-1";
    public static final String PAY_OK_CANCEL_U = "-3";
    public static final String PAY_OK_CANCEL_OK = "-4";


    /**
     * The list order matches the hand-written tagmap codes, index 0 to "L0001" through index 14 to
     * "L0015", so adding a tag needs both updated.
     */
    public static List<String> taglist = new ArrayList<>(Arrays.asList("小升初", "名校", "班主任", "基础提高", "尖子培优", "陪读", "承诺高分", "解题技巧", "机构经验", "奥数", "竞赛经验", "帮助择校", "亦师亦友", "严师", "作业辅导"));

    public static List<String> gradelist = new ArrayList<>(Arrays.asList("一年级", "二年级", "三年级", "四年级", "五年级", "六年级", "初一", "初二", "初三", "高一", "高二", "高三"));

    public static List<String> stylelist = new ArrayList<>(Arrays.asList("在线课", "老师上门", "学生上门"));

    public static Map<String, String> stylemap = new HashMap<>();
    public static Map<String, String> restylemap = new HashMap<>();

    static {
        for (String str : stylelist) {
            // Codes come from indexOf, for example "在线课" to "S0" and "学生上门" to "S2". Subject codes
            // "S1" to "S9" reuse the S prefix, so "S1" means "老师上门" in restylemap but "语文" in
            // revsubjectmap.
            stylemap.put(str, "S" + stylelist.indexOf(str));
        }
        for (String str : stylelist) {
            restylemap.put("S" + stylelist.indexOf(str), str);
        }
    }

    public static List<String> subjectlist = new ArrayList<>(Arrays.asList("语文", "数学", "英语", "物理", "化学", "生物", "地理", "历史", "政治"));

    public static Map<String, String> tagmap = new HashMap<>();
    public static Map<String, String> revtagmap = new HashMap<>();
    public static Map<String, String> subjectmap = new HashMap<>();
    public static Map<String, String> revsubjectmap = new HashMap<>();
    public static Map<String, String> gradetmap = new HashMap<>();
    public static Map<String, String> revgrademap = new HashMap<>();

    static {
        tagmap.put("小升初", "L0001");
        tagmap.put("名校", "L0002");
        tagmap.put("班主任", "L0003");
        tagmap.put("基础提高", "L0004");
        tagmap.put("尖子培优", "L0005");
        tagmap.put("陪读", "L0006");
        tagmap.put("承诺高分", "L0007");
        tagmap.put("解题技巧", "L0008");
        tagmap.put("机构经验", "L0009");
        tagmap.put("奥数", "L0010");
        tagmap.put("竞赛经验", "L0011");
        tagmap.put("帮助择校", "L0012");
        tagmap.put("亦师亦友", "L0013");
        tagmap.put("严师", "L0014");
        tagmap.put("作业辅导", "L0015");
        // Inversion assumes distinct codes; a repeated code would keep whichever label the HashMap
        // iteration reaches last.
        for (Map.Entry<String, String> entry : tagmap.entrySet()) {
            revtagmap.put(entry.getValue(), entry.getKey());
        }


        subjectmap.put("语文", "S1");
        subjectmap.put("数学", "S2");
        subjectmap.put("英语", "S3");
        subjectmap.put("物理", "S4");
        subjectmap.put("化学", "S5");
        subjectmap.put("生物", "S6");
        subjectmap.put("地理", "S7");
        subjectmap.put("历史", "S8");
        subjectmap.put("政治", "S9");

        for (Map.Entry<String, String> entry : subjectmap.entrySet()) {
            revsubjectmap.put(entry.getValue(), entry.getKey());
        }

        // Grade codes are zero-padded to two digits: index 0 "一年级" gives "G00", index 9 "高一" gives
        // "G09", and index 11 "高三" gives "G11".
        for (String str : gradelist) {
            if (gradelist.indexOf(str) < 10) {
                gradetmap.put(str, "G0" + gradelist.indexOf(str));
            } else {
                gradetmap.put(str, "G" + gradelist.indexOf(str));
            }
        }

        for (Map.Entry<String, String> entry : gradetmap.entrySet()) {
            revgrademap.put(entry.getValue(), entry.getKey());
        }
    }

    /***
     * 日期显示
     */
    public static List<String> weeks = new ArrayList<>();
    public static List<String> weekens = new ArrayList<>();
    public static HashMap<String, String> weekhashMap = new HashMap<>();
    public static HashMap<String, String> revweekhashMap = new HashMap<>();

    static {
        weeks.add("星期一");
        weeks.add("星期二");
        weeks.add("星期三");
        weeks.add("星期四");
        weeks.add("星期五");
        weeks.add("星期六");
        weeks.add("星期天");
    }

    static {
        weekens.add("Monday");
        weekens.add("Tuesday");
        weekens.add("Wednesday");
        weekens.add("Thursday");
        weekens.add("Friday");
        weekens.add("Saturday");
        weekens.add("Sunday");
    }

    static {
        for (String week : weeks) {
            // Pairs names by index, for example "星期三" to "Wednesday", so both week lists must keep
            // the same length and order.
            weekhashMap.put(week, weekens.get(weeks.indexOf(week)));
            revweekhashMap.put(weekens.get(weeks.indexOf(week)), week);
        }

    }

    /**
     * Filled by an instance initializer in an anonymous ArrayList subclass; index i holds month
     * i+1, so get(0) is "1月".
     */
    public static ArrayList<String> mouthlist = new ArrayList<String>() {
        {
            add("1月");
            add("2月");
            add("3月");
            add("4月");
            add("5月");
            add("6月");
            add("7月");
            add("8月");
            add("9月");
            add("10月");
            add("11月");
            add("12月");
        }
    };

    /***
     * recommend tag
     */

    public static List<String> recomlist = new ArrayList<>(Arrays.asList("授课认真", "善于沟通", "气氛轻松", "有针对性", "思路清晰", "有耐心", "内容丰富", "有亲和力", "备课充分", "有责任心", "讲课生动", "幽默"));
    public static Map<String, String> tagsmap = new HashMap<>();
    public static Map<String, String> retagsmap = new HashMap<>();

    static {
        for (String str : recomlist) {
            // Recommend-tag codes are unpadded, for example "有耐心" at index 5 gives "G5". They
            // share the G prefix with grade codes, and "G10" means "讲课生动" here but "高二" in
            // revgrademap.
            tagsmap.put(str, "G" + recomlist.indexOf(str));
        }
        for (String str : recomlist) {
            retagsmap.put("G" + recomlist.indexOf(str), str);
        }
    }



    /**
     * 消息推送
     */
    public static String MSG_APP_KRY = "YOUR_MSG_APP_KEY";
    public static String MSG_APP_SECRET = "YOUR_MSG_APP_SECRET";
    /**
     * 友盟
     */
    public static String UMNETAPPKEY = "YOUR_UMENG_APP_KEY";

    /**
     * 分享
     * */
    public static String WXPPID="YOUR_WX_APP_ID";
    public static String WXSECRET="YOUR_WX_APP_SECRET";
    public static String SHAREDQQ="YOUR_QQ_APP_ID";
    public static String SHAREDQQKEY="YOUR_QQ_APP_KEY";


}
