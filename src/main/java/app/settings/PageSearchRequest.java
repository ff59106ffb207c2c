/*
 * Paged search request body: Gson writes the auth key, contact id, page number, page size, search
 * text and sort key as auth_key, contact_id, page_no, page_size, search and sort_by.
 */
package app.settings;

import com.google.gson.annotations.SerializedName;

public class PageSearchRequest {
    @SerializedName("auth_key")
    private String authKey;
    @SerializedName("contact_id")
    private String contactId;
    @SerializedName("page_no")
    private String pageNo;
    @SerializedName("page_size")
    private String pageSize;
    @SerializedName("search")
    private String search;
    @SerializedName("sort_by")
    private String sortBy;
    
    /**
     * Six string parameters in JSON key order; the page number and size go out as JSON strings.
     */
    public PageSearchRequest(String authKey, String contactId, String pageNo,
                             String pageSize, String search, String sortBy) {
        this.authKey = authKey;
        this.contactId = contactId;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.search = search;
        this.sortBy = sortBy;
    }
}
