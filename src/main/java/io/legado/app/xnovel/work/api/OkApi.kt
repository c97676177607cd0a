package io.legado.app.xnovel.work.api

import androidx.core.util.Consumer
import androidx.lifecycle.LifecycleOwner
import com.lzy.okgo.OkGo
import io.legado.app.xnovel.work.api.resp.RespBookList

/** The app's server API. Paths are relative to [OkApiSwitch.host], read at call time. */
object OkApi {

    private fun url(path: String) = OkApiSwitch.host + path

    /** A rank list: [type] e.g. "zuire", [period] e.g. "week", [sex] 1 male 2 female. */
    fun library_rank(type: String, period: String, page: Int, sex: Int, owner: LifecycleOwner, success: Consumer<RespBookList>) {
        OkGo.get<String>(url("/api/library-rank"))
            .params("rank_type", type).params("period", period).params("page", page).params("sex", sex)
            .execute(OkSimpleCallback(RespBookList::class.java, owner, success))
    }

    /** Answers how many ms [host] took to answer its probe, or fails. */
    suspend fun host_speed_test(host: String): Result<Long> {
        val start = System.currentTimeMillis()
        return safeApiCall {
            testApi(host).use { check(it.isSuccessful) { "HTTP ${it.code()}" } }
            System.currentTimeMillis() - start
        }
    }
}
