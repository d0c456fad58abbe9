/*
 * Keeps one lazily built Retrofit ApiService for the whole process. It is backed by an OkHttp
 * client carrying RetryInterceptor and uses Gson for conversion.
 */
package com.telrivel.basic.data;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiClient {
    // 后台地址：系统属性 zuileme.api_base_url 可改，默认指向本机
    private static final String BASE_URL = System.getProperty("zuileme.api_base_url", "http://127.0.0.1:8765/");
    private static ApiService service;

    private ApiClient() {}

    public static String getBaseUrl() {
        return BASE_URL;
    }

    /**
     * Synchronized so that concurrent first calls build just one client. Later calls return the
     * cached instance.
     */
    public static synchronized ApiService getService() {
        if (service == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new RetryInterceptor())
                    .build();
            service = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return service;
    }
}
