/*
 * Contract for fetching store credit info for a contact at a given store and site.
 */
package app.presenter.contract;

import app.progress.ScreenPauseListener;

public interface StoreCreditInfoContract extends ScreenPauseListener{

    void dataToGetStoreCreditInfo (String authKey, String contactId, String storeId, String siteId);
}
