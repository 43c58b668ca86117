// Replacement server (stand-in for the app's backend): asset details, the bank wallet binding, and arrears.
package server;

import static server.ReplacementServer.ok;
import static server.ReplacementServer.row;
import static server.ReplacementServer.rows;
import static server.ReplacementServer.str;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Wallet {
    private final ReplacementServer s;
    private final State st;

    Wallet(ReplacementServer server) {
        s = server;
        st = server.state;
    }

    void register() {
        s.transaction("82202026", p -> {
            State.User u = st.user(p.get("cust_id"));
            return rows(row("cust_id", u.custId, "assets_type", "1", "assets_code", "A" + u.custId, "security_account_code", "0",
                    "fundbal", u.fundbal.setScale(2).toPlainString(), "get_date", u.opened, "assets_state", "1"));
        });
        s.rest("fly-park/tParkCustWallet/bind", p -> {
            State.User u = st.user(str(p, "custId"));
            if (str(p, "crdHldrNm").isEmpty() || str(p, "mblphNo").isEmpty() || str(p, "crdHldrCrdtNo").isEmpty())
                throw new ReplacementServer.Fail("开户信息不完整");
            u.walletMember = "M" + u.custId;
            u.walletAccount = "W" + u.custId + str(p, "mblphNo").substring(Math.max(0, str(p, "mblphNo").length() - 4));
            return ok(row("digtAccArId", u.walletAccount, "member", u.walletMember));
        });
        s.rest("fly-park/tParkCustWallet/bindDel", p -> {
            for (State.User u : st.usersById.values()) {
                if (!u.walletAccount.isEmpty() && u.walletAccount.equals(str(p, "digtAccArID"))) {
                    u.walletAccount = "";
                    u.walletMember = "";
                    return ok(null);
                }
            }
            throw new ReplacementServer.Fail("未开通数字钱包");
        });
        s.transaction("71180005", p -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> car : st.user(p.get("cust_id")).cars) {
                for (State.Escape x : st.escapes.values()) {
                    if (x.paid || !x.carId.equals(car.get("car_id"))) continue;
                    list.add(row("serialno", x.serialno, "car_id", x.carId, "park_code", x.parkCode,
                            "region_code", st.parks.get(x.parkCode).get("region_code").getAsString(),
                            "parkname", st.parks.get(x.parkCode).get("park_name").getAsString(), "intime", x.intime,
                            "outtime", x.outtime, "parkamt", x.parkamt.doubleValue(), "preamt", 0, "tradeamount", "",
                            "chargeamt", x.parkamt.toPlainString(), "inbatch", "1"));
                }
            }
            return list;
        });
        s.transaction("71180061", p -> {
            List<String> serials = new ArrayList<>();
            for (String item : p.get("order_info").split(",")) if (!item.isEmpty()) serials.add(item.split("\\|")[0]);
            String orderNo = "EO" + (st.nextOrder++);
            st.escapeOrders.put(orderNo, serials);
            return rows(row("order_no", orderNo));
        });
    }
}
