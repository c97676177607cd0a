package io.legado.app.xnovel.work.fuckdata

/** An answer without content. */
class EmptyBean
