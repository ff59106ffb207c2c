/*
 * Fetches customer brand settings by running a CustomerBrandTask, an AsyncTask given the request
 * and listener; the kept task reference lets stopRequest cancel it.
 */
package app.request.impl;

import android.os.AsyncTask;

import com.zaldalor.punchorello.staging.Interest.model.BrandSettingRequest;

import app.request.CustomerBrandRequest;
import app.response.CustomerBrandSettingListener;
import app.tasks.CustomerBrandTask;

@Deprecated
public class CustomerBrandRequester implements CustomerBrandRequest
{
  CustomerBrandTask customerBrandTask;

  @Override
  public void requestCustomerBrandSettings (final BrandSettingRequest
                                                brandSettingRequest,
                                            final CustomerBrandSettingListener
                                                customerBrandSettingListener)
  {
    // New task per call, since an AsyncTask can be executed only once; this also replaces the
    // reference stopRequest uses.
    customerBrandTask =
    new CustomerBrandTask (brandSettingRequest, customerBrandSettingListener);
    customerBrandTask.execute ();
  }

  @Override
  public void stopRequest ()
  {
    // The null check covers stopRequest called before any request; only a RUNNING task is
    // interrupted.
    if (customerBrandTask != null &&
        customerBrandTask.getStatus () == AsyncTask.Status.RUNNING)
    {
      customerBrandTask.cancel (true);
    }
  }
}
