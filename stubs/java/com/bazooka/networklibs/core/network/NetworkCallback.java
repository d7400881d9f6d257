/*
 * Stand-in for the maker's network library: a Retrofit callback that hands a successful body with
 * data to onSuccess, and an HTTP error, an empty body or a transport failure to onFailed.
 */
package com.bazooka.networklibs.core.network;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public abstract class NetworkCallback<T> implements Callback<T> {

    public abstract void onSuccess(T response);

    public abstract void onFailed(NetworkError error);

    @Override
    public void onResponse(Response<T> response, Retrofit retrofit) {
        T body = response.body();
        if (!response.isSuccess() || body == null
                || (body instanceof NetResponse && ((NetResponse) body).getData() == null)) {
            onFailed(new NetworkError(response.code() + " " + response.message()));
        } else {
            onSuccess(body);
        }
    }

    @Override
    public void onFailure(Throwable t) {
        onFailed(new NetworkError(String.valueOf(t.getMessage())));
    }
}
