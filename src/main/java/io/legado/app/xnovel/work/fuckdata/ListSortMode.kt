package io.legado.app.xnovel.work.fuckdata

/** The shelf's order: last read first, or last updated first. */
enum class ListSortMode { READ, UPDATE }
