/*
 * Holds the fields of an archive request, which Gson writes under the snake_case keys from the
 * annotations, such as authKey as auth_key. MyArchivePresenterImpl keeps the object and resends
 * the same one after a login extension. Every value, page number and page size included, is a
 * string.
 */
package com.zaldalor.punchorello.staging.myarchive.model;

import com.google.gson.annotations.SerializedName;

public class ArchiveRequest {

    @SerializedName("auth_key")
    private String authKey;

    @SerializedName("contact_id")
    private String contactId;

    @SerializedName("filter_by")
    private String filterBy;

    @SerializedName("page_no")
    private String pageNo;

    @SerializedName("page_size")
    private String pageSize;

    @SerializedName("sort_by")
    private String sortBy;

    public ArchiveRequest(String authKey, String contactId, String filterBy, String pageNo,
                                     String pageSize, String sortBy) {
        this.authKey = authKey;
        this.contactId = contactId;
        this.filterBy = filterBy;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.sortBy = sortBy;
    }
}
