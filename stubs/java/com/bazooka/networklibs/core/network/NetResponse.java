/*
 * Stand-in for the maker's network library: the server's JSON envelope around a call's data.
 */
package com.bazooka.networklibs.core.network;

public class NetResponse<T> {
    private T data;

    public T getData() {
        return data;
    }
}
