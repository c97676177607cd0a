// Stand-in for Baidu's offline speech engine (com.baidu.tts.client), written for this project: the
// engine is not here. It refuses to start, since the engine's licence (app id, key, secret and
// offline serial) can only be checked by the engine itself; so it speaks nothing and every call
// answers ERROR_NOT_INITIALISED.
package com.baidu.tts.client;

import android.content.Context;

import java.util.List;

public class SpeechSynthesizer {

    public static final String PARAM_TTS_TEXT_MODEL_FILE = "tts_text_model_file";
    public static final String PARAM_TTS_SPEECH_MODEL_FILE = "tts_speech_model_file";
    public static final String PARAM_SPEED = "spd";
    public static final String PARAM_AUTH_SN = "auth_sn";

    /** initTts: no engine is here to check the licence. */
    public static final int ERROR_ENGINE_ABSENT = -2;
    public static final int ERROR_NOT_INITIALISED = -3;

    private static SpeechSynthesizer instance;

    public static synchronized SpeechSynthesizer getInstance() {
        if (instance == null) instance = new SpeechSynthesizer();
        return instance;
    }

    public void setContext(Context context) {
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
    }

    public int setAppId(String appId) {
        return 0;
    }

    public int setApiKey(String apiKey, String secretKey) {
        return 0;
    }

    public int setParam(String key, String value) {
        return 0;
    }

    public int initTts(TtsMode mode) {
        return ERROR_ENGINE_ABSENT;
    }

    public int batchSpeak(List<SpeechSynthesizeBag> bags) {
        return ERROR_NOT_INITIALISED;
    }

    public int loadModel(String modelFile, String textFile) {
        return ERROR_NOT_INITIALISED;
    }

    public int pause() {
        return ERROR_NOT_INITIALISED;
    }

    public int resume() {
        return ERROR_NOT_INITIALISED;
    }

    public int stop() {
        return ERROR_NOT_INITIALISED;
    }

    public int release() {
        return 0;
    }
}
