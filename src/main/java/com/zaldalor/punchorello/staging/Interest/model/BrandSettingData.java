/*
 * Gson-mapped contents of a brand settings reply's data object: the communication_settings flags
 * and the interests list. The getters return the parsed lists as they are, or null when a key is
 * missing.
 */
package com.zaldalor.punchorello.staging.Interest.model;

import app.rewards.model.FeatureFlag;
import app.rewards.model.Interest;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BrandSettingData implements Serializable{
    @SerializedName("communication_settings")
    private List<FeatureFlag> communicationSettings;
    @SerializedName("interests")
    private List<Interest> interests;

    public List<FeatureFlag> getCommunication_settings() {
        return communicationSettings;
    }

    public List<Interest> getInterests() {
        return interests;
    }
}
