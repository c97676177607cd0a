// Stand-in for Baidu's offline speech engine, written for this project: one text to speak and its id.
package com.baidu.tts.client;

public class SpeechSynthesizeBag {
    private String utteranceId;
    private String text;

    public String getUtteranceId() {
        return utteranceId;
    }

    public void setUtteranceId(String utteranceId) {
        this.utteranceId = utteranceId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
