package com.meltara.speech.voicereadsdk.ui.activity.easily;

import android.app.Activity;

/**
 * A target of the landing page's flows only: what it shows belongs to parts of the program that
 * this code does not hold.
 */
public class SpeechVoiceEasilyDialog1Activity extends Activity {
}
