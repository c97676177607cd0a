/*
 * Replacement API server (test-side stand-in, not part of the app): the app's own API server can't
 * be had, so this HTTP server on 127.0.0.1 serves the API the app calls, computing each answer from
 * its in-memory data (Catalog, Accounts, Talk) and the request.
 *
 * Envelope of every /api and /cdn answer (HTTP 200): 3 random letters + Base64(DES/ECB/PKCS5Padding
 * of the JSON, key "YOUR_DES_KEY") + 4 random letters; JSON = {"code":100,"msg":"","result":{...}},
 * or {"code":900,"msg":"<reason>"} on a refusal. Parameters come from the query string or a form or
 * multipart body, GET or POST alike. "login" = needs the `token` header (or a `token` parameter) of
 * a login or register answer, else 900 "请先登录".
 *
 * | OkApi member | path | method | params | result |
 * |---|---|---|---|---|
 * | host_speed_test(host) | {host}/api/TestApi-Test | GET | - | {} |
 * | OkApiSwitch.configHosts() | /api/config-hosts | GET | - | {list:[host url]}, this server first |
 * | book_info(bookId) | /cdn/book/info/{id}.html | GET | - | {book:NovelBook, author_book_list:[NovelBook]} |
 * | bookAttr_amway(bookId) | /api/bookAttr-amway | POST | book_id; login; once per book | {}, msg "推荐成功" |
 * | category_similar(page, bookId) | /api/category-similar | GET | page, book_id, size=10 | BookPage of the same category |
 * | library_rank(type, period, page, sex) | /api/library-rank | GET | rank_type, period, page, sex (1 male, 2 female), size=10 | BookPage |
 * | library_channelRankList(channel, r_type, page) | /api/library-channelRankList | GET | channel ("1"/"2" a sex, else a category), r_type (a rank_type), page, period=week, size=10 | BookPage |
 * | book_search(keyword, page) (SearchActivity) | /api/book-search | GET | keyword (part of a name or an author), page, size=10 | BookPage, the library's order |
 * | book_source(bookId) | /api/book-source | GET | book_id | {list:[BookSourceItem]} |
 * | OkApiSwitch.initSourcesRules() | /api/book-sourceRules | GET | - | {list:[{source_id, name, list_rule, content_rule}]}: the web sources' rules |
 * | book_chapterList(bookId) | /api/book-chapterList | GET | book_id | {list:[ChapterItem]} |
 * | book_chapterContent(bookId, chapterId) | /api/book-chapterContent | GET | book_id, chapter_id | {id, name, content (paragraphs joined by \n)} |
 * | book_score(bookId, score) (ReadSartDialog) | /api/book-score | POST | book_id, score (1..10); the book's star becomes the average | {} |
 * | book_reportError(bookId, chapterId, reason) (ReadErrorDialog) | /api/book-reportError | POST | book_id, chapter_id, reason | {} |
 * | bookSourceLog(bookId, sourceId) | /api/bookSource-log | POST | book_id, source_id | {} |
 * | bookTalk_list(bookId, chapterId, type, page, pageSize, order) | /api/bookTalk-list | GET | book_id, chapter_id (0 whole book), type (0 book, 1 book list), page, size=10, order (1 newest, 2 most liked; default) | BookTalkList |
 * | bookTalk_replyList(pid, page, pageSize) | /api/bookTalk-replyList | GET | pid, page, size=30 | BookTalkList, oldest first |
 * | bookTalk_new(bookId, chapterId, content, type) | /api/bookTalk-new | POST | book_id, chapter_id, content, type; login | {} |
 * | bookTalk_reply(bid, pid, content, type, tagId) | /api/bookTalk-reply | POST | bid, pid, content, type, tag_id (0 or a reply under pid); login | {} |
 * | bookTalk_like(id) | /api/bookTalk-like | POST | id; login; toggles | {} |
 * | bookTalk_deleteReply(id) | /api/bookTalk-deleteReply | POST | id (one's own); login | {}, msg "删除成功" |
 * | bookTalk_dislike(id, reason) | /api/bookTalk-dislike | POST | id, reason 1..7; login | {} |
 * | user_sms(phone, type) | /api/user-sms | POST | phone, type (login, forget, bind; bind needs login) | {} |
 * | user_forgetsms(phone) | /api/user-forgetsms | POST | phone | {} (user_sms type forget) |
 * | user_login(phone, code, account, pwd) | /api/user-login | POST | phone + code (a new phone gets an account), or account (or phone or e-mail) + pwd | RespUser |
 * | user_register(account, pwd, email, invite) | /api/user-register | POST | account, pwd, email, invite ("" or a user's code) | RespUser |
 * | user_forget(phone, password, code) | /api/user-forget | POST | phone, password, code (of a forget SMS) | {} |
 * | user_forgetByEmail(account, password) | /api/user-forgetByEmail | POST | account (with an e-mail), password | {}, msg: where the reset mail went |
 * | user_bindPhone(phone, code) | /api/user-bindPhone | POST | phone, code (of a bind SMS); login | {} |
 * | user_resetPass(oldPwd, newPwd) | /api/user-resetPass | POST | old_pwd (unchecked while none is set), new_pwd; login | {} |
 * | userDestroy(account, pwd) | /api/user-destroy | POST | account, pwd; login | {} |
 * | getUserInfo() | /api/user-info | GET | login | RespUser |
 * | userNickName(name) | /api/user-editName | POST | name (1..12 chars, while edit_time > 0); login | RespUser |
 * | updateAvatar(file) | /api/User-UploadImage | POST multipart | files; login | {url} |
 * | unreadNum() | /api/user-unreadNum | GET | login | {num}: replies by others to one's comments, not yet served by user-replyList |
 * | user_replyList(page) | /api/user-replyList | GET | page, size=10; login | BookTalkList of those replies, newest first; the served ones count as read |
 * | task_signInfo() | /api/task-signInfo | GET | login | RespQianDaoState {sign_status (1 signed today), continue_day} |
 * | task_sign() (TaskFinishCallback) | /api/task-sign | POST | login; once a day, 10 gold | RespQianDaoState |
 * | config_version() | /api/config-version | GET | version_code (optional, the app's) | ConfigVersionModel {version_name, content, download_url ("" no update)} |
 * | (app config, at start) | /api/config-some | GET | - | {privacy_xy_url, user_xy_url, share_url, brand_word} (pages this server serves) |
 * | (app config, at start) | /api/config-indexSystem | GET | - | {disclaimer} |
 * | report_first_launch(channel) | /api/report-first_launch | POST | channel (not empty) | {}; counted per channel |
 * | lack_book(name, author, remark) | /api/lack-book | POST | name, author, remark | {status (200 stored, 201 asked before), msg} |
 * | findBookInfo() | /api/lack-findBookInfo | GET | - | {lackBookWeekFindNum, lackBookWeekHelpNum, lackBookHelpPeople, successList:[String]} |
 * | bookShelf_download() | /api/bookShelf-download | GET | login | RespJson {json}: the last upload, "[]" before |
 * | bookShelf_newUpload(json, num, uid, token) | /api/bookShelf-newupload | POST | json (an array), num (its size), token, uid (the token's user) | {} |
 * | user_feedback(bookName, content) (FeedbacActivity) | /api/user-feedback | POST | book_name, content | {}, msg "感谢您的反馈" |
 *
 * NovelBook {id, name, author, category, star (tenths), icon, finished (1 done), chapter_num, description,
 *   first_chapter_id, new_title, mtime (epoch s)}. BookPage {list:[NovelBook], page, totalPage}. rank_type:
 *   zuire (most read in the period), wanben (finished, most read), pingfen (best star), zuixin (latest);
 *   period: week, month, total.
 * BookSourceItem {source_id, name, internal_book_id, chapter_list_url, new_title, show_text}: source 0 is
 *   the main one (chapters via book-chapterList); source 1 a web source whose chapter_list_url page holds
 *   <div id="list"><a href="(absolute url)">title</a>..., each chapter page <h1>title</h1><div id="content">
 *   <p>...; its rules: list_rule "#list a", content_rule "#content p".
 * ChapterItem {id, name, url (of book-chapterContent), itemType 0, source 0, volume (its volume's name)}.
 * BookTalkList {list:[BookTalkBean], page, totalPage}; BookTalkBean {id, pid (0 a comment), bid, uid,
 *   u_nick, u_avatar, content, date_des, tag_content, tag_nick, islike, like_count, son_count, is_dislike,
 *   replaylist (a comment's first 3 replies)}.
 * RespUser {id, token, nick, name, avatar, phone, account, email, sex, gold, code (invite), last_login,
 *   edit_time (renames left)}.
 */
