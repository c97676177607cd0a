package io.legado.app.xnovel.core

import io.legado.app.xnovel.work.modules.ConfigSomeModel
import io.legado.app.xnovel.work.modules.IndexSystemModel

/** The server's app settings; null until they are loaded, and every reader allows for that. */
object CoreAppConfig {
    var configSomeModel: ConfigSomeModel? = null
    var indexSystemModel: IndexSystemModel? = null
}
