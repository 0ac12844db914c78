package de.dorrito.mall.rest;

import com.google.gson.JsonObject;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;
import rx.Observable;

/**
 * The parking provider's calls; each URL is the provider's base URL and the path from the remote
 * config. The answers differ by status, so they are read as JSON.
 */
public interface EasyToParkApi {
    @FormUrlEncoded
    @POST
    Observable<Response<JsonObject>> post(@Url String url, @FieldMap Map<String, String> fields);
}
