// Replacement API server (test-side stand-in, not part of the app): the books, their chapters
// and sources, the rank lists, and the "find a book" requests.
package xnovel.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import static xnovel.server.NovelApiServer.json;
import static xnovel.server.NovelApiServer.page;

/** The made-up library, computed answers over it, and the HTML pages of its web source. */
final class Catalog {

    static final int MAIN_SOURCE = 0;
    static final int SITE_SOURCE = 1;
    private static final String[] NUMERALS = {"一", "二", "三", "四", "五", "六"};
    private static final String[] PERIODS = {"week", "month", "total"};
    private static final String[] SENTENCES = {
            "{who}推开木门，{where}的风裹着细雨扑面而来。",
            "街角的灯一盏接一盏亮起，{who}却迟迟没有迈步。",
            "那封信在怀里揣了三天，纸角早已被磨得发软。",
            "远处传来钟声，{who}数了数，正好是第七下。",
            "“你终于来了。”一个低沉的声音在{where}响起。",
            "{who}没有回答，只是把手里的茶慢慢喝完。",
            "天色渐暗，{where}的屋檐下挂满了水珠。",
            "有些事过去了许多年，依然像昨天一样清楚。",
            "{who}低头看着地上的影子，忽然笑了一下。",
            "脚步声由远及近，又在门外停住了。",
            "这一夜，{where}无人入睡。",
            "第二天清晨，{who}在桌上留下了一张字条。",
    };

    static final class Book {
        int id, sex, star, finished;
        /** The readers' scores (1..10) by caller; star averages them with the book's own. */
        final Map<String, Integer> scores = new HashMap<>();
        int baseStar;
        String name, author, category, intro;
        long mtime;
        int[] views; // week, month, total
        final List<Chapter> chapters = new ArrayList<>();
    }

    static final class Chapter {
        int id;
        String volume, name;
        final List<String> paragraphs = new ArrayList<>();
    }

    final Map<Integer, Book> books = new LinkedHashMap<>();
    /** Each "find a book" request: name, author, remark, caller, time in ms. */
    final List<String[]> lackBooks = new ArrayList<>();
    /** Each report of something wrong with a chapter: "bookId:chapterId:reason". */
    final List<String> errorReports = new ArrayList<>();
    private final String base;

    Catalog(String base) {
        this.base = base;
        long now = System.currentTimeMillis() / 1000;
        add(1, "青云剑歌", "林墨", "玄幻", 1, 1, 87, "陆青云", "青云山", now - 30 * 86400L, 1200, 4800, 52000,
                "山门覆灭之夜，少年陆青云背着一柄断剑下山，从此踏上寻找真相的路。", "下山|断剑|夜雨|旧信|远行");
        add(2, "北境守夜人", "林墨", "玄幻", 1, 0, 82, "沈北", "北境长城", now - 86400L, 2100, 7300, 31000,
                "长城以北的雪原上，守夜人沈北听见了不该出现的钟声。", "雪原|钟声|守夜|烽火");
        add(3, "星海归途", "林墨", "科幻", 1, 0, 79, "林舟", "远星号", now - 3 * 86400L, 900, 3900, 18000,
                "远星号在深空漂流了四十年，舱内醒来的林舟只想回家。", "苏醒|航线|信号|归途");
        add(4, "山城旧事", "苏晚", "都市", 2, 0, 84, "许念", "山城", now - 2 * 86400L, 1800, 6000, 24000,
                "回到山城的许念，在老房子的抽屉里翻出了十年前的约定。", "归乡|老屋|约定|坡道");
        add(5, "雪落长安", "苏晚", "古言", 2, 1, 91, "顾长宁", "长安城", now - 45 * 86400L, 1500, 8800, 61000,
                "那年长安初雪，顾长宁在城门下遇见了要等一生的人。", "初雪|城门|宫宴|别离|重逢");
        add(6, "灯火阑珊处", "苏晚", "古言", 2, 0, 80, "沈青禾", "临安", now - 3600L, 2300, 5200, 15000,
                "上元灯会，临安城里的绣娘沈青禾捡到一盏写着名字的灯。", "灯会|绣坊|花灯|归人");
    }

