/*
 * Reads and adds shelf groups in the tb_group table of the app database.
 */
package io.legado.app.xnovel.work.dbtables

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import io.legado.app.data.appDb

object TBGroupUtil {

    /**
     * Walks the cursor row by row into a list ordered by group_id. The use block closes the cursor
     * even if reading throws, and an empty table gives an empty list.
     */
    fun findAll(): List<TBGroup> =
        appDb.readableDatabase.rawQuery("SELECT group_id, group_name FROM tb_group ORDER BY group_id", null)
            .use { cursor ->
                generateSequence { if (cursor.moveToNext()) TBGroup(cursor.getLong(0), cursor.getString(1)) else null }
                    .toList()
            }

    fun saveIfNotExists(groupId: Long, groupName: String) {
        // With CONFLICT_IGNORE, a row that conflicts with a table constraint is skipped, so any
        // existing row stays unchanged.
        appDb.writableDatabase.insertWithOnConflict("tb_group", null, ContentValues().apply {
            put("group_id", groupId)
            put("group_name", groupName)
        }, SQLiteDatabase.CONFLICT_IGNORE)
    }
}
