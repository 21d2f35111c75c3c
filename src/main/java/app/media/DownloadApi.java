/*
 * Retrofit endpoint that streams a file from a given URL without buffering the whole body.
 */
package app.media;

import retrofit2.Call;

import retrofit2.http.Streaming;
import retrofit2.http.GET;
import retrofit2.http.Url;

import okhttp3.ResponseBody;

public interface DownloadApi {
    @Streaming
    @GET
    Call<ResponseBody> fetchFile(@Url String url);
}
