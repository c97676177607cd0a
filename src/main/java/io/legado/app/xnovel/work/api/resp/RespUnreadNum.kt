/*
 * Holds the unread notification count from the server; it is zero by default.
 */
package io.legado.app.xnovel.work.api.resp

/** Unread notifications. */
class RespUnreadNum {
    var num: Int = 0
}
