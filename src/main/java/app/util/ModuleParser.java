/*
 * Converts a ClientModule list to and from JSON with Gson. The TypeToken keeps the generic element
 * type, so getModuleList(getModuleAsString(x)) rebuilds ClientModule objects.
 */
package app.util;

import android.util.Log;

import app.rewards.model.ClientModule;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class ModuleParser {

    public String getModuleAsString(List<ClientModule> list) {
        Gson gson = new Gson();
        Type type = new TypeToken<List<ClientModule>>() {
        }.getType();
        // The list is serialized once for the error-level log and a second time for the return
        // value.
        Log.e("module", gson.toJson(list, type));
        return gson.toJson(list, type);
    }

    public List<ClientModule> getModuleList(String string) {
        Gson gson = new Gson();
        Type type = new TypeToken<List<ClientModule>>() {
        }.getType();
        return gson.fromJson(string, type);
    }


}