package xnovel.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Function;

/** The app's API server, in memory, on 127.0.0.1. */
public final class NovelApiServer {

    private static final String DES_KEY = "YOUR_DES_KEY";

    private interface Route {
        Object answer(Call call);
    }

    private final HttpServer http;
    private final String url;
    private final Map<String, Route> routes = new HashMap<>();
    private final Catalog catalog;
    private final Accounts accounts;
    private final Talk talk;
    private final Random random = new Random();
    private final List<String> hosts = new ArrayList<>();
    private final List<String> sourceLog = new ArrayList<>();
    private final Set<String> amways = new HashSet<>();
    private final List<String> feedbacks = new ArrayList<>();
    private final Map<String, Integer> firstLaunches = new HashMap<>();
    /** The texts of the app's own pages: the agreements, the share page and the disclaimer. */
    private static final Map<String, String> PAGES = Map.of(
            "privacy", "隐私政策：本应用只保存你的账号、书架与阅读记录，用于在设备之间同步。",
            "user", "用户协议：请遵守法律法规，文明发表评论。",
            "share", "扫码下载，一起读好书。",
            "disclaimer", "本应用所载作品仅供阅读交流，版权归原作者所有；如有侵权，请联系我们删除。");

    private volatile boolean alive = true;
    private volatile long delay;
    private int latestCode;
    private String latestName = "", latestContent = "", latestUrl = "";

