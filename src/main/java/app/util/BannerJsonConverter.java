/*
 * Converts BannerGroup lists to and from JSON text with Gson, and both directions use the same
 * list type.
 */
package app.util;

import android.util.Log;

import app.rewards.model.BannerGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class BannerJsonConverter {

    public String getBannerAsString(List<BannerGroup> bannerGroups) {
        Gson gson = new Gson();

        // The anonymous TypeToken keeps the generic element type, so Gson builds BannerGroup
        // elements rather than maps.
        Type type = new TypeToken<List<BannerGroup>>() {}.getType();

        Log.e("module", gson.toJson(bannerGroups, type) );
        return gson.toJson(bannerGroups, type);
    }

    public List<BannerGroup> getBannerList(String serializableData) {
        Gson gson = new Gson();

        Type type = new TypeToken<List<BannerGroup>>() {}.getType();

        return gson.fromJson(serializableData, type);
    }
}
