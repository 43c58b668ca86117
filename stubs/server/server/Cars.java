// Replacement server (stand-in for the app's backend): cars bound to users, plate checks, appeals and photo uploads.
package server;

import static server.ReplacementServer.ok;
import static server.ReplacementServer.row;
import static server.ReplacementServer.rows;
import static server.ReplacementServer.str;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;

class Cars {
    private final ReplacementServer s;
    private final State st;

    Cars(ReplacementServer server) {
        s = server;
        st = server.state;
    }

    void register() {
        // car_status: 1 bound by this user, 2 appealed by this user, 3 bound by another user, 5 free
        s.transaction("82202015", p -> {
            String plate = p.get("car_id"), owner = st.plateOwner.get(plate), me = p.get("cust_id");
            String status = me.equals(owner) ? "1"
                    : st.appeals.getOrDefault(plate, new HashSet<>()).contains(me) ? "2"
                    : owner != null ? "3" : "5";
            return rows(row("id", plate, "car_status", status));
        });
        s.transaction("82202016", p -> {
            String plate = p.get("car_id");
            if (st.plateOwner.containsKey(plate)) throw new ReplacementServer.Fail("该车辆已被绑定");
            State.User u = st.user(p.get("cust_id"));
            u.cars.add(row("car_id", plate, "car_type", p.get("car_type"), "cust_id", u.custId, "lock_state", "0"));
            st.plateOwner.put(plate, u.custId);
            return rows(row("id", plate, "car_status", "1"));
        });
        s.transaction("82202018", p -> {
            State.User u = st.user(p.get("cust_id"));
            String plate = p.get("car_id");
            if (!u.cars.removeIf(c -> plate.equals(c.get("car_id")))) throw new ReplacementServer.Fail("未绑定该车辆");
            st.plateOwner.remove(plate);
            return rows(row("id", plate, "car_status", "5"));
        });
        // lock "1" locks the car, "0" unlocks it; the state comes back as lock_state in 82202019
        s.transaction("82202032", p -> {
            String plate = p.get("car_id");
            for (Map<String, Object> car : st.user(p.get("cust_id")).cars) {
                if (!plate.equals(car.get("car_id"))) continue;
                car.put("lock_state", "1".equals(p.get("lock")) ? "1" : "0");
                return rows(row("id", plate, "car_status", "1"));
            }
            throw new ReplacementServer.Fail("未绑定该车辆");
        });
        s.rest("fly-park/oosFile/uploadFileToOos", p -> {
            if (!p.has("file")) throw new ReplacementServer.Fail("没有上传文件");
            return ok(row("url", str(p, "__host") + str(p, "file")));
        });
        s.rest("fly-park/tAcctCarFeedback/insert", p -> {
            String plate = str(p, "carId");
            if (plate.isEmpty() || str(p, "userName").isEmpty() || str(p, "drivingLicense").isEmpty())
                throw new ReplacementServer.Fail("申诉信息不完整");
            st.user(str(p, "custId"));
            st.appeals.computeIfAbsent(plate, k -> new HashSet<>()).add(str(p, "custId"));
            ReplacementServer.log("appeal " + plate + " by " + str(p, "custId") + " " + str(p, "userName"));
            return ok(new ArrayList<Map<String, Object>>());
        });
    }
}
