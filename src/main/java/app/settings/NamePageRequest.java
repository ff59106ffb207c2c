/*
 * Serializable paged request keyed by a name, written by Gson as name, auth_key, page_no and
 * page_size, with the page values as strings.
 */
package app.settings;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NamePageRequest implements Serializable {
    @SerializedName("name")
    private String name;
    @SerializedName("auth_key")
    private String authKey;
    @SerializedName("page_no")
    private String pageNo;
    @SerializedName("page_size")
    private String pageSize;


    public NamePageRequest(String name, String authKey, String pageNo, String pageSize) {
        this.name = name;
        this.authKey = authKey;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }
}
