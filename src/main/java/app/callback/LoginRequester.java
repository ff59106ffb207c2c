/*
 * Standalone callback that does not extend ProgressListener: it gets the merchant-setting
 * response, or a RequestType and ErrorInfo on an invalid response.
 */
package app.callback;

import app.request2.RequestType;
import app.rewards.model.ErrorInfo;
import com.zaldalor.response.GetMerchantSettingResponse;

public interface LoginRequester {
    void onInvalidResponse(RequestType requestType, ErrorInfo errorInfo);
    void onSuccess(GetMerchantSettingResponse obj);

}
