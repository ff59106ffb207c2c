package com.zaldalor.custom;

import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

/**
 * Image loader displayer for profile pictures: shows the loaded bitmap cropped to a circle.
 */
public class ImageDisplayer extends CircleBitmapDisplayer {
}
