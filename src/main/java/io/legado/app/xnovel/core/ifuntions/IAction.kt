package io.legado.app.xnovel.core.ifuntions

/** An action handed to a dialog, run when it closes or when its button is pressed. */
fun interface IAction {
    fun run()
}
