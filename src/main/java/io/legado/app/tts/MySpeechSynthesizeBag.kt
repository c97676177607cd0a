package io.legado.app.tts

import java.io.Serializable

/** A piece of a page to speak: [utteranceId] is its place among the page's pieces. */
class MySpeechSynthesizeBag(var utteranceId: String? = null, var text: String? = null) : Serializable
