// Replacement API server (test-side stand-in, not part of the app): comments on books and
// chapters, their replies, likes, reports and the unread-reply count.
package xnovel.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static xnovel.server.NovelApiServer.json;
import static xnovel.server.NovelApiServer.page;

/** Comments (pid 0) and replies (pid = the comment), answered as the app's BookTalkBean. */
final class Talk {

    static final class Comment {
        int id, pid, bid, chapterId, type, uid, tagId;
        String content;
        long time;
        final Set<Integer> likes = new HashSet<>();
        /** Reporter id to reason (1..7). */
        final Map<Integer, Integer> reports = new HashMap<>();
        /** Users whose reply list has served this reply: to them it is read. */
        final Set<Integer> readBy = new HashSet<>();
    }

    final List<Comment> comments = new ArrayList<>();
    private final Accounts accounts;
    private final Catalog catalog;
    private int nextId = 1;

    Talk(Accounts accounts, Catalog catalog) {
        this.accounts = accounts;
        this.catalog = catalog;
        long now = System.currentTimeMillis();
        Comment first = add(0, 1, 0, 0, 10001, 0, "开篇就很抓人，断剑那段写得真好。", now - 5 * 3600_000L);
        add(first.id, 1, 0, 0, 10002, 0, "同感，期待后面的剧情。", now - 2 * 3600_000L);
        add(0, 1, 1002, 0, 10002, 0, "这一章的夜雨描写太有画面感了。", now - 26 * 3600_000L);
        add(0, 5, 0, 0, 10002, 0, "看哭了，长安初雪那一幕。", now - 3 * 86400_000L);
    }

    private Comment add(int pid, int bid, int chapterId, int type, int uid, int tagId, String content, long time) {
        Comment comment = new Comment();
        comment.id = nextId++;
        comment.pid = pid;
        comment.bid = bid;
        comment.chapterId = chapterId;
        comment.type = type;
        comment.uid = uid;
        comment.tagId = tagId;
        comment.content = content;
        comment.time = time;
        comments.add(comment);
        return comment;
    }

    private Comment find(int id) {
        for (Comment comment : comments) if (comment.id == id) return comment;
        throw new Call.Refused("评论不存在");
    }

    private List<Comment> replies(int pid) {
        List<Comment> list = new ArrayList<>();
        for (Comment comment : comments) if (comment.pid == pid) list.add(comment);
        return list;
    }

    private static String dateDes(long time) {
        long minutes = (System.currentTimeMillis() - time) / 60_000;
        if (minutes < 1) return "刚刚";
        if (minutes < 60) return minutes + "分钟前";
        if (minutes < 24 * 60) return minutes / 60 + "小时前";
        return minutes / (24 * 60) + "天前";
    }

    /** One comment as the viewer (0 = nobody) sees it. */
    private JSONObject bean(Comment comment, int viewer) {
        Accounts.User author = accounts.users.get(comment.uid);
        Comment tag = null;
        for (Comment c : comments) if (c.id == comment.tagId) tag = c;
        Accounts.User tagAuthor = tag == null ? null : accounts.users.get(tag.uid);
        List<Comment> replies = replies(comment.id);
        JSONArray first = new JSONArray();
        if (comment.pid == 0) for (int i = 0; i < Math.min(3, replies.size()); i++) first.add(bean(replies.get(i), viewer));
        return json("id", comment.id, "pid", comment.pid, "bid", comment.bid, "uid", comment.uid,
                "u_nick", author == null ? "已注销用户" : author.nick, "u_avatar", author == null ? "" : author.avatar,
                "content", comment.content, "date_des", dateDes(comment.time),
                "tag_content", tag == null ? "" : tag.content, "tag_nick", tagAuthor == null ? "" : tagAuthor.nick,
                "islike", comment.likes.contains(viewer) ? 1 : 0, "like_count", comment.likes.size(),
                "is_dislike", comment.reports.containsKey(viewer), "son_count", replies.size(), "replaylist", first);
    }

    private int viewer(Call call) {
        Accounts.User user = accounts.user(call);
        return user == null ? 0 : user.id;
    }

