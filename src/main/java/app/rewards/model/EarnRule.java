/*
 * One way to earn points, parsed by Gson: a description and a points value kept as a string, both
 * read-only after parsing.
 */
package app.rewards.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EarnRule implements Serializable {

    @SerializedName("earn_description")
    private String earn_description;

    @SerializedName("points")
    private String points;


    public String getEarn_description() {
        return earn_description;
    }

    public String getPoints() {
        return points;
    }
}
