/*
 * Serializable request type that declares no fields and has a three-string constructor.
 */
package app.settings;

import java.io.Serializable;

public class BlankRequest implements Serializable {

    public BlankRequest(String auth_key, String contact_id,
                        String page_no) {
    }
}
