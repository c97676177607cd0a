/*
 * The numbers in page and totalPage decide, through hasMore, whether another page follows.
 */
package io.legado.app.xnovel.work.fuckdata;

import java.util.ArrayList;
import java.util.List;

/** One page of comments or replies. */
public class BookTalkList {
    public List<BookTalkBean> list = new ArrayList<>();
    public int page;
    public int totalPage;

    public boolean hasMore() {
        // Page 2 of 3 gives true; page 3 of 3 gives false.
        return page < totalPage;
    }
}
