/*
 * Marker type that adds nothing to ResponseErrorListener's two error callbacks.
 */
package app.response;

@Deprecated
public interface BaseResponseListener extends ResponseErrorListener
{
}
