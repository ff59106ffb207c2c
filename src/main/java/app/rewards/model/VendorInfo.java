/*
 * Holds only the vendor id that Gson reads from the vendor_id key; the id is null when that key is
 * absent.
 */
package app.rewards.model;

import com.google.gson.annotations.SerializedName;

public class VendorInfo {

    @SerializedName("vendor_id")
    private String vendorId;

    public String getVendorId() {
        return vendorId;
    }
}
