/*
 * Retrofit endpoints taking a full per-call URL: a streamed file download and a buffered body
 * read.
 */
package com.calnerix.beautymirror.manager;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {
    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String url);

    @GET
    Call<ResponseBody> readRemoteJson(@Url String url);
}
