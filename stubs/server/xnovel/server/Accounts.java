// Replacement API server (test-side stand-in, not part of the app): users, login tokens, the
// SMS codes the server issues, shelves and sign-in days.
package xnovel.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.TreeSet;

import static xnovel.server.NovelApiServer.json;

/** The user store and every answer that reads or changes a user. */
final class Accounts {

    static final class User {
        int id, gold, editTime = 3;
        String account = "", password = "", phone = "", email = "", nick = "", avatar = "", code = "";
        String lastLogin = "", shelf = "[]";
        final TreeSet<LocalDate> signDays = new TreeSet<>();
    }

    final Map<Integer, User> users = new LinkedHashMap<>();
    /** Uploaded avatars by file name: content type and bytes. */
    final Map<String, Object[]> avatars = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    /** Last SMS code per phone: code and purpose (login, forget, bind). */
    final Map<String, String[]> smsCodes = new HashMap<>();
    private final Random random = new Random();
    private final String base;
    private int nextId = 10001;

    Accounts(String base) {
        this.base = base;
        create("reader01", "123456", "13800000001", "reader01@example.com", "书友小林");
        create("reader02", "123456", "13800000002", "", "书友阿青");
    }

    private User create(String account, String password, String phone, String email, String nick) {
        User user = new User();
        user.id = nextId++;
        user.account = account;
        user.password = password;
        user.phone = phone;
        user.email = email;
        user.nick = nick;
        user.code = "YQ" + user.id;
        users.put(user.id, user);
        return user;
    }

    /** The user of the request's token, or null. */
    User user(Call call) {
        Integer id = tokens.get(call.token);
        return id == null ? null : users.get(id);
    }

    User require(Call call) {
        User user = user(call);
        if (user == null) throw new Call.Refused("请先登录");
        return user;
    }

    /** The user whose account, phone or e-mail is the given name. */
    private User byName(String name) {
        for (User user : users.values()) {
            if (!name.isEmpty() && (name.equals(user.account) || name.equals(user.phone) || name.equals(user.email))) {
                return user;
            }
        }
        return null;
    }

    JSONObject respUser(User user, String token) {
        return json("id", user.id, "token", token, "nick", user.nick, "name", user.nick, "avatar", user.avatar,
                "phone", user.phone, "account", user.account, "email", user.email, "sex", 0, "gold", user.gold,
                "code", user.code, "last_login", user.lastLogin, "edit_time", user.editTime);
    }

