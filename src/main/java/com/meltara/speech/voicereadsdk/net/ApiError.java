/*
 * Code and message handed to ApiRequest.onError; a code of -1 marks a call that never got an HTTP
 * reply.
 */
package com.meltara.speech.voicereadsdk.net;

public class ApiError {

    public final int code;
    public final String message;

    public ApiError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
