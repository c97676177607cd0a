package io.legado.app.tts.event

import io.legado.app.tts.MySpeechSynthesizeBag

/** Listening's EventBus events between the reader and TTSService. */
class OnInitTTSEvent {
    var isInitSuccess = false
}

/** A page has been spoken up to its end. */
class OnSpeechChangePageEvent

/** The page's pieces are all spoken, or [action] asks for another chapter. */
class OnSpeechFinishEvent {
    var isLastEndChar = false
    var action: Action? = null

    enum class Action { MOVE_TO_NEXT_CHAPTER, MOVE_TO_PREV_CHAPTER }
}

/** The page to speak ([bags0]) and the next one ([bags1]); speech starts at character [specifiedIndex]. */
class OnSpeakBagsTTSEvent {
    var bags0: List<MySpeechSynthesizeBag> = emptyList()
    var bags1: List<MySpeechSynthesizeBag> = emptyList()
    var isLastPageLastEndChar = false
    var specifiedIndex = 0
}

class OnQuitTTSEvent

class OnPauseTTSEvent {
    var isPause = false
}

class OnSpeedChangedTTSEvent {
    var speed = 0
}

class OnSoundChangedTTSEvent {
    var sound = 0
}

/** Stop listening after [minutes], or no longer when [isCancel]. */
class OnMinutesChangedTTSEvent {
    var isCancel = false
    var minutes = 0
}

/** The sleep timer ran out and listening stopped. */
class OnCountDownFinishEvent
