package io.legado.app.ui.book.read

import io.legado.app.ui.book.read.pure.PureReadBookActivity

/** The reading screen, as the dialogs name it. */
typealias ReadBookActivity = PureReadBookActivity
