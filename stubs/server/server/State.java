// Replacement server (stand-in for the app's backend): its state in memory, seeded from seed.json.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class State {
    final JsonObject seed;
    final Map<String, User> usersByMobile = new LinkedHashMap<>();
    final Map<String, User> usersById = new LinkedHashMap<>();
    /** captcha image (base64) -> its text */
    final Map<String, String> captchas = new HashMap<>();
    /** per-device sessions handed out by 82101060 */
    final Set<String> openids = new HashSet<>();
    /** SMS checktoken -> {mobile, code} */
    final Map<String, String[]> sms = new HashMap<>();
    /** plate -> cust_id of the user it is bound to */
    final Map<String, String> plateOwner = new HashMap<>();
    /** plate -> cust_ids that appealed it */
    final Map<String, Set<String>> appeals = new HashMap<>();
    int nextId = 10001;

    static class User {
        String custId, mobile, pwdMd5, session, nikename, gender = "1", regionname = "", photokey = "";
        String walletMember = "", walletAccount = "", invitedBy = "";
        /** the day the account was opened (yyyyMMdd) */
        String opened = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
        /** the fly-park account that AcctCustRegister opens; the seeded users have one */
        boolean parkAccount = true;
        BigDecimal fundbal = BigDecimal.ZERO;
        final List<Map<String, Object>> cars = new ArrayList<>();
        final List<Map<String, Object>> coupons = new ArrayList<>();
        /** paid parking and card orders that an invoice can be opened for */
        final List<Map<String, Object>> invoiceables = new ArrayList<>();
        final List<Map<String, Object>> titles = new ArrayList<>();
        final List<Map<String, Object>> collects = new ArrayList<>();
        final List<Map<String, Object>> invoices = new ArrayList<>();
        /** balance movements and payments, newest last (the bill list) */
        final List<Map<String, Object>> traces = new ArrayList<>();
    }

    /** A stay in a park: its fee grows with the time since intime at the park's hourly rate. */
    static class Stay {
        String serialno, carId, cartype, parkCode, intime;
        BigDecimal paidamt = BigDecimal.ZERO;
        boolean settled;
    }

    /** A pay order placed for a channel other than the balance; it is settled when the channel notifies. */
    static class Order {
        String payOrderId, commodityType, custId, channelType;
        BigDecimal amount;
        JsonObject request;
        boolean paid;
    }

    /** A stay that left unpaid. */
    static class Escape {
        String serialno, carId, parkCode, intime, outtime;
        BigDecimal parkamt;
        boolean paid;
    }

    final Map<String, JsonObject> parks = new LinkedHashMap<>();
    /** package-card offers (fees roles) by id */
    final Map<String, JsonObject> offers = new LinkedHashMap<>();
    /** bought package cards */
    final List<Map<String, Object>> cards = new ArrayList<>();
    final Map<String, Escape> escapes = new LinkedHashMap<>();
    /** escape order numbers (71180061) -> the serial numbers they cover */
    final Map<String, List<String>> escapeOrders = new HashMap<>();
    final Map<String, Stay> stays = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    /** cars that have used the first-payment offer */
    final Set<String> promoCars = new HashSet<>();
    int nextOrder = 1;
    int traceSeq = 100000;

    static String now(long minutesAgo) {
        return new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date(System.currentTimeMillis() - minutesAgo * 60000));
    }

    /** The fee of a stay: every started hour after the free minutes at the park's hourly price. */
    BigDecimal fee(Stay s) {
        JsonObject park = parks.get(s.parkCode);
        try {
            long minutes = (System.currentTimeMillis() - new java.text.SimpleDateFormat("yyyyMMddHHmmss").parse(s.intime).getTime()) / 60000;
            long charged = minutes - park.get("free_minutes").getAsLong();
            return charged <= 0 ? BigDecimal.ZERO : new BigDecimal(park.get("price_per_hour").getAsString()).multiply(BigDecimal.valueOf((charged + 59) / 60));
        } catch (java.text.ParseException e) {
            throw new ReplacementServer.Fail("入场时间有误");
        }
    }

    Stay stay(String serialno) {
        Stay s = stays.get(serialno);
        if (s == null) throw new ReplacementServer.Fail("没有该停车记录");
        return s;
    }

    /** Refuses a payment that the balance does not cover. */
    void covers(User u, BigDecimal amount) {
        if (u.fundbal.compareTo(amount) < 0) throw new ReplacementServer.Fail("余额不足");
    }

    /** Takes money from the balance and records it in the user's bills. */
    void debit(User u, BigDecimal amount, String digitalCode, String tradeObjId, String name) {
        covers(u, amount);
        u.fundbal = u.fundbal.subtract(amount);
        trace(u, amount.negate(), digitalCode, tradeObjId, name);
    }

    /** A paid order the user may open an invoice for: kind 1 parking, 2 package card. */
    void invoiceable(User u, String kind, String orderNumber, BigDecimal amount, String parkName, String commname) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("kind", kind);
        o.put("orderNumber", orderNumber);
        o.put("tradeAmount", amount.doubleValue());
        o.put("orderamout", amount.doubleValue());
        o.put("parkName", parkName);
        o.put("commname", commname);
        o.put("commtype", 1);
        o.put("orderTime", System.currentTimeMillis());
        o.put("openType", 0);
        u.invoiceables.add(o);
    }

    void trace(User u, BigDecimal amount, String digitalCode, String tradeObjId, String name) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("id", tradeObjId);
        t.put("trade_obj_id", String.valueOf(++traceSeq));
        t.put("trans_datetime", now(0));
        t.put("trade_amt", amount.toPlainString());
        t.put("digital_code", digitalCode);
        t.put("cust_name", name);
        t.put("back_flag", "1");
        u.traces.add(t);
    }

    State(String seedPath) throws IOException {
        seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.custId = String.valueOf(nextId++);
            u.mobile = o.get("mobile").getAsString();
            u.pwdMd5 = Accounts.md5(o.get("password").getAsString());
            u.nikename = o.get("nikename").getAsString();
            u.opened = o.get("opened").getAsString();
            if (o.has("paid_parking")) for (JsonElement e2 : o.getAsJsonArray("paid_parking")) {
                JsonObject pp = e2.getAsJsonObject();
                BigDecimal amt = new BigDecimal(pp.get("amount").getAsString());
                invoiceable(u, "1", pp.get("order").getAsString(), amt, pp.get("park").getAsString(), "停车费");
                trace(u, amt.negate(), "02050515", pp.get("order").getAsString(), pp.get("park").getAsString());
            }
            if (o.has("paid_cards")) for (JsonElement e2 : o.getAsJsonArray("paid_cards")) {
                JsonObject pc = e2.getAsJsonObject();
                invoiceable(u, "2", pc.get("order").getAsString(), new BigDecimal(pc.get("amount").getAsString()), pc.get("park").getAsString(), "畅停卡");
            }
            if (o.has("invited_by")) u.invitedBy = o.get("invited_by").getAsString();
            if (o.has("fundbal")) u.fundbal = new BigDecimal(o.get("fundbal").getAsString());
            if (o.has("coupons")) for (JsonElement c : o.getAsJsonArray("coupons")) u.coupons.add(new Gson().fromJson(c, LinkedHashMap.class));
            if (o.has("cars")) for (JsonElement c : o.getAsJsonArray("cars")) {
                Map<String, Object> car = new Gson().fromJson(c, LinkedHashMap.class);
                car.put("cust_id", u.custId);
                car.put("lock_state", "0");
                u.cars.add(car);
                plateOwner.put((String) car.get("car_id"), u.custId);
            }
            usersByMobile.put(u.mobile, u);
            usersById.put(u.custId, u);
        }
        for (JsonElement e : seed.getAsJsonArray("escapes")) {
            JsonObject o = e.getAsJsonObject();
            Escape x = new Escape();
            x.serialno = o.get("serialno").getAsString();
            x.carId = o.get("car_id").getAsString();
            x.parkCode = o.get("park_code").getAsString();
            x.intime = now(o.get("minutes_ago").getAsLong());
            x.outtime = now(o.get("minutes_ago").getAsLong() - o.get("minutes_parked").getAsLong());
            x.parkamt = new BigDecimal(o.get("parkamt").getAsString());
            escapes.put(x.serialno, x);
        }
        for (JsonElement e : seed.getAsJsonArray("offers")) offers.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("promo_used")) promoCars.add(e.getAsString());
        for (JsonElement e : seed.getAsJsonArray("parks")) parks.put(e.getAsJsonObject().get("park_code").getAsString(), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("stays")) {
            JsonObject o = e.getAsJsonObject();
            Stay s = new Stay();
            s.serialno = o.get("serialno").getAsString();
            s.carId = o.get("car_id").getAsString();
            s.cartype = o.get("cartype").getAsString();
            s.parkCode = o.get("park_code").getAsString();
            s.intime = now(o.get("minutes_ago").getAsLong());
            stays.put(s.serialno, s);
        }
    }

    User user(String custId) {
        User u = usersById.get(custId);
        if (u == null) throw new ReplacementServer.Fail("用户不存在");
        return u;
    }
}
