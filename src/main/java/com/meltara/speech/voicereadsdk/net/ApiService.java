/*
 * Retrofit interface for the ad server, built once in Holder. Gson converts bodies both ways, and
 * every callback is posted to the main looper through MainHandler.
 */
package com.meltara.speech.voicereadsdk.net;

import com.meltara.speech.voicereadsdk.bean.resp.EasilyTaskResp;
import com.meltara.speech.voicereadsdk.bean.resp.UploadReadStartResult;
import com.meltara.speech.voicereadsdk.core.MainHandler;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The ad server's calls. Its address is the system property voicereadsdk.server (default this
 * machine); callbacks run on the main looper.
 */
public interface ApiService {

    /**
     * Retrofit leaves out a query whose value is null, so a null userId or extra is simply not
     * sent.
     */
    @GET("easily/tasks")
    Call<EasilyTaskResp> getEasilyTasks(@Query("easyTaskType") int easyTaskType, @Query("userId") String userId, @Query("extra") String extra);

    @POST("read/start")
    Call<UploadReadStartResult> startReadPlan(@Query("logId") String logId, @Query("planId") String planId);

    /**
     * The Map goes out as a JSON object body through the Gson converter; Void replies carry no
     * parsed body.
     */
    @POST("event")
    Call<Void> track(@Query("event") String event, @Body Map<String, Object> params);

    @POST("reward")
    Call<Void> notifyRewarded(@Query("adId") String adId, @Query("logId") String logId);

    class Holder {
        /**
         * Built on first use of Holder, through class initialization; Retrofit accepts the base
         * URL only if it ends in a slash.
         */
        public static final ApiService INSTANCE = new Retrofit.Builder()
                .baseUrl(System.getProperty("voicereadsdk.server", "http://localhost:8089/"))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(MainHandler.HANDLER::post)
                .build()
                .create(ApiService.class);
    }
}
