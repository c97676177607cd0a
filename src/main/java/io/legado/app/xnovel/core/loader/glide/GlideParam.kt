package io.legado.app.xnovel.core.loader.glide

import androidx.annotation.DrawableRes

/** How a picture loads: the picture shown meanwhile and on failure. */
class GlideParam(builder: Builder) {
    val placeHolder: Int = builder.placeHolder

    class Builder {
        var placeHolder: Int = 0
            private set

        fun placeHolder(@DrawableRes id: Int): Builder {
            placeHolder = id
            return this
        }
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}
