/*
 * Adds nothing to ProgressListener; it only gives that contract a general-purpose name.
 */
package app.callback;

import app.progress.ProgressListener;

public interface GenericListener extends ProgressListener {

}
