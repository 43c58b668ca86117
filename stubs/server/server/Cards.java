// Replacement server (stand-in for the app's backend): parks, their package-card offers, the cards users bought,
// and the check before buying one.
package server;

import static server.ReplacementServer.row;
import static server.ReplacementServer.rows;
import static server.ReplacementServer.str;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

class Cards {
    private static final int[] MONTHS = {0, 1, 3, 6, 12};
    private final ReplacementServer s;
    private final State st;

    Cards(ReplacementServer server) {
        s = server;
        st = server.state;
    }

    /** The seeded cards, dated from today. */
    void seed() {
        for (com.google.gson.JsonElement e : st.seed.getAsJsonArray("cards")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject biz = new JsonObject();
            biz.addProperty("carId", c.get("car_id").getAsString());
            biz.addProperty("carType", "1");
            biz.addProperty("feesRoleId", c.get("fees_roleid").getAsString());
            biz.addProperty("buyNum", "1");
            biz.addProperty("startTime", plus(today(), 0, -c.get("start_days_ago").getAsInt()));
            buy(st.usersByMobile.get(c.get("owner").getAsString()), biz).put("end_date", plus(today(), 0, -c.get("end_days_ago").getAsInt()));
        }
    }

    void register() {
        seed();
        s.transaction("85101004", p -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject park : st.parks.values()) {
                if ("1".equals(p.get("membercarflag")) && !"1".equals(park.get("membercar").getAsString())) continue;
                if (p.containsKey("name") && !park.get("park_name").getAsString().contains(p.get("name"))) continue;
                list.add(park(park));
            }
            return page(list, p);
        });
        s.transaction("82202073", p -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject o : st.offers.values()) {
                if (!o.get("owner").getAsString().equals(p.get("cust_id"))) continue;
                JsonObject park = parkOf(o.get("owner").getAsString());
                list.add(row("id", o.get("id").getAsString(), "card_type", o.get("card_type").getAsString(),
                        "car_type", o.get("car_type").getAsString(), "cust_name", park.get("park_name").getAsString(),
                        "month_value", o.get("month_value").getAsString(), "region_code", park.get("park_code").getAsString() + "00"));
            }
            return page(list, p);
        });
        s.transaction("87401005", p -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> c : st.cards) {
                if (!c.get("owner_cust_id").equals(p.get("owner_cust_id"))) continue;
                if (!p.get("car_id").isEmpty() && !c.get("car_id").equals(p.get("car_id"))) continue;
                list.add(0, c);
            }
            return list;
        });
        // A car can buy a fees role's card when it holds none of it that is still valid on the start day;
        // a renewal (check_place 2) extends the car's valid card of the offer's park.
        s.transaction("87401009", p -> {
            String car = p.get("car_id"), role = p.get("feesrole_id"), region = region(offer(role));
            boolean renew = "2".equals(p.get("check_place"));
            String start = p.containsKey("start_date") ? p.get("start_date") : today();
            boolean can = renew ? held(car, today(), c -> c.get("region_code").equals(region)) != null
                    : held(car, start, c -> c.get("fees_roleid").equals(role)) == null;
            return rows(row("IsCanBuy", can ? "1" : "0", "car_status", can ? "1" : "0"));
        });
    }

    /** Stores a bought card, or extends the car's card of that car type and park, valid on the start day, from its end date. */
    Map<String, Object> buy(State.User u, JsonObject biz) {
        JsonObject offer = offer(str(biz, "feesRoleId"));
        if (!offer.get("car_type").getAsString().equals(str(biz, "carType"))) throw new ReplacementServer.Fail("车辆类型与畅停卡类型不一致");
        int months = MONTHS[Integer.parseInt(offer.get("card_type").getAsString())] * Integer.parseInt(str(biz, "buyNum"));
        String start = str(biz, "startTime").isEmpty() ? today() : str(biz, "startTime"), region = region(offer);
        Map<String, Object> card = held(str(biz, "carId"), start, c -> c.get("region_code").equals(region) && c.get("car_type").equals(str(biz, "carType")));
        if (card != null) {
            card.put("end_date", plus((String) card.get("end_date"), months, 0));
            card.put("fees_roleid", offer.get("id").getAsString());
            card.put("card_type", offer.get("card_type").getAsString());
            card.put("month_value", offer.get("month_value").getAsString());
        } else {
            JsonObject park = parkOf(offer.get("owner").getAsString());
            card = row("id", "MC" + (st.cards.size() + 1), "owner_cust_id", u.custId, "cust_id", u.custId, "car_id", str(biz, "carId"),
                    "car_type", str(biz, "carType"), "fees_roleid", offer.get("id").getAsString(), "card_type", offer.get("card_type").getAsString(),
                    "month_value", offer.get("month_value").getAsString(), "park_code", park.get("park_code").getAsString(),
                    "region_code", park.get("park_code").getAsString() + "00", "park_name", park.get("park_name").getAsString(),
                    "full_name", park.get("park_name").getAsString(), "start_date", start, "end_date", plus(start, months, -1), "car_state", "1");
            st.cards.add(card);
        }
        ReplacementServer.log("card " + card.get("car_id") + " " + card.get("start_date") + "-" + card.get("end_date"));
        return card;
    }

    /** The car's card that is still valid on the day and is the one asked for. */
    private Map<String, Object> held(String carId, String day, Predicate<Map<String, Object>> which) {
        for (Map<String, Object> c : st.cards)
            if (c.get("car_id").equals(carId) && ((String) c.get("end_date")).compareTo(day) >= 0 && which.test(c)) return c;
        return null;
    }

    private JsonObject offer(String feesRoleId) {
        JsonObject offer = st.offers.get(feesRoleId);
        if (offer == null) throw new ReplacementServer.Fail("没有该畅停卡");
        return offer;
    }

    private String region(JsonObject offer) {
        return parkOf(offer.get("owner").getAsString()).get("park_code").getAsString() + "00";
    }

    private JsonObject parkOf(String owner) {
        for (JsonObject park : st.parks.values()) if (park.get("cust_id").getAsString().equals(owner)) return park;
        throw new ReplacementServer.Fail("没有该停车场");
    }

    static Map<String, Object> park(JsonObject park) {
        return row("name", park.get("park_name").getAsString(), "address", park.get("address").getAsString(),
                "cust_id", park.get("cust_id").getAsString(), "park_code", park.get("park_code").getAsString(),
                "price", park.get("price_per_hour").getAsString());
    }

    /** maxid is the page number and maxcount the page size. */
    static List<Map<String, Object>> page(List<Map<String, Object>> all, Map<String, String> p) {
        int size = Integer.parseInt(p.get("maxcount")), from = Integer.parseInt(p.get("maxid")) * size;
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
    }

    private static String plus(String yyyyMMdd, int months, int days) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
            Calendar c = Calendar.getInstance();
            c.setTime(f.parse(yyyyMMdd));
            c.add(Calendar.MONTH, months);
            c.add(Calendar.DAY_OF_MONTH, days);
            return f.format(c.getTime());
        } catch (java.text.ParseException e) {
            throw new ReplacementServer.Fail("日期有误");
        }
    }
}
