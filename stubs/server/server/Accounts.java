// Replacement server (stand-in for the app's backend): users, captcha, SMS codes, sessions, profile and wallet query.
package server;

import static server.ReplacementServer.ok;
import static server.ReplacementServer.row;
import static server.ReplacementServer.rows;
import static server.ReplacementServer.str;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

class Accounts {
    private static final String CAPTCHA_SALT = "mobilefly";
    private static final String SMS_SALT = "YOUR_SMS_KEY_SALT";
    private static final String LOGIN_SALT = "12345678";
    private final ReplacementServer s;
    private final State st;
    private final SecureRandom random = new SecureRandom();

    Accounts(ReplacementServer server) {
        s = server;
        st = server.state;
    }

    void register() {
        s.transaction("82101062", p -> captcha());
        s.transaction("82101060", p -> {
            String session = UUID.randomUUID().toString().replace("-", "");
            st.openids.add(session);
            return rows(row("session", session));
        });
        s.rest("fly-park/telecomMas/sendSmsCode", p -> sendSms(str(p, "mobileNo"), str(p, "key")));
        s.transaction("82101030", p -> {
            checkCodes(p);
            if (st.usersByMobile.containsKey(p.get("mobileno"))) return rows(row("already_reg", "1"));
            State.User u = new State.User();
            u.custId = String.valueOf(st.nextId++);
            u.mobile = p.get("mobileno");
            u.pwdMd5 = p.get("trade_pwd");
            u.nikename = u.mobile;
            u.parkAccount = false;
            st.usersByMobile.put(u.mobile, u);
            st.usersById.put(u.custId, u);
            Home.welcome(st, u);
            ReplacementServer.log("registered " + u.mobile + " as " + u.custId);
            return rows(row("already_reg", "0"));
        });
        s.rest("fly-park/tAcctCustOperate/AcctCustRegister", p -> {
            State.User u = st.usersByMobile.get(str(p, "mobileno"));
            if (u == null) throw new ReplacementServer.Fail("该手机号未注册");
            boolean known = u.parkAccount;
            u.parkAccount = true;
            return ok(row("already_reg", known ? "1" : "0"));
        });
        s.transaction("82101021", p -> {
            checkCodes(p);
            State.User u = st.usersByMobile.get(p.get("mobileno"));
            if (u == null) throw new ReplacementServer.Fail("该手机号未注册");
            u.pwdMd5 = p.get("pwd");
            u.session = null;
            return rows(row("already_reg", "1"));
        });
        s.transaction("82101003", p -> {
            State.User u = st.usersByMobile.get(p.get("usr_code"));
            if (u == null || !md5(u.pwdMd5 + LOGIN_SALT).equals(p.get("trade_pwd")))
                throw new ReplacementServer.Fail("用户名或密码错误");
            u.session = UUID.randomUUID().toString().replace("-", "");
            return rows(profile(u));
        });
        s.transaction("82101010", p -> {
            st.user(p.get("cust_id")).session = null;
            return rows(row("cust_id", p.get("cust_id")));
        });
        s.transaction("82101006", p -> rows(profile(st.user(p.get("cust_id")))));
        s.transaction("82101007", p -> {
            State.User u = st.user(p.get("cust_id"));
            u.nikename = p.get("nikename");
            u.gender = p.get("gender");
            u.photokey = p.get("photokey");
            for (Map<String, Object> r : regions()) if (r.get("region_code").equals(p.get("region_code"))) u.regionname = (String) r.get("region_name");
            return rows(row("id", u.custId, "cust_id", u.custId));
        });
        s.rest("fly-park/tParkCustWallet/query", p -> {
            State.User u = st.usersById.get(str(p, "custId"));
            return ok(u == null || u.walletAccount.isEmpty() ? null : row("digtAccArId", u.walletAccount, "member", u.walletMember));
        });
        s.transaction("82202019", p -> st.user(p.get("cust_id")).cars);
        s.transaction("81101002", p -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> r : regions()) if (p.get("region_name").equals(r.get("city"))) list.add(r);
            return list;
        });
    }

    /** The seeded regions: city, region_code, region_name. */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> regions() {
        return s.gson.fromJson(st.seed.get("regions"), List.class);
    }

    private Map<String, Object> profile(State.User u) {
        return row("cust_id", u.custId, "mobile", u.mobile, "cust_pwd", u.pwdMd5, "session", u.session,
                "nikename", u.nikename, "gender", u.gender, "regionname", u.regionname, "photokey", u.photokey);
    }

    private List<Map<String, Object>> captcha() {
        String text = String.format("%04d", random.nextInt(10000));
        String image = drawCaptcha(text);
        st.captchas.put(image, text);
        ReplacementServer.log("captcha " + text);
        return rows(row("code", image, "key", md5(md5(text) + CAPTCHA_SALT)));
    }

    private Object sendSms(String mobile, String key) {
        for (String openid : st.openids) {
            if (md5(mobile + openid + SMS_SALT).equals(key)) {
                String code = String.format("%06d", random.nextInt(1000000));
                String token = UUID.randomUUID().toString().replace("-", "");
                st.sms.put(token, new String[]{mobile, code});
                ReplacementServer.log("sms " + mobile + " " + code);
                return ok(row("checktoken", token, "datavalid", "1"));
            }
        }
        Map<String, Object> reply = ok(null);
        reply.put("msg", "session error");
        return reply;
    }

    /** The typed captcha must be the one drawn into the image, and the SMS code the one sent to the phone. */
    private void checkCodes(Map<String, String> p) {
        if (!p.get("authkey").equals(st.captchas.get(p.get("authcode")))) throw new ReplacementServer.Fail("验证码不正确");
        String[] sent = st.sms.get(p.get("checktoken"));
        if (sent == null || !sent[0].equals(p.get("mobileno")) || !sent[1].equals(p.get("datas")))
            throw new ReplacementServer.Fail("短信验证码错误");
    }

    /** Draws the digits as seven-segment figures into a small PNG. */
    private static String drawCaptcha(String text) {
        BufferedImage img = new BufferedImage(120, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 120, 48);
        g.setColor(new Color(0x007ac8));
        int[] segs = {0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f};
        for (int i = 0; i < text.length(); i++) {
            int m = segs[text.charAt(i) - '0'], x = 10 + i * 27, y = 8, w = 16, h = 16, t = 3;
            if ((m & 1) != 0) g.fillRect(x, y, w, t);
            if ((m & 2) != 0) g.fillRect(x + w - t, y, t, h);
            if ((m & 4) != 0) g.fillRect(x + w - t, y + h, t, h);
            if ((m & 8) != 0) g.fillRect(x, y + 2 * h - t, w, t);
            if ((m & 16) != 0) g.fillRect(x, y + h, t, h);
            if ((m & 32) != 0) g.fillRect(x, y, t, h);
            if ((m & 64) != 0) g.fillRect(x, y + h - 1, w, t);
        }
        g.dispose();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
