package io.legado.app.xnovel.core

import io.legado.app.xnovel.work.api.OkApi
import io.legado.app.xnovel.work.modules.ConfigSomeModel
import io.legado.app.xnovel.work.modules.IndexSystemModel

/** The server's app settings; null until they are loaded, and every reader allows for that. */
object CoreAppConfig {
    var configSomeModel: ConfigSomeModel? = null
    var indexSystemModel: IndexSystemModel? = null

    /** Loads both from the server; a failure keeps what there was. */
    suspend fun load() {
        OkApi.config_some().onSuccess { configSomeModel = it }
        OkApi.config_indexSystem().onSuccess { indexSystemModel = it }
    }
}
