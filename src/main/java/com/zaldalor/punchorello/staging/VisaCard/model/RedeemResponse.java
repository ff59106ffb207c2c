/*
 * Response body of a redemption, read by Gson: status picks the presenter's branch, data carries
 * the new balance and message the text shown.
 */
package com.zaldalor.punchorello.staging.VisaCard.model;

import com.google.gson.annotations.SerializedName;

public class RedeemResponse {
	
	@SerializedName("data")
	private String data;
	@SerializedName("message")
	private String message;
	@SerializedName("status")
	private String status;
	
	
	public String getData(){
		return data;
	}
	
	public String getMessage(){
		return message;
	}
	
	public String getStatus(){
		return status;
	}
}
