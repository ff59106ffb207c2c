/*
 * Groups a contact id, an auth key and a Base64 image string. All three are set only by the
 * constructor, in the order id, key, image, and can only be read afterwards.
 */
package app.rewards.model;

public class ContactAuth {
    private String base64Image;
    private String contactId;
    private String authKey;

    public ContactAuth(String contactId, String authKey, String base64Image) {
        this.contactId = contactId;
        this.authKey = authKey;
        this.base64Image = base64Image;
    }

    public String getAuth_key() {
        return authKey;
    }

    public String getBase_64_image() {
        return base64Image;
    }

    public String getContact_id() {
        return contactId;
    }
}
