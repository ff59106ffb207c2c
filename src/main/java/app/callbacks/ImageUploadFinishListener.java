package app.callbacks;

import app.rewards.model.ErrorInfo;

/**
 * Purpose:
 * =========
 * Used to notify the parent listener about the result of image upload.
 */
public interface ImageUploadFinishListener
{
  /**
   * The path and the error arrive in one call, so implementers must check errorInfo.
   */
  public void onUploadImageFinish (final String imagePath,
                                   final ErrorInfo errorInfo);
}
