/*
 * The defaults show all books in the GIRD layout, ordered last read first.
 */
package io.legado.app.xnovel.work.fuckdata

/** The shelf tab's display settings. */
class HomeSjDataBean {
    var list_model: HomeListMode = HomeListMode.GIRD
    var list_filter_model: ListFilterMode = ListFilterMode.ALL
    var list_sort_model: ListSortMode = ListSortMode.READ
}
