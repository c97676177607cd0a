package io.legado.app.xnovel.work.modules

/** The latest version the server offers. */
class ConfigVersionModel {
    var version_name: String = ""
    /** What the version brings. */
    var content: String = ""
    /** Empty when the app is current. */
    var download_url: String = ""
}
