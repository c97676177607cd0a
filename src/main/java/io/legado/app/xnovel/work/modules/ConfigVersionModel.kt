package io.legado.app.xnovel.work.modules

/** The latest version the server offers. */
class ConfigVersionModel {
    /** Empty when the app is current. */
    var download_url: String = ""
}
