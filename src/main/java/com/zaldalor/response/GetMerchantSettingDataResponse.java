/*
 * Holds merchant setting data as Gson maps it from JSON: client module codes, client setting
 * strings, the merchant's app settings and banner groups. Because the class is Serializable,
 * AppSettings, ClientModule and BannerGroup must be serializable too whenever an instance is
 * written out.
 */
package com.zaldalor.response;

import app.rewards.model.AppSettings;
import app.rewards.model.BannerGroup;
import app.rewards.model.ClientModule;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetMerchantSettingDataResponse implements Serializable {

    @SerializedName("client_modules_codes")
    private List<ClientModule> client_modules_codes;

    /**
     * Settings arrive as plain strings and are not parsed here.
     */
    @SerializedName("client_setting")
    private List<String> client_setting;

    @SerializedName("merchant_settings")
    private AppSettings merchant_settings;

    @SerializedName("banners")
    private List<BannerGroup> banners;


    /**
     * Gson does not use this constructor, because there is no no-argument one. It fills the fields
     * directly from their JSON keys.
     */
    public GetMerchantSettingDataResponse(List<ClientModule> client_modules_codes, List<String> client_setting, AppSettings merchant_settings, List<BannerGroup> banners) {
        this.client_modules_codes = client_modules_codes;
        this.client_setting = client_setting;
        this.merchant_settings = merchant_settings;
        this.banners = banners;
    }

    public List<BannerGroup> getBanners() {
        return banners;
    }

    public List<ClientModule> getClient_modules_codes() {
        return client_modules_codes;
    }

    public List<String> getClient_setting() {
        return client_setting;
    }

    public AppSettings getMerchant_settings() {
        return merchant_settings;
    }

    /**
     * Each setter replaces the whole reference without copying, so the caller and this object
     * share the same list or object.
     */
    public void setBanners(List<BannerGroup> banners) {
        this.banners = banners;
    }

    public void setClient_modules_codes(List<ClientModule> client_modules_codes) {
        this.client_modules_codes = client_modules_codes;
    }

    public void setClient_setting(List<String> client_setting) {
        this.client_setting = client_setting;
    }

    public void setMerchant_settings(AppSettings merchant_settings) {
        this.merchant_settings = merchant_settings;
    }

}
