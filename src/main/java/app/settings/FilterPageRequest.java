/*
 * Paged request body for a contact: Gson writes the contact id, filter, page number, page size and
 * auth key under contact_id, filter_by, page_no, page_size and auth_key. Page number and size are
 * strings, so they are sent as JSON strings, not numbers.
 */
package app.settings;

import com.google.gson.annotations.SerializedName;

public class FilterPageRequest {
    @SerializedName("contact_id")
    private String contactId;
    @SerializedName("filter_by")
    private String filterBy;
    @SerializedName("page_no")
    private String pageNo;
    @SerializedName("page_size")
    private String pageSize;
    @SerializedName("auth_key")
    private String authKey;
    
    public FilterPageRequest(String contactId, String filterBy, String pageNo, String pageSize, String authKey) {
        this.contactId = contactId;
        this.filterBy = filterBy;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.authKey = authKey;
    }
}