    private void add(int id, String name, String author, String category, int sex, int finished, int star,
                     String who, String where, long mtime, int week, int month, int total, String intro,
                     String titles) {
        Book book = new Book();
        book.id = id;
        book.name = name;
        book.author = author;
        book.category = category;
        book.sex = sex;
        book.finished = finished;
        book.star = star;
        book.baseStar = star;
        book.mtime = mtime;
        book.views = new int[]{week, month, total};
        book.intro = intro;
        String[] names = titles.split("\\|");
        for (int i = 0; i < names.length; i++) {
            Chapter chapter = new Chapter();
            chapter.id = id * 1000 + i + 1;
            chapter.volume = i < 2 ? "第一卷" : "第二卷";
            chapter.name = "第" + NUMERALS[i] + "章 " + names[i];
            List<String> sentences = new ArrayList<>(Arrays.asList(SENTENCES));
            Collections.shuffle(sentences, new Random(chapter.id));
            for (int p = 0; p < 4; p++) {
                String paragraph = String.join("", sentences.subList(p * 3, p * 3 + 3));
                chapter.paragraphs.add(paragraph.replace("{who}", who).replace("{where}", where));
            }
            book.chapters.add(chapter);
        }
        books.put(id, book);
    }

    Book book(int id) {
        Book book = books.get(id);
        if (book == null) throw new Call.Refused("书籍不存在");
        return book;
    }

    private Chapter chapter(Book book, int chapterId) {
        for (Chapter chapter : book.chapters) if (chapter.id == chapterId) return chapter;
        throw new Call.Refused("章节不存在");
    }

    /** A book as the app's NovelBook reads it. */
    JSONObject novelBook(Book book) {
        return json("id", book.id, "name", book.name, "author", book.author, "category", book.category,
                "star", book.star, "icon", base + "/cover/" + book.id + ".png", "finished", book.finished,
                "chapter_num", book.chapters.size(), "description", book.intro,
                "first_chapter_id", book.chapters.get(0).id, "new_title", latest(book), "mtime", book.mtime);
    }

    private static String latest(Book book) {
        return book.chapters.get(book.chapters.size() - 1).name;
    }

    JSONObject info(int id) {
        Book book = book(id);
        JSONArray others = new JSONArray();
        for (Book other : books.values()) {
            if (other != book && other.author.equals(book.author)) others.add(novelBook(other));
        }
        return json("book", novelBook(book), "author_book_list", others);
    }

    /**
     * A rank list: zuire (most read in the period), wanben (finished, most read), pingfen (best
     * star), zuixin (latest update); sex 1 or 2 and a category narrow it, 0 and null don't.
     */
    JSONObject rank(String type, String period, int sex, String category, int page, int size) {
        int p = Arrays.asList(PERIODS).indexOf(period);
        if (p < 0) throw new Call.Refused("未知的榜单周期");
        Comparator<Book> order;
        if (type.equals("zuire") || type.equals("wanben")) order = Comparator.comparingInt(b -> -b.views[p]);
        else if (type.equals("pingfen")) order = Comparator.comparingInt(b -> -b.star);
        else if (type.equals("zuixin")) order = Comparator.comparingLong(b -> -b.mtime);
        else throw new Call.Refused("未知的榜单类型");
        List<Book> list = new ArrayList<>();
        for (Book book : books.values()) {
            if ((sex == 0 || book.sex == sex) && (category == null || book.category.equals(category))
                    && (!type.equals("wanben") || book.finished == 1)) list.add(book);
        }
        list.sort(order);
        return page(list, page, size, this::novelBook);
    }

    /** Books of the same category as the given one, most read first. */
    JSONObject similar(int id, int page, int size) {
        Book book = book(id);
        List<Book> list = new ArrayList<>();
        for (Book other : books.values()) if (other != book && other.category.equals(book.category)) list.add(other);
        list.sort(Comparator.comparingInt(b -> -b.views[2]));
        return page(list, page, size, this::novelBook);
    }

    /** The books whose name or author holds the keyword. */
    JSONObject search(String keyword, int page, int size) {
        if (keyword.isEmpty()) throw new Call.Refused("请输入书名或作者");
        List<Book> list = new ArrayList<>();
        for (Book book : books.values()) {
            if (book.name.contains(keyword) || book.author.contains(keyword)) list.add(book);
        }
        return page(list, page, size, this::novelBook);
    }

    /** The main source (chapters through book-chapterList) and the web source (scraped HTML). */
    JSONObject sources(int id) {
        Book book = book(id);
        JSONArray list = new JSONArray();
        list.add(json("source_id", MAIN_SOURCE, "name", "本站", "internal_book_id", 0, "chapter_list_url", "",
                "new_title", latest(book), "show_text", "共" + book.chapters.size() + "章"));
        JSONObject site = siteRules();
        site.putAll(json("internal_book_id", 0, "chapter_list_url", base + "/site/" + id + "/index.html",
                "new_title", latest(book), "show_text", "网页源 · 共" + book.chapters.size() + "章"));
        list.add(site);
        return json("list", list);
    }

