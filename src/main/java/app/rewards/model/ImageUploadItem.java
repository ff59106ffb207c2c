/*
 * Pairs a name with an int icon value. Both are set once by the constructor and only read
 * afterwards.
 */
package app.rewards.model;

public class ImageUploadItem {

    private String imageUploadName;
    private int imageUploadIcon;

    public ImageUploadItem(String imageUploadName, int imageUploadIcon) {
        this.imageUploadName = imageUploadName;
        this.imageUploadIcon = imageUploadIcon;
    }

    public int getImageUploadIcon() {
        return imageUploadIcon;
    }

    public String getImageUploadName() {
        return imageUploadName;
    }
}
