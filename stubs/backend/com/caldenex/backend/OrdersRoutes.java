/*
 * Stand-in backend (not the real service): routes of the orders area. Orders live in "orders" in the
 * shape of Base.TeacherOrderDetail. Payment: an Alipay order string whose payment the Alipay stand-in
 * reports to pay/aliNotify, WeChat app-pay parameters whose payment only test/wxPaid reports (as
 * WeChat's notify would). The teacher's confirmation creates the order's lessons in "courses" in the
 * shape of BeanInfo.TbCourse. Cancel requests, their answers, complaints, and the notices it "sends"
 * by SMS (printed to its log).
 */
package com.caldenex.backend;

import com.caldenex.com.caldenex.ActivityUtils.StringExMapUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import static com.caldenex.backend.Store.text;

class OrdersRoutes {
    /** Seconds during which an unpaid order may still be paid. */
    static final int PAY_WINDOW = 2 * 3600;
    /** The WeChat app id and merchant this server pays for (XBConstants.WXPPID on the app's side). */
    static final String WX_APP_ID = "YOUR_WX_APP_ID";
    static final String WX_MERCHANT = "1900000000";
    private static final String[] CN_WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期天"};

    void register(Backend b) {
        Store s = b.store;
        b.route("order/create", p -> create(s, p));
        b.route("order/list", p -> {
            boolean teacher = "0".equals(p.get("role"));
            JsonArray rows = new JsonArray();
            for (JsonObject o : s.where("orders", teacher ? "teacherid" : "userid", p.get("username"))) {
                rows.add(view(s, o, text(o, teacher ? "userid" : "teacherid")));
            }
            return rows;
        });
        b.route("pay/aliOrderString", p -> aliOrderString(s, p));
        b.route("pay/aliNotify", p -> {
            JsonObject paying = payable(s, p.get("out_trade_no"), p.get("total_amount"));
            if (!"TRADE_SUCCESS".equals(p.get("trade_status"))) {
                throw new Backend.Refusal("未支付");
            }
            markPaid(s, paying);
            return true;
        });
        b.route("pay/wxOrder", p -> wxParams(payable(s, p.get("orderid"), null), p.get("price")));
        b.route("pay/checkStatus", p -> !"1".equals(text(order(s, p.get("orderid")), "paystatus")));
        b.route("test/wxPaid", p -> {
            markPaid(s, payable(s, p.get("orderid"), null));
            return true;
        });
        b.route("order/confirm", p -> {
            confirm(s, order(s, p.get("orderid")), p.get("status"), p.get("username"));
            return true;
        });
        b.route("order/cancel", p -> {
            cancel(s, order(s, p.get("orderid")), p.get("status"), p.get("username"), p.get("reason"));
            return true;
        });
        b.route("order/complain", p -> complain(s, p));
        b.route("order/myTeacher", p -> pairs(b, "userid", p.get("userid"), "teacherid"));
        b.route("order/myStudent", p -> pairs(b, "teacherid", p.get("teacherid"), "userid"));
        b.route("system/sendSms", p -> {
            JsonObject user = s.find("users", "id", p.get("userid"));
            if (user == null) {
                throw new Backend.Refusal("用户不存在");
            }
            JsonObject sms = new JsonObject();
            sms.addProperty("userid", p.get("userid"));
            sms.addProperty("tel", text(user, "tel"));
            sms.addProperty("text", p.get("nick") + "老师，您有新的订单，请及时确认");
            System.out.println("[backend] sms to " + text(user, "tel") + ": " + text(sms, "text"));
            return s.insert("sms", sms);
        });
    }

