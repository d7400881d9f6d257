/*
 * Stand-in for the maker's network library (com.bazooka.networklibs), which no registry serves:
 * holds the server's base URL that RestClient builds its Retrofit services on.
 */
package com.bazooka.networklibs;

public class NetworkConfig {
    private static String baseUrl;

    public static void init(String serverEndpoint, boolean isDevMode) {
        baseUrl = serverEndpoint;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }
}
