/*
 * Converts PushSetting lists to and from JSON with Gson. The TypeToken keeps the generic element
 * type, so parsed entries come back as PushSetting objects rather than maps.
 */
package app.util;

import app.rewards.model.PushSetting;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class PushSettingJsonConverter {

    public List<PushSetting> getPushSettingList(String serializableData) {
        Gson gson = new Gson();

        Type type = new TypeToken<List<PushSetting>>() {}.getType();

        return gson.fromJson(serializableData, type);
    }

    public String getPushSettingString(List<PushSetting> pushSettings) {
        Gson gson = new Gson();

        Type type = new TypeToken<List<PushSetting>>() {}.getType();

        return gson.toJson(pushSettings, type);
    }
}
