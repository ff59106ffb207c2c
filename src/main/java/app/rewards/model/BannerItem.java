/*
 * Holds one banner entry as Gson reads it from the banner_items array. Every value, including
 * duration and both dates, stays a raw string. Getters expose only the image, type, duration and
 * source id.
 */
package app.rewards.model;

import com.google.gson.annotations.SerializedName;

public class BannerItem {

    @SerializedName("banner_id")
    private String bannerId;

    @SerializedName("end_date")
    private String endDate;

    @SerializedName("duration")
    private String duration;

    @SerializedName("banner_item_id")
    private String bannerItemId;

    @SerializedName("banner_item_name")
    private String bannerItemName;

    @SerializedName("source_id")
    private String sourceId;

    @SerializedName("source_name")
    private String sourceName;

    @SerializedName("banner_item_image")
    private String bannerItemImage;

    @SerializedName("banner_type")
    private String bannerType;

    @SerializedName("start_date")
    private String startDate;

    public String getBanner_item_image() {
        return bannerItemImage;
    }

    public String getBanner_type() {
        return bannerType;
    }

    /**
     * Returns the duration text unparsed, so callers must convert it before using it as a number.
     */
    public String getDuration() {
        return duration;
    }

    public String getSource_id() {
        return sourceId;
    }

    /**
     * Uses the same "ClassPojo [...]" form as BannerGroup, so a group's toString shows each item
     * in this form inside the list brackets.
     */
    @Override
    public String toString() {
        return "ClassPojo [banner_id = " + bannerId + ", end_date = " + endDate + ", duration = " + duration + ", banner_item_id = " + bannerItemId + ", banner_item_name = " + bannerItemName + ", source_id = " + sourceId + ", source_name = " + sourceName + ", banner_item_image = " + bannerItemImage + ", banner_type = " + bannerType + ", start_date = " + startDate + "]";
    }
}
