/*
 * Request body for a gift card redemption; Gson writes each field under its snake_case key, so
 * renaming the Java fields does not change the JSON sent.
 */
package com.zaldalor.punchorello.staging.VisaCard.model;

import com.google.gson.annotations.SerializedName;

public class RedeemRequest {

	@SerializedName("auth_key")
	private String authKey;

	@SerializedName("contact_id")
	private String contactId;

	@SerializedName("points")
	private String points;

	@SerializedName("reward_card_id")
	private String rewardCardId;
	
	@SerializedName("vendor_id")
	private String vendorId;

	public RedeemRequest(String authKey, String contactId, String points,
			String rewardCardId, String vendor_id) {

		this.authKey = authKey;
		this.contactId = contactId;
		this.points = points;
		this.rewardCardId = rewardCardId;
		this.vendorId = vendor_id;
	}
}
