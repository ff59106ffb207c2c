/*
 * Contract for requesting a customer's brand settings; it also inherits the screen-pause callback.
 */
package app.presenter.contract;

import app.progress.ScreenPauseListener;
import com.zaldalor.punchorello.staging.Interest.model.BrandSettingRequest;

public interface CustomerBrandContract extends ScreenPauseListener{
    void request (BrandSettingRequest request);
}