    /** The web source and the CSS rules its pages are scraped with. */
    private static JSONObject siteRules() {
        return json("source_id", SITE_SOURCE, "name", "书海镜像", "list_rule", "#list a", "content_rule", "#content p");
    }

    /** The rules of every source but the main one. */
    JSONObject sourceRules() {
        JSONArray list = new JSONArray();
        list.add(siteRules());
        return json("list", list);
    }

    JSONObject chapterList(int id) {
        Book book = book(id);
        JSONArray list = new JSONArray();
        for (Chapter chapter : book.chapters) {
            list.add(json("id", chapter.id, "name", chapter.name,
                    "url", base + "/api/book-chapterContent?book_id=" + id + "&chapter_id=" + chapter.id,
                    "itemType", 0, "source", MAIN_SOURCE, "volume", chapter.volume));
        }
        return json("list", list);
    }

    JSONObject chapterContent(int bookId, int chapterId) {
        Chapter chapter = chapter(book(bookId), chapterId);
        return json("id", chapter.id, "name", chapter.name, "content", String.join("\n", chapter.paragraphs));
    }

    private static String html(String title, String body) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1>"
                + body + "</body></html>";
    }

    /** The web source's chapter-list page, or null for an unknown book. */
    String siteIndex(int id) {
        Book book = books.get(id);
        if (book == null) return null;
        StringBuilder list = new StringBuilder("<div id=\"list\">");
        for (Chapter chapter : book.chapters) {
            list.append("<a href=\"").append(base).append("/site/").append(id).append('/').append(chapter.id)
                    .append(".html\">").append(chapter.name).append("</a>");
        }
        return html(book.name, list + "</div>");
    }

    /** The web source's page of one chapter, or null when there is no such chapter. */
    String sitePage(int bookId, int chapterId) {
        Book book = books.get(bookId);
        for (Chapter chapter : book == null ? new ArrayList<Chapter>() : book.chapters) {
            if (chapter.id == chapterId) {
                return html(chapter.name, "<div id=\"content\"><p>" + String.join("</p><p>", chapter.paragraphs) + "</p></div>");
            }
        }
        return null;
    }

    /** Stores a "find a book" request; status 201 when the caller already asked for that name. */
    JSONObject lackBook(String name, String author, String remark, String caller) {
        if (name.isEmpty()) throw new Call.Refused("填写书的名字吧");
        for (String[] request : lackBooks) {
            if (request[0].equals(name) && request[3].equals(caller)) {
                return json("status", 201, "msg", "您已提交过《" + name + "》，请耐心等待");
            }
        }
        lackBooks.add(new String[]{name, author, remark, caller, String.valueOf(System.currentTimeMillis())});
        return json("status", 200, "msg", found(name) ? "本站已收录《" + name + "》，快去搜索阅读吧" : "提交成功，找到后会第一时间上架");
    }

    /** Counts over the stored requests: a request is found once its book is in the library. */
    JSONObject lackBookStats() {
        long weekAgo = System.currentTimeMillis() - 7 * 86400_000L;
        int weekFound = 0;
        Set<String> weekPeople = new HashSet<>(), people = new HashSet<>();
        List<String> success = new ArrayList<>();
        for (String[] request : lackBooks) {
            if (!found(request[0])) continue;
            people.add(request[3]);
            if (Long.parseLong(request[4]) >= weekAgo) {
                weekFound++;
                weekPeople.add(request[3]);
            }
            success.add(0, "书友求的《" + request[0] + "》已上架");
        }
        return json("lackBookWeekFindNum", weekFound, "lackBookWeekHelpNum", weekPeople.size(),
                "lackBookHelpPeople", people.size(), "successList", success.subList(0, Math.min(10, success.size())));
    }

    private boolean found(String name) {
        for (Book book : books.values()) if (book.name.equals(name)) return true;
        return false;
    }

    /** A reader's score of the book (1..10, again replacing the last); star becomes the average in tenths. */
    JSONObject score(int bookId, int score, String caller) {
        Book book = book(bookId);
        if (score < 1 || score > 10) throw new Call.Refused("请选择评分");
        book.scores.put(caller, score);
        int sum = book.baseStar;
        for (int s : book.scores.values()) sum += s * 10;
        book.star = Math.round(sum / (float) (book.scores.size() + 1));
        return json();
    }

    /** A reader's report of something wrong with a chapter. */
    JSONObject reportError(int bookId, int chapterId, String reason) {
        Book book = book(bookId);
        if (reason.isEmpty()) throw new Call.Refused("请选择问题类型");
        errorReports.add(book.id + ":" + chapterId + ":" + reason);
        return json();
    }
}
