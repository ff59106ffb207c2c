/*
 * Holds a tag's id, name and parent tag id, set by the constructor or by Gson.
 */
package app.rewards.model;

import com.google.gson.annotations.SerializedName;

public class TagInfo {

    /**
     * The "0" default is overwritten whenever the constructor runs, so a null argument gives a
     * null id.
     */
    @SerializedName("tag_id")
    private String tagId = "0";

    @SerializedName("tag_name")
    private String tagName;

    @SerializedName("parent_tag_id")
    private String parentTagId;

    public TagInfo(String parentTagId, String tagId, String tagName) {
        this.parentTagId = parentTagId;
        this.tagId = tagId;
        this.tagName = tagName;
    }

    public String getTag_id() {
        return tagId;
    }

    public String getTag_name() {
        return tagName;
    }
}
