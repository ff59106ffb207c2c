/*
 * Holds a store's id, name and postal address as Gson reads it. Only the id and name have getters.
 * The address lines, city, state, country and zipcode are assigned nowhere in this class; Gson
 * fills them.
 */
package app.rewards.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StoreAddress implements Serializable {

    @SerializedName("store_id")
    private String storeId;

    @SerializedName("store_name")
    private String storeName;

    @SerializedName("address1")
    private String address1;

    @SerializedName("address2")
    private String address2;

    @SerializedName("city")
    private String city;

    @SerializedName("state")
    private String state;

    @SerializedName("country")
    private String country;

    @SerializedName("zipcode")
    private String zipcode;

    public String getStore_id() {
        return storeId;
    }

    public String getStore_name() {
        return storeName;
    }
}
