package io.legado.app.xnovel.work.dbtables

/** A shelf group (table tb_group). */
class TBGroup(var group_id: Long = 0, var group_name: String = "")
