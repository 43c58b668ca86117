// Replacement server (stand-in for the app's backend): parking stays and their fees, balance, best coupon, first-pay
// offer, and the balance payment of a stay.
package server;

import static server.ReplacementServer.ok;
import static server.ReplacementServer.row;
import static server.ReplacementServer.rows;
import static server.ReplacementServer.str;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Parking {
    private final ReplacementServer s;
    private final State st;

    Parking(ReplacementServer server) {
        s = server;
        st = server.state;
    }

    private Map<String, Object> record(State.Stay x) {
        return row("car_id", x.carId, "park_code", x.parkCode, "region_code", st.parks.get(x.parkCode).get("region_code").getAsString(),
                "cartype", x.cartype, "intime", x.intime, "serialno", x.serialno, "preamt", "0", "tradeorderid", "",
                "parkname", st.parks.get(x.parkCode).get("park_name").getAsString());
    }

    private State.Stay open(String carId) {
        for (State.Stay x : st.stays.values()) if (x.carId.equals(carId) && !x.settled) return x;
        return null;
    }

    void register() {
        s.transaction("87202011", p -> {
            List<Map<String, Object>> list = new ArrayList<>();
            State.Stay x = open(p.get("car_id"));
            if (x != null) list.add(record(x));
            return list;
        });
        s.transaction("87202013", p -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> car : st.user(p.get("cust_id")).cars) {
                State.Stay x = open((String) car.get("car_id"));
                if (x == null) continue;
                Map<String, Object> r = record(x);
                r.put("parkamt", st.fee(x).toPlainString());
                r.put("park_time", String.valueOf((System.currentTimeMillis() - parse(x.intime)) / 60000));
                r.put("tracetype", "1");
                r.put("orderstate", "31");
                list.add(r);
            }
            return list;
        });
        s.transaction("87202006", p -> {
            State.Stay x = open(p.get("car_id"));
            if (x == null) throw new ReplacementServer.Fail("没有该车辆的停车记录");
            return rows(row("parkamt", st.fee(x).toPlainString(), "paidamt", x.paidamt.toPlainString()));
        });
        s.transaction("82202025", p -> {
            State.User u = st.user(p.get("cust_id"));
            return rows(row("cust_id", u.custId, "assets_type", "1", "security_account_code", "0", "assets_code", "A" + u.custId,
                    "fundbal", u.fundbal.setScale(2).toPlainString(), "fundavl", u.fundbal.setScale(2).toPlainString(), "fundfrz", "0.00"));
        });
        s.transaction("82206012", p -> {
            BigDecimal fee = new BigDecimal(p.get("parkamt").isEmpty() ? "0" : p.get("parkamt"));
            Map<String, Object> best = null;
            for (Map<String, Object> c : st.user(p.get("cust_id")).coupons) {
                if (!"1".equals(Content.coupon(c).get("codestatus"))) continue;
                BigDecimal v = new BigDecimal((String) c.get("coupons_value"));
                if (c.get("used") == null && v.compareTo(fee) <= 0
                        && (best == null || v.compareTo(new BigDecimal((String) best.get("coupons_value"))) > 0)) best = c;
            }
            return best == null ? new ArrayList<>() : rows(best);
        });
        s.transaction("82202601", p -> {
            State.User u = st.user(p.get("cust_id"));
            State.Stay x = st.stay(p.get("trace_index"));
            BigDecimal amount = new BigDecimal(p.get("transamt"));
            st.debit(u, amount, "02050515", x.serialno, st.parks.get(x.parkCode).get("park_name").getAsString());
            st.invoiceable(u, "1", x.serialno, amount, st.parks.get(x.parkCode).get("park_name").getAsString(), "停车费");
            useCoupon(u, p.get("couponCode"));
            x.paidamt = x.paidamt.add(amount);
            x.settled = true;
            return rows(row("id", x.serialno, "trade_id", x.serialno));
        });
        s.rest("fly-park/parkingPayChannel/query", p -> ok(String.valueOf(first(str(p, "carId"), st.usersByMobile.get(str(p, "mobile"))))));
        s.rest("fly-park/parkingPayChannel/insert", p -> {
            st.promoCars.add(str(p, "carId"));
            return ok("true");
        });
    }

    /** The first-payment offer holds until a parking fee has been paid for the car or by the user, by any channel. */
    private boolean first(String carId, State.User u) {
        if (st.promoCars.contains(carId)) return false;
        for (State.Stay x : st.stays.values()) if (x.settled && x.carId.equals(carId)) return false;
        if (u != null) for (Map<String, Object> o : u.invoiceables) if ("1".equals(o.get("kind"))) return false;
        return true;
    }

    static void useCoupon(State.User u, String code) {
        for (Map<String, Object> c : u.coupons) if (c.get("couponcode").equals(code)) c.put("used", "1");
    }

    static long parse(String time) {
        try {
            return new java.text.SimpleDateFormat("yyyyMMddHHmmss").parse(time).getTime();
        } catch (java.text.ParseException e) {
            throw new ReplacementServer.Fail("时间有误");
        }
    }
}
