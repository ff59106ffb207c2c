/*
 * Posts hand-built JSON bodies to a handful of endpoints and returns each reply as a JSONObject,
 * without going through the Retrofit interface. Each public method writes its fields into a
 * JSONStringer, joins baseUrl with one of the path fields, and sends through the shared
 * JsonTransport. It then passes the reply through handleResponse, which may call extendLogin and
 * resend before returning. Each method returns only after the transport has answered.
 */
package com.zaldalor.wiring;

import android.util.Log;

import app.rewards.model.ContactAuth;
import app.rewards.model.UserProfile;
import app.settings.BrandSettingsRequest;

import com.google.gson.Gson;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.punchorello.staging.Interest.model.BrandSettingRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class JsonServiceClient {

    String changeProfilePath = "changeProfileImage";
    String customerBrandSettingPath = "customerBrandSetting";
    String extendLoginPath = "extendLogin";
    String storeCreditInfoPath = "getStoreCreditInfo";
    String communicationSettingPath = "setCommunicationSetting";
    String promotionDiscardPath = "setPromotionDiscard";
    String promotionWorkedPath = "setPromotionWorked";
    String promotionRejectionPath = "setPromotionRejection";
    String storeCreditQuestionPath = "setStoreCreditQuestion";

    /**
     * Paths below are appended with no separator, so this must keep its trailing slash. It mirrors
     * the base URL in RetrofitFactory, and the same service.url setting replaces both.
     */
    private String baseUrl = System.getProperty("service.url", "https://loyalty-api.example/Services/1.0.0.3/service.svc/json/");

    /**
     * One JsonTransport serves every request of this instance, including the extendLogin call made
     * during a retry.
     */
    private JsonTransport transport = new JsonTransport();

    public JsonServiceClient() {

    }

    /*
    Brand settings request; an expired auth key is handled by extending the login and retrying
     */
    public JSONObject customerBrandSetting(BrandSettingRequest brandSettingRequest) {

        // This starts as null, so a JSONException while building leaves it null, and that null is
        // passed on as is to the transport and to handleResponse; every method below follows the
        // same pattern.
        JSONStringer dataToSend = null;
        try {
            // The keys are spelled out here, so renaming a field in BrandSettingRequest changes
            // nothing in the JSON that is sent.
            dataToSend = new JSONStringer().object()
                    .key("auth_key").value(brandSettingRequest.getAuth_key())
                    .key("brand_id").value(brandSettingRequest.getBrand_id())
                    .key("contact_id").value(brandSettingRequest.getContact_id())
                    .endObject();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject jsonResponse = transport.send(baseUrl + customerBrandSettingPath, dataToSend);

        // The URL is rebuilt the same way as for the send because handleResponse compares it with
        // baseUrl + extendLoginPath to recognise the login-extension call.
        jsonResponse = handleResponse(jsonResponse, baseUrl + customerBrandSettingPath, dataToSend);

        return jsonResponse;
    }

    /*
    Single request to extend the user login when called
     */
    public JSONObject extendLogin() {


        // Contact id and auth key come from the stored user info, a JSON string that Gson parses
        // into UserProfile, not from a caller-supplied object.
        UserProfile userProfile = new Gson().fromJson(GlobalState.G.getValidUserInfo(), UserProfile.class);

        JSONStringer dataToSend = null;
        try {
            dataToSend = new JSONStringer().object()
                    .key("contact_id").value(userProfile.getContact_id())
                    .key("auth_key").value(userProfile.getAuth_key())
                    .endObject();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject jsonResponse = transport.send(baseUrl + extendLoginPath, dataToSend);


        // handleResponse recognises this URL and skips its AUTH_FAIL branch, so an AUTH_FAIL here
        // is returned as is instead of calling extendLogin again without end.
        jsonResponse = handleResponse(jsonResponse, baseUrl + extendLoginPath, dataToSend);

        return jsonResponse;
    }

    // Retries once after extending the login on AUTH_FAIL; a missing response becomes an error object
    private JSONObject handleResponse(JSONObject jsonResponse, String url, JSONStringer dataToSend) {
        JSONObject result = jsonResponse;
        if (result != null) {
            try {
                // The status match ignores case: a reply {"status":"auth_fail"} also triggers the
                // retry. If the reply has no status key, getString throws and the method returns
                // null.
                if (result.getString("status").equalsIgnoreCase("AUTH_FAIL") && !url.equals(baseUrl + extendLoginPath)) {
                    // Its reply is discarded, whatever its status.
                    extendLogin();
                    // The resend uses the original URL and body. Its reply replaces the first
                    // without passing through this check again, so there is at most one retry, and
                    // a null second reply is returned as null.
                    result = transport.send(url, dataToSend);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Callers get null here, unlike the null-reply case below, which yields an object.
                return null;
            }
        } else {
            // A null reply becomes an object with both message and status set to "Server/Network
            // issue", so callers can read status without a null check in this case.
            result = new JSONObject();
            try {
                result.put("message", "Server/Network issue");
                result.put("status", "Server/Network issue");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * merchantId is sent under the key vendor_id. The parameter order here (contact, merchant,
     * question, auth key) differs from setStoreCreditQuestion, which takes the auth key first.
     */
    public JSONObject getStoreCreditInfo(String contactId, String merchantId, String questionId, String authKey) {

        JSONStringer dataToSend = null;

        try {
            dataToSend = new JSONStringer().object()

                    .key("contact_id").value(contactId)
                    .key("vendor_id").value(merchantId)
                    .key("question_id").value(questionId)
                    .key("auth_key").value(authKey)

                    .endObject();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject jsonResponse = transport.send(baseUrl + storeCreditInfoPath, dataToSend);

        jsonResponse = handleResponse(jsonResponse, baseUrl + storeCreditInfoPath, dataToSend);

        return jsonResponse;
    }

    public JSONObject setCommunicationSetting(BrandSettingsRequest brandSettingsRequest) {

        JSONStringer dataToSend = null;
        JSONArray setting = new JSONArray();
        List<JSONObject> jsonObjectList = new ArrayList<>();
        // An empty settings list skips the loop and still sends settings as an empty JSON array.
        if (brandSettingsRequest.getSettings().size() > 0) {
            for(int i=0;i<brandSettingsRequest.getSettings().size();i++){
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("type",brandSettingsRequest.getSettings().get(i).getType());
                    // The key sent is enable even though the getter is isEnabled. An entry is
                    // added to the array only after both puts succeed, so an entry whose put fails
                    // is dropped rather than sent half-filled.
                    jsonObject.put("enable",brandSettingsRequest.getSettings().get(i).isEnabled());
                    setting.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        try {
            // The array is embedded as a JSON array value, not as a quoted string.
            dataToSend = new JSONStringer().object()
                    .key("auth_key").value(brandSettingsRequest.getAuth_key())
                    .key("brand_id").value(brandSettingsRequest.getBrand_id())
                    .key("contact_id").value(brandSettingsRequest.getContact_id())
                    .key("settings").value(setting)


                    .endObject();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Logs the serialized settings array at error level on every call.
        Log.e("setCommunitcatinSetting", setting.toString());

        JSONObject jsonResponse = transport.send(baseUrl + communicationSettingPath, dataToSend);

        jsonResponse = handleResponse(jsonResponse, baseUrl + communicationSettingPath, dataToSend);

        return jsonResponse;
    }

    /**
     * This method takes a UserProfile for contact id and auth key, whereas setPromotionRejection
     * and setPromotionWorked take them as separate strings in the order contactId, promotionId,
     * authKey.
     */
    public JSONObject setPromotionDiscard(UserProfile userProfile, String promotionId) {

        JSONStringer dataToSend = null;
        try {
            dataToSend = new JSONStringer().object()
                    .key("contact_id").value(userProfile.getContact_id())
                    .key("auth_key").value(userProfile.getAuth_key())
                    .key("promotion_id").value(promotionId)
                    .endObject();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject jsonObject = transport.send(baseUrl + promotionDiscardPath, dataToSend);

        jsonObject = handleResponse(jsonObject, baseUrl + promotionDiscardPath, dataToSend);

        return jsonObject;
    }

    public JSONObject setPromotionRejection(String contactId, String promotionId, String authKey) {
        JSONStringer dataToSend = null;

        try {
            dataToSend = new JSONStringer().object()

                    .key("contact_id").value(contactId)
                    .key("promotion_id").value(promotionId)
                    .key("auth_key").value(authKey)

                    .endObject();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject jsonResponse = transport.send(baseUrl + promotionRejectionPath, dataToSend);

        jsonResponse = handleResponse(jsonResponse, baseUrl + promotionRejectionPath, dataToSend);

        return jsonResponse;
    }

    /**
     * Builds the same body shape as setPromotionRejection; only the path differs.
     */
    public JSONObject setPromotionWorked(String contactId, String promotionId, String authKey) {
        JSONStringer dataToSend = null;

        try {
            dataToSend = new JSONStringer().object()

                    .key("contact_id").value(contactId)
                    .key("promotion_id").value(promotionId)
                    .key("auth_key").value(authKey)

                    .endObject();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject jsonResponse = transport.send(baseUrl + promotionWorkedPath, dataToSend);

        jsonResponse = handleResponse(jsonResponse, baseUrl + promotionWorkedPath, dataToSend);

        return jsonResponse;
    }

    /**
     * accept is sent as a JSON string, not a boolean, so whatever text the caller passes reaches
     * the server unchanged.
     */
    public JSONObject setStoreCreditQuestion(String authKey, String contactId, String questionId, String accept) {
        JSONStringer dataToSend = null;

        try {
            dataToSend = new JSONStringer().object()

                    .key("auth_key").value(authKey)
                    .key("contact_id").value(contactId)
                    .key("question_id").value(questionId)
                    .key("accept").value(accept)

                    .endObject();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject jsonResponse = transport.send(baseUrl + storeCreditQuestionPath, dataToSend);

        jsonResponse = handleResponse(jsonResponse, baseUrl + storeCreditQuestionPath, dataToSend);

        return jsonResponse;
    }

    /**
     * The base64 image text travels inside the JSON body under the key image, so the request grows
     * with the image size.
     */
    public  JSONObject uploadProfileImage(ContactAuth contactAuth) {

        JSONStringer dataToSend = null;
        try {
            dataToSend = new JSONStringer().object()
                    .key("contact_id").value(contactAuth.getContact_id())
                    .key("auth_key").value(contactAuth.getAuth_key())
                    .key("image").value(contactAuth.getBase_64_image())

                    .endObject();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject jsonResponse = transport.send(baseUrl + changeProfilePath, dataToSend);

        jsonResponse = handleResponse(jsonResponse, baseUrl + changeProfilePath, dataToSend);

        return jsonResponse;
    }

}