    /** A student's new order for one teacher: lessons on the chosen weekdays from kbstart to kbend. */
    private static JsonObject create(Store s, Map<String, String> p) throws Backend.Refusal {
        JsonObject teacher = s.find("teachers", "id", p.get("teacherid"));
        if (s.find("users", "id", p.get("username")) == null) {
            throw new Backend.Refusal("请先登录");
        } else if (teacher == null) {
            throw new Backend.Refusal("老师不存在");
        }
        String[] desc = p.getOrDefault("describes", "").split("#");
        // The teacher's price list: lesson price by grade and subject, "{G06S2=100, …}".
        String unit = desc.length == 2 ? StringExMapUtils.stringToMap(text(teacher, "price")).get(desc[0] + desc[1]) : null;
        if (unit == null) {
            throw new Backend.Refusal("老师不教所选的年级或科目");
        } else if (!has(text(teacher, "style"), p.get("style"))) {
            throw new Backend.Refusal("老师不提供该上课方式");
        }
        int count = lessons(p.get("kbstart"), p.get("kbend"), p.get("kbmap")).size();
        if (count == 0) {
            throw new Backend.Refusal("所选日期内没有课时");
        }
        JsonObject o = new JsonObject();
        for (String k : new String[]{"describes", "style", "kbstart", "kbend", "kbmap"}) {
            o.addProperty(k, p.get(k));
        }
        o.addProperty("userid", Integer.parseInt(p.get("username")));
        o.addProperty("teacherid", Integer.parseInt(p.get("teacherid")));
        o.addProperty("kbcount", count);
        o.addProperty("price", money(new BigDecimal(unit).multiply(BigDecimal.valueOf(count))));
        o.addProperty("paystatus", "1");
        o.addProperty("createtime", now());
        o.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        s.insert("orders", o);
        o.addProperty("orderid", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + text(o, "id"));
        return view(s, o, p.get("teacherid"));
    }

    /** The order (or lesson) as one party sees it: with the other party's nick and picture. */
    static JsonObject view(Store s, JsonObject order, String otherId) {
        JsonObject v = order.deepCopy();
        JsonObject other = s.find("users", "id", otherId);
        if (other != null) {
            v.addProperty("nick", text(other, "nick"));
            v.addProperty("headerimg", text(other, "headerimg"));
        }
        return v;
    }

    static JsonObject order(Store s, String orderid) throws Backend.Refusal {
        JsonObject o = s.find("orders", "orderid", orderid);
        if (o == null) {
            throw new Backend.Refusal("订单不存在");
        }
        return o;
    }

    /**
     * An unpaid lesson order or coin top-up by its id; when price is given it must be the amount owed.
     */
    static JsonObject payable(Store s, String orderid, String price) throws Backend.Refusal {
        JsonObject o = s.find("orders", "orderid", orderid);
        JsonObject c = s.find("charges", "orderid", orderid);
        if (o == null && c == null) {
            throw new Backend.Refusal("订单不存在");
        } else if (o != null ? !"1".equals(text(o, "paystatus")) : c.get("paid").getAsBoolean()) {
            throw new Backend.Refusal("订单已支付");
        } else if (o != null && System.currentTimeMillis() / 1000 - Long.parseLong(text(o, "timestamp")) >= PAY_WINDOW) {
            throw new Backend.Refusal("订单已超过2小时未支付，已自动取消");
        }
        JsonObject found = o != null ? o : c;
        if (price != null && !amount(price).equals(amount(text(found, "price")))) {
            throw new Backend.Refusal("支付金额与订单不符");
        }
        return found;
    }

    /** A lesson order becomes paid ("3"); a top-up is credited to its user's coins. */
    static void markPaid(Store s, JsonObject paying) throws Backend.Refusal {
        if (paying.has("paystatus")) {
            paying.addProperty("paystatus", "3");
        } else {
            paying.addProperty("paid", true);
            WalletRoutes.credit(s, text(paying, "userid"), amount(text(paying, "price")), "0");
        }
    }

    /** The signed order string that Alipay's PayTask.payV2 takes. */
    private static String aliOrderString(Store s, Map<String, String> p) throws Backend.Refusal {
        JsonObject paying = payable(s, p.get("orderid"), p.get("price"));
        JsonObject biz = new JsonObject();
        biz.addProperty("out_trade_no", text(paying, "orderid"));
        biz.addProperty("total_amount", money(amount(text(paying, "price"))));
        biz.addProperty("subject", paying.has("paystatus") ? "课程订单" : "金币充值");
        String notify = "http://127.0.0.1:" + Backend.DEFAULT_PORT + "/pay/aliNotify";
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("app_id", "2021000000000000");
        fields.put("method", "alipay.trade.app.pay");
        fields.put("notify_url", notify);
        fields.put("biz_content", biz.toString());
        StringBuilder order = new StringBuilder();
        for (Map.Entry<String, String> f : fields.entrySet()) {
            order.append(f.getKey()).append('=').append(encode(f.getValue())).append('&');
        }
        // Alipay's RSA2 sign is a Base64 RSA signature over the parameters sorted by name, made
        // with the merchant's private key, and the app-pay string also carries charset, timestamp
        // and version; here the sign is only the hex SHA-256 of the unsorted text before it, with
        // no key.
        return order + "sign_type=RSA2&sign=" + digest(order.toString());
    }

