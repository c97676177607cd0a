// Stand-in for Baidu's offline speech engine, written for this project: where synthesis runs.
package com.baidu.tts.client;

public enum TtsMode {
    OFFLINE
}
