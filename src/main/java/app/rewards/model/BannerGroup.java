/*
 * Holds one banner group that Gson reads from JSON. Each @SerializedName key must match the JSON
 * key exactly, but the Java field names can change freely. Only the nested item list has a getter,
 * and toString prints every field.
 */
package app.rewards.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BannerGroup implements Serializable {

    @SerializedName("banner_id")
    private String bannerId;

    @SerializedName("end_date")
    private String endDate;

    @SerializedName("banner_items")
    private List<BannerItem> bannerItems;

    @SerializedName("vendor_org_id")
    private String vendorOrgId;

    @SerializedName("banner_name")
    private String bannerName;

    @SerializedName("start_date")
    private String startDate;

    @SerializedName("banners")
    private String banners;

    /**
     * Returns the stored list itself, so a caller's edits change this group. The result is null
     * when the JSON has no banner_items key.
     */
    public List<BannerItem> getBanner_items() {
        return bannerItems;
    }

    @Override
    public String toString() {
        return "ClassPojo [banner_id = " + bannerId + ", end_date = " + endDate + ", banner_items = " + bannerItems + ", vendor_org_id = " + vendorOrgId + ", banner_name = " + bannerName + ", start_date = " + startDate + ", banners = " + banners + "]";
    }
}
