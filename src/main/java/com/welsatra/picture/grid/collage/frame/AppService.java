/*
 * Retrofit interface with two GET endpoints, one for the sticker list and one for the photo-frame
 * list; each sends the caller's locale as a "locale" query parameter and yields a Call that wraps
 * the reply in NetResponse<Data>.
 */
package com.welsatra.picture.grid.collage.frame;

import com.welsatra.picture.grid.collage.frame.ui.model.Data;
import com.bazooka.networklibs.core.network.NetResponse;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Query;

public interface AppService {
    @GET("APP_DG/APP/PhotoEditor/Sticker/PictureGridCollage_AmazingApplication_Stickers.php")
    Call<NetResponse<Data>> getListSticker(@Query(value = "locale") String locale);

    @GET("APP_DG/APP/PhotoEditor/Frames/PictureGridCollage_AmazingApplication_PhotoFrames.php")
    Call<NetResponse<Data>> getListPhotoFrames(@Query(value = "locale") String locale);
}
