/*
 * Shows a toast with the application context stored by SdkManager.init rather than a caller's
 * context; longToast picks LENGTH_LONG over LENGTH_SHORT.
 */
package com.meltara.speech.voicereadsdk.utils;

import android.widget.Toast;

import com.meltara.speech.voicereadsdk.sdk.SdkManager;

public final class ErrorToastHelper {

    private ErrorToastHelper() {
    }

    public static void showError(String message, boolean longToast) {
        Toast.makeText(SdkManager.Holder.INSTANCE.context, message, longToast ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
