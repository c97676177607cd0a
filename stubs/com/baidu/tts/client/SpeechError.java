// Stand-in for Baidu's offline speech engine, written for this project: an error of a synthesis.
package com.baidu.tts.client;

public class SpeechError {
}
