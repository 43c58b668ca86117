// Replacement server (stand-in for the app's backend): app version, weather for the place asked, coupons and where
// they can be used, messages, push history and invited friends.
package server;

import static server.ReplacementServer.ok;
import static server.ReplacementServer.okResult;
import static server.ReplacementServer.row;
import static server.ReplacementServer.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

class Content {
    private final ReplacementServer s;
    private final State st;

    Content(ReplacementServer server) {
        s = server;
        st = server.state;
    }

    void register() {
        for (Map.Entry<String, JsonElement> e : st.seed.getAsJsonObject("weather_pictures").entrySet())
            Parks.picture(e.getKey(), java.awt.Color.decode(e.getValue().getAsString()));
        s.rest("fly-park/verManage/getLastVersion", p -> {
            JsonObject v = st.seed.getAsJsonObject("app_version");
            return ok(row("versionCode", v.get("versionCode").getAsString(), "appName", v.get("appName").getAsString(),
                    "appLink", str(p, "__host") + v.get("file").getAsString()));
        });
        s.rest("cloud-park/livingIndex/query", p -> {
            double lat = Double.parseDouble(str(p, "lat")), lng = Double.parseDouble(str(p, "lng"));
            JsonObject best = null;
            double bestDistance = Double.MAX_VALUE;
            for (JsonElement e : st.seed.getAsJsonArray("weather")) {
                JsonObject w = e.getAsJsonObject();
                double d = Math.hypot(w.get("lat").getAsDouble() - lat, w.get("lng").getAsDouble() - lng);
                if (d < bestDistance) {
                    bestDistance = d;
                    best = w;
                }
            }
            JsonObject forecast = best.getAsJsonObject("forecast").deepCopy();
            picture(forecast.getAsJsonObject("now"), "weather_pic");
            // f1 is today, f2..f7 the days after it; weekday 1 is Monday
            Calendar day = Calendar.getInstance();
            for (int i = 1; i <= 7; i++, day.add(Calendar.DAY_OF_MONTH, 1)) {
                JsonObject f = forecast.getAsJsonObject("f" + i);
                f.addProperty("day", new SimpleDateFormat("yyyyMMdd").format(day.getTime()));
                f.addProperty("weekday", (day.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1);
                picture(f, "day_weather_pic");
            }
            return okResult(forecast);
        });
        s.transaction("82206010", p -> {
            State.User u = st.usersByMobile.get(p.get("phone_number"));
            if (u == null) throw new ReplacementServer.Fail("用户不存在");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> c : u.coupons) {
                Map<String, Object> r = coupon(c);
                String status = (String) r.get("codestatus");
                boolean expired = ((String) r.get("overtime")).compareTo(State.now(0)) < 0;
                String tab = "2".equals(status) ? "2" : expired ? "3" : "1";
                if (tab.equals(p.get("status"))) list.add(r);
            }
            return Cards.page(list, p);
        });
        s.transaction("82206114", p -> {
            List<Map<String, Object>> list = new ArrayList<>();
            JsonObject parks = st.seed.getAsJsonObject("coupon_parks");
            if (parks.has(p.get("coupon_id")))
                for (JsonElement e : parks.getAsJsonArray(p.get("coupon_id"))) {
                    JsonObject park = st.parks.get(e.getAsString());
                    list.add(row("park_code", e.getAsString(), "park_name", park.get("park_name").getAsString()));
                }
            return list;
        });
        s.transaction("87103001", p -> {
            st.user(p.get("cust_id"));
            return Cards.page(messages("messages"), p);
        });
        // system messages go to everyone, a push message to the user it was sent to
        s.rest("fly-park/jpush/select", p -> {
            State.User u = st.user(str(p, "custId"));
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> m : messages("push_messages")) if (u.mobile.equals(m.remove("to"))) all.add(m);
            int size = Integer.parseInt(str(p, "size")), from = Integer.parseInt(str(p, "current")) * size;
            return ok(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
        });
        s.rest("fly-park/registeredForCoupon/getInviteDetailByInviteCustid", p -> {
            State.User inviter = st.user(str(p, "inviteCustid"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (State.User u : st.usersById.values())
                if (inviter.mobile.equals(u.invitedBy)) list.add(row("invitationedMobile", u.mobile.substring(0, 3) + "****" + u.mobile.substring(7)));
            return ok(list);
        });
    }

    /** The weather picture the field names, as an address this server serves. */
    private void picture(JsonObject o, String field) {
        o.addProperty(field, s.picture(o.get(field).getAsString()));
    }

    /** A user's coupon with its state: 2 used, 4 expired, 1 usable. */
    static Map<String, Object> coupon(Map<String, Object> c) {
        Map<String, Object> r = new java.util.LinkedHashMap<>(c);
        long got = c.containsKey("got_days_ago") ? ((Number) c.get("got_days_ago")).longValue() : 1;
        long valid = c.containsKey("valid_days") ? ((Number) c.get("valid_days")).longValue() : 30;
        r.put("gettime", State.now(got * 1440));
        r.put("overtime", State.now((got - valid) * 1440));
        boolean expired = ((String) r.get("overtime")).compareTo(State.now(0)) < 0;
        r.put("codestatus", c.get("used") != null ? "2" : expired ? "4" : "1");
        return r;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> messages(String key) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : st.seed.getAsJsonArray(key)) list.add(s.gson.fromJson(e, Map.class));
        return list;
    }
}
