package io.legado.app.xnovel.work.fuckdata

/** Which books the shelf shows: all (with the groups), unread, being read, with new chapters, read to the end. */
enum class ListFilterMode { ALL, Unread, Reading, Update, Finish }
