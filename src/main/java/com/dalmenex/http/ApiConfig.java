package com.dalmenex.http;

import com.dalmenex.base.BaseApplication2;
import com.dalmenex.utils.AppPreferences;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络配置：服务器地址与 HokasApiService 实例。
 * The base URL is the system property api.base_url (default http://127.0.0.1:18080/); the service
 * is built again when that property changes. Each request carries the stored login token in the
 * header "token".
 */
public class ApiConfig {

    private static final String DEFAULT_BASE_URL = "http://127.0.0.1:18080/";

    private static HokasApiService apiService;
    private static String serviceBaseUrl;

    public static String getBaseUrl() {
        return System.getProperty("api.base_url", DEFAULT_BASE_URL);
    }

    public static synchronized HokasApiService getApiService() {
        String baseUrl = getBaseUrl();
        if (apiService == null || !baseUrl.equals(serviceBaseUrl)) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(
                            BaseApplication2.getInstance() == null ? chain.request()
                                    : chain.request().newBuilder().header("token", AppPreferences.getToken()).build())).build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            apiService = retrofit.create(HokasApiService.class);
            serviceBaseUrl = baseUrl;
        }
        return apiService;
    }
}
