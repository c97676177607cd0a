package io.legado.app.tts

import java.io.Serializable

/** A page's pieces to speak, handed to TTSService in its start intent. */
class SpeakBagsTTS(val bags: ArrayList<MySpeechSynthesizeBag>) : Serializable
