/*
 * Stand-in for the maker's network library: the library's own calls to the app's server, the ad
 * switches that ManagerAds caches and the app info that the menu hands to updateApp.
 */
package com.bazooka.networklibs.core;

import com.bazooka.networklibs.core.model.AppInfo;
import com.bazooka.networklibs.core.model.SettingAds;
import com.bazooka.networklibs.core.network.NetResponse;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Query;

public interface ApiService {
    @GET("APP_DG/APP/Settings/SettingAds.php")
    Call<NetResponse<SettingAds>> getSettingAds(@Query(value = "package") String packageName);

    @GET("APP_DG/APP/Settings/AppInfo.php")
    Call<NetResponse<AppInfo>> getAppInfo(@Query(value = "package") String packageName);
}
