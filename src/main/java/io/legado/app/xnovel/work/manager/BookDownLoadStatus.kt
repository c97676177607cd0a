package io.legado.app.xnovel.work.manager

import io.legado.app.data.entities.Book

/** A running download: [index] chapters of [totalSize] done, counted from 1. */
class BookDownLoadStatus(val book: Book, val index: Int, val totalSize: Int)