    /** WeChat's app-pay parameters for an unpaid order; price must be the amount owed in fen. */
    static JsonObject wxParams(JsonObject paying, String fen) throws Backend.Refusal {
        if (!amount(text(paying, "price")).movePointRight(2).toBigInteger().toString().equals(fen)) {
            throw new Backend.Refusal("支付金额与订单不符");
        }
        JsonObject w = new JsonObject();
        w.addProperty("appid", WX_APP_ID);
        w.addProperty("partnerid", WX_MERCHANT);
        // In WeChat Pay the prepayid comes back from WeChat's unified order call; here it is a
        // random value that WeChat never issued.
        w.addProperty("prepayid", "wx" + UUID.randomUUID().toString().replace("-", ""));
        w.addProperty("package", "Sign=WXPay");
        w.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
        w.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // WeChat signs the parameters sorted by name as key=value pairs, with the merchant's API
        // key appended, in upper-case MD5 or HMAC-SHA256 hex; here the sign is the first 32 hex
        // digits of an unkeyed SHA-256 of this object's JSON text.
        w.addProperty("sign", digest(w.toString()).substring(0, 32).toUpperCase(Locale.ROOT));
        return w;
    }

    /** The teacher accepts ("5": the lessons come into being) or rejects ("-2": refund) a paid order; or a cancel request is refused ("5"). */
    private static void confirm(Store s, JsonObject o, String to, String me) throws Backend.Refusal {
        String from = text(o, "paystatus");
        boolean teacher = text(o, "teacherid").equals(me);
        boolean student = text(o, "userid").equals(me);
        BigDecimal price = amount(text(o, "price"));
        if ("3".equals(from) && teacher && "5".equals(to)) {
            addLessons(s, o);
            WalletRoutes.credit(s, text(o, "teacherid"), price, "2");
        } else if ("3".equals(from) && teacher && "-2".equals(to)) {
            WalletRoutes.credit(s, text(o, "userid"), price, "1");
        } else if (!"5".equals(to) || !("-1".equals(from) && student || "-3".equals(from) && teacher)) {
            throw new Backend.Refusal("订单状态已变化，请刷新");
        }
        o.addProperty("paystatus", to);
    }

    /**
     * A cancel request on an order in progress ("-1" by its teacher, "-3" by its student, with a
     * reason), or the other side's agreement ("-4"): the lessons not held are dropped and their share
     * of the price goes back from the teacher's coins to the student's.
     */
    private static void cancel(Store s, JsonObject o, String to, String me, String reason) throws Backend.Refusal {
        String from = text(o, "paystatus");
        boolean teacher = text(o, "teacherid").equals(me);
        boolean student = text(o, "userid").equals(me);
        if ("5".equals(from) && ("-1".equals(to) && teacher || "-3".equals(to) && student)) {
            if (reason == null || reason.trim().isEmpty()) {
                throw new Backend.Refusal("请输入取消原因");
            }
            o.addProperty("reason", reason.trim());
        } else if ("-4".equals(to) && ("-1".equals(from) && student || "-3".equals(from) && teacher)) {
            BigDecimal unit = amount(text(o, "price")).divide(BigDecimal.valueOf(o.get("kbcount").getAsInt()), 2, RoundingMode.DOWN);
            int held = 0;
            for (JsonObject c : s.where("courses", "orderid", text(o, "orderid"))) {
                if (has("1#5#-1#-2#-3", text(c, "isend"))) {
                    held++;
                } else {
                    s.all("courses").remove(c);
                }
            }
            BigDecimal refund = amount(text(o, "price")).subtract(unit.multiply(BigDecimal.valueOf(held)));
            if (refund.signum() > 0) {
                WalletRoutes.credit(s, text(o, "userid"), refund, "1");
                WalletRoutes.credit(s, text(o, "teacherid"), refund.negate(), "1");
            }
        } else {
            throw new Backend.Refusal("订单状态已变化，请刷新");
        }
        o.addProperty("paystatus", to);
    }

