/*
 * Reply to the restore reward call, reusing ErrorInfo's fields; Gson fills them after this
 * constructor starts them null.
 */
package com.zaldalor.punchorello.staging.restorereward.model;

import app.rewards.model.ErrorInfo;

public class RestoreRewardResponse extends ErrorInfo {

    protected RestoreRewardResponse() {
        super(null,null);
    }
}
