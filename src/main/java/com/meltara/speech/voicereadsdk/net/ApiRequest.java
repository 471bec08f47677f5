package com.meltara.speech.voicereadsdk.net;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A 2xx reply goes to onSuccess; a failed call or any other reply goes to onError, with the
 * message of the server's JSON error when it sent one.
 */
public abstract class ApiRequest<T> implements Callback<T> {

    public abstract void onSuccess(T result);

    public abstract void onError(ApiError error);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onSuccess(response.body());
            return;
        }
        String message = response.message();
        try {
            message = new Gson().fromJson(response.errorBody().string(), ApiError.class).message;
        } catch (Exception ignored) {
            // not the server's JSON error: the HTTP reason stays
        }
        onError(new ApiError(response.code(), message));
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onError(new ApiError(-1, t.getMessage()));
    }
}
