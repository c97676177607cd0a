package io.legado.app.xnovel.work.api

import io.legado.app.xnovel.work.api.resp.RespHosts
import io.legado.app.xnovel.work.fuckdata.BookSourceItem
import io.legado.app.xnovel.work.fuckdata.BookSourceModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

/**
 * The API host in use. The first is the preferred main host, which the setting "api.host" (a
 * system property) gives; the server's host list offers the others.
 */
object OkApiSwitch {

    /** Network failures in a row after which the next host is taken. */
    private const val MAX_ERROR_TIMES = 3

    @JvmField
    val preferHost: String = System.getProperty("api.host") ?: "https://preferred-host.example"

    @JvmField
    @Volatile
    var host: String = preferHost

    @Volatile
    private var hosts: List<String> = listOf(preferHost)

    @Volatile
    private var errorTimes = 0

    /** The scraping rules of the web sources by source id, once [initSourcesRules] has them. */
    @Volatile
    var sourcesRules: Map<Int, BookSourceItem> = emptyMap()
        private set

    fun getHost(): String = host

    /** Loads the web sources' rules in the background. */
    fun initSourcesRules() {
        GlobalScope.launch {
            safeApiCall { bookSourceRules() }
                .decodeToCommonResult(BookSourceModel::class.java)
                .onSuccess { model -> sourcesRules = model.list.associateBy { it.source_id } }
        }
    }

    /** Loads the host list from the server; the current host stays. */
    suspend fun configHosts() {
        safeApiCall { io.legado.app.xnovel.work.api.configHosts() }
            .decodeToCommonResult(RespHosts::class.java)
            .onSuccess { resp -> if (resp.list.isNotEmpty()) hosts = (listOf(host) + resp.list).distinct() }
    }

    /**
     * Probes every known host at once and takes the one that answers fastest.
     * Returns its answer time in ms (at least 1), or 0 when none answers.
     */
    suspend fun hostOptimization(scope: CoroutineScope): Long {
        val times = hosts.map { h -> scope.async { h to OkApi.host_speed_test(h).getOrNull() } }.awaitAll()
        val best = times.filter { it.second != null }.minByOrNull { it.second!! } ?: return 0
        host = best.first
        errorTimes = 0
        return best.second!!.coerceAtLeast(1)
    }

    /** Counts a network failure; after [MAX_ERROR_TIMES] in a row the next host is taken. */
    @Synchronized
    fun switchHost() {
        if (++errorTimes < MAX_ERROR_TIMES) return
        errorTimes = 0
        host = hosts[(hosts.indexOf(host) + 1) % hosts.size]
    }

    fun resetErrorTimes() {
        errorTimes = 0
    }
}
