// Replacement server (stand-in for the app's backend): pay channels, pay orders (a balance order is paid at once
// from the stored balance; any other channel gets the pay data its client needs and is settled when the channel
// calls the notify path), and the older per-channel parking pay calls.
package server;

import static server.ReplacementServer.ok;
import static server.ReplacementServer.okResult;
import static server.ReplacementServer.row;
import static server.ReplacementServer.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Payments {
    private final ReplacementServer s;
    private final State st;

    private final Cards cards;

    Payments(ReplacementServer server, Cards cards) {
        s = server;
        st = server.state;
        this.cards = cards;
    }

    void register() {
        s.rest("cloud-pay-trade/mchApp/queryByClientAndGoodsType", p -> {
            List<Object> expands = new ArrayList<>();
            for (JsonElement e : st.seed.getAsJsonArray("payChannels")) expands.add(s.gson.fromJson(e, Map.class));
            return okResult(row("goodsType", str(p, "goodsType"), "clientType", str(p, "clientType"), "parkCode", str(p, "parkCode"), "expands", expands));
        });
        s.rest("cloud-pay-trade/payTradeCore/placeOrder", this::placeOrder);
        s.rest("cloud-pay-trade/notify", p -> {
            State.Order o = st.orders.get(str(p, "payOrderId"));
            if (o == null) throw new ReplacementServer.Fail("没有该订单");
            if (!o.paid) settle(o);
            return ok("success");
        });
        s.rest("mpay_app/api/app/WeiXinAppService/WeiXinAppParkingPay", p -> {
            State.Order o = parkingOrder(p, "wxpay", str(p, "serilno"));
            return wxPayData(o);
        });
        s.rest("mpay_app/api/app/AlipayService/AlipayParkingApp", p -> aliPayData(parkingOrder(p, "alipay", str(p, "serilno")), p));
        s.rest("mpay/api/ccbAppPay2", p -> row("ccburl", ccbPayData(parkingOrder(p, "ccbpay", str(p, "sno")), p)));
        s.rest("mpay/api/walletPay", p -> {
            String result = str(p, "result");
            JsonObject biz = new JsonObject();
            if ("1".equals(result)) biz.addProperty("serialNo", str(p, "sno"));
            if ("2".equals(result)) biz.add("escapeSerialNoList", s.gson.toJsonTree(st.escapeOrders.get(str(p, "sno"))));
            if ("3".equals(result)) {
                biz.addProperty("carId", str(p, "carId"));
                biz.addProperty("carType", str(p, "carType"));
                biz.addProperty("feesRoleId", str(p, "feesRoleId"));
                biz.addProperty("startTime", str(p, "sdate"));
                biz.addProperty("buyNum", str(p, "buyNum"));
            }
            biz.addProperty("custId", str(p, "custId"));
            p.add("bizContent", biz);
            String type = "1".equals(result) ? "PARKING" : "2".equals(result) ? "PARKING_ESCAPE" : "GROUP_MONTHLY_CARD";
            State.Order o = order(type, ownerOf(p), "ccbwalletpay", new BigDecimal(str(p, "amt").isEmpty() ? str(p, "money") : str(p, "amt")), p);
            return row("qrcode", str(p, "__host") + "ccbwallet/cashier.html?payOrderId=" + o.payOrderId);
        });
    }

    private Object placeOrder(JsonObject p) {
        JsonObject biz = p.getAsJsonObject("bizContent");
        String type = str(p, "commodityType");
        State.Order o = order(type, str(biz, "custId"), str(p, "channelType"), new BigDecimal(str(biz, "amount")), p);
        String payDataType = "", payData = "";
        if ("yue".equals(o.channelType)) {
            settle(o);
        } else if ("wxpay".equals(o.channelType)) {
            payDataType = "wxapp";
            payData = s.gson.toJson(wxPayData(o)).replace("\"", "\\\"");
        } else if ("alipay".equals(o.channelType)) {
            payDataType = "aliapp";
            payData = aliPayData(o, p);
        } else {
            payDataType = "codeUrl";
            payData = ccbPayData(o, p);
        }
        return okResult(row("payOrderCreateResModel", row("payOrderId", o.payOrderId, "mchOrderNo", o.payOrderId,
                "orderState", o.paid ? 2 : 1, "payDataType", payDataType, "payData", payData)));
    }

    private State.Order order(String type, String custId, String channel, BigDecimal amount, JsonObject request) {
        State.Order o = new State.Order();
        o.payOrderId = "PO" + (st.nextOrder++);
        o.commodityType = type;
        o.custId = custId;
        o.channelType = channel;
        o.amount = amount;
        o.request = request;
        st.orders.put(o.payOrderId, o);
        return o;
    }

    /** The older parking pay calls send the amount in cents and the stay's serial number. */
    private State.Order parkingOrder(JsonObject p, String channel, String serialno) {
        State.Stay x = st.stay(serialno);
        JsonObject biz = new JsonObject();
        biz.addProperty("serialNo", x.serialno);
        p.add("bizContent", biz);
        String custId = str(p, "cust_id").isEmpty() ? str(p, "uid") : str(p, "cust_id");
        return order("PARKING", custId, channel, new BigDecimal(str(p, "amt")).movePointLeft(2), p);
    }

    /** Pays an order: from the balance for "yue", else as its channel reported. */
    private void settle(State.Order o) {
        State.User u = st.user(o.custId);
        JsonObject biz = o.request.has("bizContent") ? o.request.getAsJsonObject("bizContent") : new JsonObject();
        if ("PARKING".equals(o.commodityType)) {
            State.Stay x = st.stay(str(biz, "serialNo"));
            String park = st.parks.get(x.parkCode).get("park_name").getAsString();
            if ("yue".equals(o.channelType)) st.debit(u, o.amount, "02050515", x.serialno, park);
            Parking.useCoupon(u, str(biz, "couponCode"));
            st.invoiceable(u, "1", o.payOrderId, o.amount, park, "停车费");
            x.paidamt = x.paidamt.add(o.amount);
            x.settled = true;
        } else if ("PARKING_ESCAPE".equals(o.commodityType)) {
            List<State.Escape> chosen = new ArrayList<>();
            for (JsonElement e : serials(biz)) {
                State.Escape x = st.escapes.get(e.getAsString());
                if (x == null || x.paid) throw new ReplacementServer.Fail("欠费记录不存在或已缴清");
                chosen.add(x);
            }
            if ("yue".equals(o.channelType)) st.debit(u, o.amount, "02050519", chosen.get(0).serialno, "逃费补缴");
            for (State.Escape x : chosen) x.paid = true;
        } else if ("GROUP_MONTHLY_CARD".equals(o.commodityType)) {
            // a card exists only once it is paid
            if ("yue".equals(o.channelType)) st.covers(u, o.amount);
            Map<String, Object> card = cards.buy(u, biz);
            if ("yue".equals(o.channelType)) st.debit(u, o.amount, "02050616", (String) card.get("id"), (String) card.get("park_name"));
            st.invoiceable(u, "2", o.payOrderId, o.amount, (String) card.get("park_name"), "畅停卡");
        } else if ("RECHARGE".equals(o.commodityType)) {
            if ("yue".equals(o.channelType)) throw new ReplacementServer.Fail("不能用余额充值");
            u.fundbal = u.fundbal.add(o.amount);
            st.trace(u, o.amount, "01020101", o.payOrderId, "充值");
        } else {
            throw new ReplacementServer.Fail("不支持的商品类型:" + o.commodityType);
        }
        o.paid = true;
        ReplacementServer.log("paid " + o.payOrderId + " " + o.commodityType + " " + o.channelType + " " + o.amount);
    }

    /** The escape serial numbers of an order: a JSON array, or the list's text as the app's JSONObject writes it. */
    private com.google.gson.JsonArray serials(JsonObject biz) {
        JsonElement e = biz.get("escapeSerialNoList");
        if (e == null || e.isJsonNull()) throw new ReplacementServer.Fail("没有选择欠费记录");
        if (e.isJsonArray()) return e.getAsJsonArray();
        com.google.gson.JsonArray a = new com.google.gson.JsonArray();
        for (String serial : e.getAsString().replaceAll("[\\[\\] ]", "").split(",")) if (!serial.isEmpty()) a.add(serial);
        return a;
    }

    /** The wallet call names its user by custId, or by the wallet account (svCid) it pays from. */
    private String ownerOf(JsonObject p) {
        if (!str(p, "custId").isEmpty()) return str(p, "custId");
        for (State.User u : st.usersById.values()) if (u.walletAccount.equals(str(p, "svCid"))) return u.custId;
        throw new ReplacementServer.Fail("钱包未开户");
    }

    private String notifyUrl(State.Order o, JsonObject p) {
        try {
            return URLEncoder.encode(str(p, "__host") + "cloud-pay-trade/notify?payOrderId=" + o.payOrderId, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private Map<String, Object> wxPayData(State.Order o) {
        return row("appid", "wx0000000000000000", "partnerid", "1900000000", "prepayid", o.payOrderId, "package", "Sign=WXPay",
                "noncestr", o.payOrderId, "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", Accounts.md5(o.payOrderId));
    }

    private String aliPayData(State.Order o, JsonObject p) {
        return "app_id=2021000000000000&method=alipay.trade.app.pay&out_trade_no=" + o.payOrderId + "&total_amount="
                + o.amount.toPlainString() + "&notify_url=" + notifyUrl(o, p);
    }

    private String ccbPayData(State.Order o, JsonObject p) {
        return "ccbpay://pay?payOrderId=" + o.payOrderId + "&amount=" + o.amount.toPlainString() + "&notify_url=" + notifyUrl(o, p);
    }
}
