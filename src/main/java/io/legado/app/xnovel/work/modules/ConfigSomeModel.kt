/*
 * Plain holders of configuration strings: link addresses, brand word and disclaimer, each possibly
 * null.
 */
package io.legado.app.xnovel.work.modules

class ConfigSomeModel {
    var privacy_xy_url: String? = null
    var user_xy_url: String? = null
    var share_url: String? = null
    var brand_word: String? = null
}

class IndexSystemModel {
    var disclaimer: String? = null
}