    private JSONObject login(User user) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, user.id);
        user.lastLogin = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        return respUser(user, token);
    }

    private static void checkPhone(String phone) {
        if (!phone.matches("1\\d{10}")) throw new Call.Refused("手机号格式不正确");
    }

    private static void checkPassword(String password) {
        if (password.length() < 6) throw new Call.Refused("请输入最不小于6位数密码");
    }

    /** Checks and uses up the last SMS code sent to the phone for that purpose. */
    private void useSmsCode(String phone, String code, String purpose) {
        String[] sent = smsCodes.get(phone);
        if (sent == null || !sent[1].equals(purpose) || !sent[0].equals(code)) throw new Call.Refused("验证码错误");
        smsCodes.remove(phone);
    }

    private String newCode() {
        return String.format("%06d", random.nextInt(1_000_000));
    }

    JSONObject sms(Call call, String purpose) {
        String phone = call.text("phone");
        checkPhone(phone);
        if (purpose.equals("forget") && byName(phone) == null) throw new Call.Refused("该手机号未注册");
        if (purpose.equals("bind")) {
            require(call);
            if (byName(phone) != null) throw new Call.Refused("该手机号已被绑定");
        }
        if (!purpose.equals("login") && !purpose.equals("forget") && !purpose.equals("bind")) {
            throw new Call.Refused("验证码类型错误");
        }
        smsCodes.put(phone, new String[]{newCode(), purpose});
        return json();
    }

    /** By phone and SMS code (a new phone gets an account), or by account/phone/e-mail and password. */
    JSONObject login(Call call) {
        String phone = call.text("phone");
        if (!phone.isEmpty()) {
            useSmsCode(phone, call.text("code"), "login");
            User user = byName(phone);
            return login(user != null ? user : create(phone, "", phone, "", "书友" + phone.substring(7)));
        }
        User user = byName(call.text("account"));
        if (user == null || user.password.isEmpty() || !user.password.equals(call.text("pwd"))) {
            throw new Call.Refused("账号或密码错误");
        }
        return login(user);
    }

    JSONObject register(Call call) {
        String account = call.text("account"), password = call.text("pwd"), email = call.text("email");
        String invite = call.text("invite");
        if (account.isEmpty()) throw new Call.Refused("账户不能为空");
        checkPassword(password);
        if (!email.contains("@")) throw new Call.Refused("请输入正确的邮箱地址");
        if (byName(account) != null) throw new Call.Refused("该账户已被注册");
        if (byName(email) != null) throw new Call.Refused("该邮箱已被注册");
        boolean invited = invite.isEmpty();
        for (User user : users.values()) invited |= user.code.equals(invite);
        if (!invited) throw new Call.Refused("邀请码不存在");
        return login(create(account, password, "", email, account));
    }

    JSONObject forget(Call call) {
        String phone = call.text("phone"), password = call.text("password");
        checkPassword(password);
        User user = byName(phone);
        if (user == null) throw new Call.Refused("该手机号未注册");
        useSmsCode(phone, call.text("code"), "forget");
        user.password = password;
        return json();
    }

    /** The reset link would go by mail, outside the app: the answer tells only the address. */
    JSONObject forgetByEmail(Call call) {
        User user = byName(call.text("account"));
        if (user == null) throw new Call.Refused("账户不存在");
        if (user.email.isEmpty()) throw new Call.Refused("该账户未绑定邮箱");
        checkPassword(call.text("password"));
        call.message = "重置邮件已发送至" + user.email + "，请打开邮件中的链接完成修改";
        return json();
    }

    JSONObject bindPhone(Call call) {
        User user = require(call);
        String phone = call.text("phone");
        checkPhone(phone);
        User holder = byName(phone);
        if (holder != null && holder != user) throw new Call.Refused("该手机号已被绑定");
        useSmsCode(phone, call.text("code"), "bind");
        user.phone = phone;
        return json();
    }

    /** A user without a password (SMS login) sets one; anyone else must give the old one. */
    JSONObject resetPassword(Call call) {
        User user = require(call);
        String password = call.text("new_pwd");
        checkPassword(password);
        if (!user.password.isEmpty() && !user.password.equals(call.text("old_pwd"))) throw new Call.Refused("原密码错误");
        user.password = password;
        return json();
    }

    JSONObject destroy(Call call) {
        User user = require(call);
        if (!user.account.equals(call.text("account"))) throw new Call.Refused("账户不一致");
        if (user.password.isEmpty() || !user.password.equals(call.text("pwd"))) throw new Call.Refused("密码错误");
        users.remove(user.id);
        tokens.values().removeIf(id -> id == user.id);
        return json();
    }

    JSONObject editName(Call call) {
        User user = require(call);
        String name = call.text("name");
        if (name.isEmpty()) throw new Call.Refused("昵称不能为空");
        if (name.length() > 12) throw new Call.Refused("昵称不能超过12个字");
        if (user.editTime <= 0) throw new Call.Refused("昵称修改次数已用完");
        user.nick = name;
        user.editTime--;
        return respUser(user, call.token);
    }

    JSONObject uploadAvatar(Call call) {
        User user = require(call);
        if (call.file == null || call.file.length == 0) throw new Call.Refused("请选择图片");
        String name = user.id + "-" + (avatars.size() + 1) + (call.fileType.contains("png") ? ".png" : ".jpg");
        avatars.put(name, new Object[]{call.fileType, call.file});
        user.avatar = base + "/avatar/" + name;
        return json("url", user.avatar);
    }

    JSONObject signInfo(Call call) {
        User user = require(call);
        LocalDate day = LocalDate.now();
        int signed = user.signDays.contains(day) ? 1 : 0;
        if (signed == 0) day = day.minusDays(1);
        int run = 0;
        while (user.signDays.contains(day.minusDays(run))) run++;
        return json("sign_status", signed, "continue_day", run);
    }

    /** Signs in for today, 10 gold a day. */
    JSONObject sign(Call call) {
        User user = require(call);
        if (!user.signDays.add(LocalDate.now())) throw new Call.Refused("今天已经签到过了");
        user.gold += 10;
        call.message = "签到成功，金币+10";
        return signInfo(call);
    }

    JSONObject shelfDownload(Call call) {
        return json("json", require(call).shelf);
    }

    /** Stores the shelf json (an array of num rows) of the user named by uid and the token. */
    JSONObject shelfUpload(Call call) {
        User user = require(call);
        if (call.number("uid", 0) != user.id) throw new Call.Refused("用户信息不一致");
        JSONArray rows;
        try {
            rows = JSON.parseArray(call.params.get("json"));
        } catch (RuntimeException e) {
            rows = null;
        }
        if (rows == null) throw new Call.Refused("书架数据格式错误");
        if (rows.size() != call.number("num", -1)) throw new Call.Refused("书架数量不一致");
        user.shelf = call.params.get("json");
        return json();
    }
}
