/*
 * Stand-in for the maker's network library: Retrofit (Gson) over NetworkConfig's base URL, with
 * the library's ApiService and, per interface, an app's own custom service.
 */
package com.bazooka.networklibs.core.network;

import com.bazooka.networklibs.NetworkConfig;
import com.bazooka.networklibs.core.ApiService;

import java.util.HashMap;
import java.util.Map;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

public class RestClient {
    private static final Map<Class<?>, RestClient> CLIENTS = new HashMap<>();
    private final ApiService service;
    private final Object customService;

    private RestClient(Class<?> customClass) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(NetworkConfig.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        service = retrofit.create(ApiService.class);
        customService = retrofit.create(customClass);
    }

    public static RestClient getInstance() {
        return getInstance(ApiService.class);
    }

    public static synchronized RestClient getInstance(Class<?> customClass) {
        RestClient client = CLIENTS.get(customClass);
        if (client == null) {
            client = new RestClient(customClass);
            CLIENTS.put(customClass, client);
        }
        return client;
    }

    public ApiService getService() {
        return service;
    }

    public Object getCustomService() {
        return customService;
    }
}
