package io.legado.app.xnovel.work.dbtables

/** A shelf row as the server hands it back on download: the rows uploaded, in the same format. */
class LocalNovelBook : TBNovelBook()