    public static NovelApiServer start() throws IOException {
        return new NovelApiServer();
    }

    private NovelApiServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        url = "http://127.0.0.1:" + http.getAddress().getPort();
        catalog = new Catalog(url);
        accounts = new Accounts(url);
        talk = new Talk(accounts, catalog);
        hosts.add(url);
        routes();
        http.createContext("/", this::handle);
        http.start();
    }

    private void routes() {
        routes.put("/api/TestApi-Test", c -> json());
        routes.put("/api/config-hosts", c -> json("list", new ArrayList<>(hosts)));
        routes.put("/api/bookAttr-amway", this::amway);
        routes.put("/api/category-similar", c -> catalog.similar(c.number("book_id", 0), c.number("page", 1), c.number("size", 10)));
        routes.put("/api/library-rank", c -> catalog.rank(c.text("rank_type"), c.text("period"), c.number("sex", 0), null,
                c.number("page", 1), c.number("size", 10)));
        routes.put("/api/library-channelRankList", c -> {
            String channel = c.text("channel");
            boolean sex = channel.equals("1") || channel.equals("2");
            String period = c.text("period").isEmpty() ? "week" : c.text("period");
            return catalog.rank(c.text("r_type"), period, sex ? Integer.parseInt(channel) : 0, sex ? null : channel,
                    c.number("page", 1), c.number("size", 10));
        });
        routes.put("/api/book-search", c -> catalog.search(c.text("keyword"), c.number("page", 1), c.number("size", 10)));
        routes.put("/api/book-source", c -> catalog.sources(c.number("book_id", 0)));
        routes.put("/api/book-sourceRules", c -> catalog.sourceRules());
        routes.put("/api/book-chapterList", c -> catalog.chapterList(c.number("book_id", 0)));
        routes.put("/api/book-chapterContent", c -> catalog.chapterContent(c.number("book_id", 0), c.number("chapter_id", 0)));
        routes.put("/api/book-score", c -> catalog.score(c.number("book_id", 0), c.number("score", 0), caller(c)));
        routes.put("/api/book-reportError", c -> catalog.reportError(c.number("book_id", 0), c.number("chapter_id", 0), c.text("reason")));
        routes.put("/api/bookSource-log", c -> {
            catalog.book(c.number("book_id", 0));
            sourceLog.add(c.number("book_id", 0) + ":" + c.number("source_id", 0));
            return json();
        });
        routes.put("/api/bookTalk-list", talk::list);
        routes.put("/api/bookTalk-replyList", talk::replyList);
        routes.put("/api/bookTalk-new", talk::create);
        routes.put("/api/bookTalk-reply", talk::reply);
        routes.put("/api/bookTalk-like", talk::like);
        routes.put("/api/bookTalk-deleteReply", talk::delete);
        routes.put("/api/bookTalk-dislike", talk::dislike);
        routes.put("/api/user-sms", c -> accounts.sms(c, c.text("type")));
        routes.put("/api/user-forgetsms", c -> accounts.sms(c, "forget"));
        routes.put("/api/user-login", accounts::login);
        routes.put("/api/user-register", accounts::register);
        routes.put("/api/user-forget", accounts::forget);
        routes.put("/api/user-forgetByEmail", accounts::forgetByEmail);
        routes.put("/api/user-bindPhone", accounts::bindPhone);
        routes.put("/api/user-resetPass", accounts::resetPassword);
        routes.put("/api/user-destroy", accounts::destroy);
        routes.put("/api/user-info", c -> accounts.respUser(accounts.require(c), c.token));
        routes.put("/api/user-editName", accounts::editName);
        routes.put("/api/User-UploadImage", accounts::uploadAvatar);
        routes.put("/api/user-unreadNum", talk::unread);
        routes.put("/api/user-replyList", talk::repliesToMe);
        routes.put("/api/task-signInfo", accounts::signInfo);
        routes.put("/api/task-sign", accounts::sign);
        routes.put("/api/config-version", this::version);
        routes.put("/api/config-some", c -> json("privacy_xy_url", url + "/page/privacy.html", "user_xy_url",
                url + "/page/user.html", "share_url", url + "/page/share.html", "brand_word", "好书相伴，阅读无界"));
        routes.put("/api/config-indexSystem", c -> json("disclaimer", PAGES.get("disclaimer")));
        routes.put("/api/report-first_launch", c -> {
            if (c.text("channel").isEmpty()) throw new Call.Refused("渠道不能为空");
            firstLaunches.merge(c.text("channel"), 1, Integer::sum);
            return json();
        });
        routes.put("/api/lack-book", c -> catalog.lackBook(c.text("name"), c.text("author"), c.text("remark"), caller(c)));
        routes.put("/api/lack-findBookInfo", c -> catalog.lackBookStats());
        routes.put("/api/bookShelf-download", accounts::shelfDownload);
        routes.put("/api/bookShelf-newupload", accounts::shelfUpload);
        routes.put("/api/user-feedback", c -> {
            feedbacks.add(caller(c) + " 《" + c.text("book_name") + "》 " + c.text("content"));
            c.message = "感谢您的反馈";
            return json();
        });
    }

    /** A JSON object of the given keys and values, in pairs. */
    static JSONObject json(Object... pairs) {
        JSONObject json = new JSONObject();
        for (int i = 0; i < pairs.length; i += 2) json.put((String) pairs[i], pairs[i + 1]);
        return json;
    }

    /** One page (from 1, size items) of a list: {list, page, totalPage}. */
    static <T> JSONObject page(List<T> all, int page, int size, Function<T, Object> item) {
        size = size > 0 ? size : 10;
        page = Math.max(page, 1);
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) list.add(item.apply(all.get(i)));
        return json("list", list, "page", page, "totalPage", Math.max(1, (all.size() + size - 1) / size));
    }

    private String caller(Call call) {
        Accounts.User user = accounts.user(call);
        return user == null ? call.caller : "user" + user.id;
    }

    private Object amway(Call call) {
        Accounts.User user = accounts.require(call);
        int bookId = call.number("book_id", 0);
        catalog.book(bookId);
        if (!amways.add(user.id + ":" + bookId)) throw new Call.Refused("您已经推荐过这本书了");
        call.message = "推荐成功";
        return json();
    }

    private Object version(Call call) {
        boolean current = call.params.containsKey("version_code") && call.number("version_code", 0) >= latestCode;
        return json("version_name", latestName, "content", latestContent,
                "download_url", current ? "" : latestUrl);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!alive) return; // closing without an answer: the client sees a broken connection
            if (delay > 0) Thread.sleep(delay);
            String path = exchange.getRequestURI().getPath();
            Call call = Call.read(exchange);
            synchronized (this) {
                Route route = routes.get(path);
                if (path.matches("/cdn/book/info/\\d+\\.html")) {
                    int id = Integer.parseInt(path.replaceAll("\\D", ""));
                    route = c -> catalog.info(id);
                }
                if (route != null) {
                    send(exchange, 200, "text/plain; charset=utf-8", envelope(answer(route, call)).getBytes(StandardCharsets.UTF_8));
                } else {
                    servePage(exchange, path);
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            exchange.close();
        }
    }

    private String answer(Route route, Call call) {
        try {
            Object result = route.answer(call);
            return JSON.toJSONString(json("code", 100, "msg", call.message, "result", result));
        } catch (Call.Refused refused) {
            return JSON.toJSONString(json("code", 900, "msg", refused.getMessage()));
        }
    }

    /** The plain resources: covers, avatars, the app's pages and the web source's pages. */
    private void servePage(HttpExchange exchange, String path) throws IOException {
        String[] parts = path.split("/");
        String html = null;
        if (path.matches("/cover/\\d+\\.png") && catalog.books.containsKey(Integer.parseInt(parts[2].replace(".png", "")))) {
            send(exchange, 200, "image/png", cover(Integer.parseInt(parts[2].replace(".png", ""))));
            return;
        }
        if (parts.length == 3 && parts[1].equals("avatar") && accounts.avatars.containsKey(parts[2])) {
            Object[] avatar = accounts.avatars.get(parts[2]);
            send(exchange, 200, (String) avatar[0], (byte[]) avatar[1]);
            return;
        }
        if (parts.length == 3 && parts[1].equals("page") && PAGES.containsKey(parts[2].replace(".html", ""))) {
            html = "<html><head><meta charset=\"utf-8\"></head><body><p>" + PAGES.get(parts[2].replace(".html", "")) + "</p></body></html>";
        }
        if (path.matches("/site/\\d+/index\\.html")) html = catalog.siteIndex(Integer.parseInt(parts[2]));
        if (path.matches("/site/\\d+/\\d+\\.html")) {
            html = catalog.sitePage(Integer.parseInt(parts[2]), Integer.parseInt(parts[3].replace(".html", "")));
        }
        if (html == null) {
            send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A tiny cover: one solid colour per book. */
    private static byte[] cover(int id) throws IOException {
        BufferedImage image = new BufferedImage(30, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor(id * 0.13f % 1f, 0.5f, 0.8f));
        g.fillRect(0, 0, 30, 40);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String envelope(String json) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(DES_KEY.getBytes(StandardCharsets.UTF_8))));
            String data = Base64.getEncoder().encodeToString(cipher.doFinal(json.getBytes(StandardCharsets.UTF_8)));
            return filler(3) + data + filler(4);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private String filler(int length) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < length; i++) text.append((char) ('a' + random.nextInt(26)));
        return text.toString();
    }

    // The Java API for tests and the start program.

    public String url() {
        return url;
    }

    public void stop() {
        http.stop(0);
    }

    /** Every answer waits this long first, in ms: a slow network. */
    public void setDelay(long delay) {
        this.delay = delay;
    }

    /** While false every request, TestApi-Test included, ends in a broken connection. */
    public void setAlive(boolean alive) {
        this.alive = alive;
    }

    /** An extra host for config-hosts, after this server's own url. */
    public synchronized void addHost(String host) {
        hosts.add(host);
    }

    /** The last SMS code sent to the phone, or null. */
    public synchronized String smsCode(String phone) {
        String[] sent = accounts.smsCodes.get(phone);
        return sent == null ? null : sent[0];
    }

    /** The version config-version offers; an empty downloadUrl offers no update. */
    public synchronized void setLatestVersion(int versionCode, String versionName, String content, String downloadUrl) {
        latestCode = versionCode;
        latestName = versionName;
        latestContent = content;
        latestUrl = downloadUrl;
    }

    /** The shelf json last uploaded by the account's user, or null for no such user. */
    public synchronized String shelfJson(String account) {
        for (Accounts.User user : accounts.users.values()) if (user.account.equals(account)) return user.shelf;
        return null;
    }

    /** The book names of the stored "find a book" requests, oldest first. */
    public synchronized List<String> lackBookNames() {
        List<String> names = new ArrayList<>();
        for (String[] request : catalog.lackBooks) names.add(request[0]);
        return names;
    }

    /** The chapter error reports, as "bookId:chapterId:reason", oldest first. */
    public synchronized List<String> errorReports() {
        return new ArrayList<>(catalog.errorReports);
    }

    /** The source choices logged, as "bookId:sourceId", oldest first. */
    public synchronized List<String> sourceLog() {
        return new ArrayList<>(sourceLog);
    }

    /** The feedback sent, as "caller 《book name》 text", oldest first; the caller is "user<id>" when logged in. */
    public synchronized List<String> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    /** The first launches reported from the channel. */
    public synchronized int firstLaunches(String channel) {
        return firstLaunches.getOrDefault(channel, 0);
    }

    /** The readers' scores (1..10) of the book. */
    public synchronized List<Integer> scores(int bookId) {
        return new ArrayList<>(catalog.book(bookId).scores.values());
    }
}
