// Replacement server (stand-in for the app's backend): banners and home adverts, the official-car token, the red
// rain lottery and the coupons a new user gets.
package server;

import static server.ReplacementServer.ok;
import static server.ReplacementServer.row;
import static server.ReplacementServer.rows;
import static server.ReplacementServer.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

class Home {
    private final ReplacementServer s;
    private final State st;

    Home(ReplacementServer server) {
        s = server;
        st = server.state;
    }

    void register() {
        int i = 0;
        Color[] colors = {new Color(0x007ac8), new Color(0x16a085), new Color(0xff9c00), new Color(0xED2D32), new Color(0x8e44ad)};
        for (JsonElement e : st.seed.getAsJsonArray("banners")) Parks.picture(e.getAsJsonObject().get("photokey").getAsString(), colors[i++ % colors.length]);
        s.transaction("87106001", p -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonElement e : st.seed.getAsJsonArray("banners")) {
                JsonObject b = e.getAsJsonObject();
                String content = b.get("content").getAsString();
                list.add(row("title", b.get("title").getAsString(), "photokey", s.picture(b.get("photokey").getAsString()),
                        "special", b.get("special").getAsString(), "url", b.get("url").getAsString(), "content", content.isEmpty() ? "" : s.host() + content));
            }
            return Cards.page(list, p);
        });
        s.rest("webapiClient/api/CreateToken/Create", p -> {
            for (JsonElement e : st.seed.getAsJsonArray("gwyc_phones"))
                if (e.getAsString().equals(str(p, "phone"))) return row("success", true, "token", Accounts.md5(str(p, "phone") + System.nanoTime()));
            return row("success", false, "message", "无权限");
        });
        s.rest("fly-park/tAcctCustOperate/AcctCustCheck", p -> ok("false"));
        s.transaction("82203006", p -> {
            List<Map<String, Object>> list = new ArrayList<>();
            int today = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date()));
            for (JsonElement e : st.seed.getAsJsonArray("red_rain"))
                list.add(row("coupons_value", e.getAsJsonObject().get("coupons_value").getAsString(), "sdate", today - 1, "edate", today + 30));
            return list;
        });
        // one draw in as many as there are prizes and one more wins nothing
        s.transaction("82206117", p -> {
            State.User u = st.user(p.get("cust_id"));
            com.google.gson.JsonArray prizes = st.seed.getAsJsonArray("red_rain");
            int drawn = ReplacementServer.lottery.nextInt(prizes.size() + 1);
            if (drawn == prizes.size()) {
                ReplacementServer.log("red rain " + u.mobile + " won nothing");
                return rows(row("coupons_value", ""));
            }
            String value = prizes.get(drawn).getAsJsonObject().get("coupons_value").getAsString();
            u.coupons.add(row("couponcode", "RR" + System.nanoTime(), "couponsinfo_id", "CIRR", "coupons_name", "红包雨停车券",
                    "coupons_type", "1", "coupons_value", value));
            ReplacementServer.log("red rain " + u.mobile + " won " + value);
            return rows(row("coupons_value", value));
        });
        s.transaction("82206119", p -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> c : st.user(p.get("cust_id")).coupons) if ("register".equals(c.get("source"))) list.add(c);
            return list;
        });
    }

    /** A new user gets the registration coupons. */
    static void welcome(State st, State.User u) {
        for (JsonElement e : st.seed.getAsJsonArray("register_coupons")) {
            JsonObject c = e.getAsJsonObject();
            u.coupons.add(row("couponcode", "RG" + System.nanoTime(), "couponsinfo_id", "CIRG", "coupons_name", c.get("coupons_name").getAsString(),
                    "coupons_type", "1", "coupons_value", c.get("coupons_value").getAsString(), "source", "register"));
        }
    }
}
