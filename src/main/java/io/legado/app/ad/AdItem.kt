package io.legado.app.ad

/** One ad: its picture, where a tap leads, and for the splash how many seconds it shows. */
class AdItem {
    var image: String = ""
    var title: String = ""
    var href: String = ""
    /** 1 opens [href] as a web page, 3 opens the share dialog. */
    var hrefType: Int = 1
    var second: Int = 3
}
