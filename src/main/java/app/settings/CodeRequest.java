/*
 * Request body carrying one code string, written by Gson under the key code.
 */
package app.settings;

import com.google.gson.annotations.SerializedName;

public class CodeRequest {
    @SerializedName("code")
    private String code;

    public CodeRequest(String code) {
        this.code = code;
    }
}
