// Replacement server (stand-in for the app's backend): parks around a point (nearest first, with the type and
// billing filters), favourites, park pictures and the fee-standard picture. The pictures are plain PNGs it draws
// into target/uploads when it starts.
package server;

import static server.ReplacementServer.ok;
import static server.ReplacementServer.row;
import static server.ReplacementServer.rows;
import static server.ReplacementServer.str;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

class Parks {
    private final ReplacementServer s;
    private final State st;
    private int nextId = 1;

    Parks(ReplacementServer server) {
        s = server;
        st = server.state;
    }

    void register() {
        for (JsonObject park : st.parks.values()) {
            String code = park.get("park_code").getAsString();
            picture(code + "-fee", new Color(0xff9c00));
            picture(code + "-1", new Color(0x3584c7));
            picture(code + "-2", new Color(0x16a085));
        }
        s.transaction("85101005", p -> {
            double lat = Double.parseDouble(p.get("lat")) / 1e6, lng = Double.parseDouble(p.get("lng")) / 1e6;
            double radius = Double.parseDouble(p.get("radius"));
            String roadType = p.getOrDefault("row_no", "0"), billing = p.get("open_flag");
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject park : st.parks.values()) {
                long distance = Math.round(meters(lat, lng, park.get("lat").getAsDouble(), park.get("lng").getAsDouble()));
                if (distance > radius) continue;
                if (!"0".equals(roadType) && !roadType.isEmpty() && !roadType.equals(park.get("road_type").getAsString())) continue;
                if (billing != null && !billing.equals(park.get("toll").getAsString())) continue;
                if (p.containsKey("name") && !park.get("park_name").getAsString().contains(p.get("name"))) continue;
                Map<String, Object> r = Cards.park(park);
                r.put("distance", String.valueOf(distance));
                list.add(r);
            }
            list.sort((a, b) -> Long.compare(Long.parseLong((String) a.get("distance")), Long.parseLong((String) b.get("distance"))));
            return Cards.page(list, p);
        });
        s.transaction("87104001", p -> {
            State.User u = st.user(p.get("cust_id"));
            for (Map<String, Object> c : u.collects)
                if (c.get("collect_id").equals(p.get("collect_id"))) throw new ReplacementServer.Fail("已收藏该停车场");
            Map<String, Object> c = row("id", "F" + (nextId++), "collect_id", p.get("collect_id"), "collecttype", p.get("collecttype"));
            u.collects.add(c);
            return rows(row("id", c.get("id")));
        });
        s.transaction("87104002", p -> {
            if (!st.user(p.get("cust_id")).collects.removeIf(c -> c.get("id").equals(p.get("id"))))
                throw new ReplacementServer.Fail("没有该收藏");
            return rows(row("id", p.get("id")));
        });
        s.transaction("87104003", p -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> c : st.user(p.get("cust_id")).collects)
                if (p.get("collect_id").isEmpty() || c.get("collect_id").equals(p.get("collect_id"))) list.add(c);
            return list;
        });
        s.transaction("82303022", p -> {
            if (!st.parks.containsKey(p.get("object_id"))) return new ArrayList<>();
            return rows(row("id", "1", "fileurl", s.picture(p.get("object_id") + "-1")),
                    row("id", "2", "fileurl", s.picture(p.get("object_id") + "-2")));
        });
        s.rest("fly-park/tParkFeephone/queryByParkCode", p -> {
            if (!st.parks.containsKey(str(p, "parkCode"))) throw new ReplacementServer.Fail("没有该停车场");
            return ok(row("id", 1, "parkCode", str(p, "parkCode"), "phoneUrl", s.picture(str(p, "parkCode") + "-fee")));
        });
    }

    private static double meters(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static void picture(String name, Color color) {
        BufferedImage img = new BufferedImage(160, 100, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 160, 100);
        g.dispose();
        try {
            Files.createDirectories(Paths.get("target", ReplacementServer.UPLOADS));
            ImageIO.write(img, "png", Paths.get("target", ReplacementServer.UPLOADS, name + ".png").toFile());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