    /** Comments of a book (chapter_id 0: all of them) or of one chapter; order 1 newest, 2 most liked. */
    JSONObject list(Call call) {
        int bookId = call.number("book_id", 0), chapterId = call.number("chapter_id", 0);
        int type = call.number("type", 0), order = call.number("order", 2);
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments) {
            if (c.pid == 0 && c.bid == bookId && c.type == type && (chapterId == 0 || c.chapterId == chapterId)) list.add(c);
        }
        Comparator<Comment> newest = Comparator.comparingLong(c -> -c.time);
        list.sort(order == 1 ? newest : Comparator.<Comment>comparingInt(c -> -c.likes.size()).thenComparing(newest));
        int viewer = viewer(call);
        return page(list, call.number("page", 1), call.number("size", 10), c -> bean(c, viewer));
    }

    /** Replies under a comment, oldest first. */
    JSONObject replyList(Call call) {
        int viewer = viewer(call);
        return page(replies(find(call.number("pid", 0)).id), call.number("page", 1), call.number("size", 30), c -> bean(c, viewer));
    }

    private static String content(Call call) {
        String content = call.text("content");
        if (content.isEmpty()) throw new Call.Refused("评论内容不能为空");
        if (content.length() > 500) throw new Call.Refused("评论内容不能超过500字");
        return content;
    }

    /** A new comment; type 0 is on a book (which must exist), type 1 on a book list. */
    JSONObject create(Call call) {
        int uid = accounts.require(call).id;
        int bookId = call.number("book_id", 0), type = call.number("type", 0);
        if (type == 0) catalog.book(bookId);
        add(0, bookId, call.number("chapter_id", 0), type, uid, 0, content(call), System.currentTimeMillis());
        return json();
    }

    /** A reply to comment pid, optionally answering (tag_id) one of its replies. */
    JSONObject reply(Call call) {
        int uid = accounts.require(call).id;
        Comment parent = find(call.number("pid", 0));
        if (parent.pid != 0) throw new Call.Refused("只能回复评论");
        int tagId = call.number("tag_id", 0);
        if (tagId != 0 && find(tagId).pid != parent.id) throw new Call.Refused("回复的对象不存在");
        add(parent.id, parent.bid, parent.chapterId, parent.type, uid, tagId, content(call), System.currentTimeMillis());
        return json();
    }

    /** Likes the comment, or takes the like back when the user already likes it. */
    JSONObject like(Call call) {
        int uid = accounts.require(call).id;
        Comment comment = find(call.number("id", 0));
        if (!comment.likes.remove(uid)) comment.likes.add(uid);
        return json();
    }

    /** Deletes one's own comment (with its replies) or reply. */
    JSONObject delete(Call call) {
        int uid = accounts.require(call).id;
        Comment comment = find(call.number("id", 0));
        if (comment.uid != uid) throw new Call.Refused("只能删除自己的评论");
        comments.removeIf(c -> c == comment || c.pid == comment.id);
        call.message = "删除成功";
        return json();
    }

    /** Reports the comment with a reason 1..7; the reporter sees it with is_dislike true. */
    JSONObject dislike(Call call) {
        int uid = accounts.require(call).id;
        Comment comment = find(call.number("id", 0));
        int reason = call.number("reason", 0);
        if (reason < 1 || reason > 7) throw new Call.Refused("举报原因无效");
        comment.reports.put(uid, reason);
        return json();
    }

    /** Replies by others to the user's comments, or answering the user's replies. */
    private List<Comment> repliesTo(Integer uid) {
        Map<Integer, Integer> authors = new HashMap<>();
        for (Comment c : comments) authors.put(c.id, c.uid);
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments) {
            if (c.pid != 0 && !uid.equals(c.uid) && (uid.equals(authors.get(c.pid)) || uid.equals(authors.get(c.tagId)))) list.add(c);
        }
        return list;
    }

    /** The replies to the user that the user's reply list has not served yet. */
    JSONObject unread(Call call) {
        int uid = accounts.require(call).id;
        List<Comment> list = repliesTo(uid);
        list.removeIf(c -> c.readBy.contains(uid));
        return json("num", list.size());
    }

    /** The replies to the user, newest first; those served count as read. */
    JSONObject repliesToMe(Call call) {
        int uid = accounts.require(call).id;
        List<Comment> list = repliesTo(uid);
        list.sort(Comparator.comparingLong(c -> -c.time));
        return page(list, call.number("page", 1), call.number("size", 10), c -> {
            c.readBy.add(uid);
            return bean(c, uid);
        });
    }
}
