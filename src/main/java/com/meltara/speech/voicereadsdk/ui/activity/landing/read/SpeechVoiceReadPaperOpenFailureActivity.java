package com.meltara.speech.voicereadsdk.ui.activity.landing.read;

import android.app.Activity;

/**
 * A target of the landing page's flows only: what it shows belongs to parts of the program that
 * this code does not hold.
 */
public class SpeechVoiceReadPaperOpenFailureActivity extends Activity {
}
