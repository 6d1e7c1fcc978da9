/*
 * Declares the server calls that Retrofit turns into HTTP requests relative to the base URL set in
 * RequestHelper, each answer arriving as a raw String through the scalars converter. Path values
 * fill the braced segments and are URL-encoded. login sends the email and password as a
 * form-encoded POST body instead of in the address.
 */
package com.miralio.serviceinterfaces;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** The app's server calls; each answers its text (a username, "0" or JSON). */
public interface MiralioServiceInterface {

    @GET("appcode")
    Call<String> loginByAppCode(@Query("code") String appCode);

    @GET("main/{username}")
    Call<String> getMain(@Path("username") String username);

    @GET("intro/{username}")
    Call<String> getIntro(@Path("username") String username);

    @GET("navigation/{username}")
    Call<String> getNavigation(@Path("username") String username);

    @GET("screen/{screenId}")
    Call<String> getScreen(@Path("screenId") String screenId);

    @FormUrlEncoded
    @POST("login")
    Call<String> login(@Field("email") String email, @Field("password") String password);
}
