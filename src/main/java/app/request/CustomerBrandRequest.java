/*
 * Contract for fetching customer brand settings from a BrandSettingRequest; results arrive on the
 * CustomerBrandSettingListener, and cancellation comes from RequestCancellable.
 */
package app.request;

import com.zaldalor.punchorello.staging.Interest.model.BrandSettingRequest;

import app.response.CustomerBrandSettingListener;

@Deprecated
public interface CustomerBrandRequest extends RequestCancellable
{
  public void requestCustomerBrandSettings(final BrandSettingRequest brandSettingRequest,
                                           final CustomerBrandSettingListener customerBrandSettingListener);
}
