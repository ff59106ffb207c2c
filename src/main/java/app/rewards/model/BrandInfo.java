/*
 * Holds a brand's id, name and logo, filled either by Gson or by the constructor. Only the name
 * can be read back.
 */
package app.rewards.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BrandInfo implements Serializable {
    @SerializedName("brand_id")
    private String brandId;

    @SerializedName("brand_name")
    private String brandName;

    @SerializedName("brand_logo")
    private String brandLogo;

    /**
     * Arguments go id, logo, name, which differs from the field order. All three are Strings, so a
     * swapped call still compiles.
     */
    public BrandInfo(String brandId, String brandLogo, String brandName) {
        this.brandId = brandId;
        this.brandLogo = brandLogo;
        this.brandName = brandName;
    }

    public String getBrand_name() {
        return brandName;
    }
}
