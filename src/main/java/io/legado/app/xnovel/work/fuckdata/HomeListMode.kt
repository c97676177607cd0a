package io.legado.app.xnovel.work.fuckdata

/** The shelf's layout: grids of 3 or 4 columns, or lists. */
enum class HomeListMode { GIRD, GIRD_SMALL, LIST, LIST_SMALL }
