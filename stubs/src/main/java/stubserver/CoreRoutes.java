// Part of the replacement backend: sign-in, IM user records and teams, uploads, version check and the SMS gateway.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class CoreRoutes {
    /** The newest app version; /version/check offers an update to an older one. */
    public static volatile String latestVersion = "1.0";
    /** Codes the SMS gateway stand-in "sent", by phone. */
    public static final Map<String, String> SMS = new ConcurrentHashMap<>();
    private static final Random RANDOM = new Random();

    static void register() {
        Backend.route("/user/login", r -> {
            Store.User u = Store.signIn(r.need("account"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("uid", u.uid);
            m.put("token", u.token);
            return m;
        });
        Backend.route("/nim/userinfo", r -> {
            List<Object> list = new ArrayList<>();
            for (String account : r.need("accounts").split(",")) {
                Store.User u = Store.byAccount(account);
                if (u != null) {
                    list.add(userInfo(u));
                    WalletRoutes.review(u);
                }
            }
            return list;
        });
        Backend.route("/nim/friends", r -> {
            Store.User u = Store.byAccount(r.need("account"));
            List<Object> list = new ArrayList<>();
            for (String account : u == null ? new ArrayList<String>() : u.friends) {
                list.add(userInfo(Store.byAccount(account)));
            }
            return list;
        });
        Backend.route("/nim/team/create", r -> {
            Backend.Teams teams = Backend.teams;
            List<String> members = new ArrayList<>();
            for (String account : r.need("members").split(",")) {
                if (Store.byAccount(account) == null) {
                    throw new Backend.Fail(-99);
                }
                members.add(account);
            }
            Store.User owner = Store.byAccount(r.need("owner"));
            if (owner == null || teams == null) {
                throw new Backend.Fail(-99);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("tid", teams.create(owner.account, owner.name, r.need("name"), members));
            return m;
        });
        Backend.route("/nim/updateuserinfo", r -> {
            Store.User u = Store.byAccount(r.need("account"));
            if (u == null) {
                throw new Backend.Fail(-99);
            }
            if (r.get("name") != null) u.name = r.get("name");
            if (r.get("avatar") != null) u.avatar = r.get("avatar");
            if (r.get("signature") != null) u.signature = r.get("signature");
            if (r.get("gender") != null) u.gender = Integer.parseInt(r.get("gender"));
            return userInfo(u);
        });
        Backend.route("/nos/upload", r -> {
            byte[] file = r.files.get("file");
            if (file == null) {
                throw new Backend.Fail(-1);
            }
            String name = Backend.FILES.size() + "_" + r.fileNames.get("file");
            Backend.FILES.put(name, file);
            return "http://api.example/files/" + name;
        });
        Backend.route("/version/check", r -> {
            r.user();
            if (compare(r.need("version"), latestVersion) >= 0) {
                throw new Backend.Fail(8004);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("url", "http://api.example/files/app.apk");
            m.put("versions", latestVersion);
            return m;
        });
        Backend.route("/auth/check", r -> {
            Store.User u = r.user();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("status", u.payPass == null ? "0" : u.payPass.equals(r.need("pass")) ? "1" : "2");
            return m;
        });
        Backend.route("/auth/set", r -> {
            if (r.get("identify") != null) {
                checkSms(r.need("phone"), r.get("identify"));
            }
            r.user().payPass = r.need("pass");
            return "";
        });
        Backend.route("/stock/updateaccount", r -> {
            r.user();
            return "";
        });
        Backend.route("/sms/send", r -> {
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            SMS.put(r.need("phone"), code);
            System.out.println("sms gateway: code " + code + " sent to " + r.get("code") + " " + r.get("phone"));
            return "";
        });
        Backend.route("/sms/check", r -> {
            checkSms(r.need("phone"), r.need("identify"));
            return "";
        });
    }

    /** A code sent to this phone and not used yet; a wrong one answers 1003. */
    public static void checkSms(String phone, String identify) {
        if (!identify.equals(SMS.get(phone))) {
            throw new Backend.Fail(1003);
        }
        SMS.remove(phone);
    }

    static Map<String, Object> userInfo(Store.User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("account", u.account);
        m.put("name", u.name);
        m.put("avatar", u.avatar);
        m.put("signature", u.signature);
        m.put("gender", u.gender);
        m.put("extension", u.extension());
        return m;
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }
}
