/*
 * Fetches a customer's brand settings through ServiceTask. On an OK reply it reads the
 * communication_settings and interests arrays under data and turns each into a model list with
 * Gson.
 */
package app.tasks;

import app.response.CustomerBrandSettingListener;
import app.rewards.model.ErrorInfo;
import app.rewards.model.FeatureFlag;
import app.rewards.model.Interest;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaldalor.punchorello.staging.Interest.model.BrandSettingRequest;
import com.zaldalor.wiring.JsonServiceClient;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads a brand's communication settings and interests. Each list is handed over twice, as two
 * separate copies: one for the screen to change and one to compare the changes against.
 */
public class CustomerBrandTask extends ServiceTask<Void> {

    private final BrandSettingRequest request;
    private final CustomerBrandSettingListener listener;

    public CustomerBrandTask(BrandSettingRequest request, CustomerBrandSettingListener listener) {
        super(listener);
        this.request = request;
        this.listener = listener;
    }

    @Override
    JSONObject call(JsonServiceClient client, Void[] params) {
        return client.customerBrandSetting(request);
    }

    @Override
    void onOk(JSONObject reply, ErrorInfo errorInfo) {
        JSONObject data = reply.optJSONObject("data");
        // A missing data object, a missing array or a JSON null all leave null here. parse turns
        // that into an empty list rather than failing.
        JSONArray settings = data == null ? null : data.optJSONArray("communication_settings");
        JSONArray interests = data == null ? null : data.optJSONArray("interests");
        Type settingsType = new TypeToken<List<FeatureFlag>>() { }.getType();
        Type interestsType = new TypeToken<List<Interest>>() { }.getType();
        // parse runs once per argument, so each list is built from fresh objects. Passing one
        // result twice would let edits to the working copy show up in the comparison copy.
        listener.onCustomerBrandSettingSuccess(parse(settings, settingsType), parse(settings, settingsType),
                parse(interests, interestsType), parse(interests, interestsType), errorInfo);
    }

    private <T> List<T> parse(JSONArray array, Type type) {
        // A null array gives a new empty ArrayList. Otherwise Gson reads the array's JSON text
        // back with the list type given, so "[]" also yields an empty list.
        return array == null ? new ArrayList<T>() : new Gson().<List<T>>fromJson(array.toString(), type);
    }
}
