/*
 * Declares two Retrofit multipart POST endpoints, one for report submission and one for
 * subscription, each taking form parts as a name-to-body map.
 */
package com.renrerix.colorshooter.retrofit;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface ApiInterface {

    @Multipart
    @POST("submitV2Report.php")
    Call<Empty> submitReport(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("simpleSubscribe.php")
    Call<Empty> subscribe(@PartMap Map<String, RequestBody> params);

}
