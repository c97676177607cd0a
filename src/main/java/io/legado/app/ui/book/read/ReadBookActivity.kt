package io.legado.app.ui.book.read

import androidx.appcompat.app.AppCompatActivity

/** The reading screen as the share and settings dialogs see it: the number of its open bottom dialogs. */
abstract class ReadBookActivity : AppCompatActivity() {
    var bottomDialog = 0
}
