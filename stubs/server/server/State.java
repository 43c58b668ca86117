// Replacement server (stand-in for the app's backend): its state in memory, seeded from seed.json.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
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
    final Set<String> acctRegistered = new HashSet<>();
    /** plate -> cust_id of the user it is bound to */
    final Map<String, String> plateOwner = new HashMap<>();
    /** plate -> cust_ids that appealed it */
    final Map<String, Set<String>> appeals = new HashMap<>();
    int nextId = 10001;

    static class User {
        String custId, mobile, pwdMd5, session, nikename, gender = "1", regionname = "", photokey = "";
        String walletMember = "", walletAccount = "";
        final List<Map<String, Object>> cars = new ArrayList<>();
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
    }

    User user(String custId) {
        User u = usersById.get(custId);
        if (u == null) throw new ReplacementServer.Fail("用户不存在");
        return u;
    }
}
