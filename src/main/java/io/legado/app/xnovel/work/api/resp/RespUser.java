/*
 * Holds the user record decoded from the server, with one plain getter and setter for each field.
 * String fields start as empty strings rather than null, so a fresh object can be read without
 * null checks. Int fields start at zero until an answer or a setter fills them.
 */
package io.legado.app.xnovel.work.api.resp;

/** The logged-in user as the server answers it; a user without a token is nobody logged in. */
public class RespUser {
    /**
     * Zero on a fresh object, before any answer sets it.
     */
    private int id;
    private String token = "";
    private String nick = "";
    private String name = "";
    private String avatar = "";
    private String phone = "";
    private String account = "";
    private String email = "";
    private int sex;
    private int gold;
    /** The user's invite code. */
    private String code = "";
    private String last_login = "";
    /** Renames left. */
    private int edit_time;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getToken() { return token; }
    /**
     * Stores null as given, so after setToken(null) the empty-string default no longer holds.
     */
    public void setToken(String token) { this.token = token; }
    public String getNick() { return nick; }
    public void setNick(String nick) { this.nick = nick; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getAccount() { return account; }
    public void setAccount(String account) { this.account = account; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public int getSex() { return sex; }
    public void setSex(int sex) { this.sex = sex; }
    public int getGold() { return gold; }
    public void setGold(int gold) { this.gold = gold; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getLast_login() { return last_login; }
    public void setLast_login(String last_login) { this.last_login = last_login; }
    public int getEdit_time() { return edit_time; }
    /**
     * Stores the count without any range check, so a negative value is kept as it is.
     */
    public void setEdit_time(int edit_time) { this.edit_time = edit_time; }
}
