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

    Payments(ReplacementServer server) {
        s = server;
        st = server.state;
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
            State.Order o = order("PARKING", str(p, "custId"), "ccbwalletpay", new BigDecimal(str(p, "amt").isEmpty() ? str(p, "money") : str(p, "amt")), p);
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
            x.paidamt = x.paidamt.add(o.amount);
            x.settled = true;
        } else {
            throw new ReplacementServer.Fail("不支持的商品类型:" + o.commodityType);
        }
        o.paid = true;
        ReplacementServer.log("paid " + o.payOrderId + " " + o.commodityType + " " + o.channelType + " " + o.amount);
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
