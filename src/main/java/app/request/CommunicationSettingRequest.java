/*
 * Contract for sending a BrandSettingsRequest; the outcome comes back on the given
 * CommunicationSettingListener, and stopRequest is inherited from RequestCancellable.
 */
package app.request;

import app.response.CommunicationSettingListener;
import app.settings.BrandSettingsRequest;

@Deprecated
public interface CommunicationSettingRequest extends RequestCancellable
{
  public void requestSetCommunicationSetting(final BrandSettingsRequest brandSettingsRequest,
                                             final CommunicationSettingListener communicationSettingListener);
}
