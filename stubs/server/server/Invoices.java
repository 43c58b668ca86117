// Replacement server (stand-in for the app's backend): the bill list and its error reports, invoice titles,
// invoiceable orders, opening invoices and their history.
package server;

import static server.ReplacementServer.ok;
import static server.ReplacementServer.okResult;
import static server.ReplacementServer.row;
import static server.ReplacementServer.rows;
import static server.ReplacementServer.str;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

class Invoices {
    private final ReplacementServer s;
    private final State st;
    private int nextId = 1;

    Invoices(ReplacementServer server) {
        s = server;
        st = server.state;
    }

    void register() {
        s.transaction("82202101", p -> {
            List<Map<String, Object>> newest = new ArrayList<>(st.user(p.get("cust_id")).traces);
            java.util.Collections.reverse(newest);
            return Cards.page(newest, p);
        });
        s.transaction("83201000", p -> {
            boolean found = false;
            for (Map<String, Object> t : st.user(p.get("cust_id")).traces) {
                if (t.get("trade_obj_id").equals(p.get("trade_obj_id"))) {
                    t.put("back_flag", "2");
                    found = true;
                }
            }
            if (!found) throw new ReplacementServer.Fail("没有该账单");
            ReplacementServer.log("bill report " + p.get("trade_obj_id") + ": " + p.get("problem_desc"));
            return rows(row("id", p.get("trade_obj_id")));
        });
        s.rest("park-invoice/invoice/orderList", p -> okResult(row("current", 1, "size", 20, "records", open(p, "1"))));
        s.rest("fly-park/nuonuoInvoice/getMouthCard", p -> ok(open(p, "2")));
        s.rest("park-invoice/custInvoice/add", p -> {
            State.User u = st.user(str(p, "custId"));
            if (str(p, "titleName").isEmpty()) throw new ReplacementServer.Fail("请填写发票抬头");
            if (u.titles.size() >= 5) throw new ReplacementServer.Fail("最多添加5个发票抬头");
            Map<String, Object> t = row("id", "T" + (nextId++), "custId", u.custId);
            for (String k : new String[]{"titleName", "invoiceType", "buyerTaxNo", "buyerAddress", "buyerPhone", "buyerBank", "buyerBankAccount"})
                t.put(k, str(p, k));
            u.titles.add(t);
            return okResult("success");
        });
        s.rest("park-invoice/custInvoice/list", p -> okResult(row("records", st.user(str(p, "custId")).titles)));
        s.rest("park-invoice/custInvoice/delete", p -> {
            for (State.User u : st.usersById.values())
                if (u.titles.removeIf(t -> t.get("id").equals(str(p, "id")))) return okResult("success");
            throw new ReplacementServer.Fail("没有该发票抬头");
        });
        s.rest("park-invoice/invoice/invoice", p -> {
            State.User u = st.user(str(p, "custId"));
            String title = str(p, "buyerName");
            if (!str(p, "custInfoId").isEmpty()) {
                for (Map<String, Object> t : u.titles) if (t.get("id").equals(str(p, "custInfoId"))) title = (String) t.get("titleName");
            }
            if (title.isEmpty()) throw new ReplacementServer.Fail("请选择发票抬头");
            List<String> numbers = Arrays.asList(str(p, "orderNumber").split(","));
            List<Map<String, Object>> chosen = new ArrayList<>();
            for (Map<String, Object> o : u.invoiceables)
                if (numbers.contains(o.get("orderNumber")) && ((Integer) o.get("openType")) == 0) chosen.add(o);
            if (chosen.size() != numbers.size()) throw new ReplacementServer.Fail("订单不存在或已开票");
            for (Map<String, Object> o : chosen) o.put("openType", 1);
            String id = "INV" + (nextId++);
            Map<String, Object> invoice = row("invoiceStatus", "1", "invoiceDate", new java.text.SimpleDateFormat("yyyy/MM/dd").format(new java.util.Date()),
                    "money", Double.parseDouble(str(p, "money")), "taitouName", title, "orderNumber", str(p, "orderNumber"),
                    "invoiceUrl", "https://" + str(p, "__host").replaceFirst("^http://", "") + "invoice/" + id + ".html");
            for (String k : new String[]{"invoiceType", "buyerTaxNo", "buyerAddress", "buyerPhone", "buyerBank", "buyerBankAccount"}) invoice.put(k, str(p, k));
            u.invoices.add(0, invoice);
            ReplacementServer.log("invoice " + id + " " + title + " " + str(p, "money"));
            return ok(row("RETURNCODE", "0000", "RETURNMESSAGE", "开票成功"));
        });
        s.rest("park-invoice/invoiceOrder/selectByCustId", p -> okResult(st.user(str(p, "custId")).invoices));
    }

    /** The user's orders of one kind that have no invoice yet. */
    private List<Map<String, Object>> open(JsonObject p, String kind) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> o : st.user(str(p, "custId")).invoiceables)
            if (kind.equals(o.get("kind")) && ((Integer) o.get("openType")) == 0) list.add(o);
        return list;
    }
}
