/*
 * Stand-in backend (not the real service): routes of the wallet area. Each user's coins ("coins", in
 * the shape of Base.TbUserCoins) and their history ("coindetails", Base.TbCoinsDetail: top-ups,
 * refunds, lesson income, withdrawals); top-up orders ("charges", Base.TbCoinchargeOrder) are paid
 * through the orders area's payment routes; withdrawals ("withdrawals").
 */
package com.caldenex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static com.caldenex.backend.Store.text;

class WalletRoutes {
    void register(Backend b) {
        Store s = b.store;
        b.route("coin/info", p -> wallet(s, p.get("username")));
        b.route("coin/createCharge", p -> {
            BigDecimal price = OrdersRoutes.amount(p.get("price"));
            if (s.find("users", "id", p.get("userid")) == null || !p.get("userid").equals(p.get("username"))) {
                throw new Backend.Refusal("请先登录");
            } else if (price.signum() <= 0) {
                throw new Backend.Refusal("请输入正确的金额");
            }
            JsonObject c = new JsonObject();
            c.addProperty("userid", p.get("userid"));
            c.addProperty("price", OrdersRoutes.money(price));
            c.addProperty("describes", p.get("describes"));
            c.addProperty("paid", false);
            c.addProperty("createtime", OrdersRoutes.now());
            s.insert("charges", c);
            c.addProperty("orderid", "CZ" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + text(c, "id"));
            return c;
        });
        b.route("coin/wxChargeOrder", p -> OrdersRoutes.wxParams(OrdersRoutes.payable(s, p.get("orderid"), null), p.get("price")));
        b.route("coin/checkCharge", p -> {
            JsonObject c = s.find("charges", "orderid", p.get("orderid"));
            if (c == null) {
                throw new Backend.Refusal("订单不存在");
            }
            return c.get("paid").getAsBoolean();
        });
        b.route("coin/detail", p -> {
            JsonArray rows = new JsonArray();
            List<JsonObject> mine = s.where("coindetails", "userid", p.get("userid"));
            for (int i = mine.size() - 1; i >= 0; i--) {
                rows.add(mine.get(i));
            }
            return rows;
        });
        b.route("coin/withdraw", p -> {
            BigDecimal price = OrdersRoutes.amount(p.get("price"));
            if (p.get("userid") == null || !p.get("userid").equals(p.get("username"))) {
                throw new Backend.Refusal("请先登录");
            } else if (price.signum() <= 0) {
                throw new Backend.Refusal("请输入正确的提现金额");
            } else if (price.compareTo(OrdersRoutes.amount(text(wallet(s, p.get("userid")), "ablecoin"))) > 0) {
                throw new Backend.Refusal("提现金额超过可提现余额");
            }
            JsonObject w = new JsonObject();
            for (String k : new String[]{"userid", "type", "account", "name", "price"}) {
                w.addProperty(k, p.get(k));
            }
            w.addProperty("createtime", OrdersRoutes.now());
            credit(s, p.get("userid"), price.negate(), "3");
            return s.insert("withdrawals", w);
        });
    }

    /** A user's coins; a user who never had any gets an empty wallet. */
    static JsonObject wallet(Store s, String userid) throws Backend.Refusal {
        JsonObject w = s.find("coins", "userid", userid);
        if (w == null) {
            if (s.find("users", "id", userid) == null) {
                throw new Backend.Refusal("请先登录");
            }
            w = new JsonObject();
            w.addProperty("userid", Integer.parseInt(userid));
            for (String k : new String[]{"coins", "ablecoin", "unablecoin", "freezecoin"}) {
                w.addProperty(k, "0");
            }
            s.insert("coins", w);
        }
        return w;
    }

    /**
     * Adds delta (negative: takes it) to a user's coins and records it in the history with its
     * XBConstants.COINS_* type; a withdrawal ("3") is recorded as the amount taken.
     */
    static void credit(Store s, String userid, BigDecimal delta, String type) throws Backend.Refusal {
        JsonObject w = wallet(s, userid);
        for (String k : new String[]{"coins", "ablecoin"}) {
            w.addProperty(k, OrdersRoutes.money(OrdersRoutes.amount(text(w, k)).add(delta)));
        }
        JsonObject d = new JsonObject();
        d.addProperty("userid", userid);
        d.addProperty("type", type);
        d.addProperty("price", OrdersRoutes.money("3".equals(type) ? delta.negate() : delta));
        d.addProperty("createtime", OrdersRoutes.now());
        s.insert("coindetails", d);
    }
}
