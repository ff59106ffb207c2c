package app.callbacks;

/**
 * Purpose:
 * =========
 * Used for notifying the parent listener that a new image uploader option
 * is selected.
 */
public interface ImageUploaderListener
{
  /**
   * The option is identified only by its icon resource id.
   */
  void getSelectedImageUploader (final int resourceIconId);
}
