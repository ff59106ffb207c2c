/*
 * Marker type that adds no methods to ProgressListener, only a distinct type.
 */
package app.progress;

public interface ProgressAwareListener extends ProgressListener
{
}