    /** One lesson per date from kbstart to kbend whose weekday has a time in kbmap, numbered from 1. */
    private static void addLessons(Store s, JsonObject o) {
        int position = 0;
        for (String[] l : lessons(text(o, "kbstart"), text(o, "kbend"), text(o, "kbmap"))) {
            JsonObject c = new JsonObject();
            c.addProperty("courseid", text(o, "orderid") + String.format("%03d", ++position));
            c.addProperty("orderid", text(o, "orderid"));
            c.add("userid", o.get("userid"));
            c.add("teacherid", o.get("teacherid"));
            c.addProperty("position", position);
            c.addProperty("subject", text(o, "describes").split("#")[1]);
            c.addProperty("kbtime", l[0] + "#" + l[1] + "#" + l[2]);
            c.addProperty("courseday", l[0]);
            c.addProperty("coursetime", l[2].split("-")[0]);
            c.addProperty("isend", "0");
            s.insert("courses", c);
        }
    }

    /** Each lesson as {date, Chinese weekday, time}: the dates in range whose weekday is a key of kbmap. */
    private static List<String[]> lessons(String start, String end, String kbmap) {
        List<String[]> out = new java.util.ArrayList<>();
        Map<String, String> times = StringExMapUtils.stringToMap(kbmap);
        try {
            for (LocalDate d = LocalDate.parse(start); !d.isAfter(LocalDate.parse(end)); d = d.plusDays(1)) {
                String time = times.get(d.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH));
                if (time != null) {
                    out.add(new String[]{d.toString(), CN_WEEK[d.getDayOfWeek().getValue() - 1], time});
                }
            }
        } catch (RuntimeException badDate) {
            out.clear();
        }
        return out;
    }

    private static Object complain(Store s, Map<String, String> p) throws Backend.Refusal {
        JsonObject course = s.find("courses", "courseid", p.get("courseid"));
        if (p.get("comtent") == null || p.get("comtent").trim().isEmpty()) {
            throw new Backend.Refusal("请输入建议或意见");
        } else if (course == null || !text(course, "orderid").equals(p.get("orderid"))) {
            throw new Backend.Refusal("课程不存在");
        } else if (!text(course, "userid").equals(p.get("username"))) {
            throw new Backend.Refusal("只能投诉自己的课程");
        }
        JsonObject c = new JsonObject();
        c.addProperty("courseid", p.get("courseid"));
        c.addProperty("orderid", p.get("orderid"));
        c.addProperty("userid", p.get("userid"));
        c.addProperty("content", p.get("comtent").trim());
        c.addProperty("createtime", now());
        return s.insert("complaints", c);
    }

    /** The other parties of a user's orders that are or were taught: teachers as their page shows them, students without password. */
    private static JsonArray pairs(Backend b, String mine, String me, String theirs) {
        JsonArray rows = new JsonArray();
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (JsonObject o : b.store.where("orders", mine, me)) {
            String other = text(o, theirs);
            if (has("5#6#-1#-3", text(o, "paystatus")) && seen.add(other)) {
                JsonObject teacher = "teacherid".equals(theirs) ? b.store.find("teachers", "id", other) : null;
                JsonObject row = teacher != null ? CertificationRoutes.withUser(b, teacher) : b.store.find("users", "id", other).deepCopy();
                row.remove("password");
                rows.add(row);
            }
        }
        return rows;
    }

    private static boolean has(String codes, String code) {
        return codes != null && code != null && java.util.Arrays.asList(codes.split("#")).contains(code);
    }

    static BigDecimal amount(String yuan) throws Backend.Refusal {
        try {
            return new BigDecimal(yuan.trim()).setScale(2, RoundingMode.UNNECESSARY);
        } catch (RuntimeException e) {
            throw new Backend.Refusal("金额格式不正确");
        }
    }

    static String money(BigDecimal yuan) {
        return yuan.signum() == 0 ? "0" : yuan.stripTrailingZeros().toPlainString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String digest(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", x));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
