/*
 * Application class that keeps the app's persisted settings and session values in fifteen private
 * SharedPreferences files, each holding one key named like its file. onCreate opens every file and
 * one editor per file, then publishes the instance through the static field G so callers can reach
 * the store from anywhere. Getters read the single key and parse JSON into model objects where
 * needed. Setters write or remove that key and commit synchronously through the shared editor.
 */
package com.zaldalor.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import app.rewards.model.AppSettings;
import app.rewards.model.BannerGroup;
import app.rewards.model.ClientModule;
import app.rewards.model.PushSetting;
import app.rewards.model.UserProfile;
import app.util.AppContext;
import app.util.BannerJsonConverter;
import app.util.ModuleParser;
import app.util.PushSettingJsonConverter;

import com.google.gson.Gson;
import com.zaldalor.punchorello.staging.BaseDrawerActivity;

import java.util.List;

public class GlobalState extends MultiDexApplication {

	/**
	 * Static handle to the running application; it stays null until onCreate has opened every
	 * preferences file.
	 */
	public static GlobalState G;

	/**
	 * Held in memory only and starting at 0 for each new instance; the stored value is never read
	 * back into it.
	 */
	private int notificationCounter = 0;

	/**
	 * Each preferences file is paired with an editor created once in onCreate and reused by every
	 * write to that file.
	 */
	private SharedPreferences deviceTokenPrefs;
	private SharedPreferences.Editor deviceTokenEditor;

	private SharedPreferences vendorNamePrefs;
	private SharedPreferences.Editor vendorNameEditor;

	private SharedPreferences vendorIdPrefs;
	private SharedPreferences.Editor vendorIdEditor;

	private SharedPreferences vendorLogoPrefs;
	private SharedPreferences.Editor vendorLogoEditor;

	private SharedPreferences merchantPrefs;
	private SharedPreferences.Editor merchantEditor;

	private SharedPreferences modulePrefs;
	private SharedPreferences.Editor moduleEditor;

	private SharedPreferences userPushSettingsPrefs;
	private SharedPreferences.Editor userPushSettingsEditor;

	private SharedPreferences pushEnabledPrefs;
	private SharedPreferences.Editor pushEnabledEditor;

	private SharedPreferences rewardCardPrefs;
	private SharedPreferences.Editor rewardCardEditor;

	private SharedPreferences promotionPrefs;
	private SharedPreferences.Editor promotionEditor;

	private SharedPreferences storeCreditPrefs;
	private SharedPreferences.Editor storeCreditEditor;

	private SharedPreferences bannersPrefs;
	private SharedPreferences.Editor bannersEditor;

	private SharedPreferences validUserInfoPrefs;
	private SharedPreferences.Editor validUserInfoEditor;

	private SharedPreferences facebookLoginPrefs;
	private SharedPreferences.Editor facebookLoginEditor;

	private SharedPreferences notificationPrefs;
	private SharedPreferences.Editor notificationEditor;

	@Override
	protected void attachBaseContext(Context base) {
		// MultiDex.install needs the attached base context, so it runs after the super call.
		super.attachBaseContext(base);
		MultiDex.install(this);
	}


	/**
	 * Editors are opened here without a commit and kept for later writes, which is what the
	 * suppressed lint check flags.
	 */
	@SuppressLint("CommitPrefEdits")
	@Override
	public void onCreate() {
		super.onCreate();

		this.validUserInfoPrefs = this.getSharedPreferences("validUserInfo", MODE_PRIVATE);
		this.validUserInfoEditor = this.validUserInfoPrefs.edit();
		this.facebookLoginPrefs = this.getSharedPreferences("valid facebook login", MODE_PRIVATE);
		this.facebookLoginEditor = this.facebookLoginPrefs.edit();
		this.notificationPrefs = this.getSharedPreferences("Notification", MODE_PRIVATE);
		this.notificationEditor = this.notificationPrefs.edit();
		this.rewardCardPrefs = this.getSharedPreferences("reward_card_notification", MODE_PRIVATE);
		this.rewardCardEditor = this.rewardCardPrefs.edit();
		this.promotionPrefs = this.getSharedPreferences("promotion_notification", MODE_PRIVATE);
		this.promotionEditor = this.promotionPrefs.edit();
		this.storeCreditPrefs = this.getSharedPreferences("store_credit_notification", MODE_PRIVATE);
		this.storeCreditEditor = this.storeCreditPrefs.edit();
		this.userPushSettingsPrefs = this.getSharedPreferences("user_push_notification_settings", MODE_PRIVATE);
		this.userPushSettingsEditor = this.userPushSettingsPrefs.edit();
		this.pushEnabledPrefs = this.getSharedPreferences("push_notification_enabled", MODE_PRIVATE);
		this.pushEnabledEditor = this.pushEnabledPrefs.edit();
		this.modulePrefs = this.getSharedPreferences("module_settings", MODE_PRIVATE);
		this.moduleEditor = this.modulePrefs.edit();
		this.merchantPrefs = this.getSharedPreferences("merchant_settings", MODE_PRIVATE);
		this.merchantEditor = this.merchantPrefs.edit();
		this.bannersPrefs = this.getSharedPreferences("banners", MODE_PRIVATE);
		this.bannersEditor = this.bannersPrefs.edit();
		this.vendorNamePrefs = this.getSharedPreferences("vendor_name", MODE_PRIVATE);
		this.vendorNameEditor = this.vendorNamePrefs.edit();
		this.vendorIdPrefs = this.getSharedPreferences("vendor_id", MODE_PRIVATE);
		this.vendorIdEditor = this.vendorIdPrefs.edit();
		this.vendorLogoPrefs = this.getSharedPreferences("vendor_logo", MODE_PRIVATE);
		this.vendorLogoEditor = this.vendorLogoPrefs.edit();
		this.deviceTokenPrefs = this.getSharedPreferences("device_token", MODE_PRIVATE);
		this.deviceTokenEditor = this.deviceTokenPrefs.edit();
		// Assigned last, so code that reaches the application through G finds every preferences
		// file and editor already set.
		G = this;
	}


	public List<BannerGroup> getBannerSetting() {
		// The stored JSON, or an empty string when nothing has been saved, is handed to
		// BannerJsonConverter.
		return new BannerJsonConverter().getBannerList(this.bannersPrefs.getString("banners", ""));
	}

	public String getDeviceToken() {
		return this.deviceTokenPrefs.getString("device_token", "");
	}

	public AppSettings getMerchantSetting() {
		// Gson returns null for the empty default, so this is null until setMerchantSetting has
		// stored a value.
		return new Gson().fromJson(this.merchantPrefs.getString("merchant_settings", ""), AppSettings.class);
	}

	public List<ClientModule> getModuleSetting() {
		return new ModuleParser().getModuleList(this.modulePrefs.getString("module_settings", ""));
	}

	private List<PushSetting> getUserPushSettingList() {
		return new PushSettingJsonConverter().getPushSettingList(this.userPushSettingsPrefs.getString("user_push_notification_settings", ""));
	}

	public UserProfile getUserInfo() {
		// Null until setValidUserInfo has stored JSON with action 1, since Gson returns null for
		// the empty default.
		return new Gson().fromJson(this.validUserInfoPrefs.getString("validUserInfo", ""), UserProfile.class);
	}

	public String getUserPushNotificationSettings() {
		return this.userPushSettingsPrefs.getString("user_push_notification_settings", "");
	}

	public boolean getValidFacebookLogin() {
		return this.facebookLoginPrefs.getBoolean("valid facebook login", false);
	}

	public int getValidNotificationCounter() {
		// Returns 0 when no count has been stored.
		return this.notificationPrefs.getInt("Notification", 0);
	}

	public String getValidUserInfo() {
		return this.validUserInfoPrefs.getString("validUserInfo", "");
	}

	public String getVendorId() {
		return this.vendorIdPrefs.getString("vendor_id", "");
	}

	public String getVendorLogo() {
		return this.vendorLogoPrefs.getString("vendor_logo", "");
	}

	public String getVendorName() {
		return this.vendorNamePrefs.getString("vendor_name", "");
	}

	/**
	 * When add is true the list is serialized and committed; when false the key is removed, and
	 * getBannerSetting then parses an empty string.
	 */
	public void setBannersSetting(List<BannerGroup> list, boolean add) {
		if (add) {
			BannerJsonConverter converter = new BannerJsonConverter();
			converter.getBannerAsString(list);
			this.bannersEditor.putString("banners", converter.getBannerAsString(list));
			// commit writes synchronously, so the calling thread waits for the disk write; the
			// same holds for every setter here.
			this.bannersEditor.commit();
			return;
		}
		this.bannersEditor.remove("banners").commit();
	}

	/**
	 * Action 1 stores the token; any other value removes it, after which getDeviceToken returns an
	 * empty string.
	 */
	public void setDeviceToken(String deviceToken, int action) {
		if (action == 1) {
			this.deviceTokenEditor.putString("device_token", deviceToken).commit();
		} else {
			this.deviceTokenEditor.remove("device_token").commit();
		}
	}

	/**
	 * When add is true the settings are stored as Gson JSON; when false they are removed, so
	 * getMerchantSetting returns null.
	 */
	public void setMerchantSetting(AppSettings merchantSession, boolean add) {
		if (add) {
			this.merchantEditor.putString("merchant_settings", new Gson().toJson(merchantSession));
			this.merchantEditor.commit();
			return;
		}
		this.merchantEditor.remove("merchant_settings").commit();
	}

	/**
	 * Follows the same pattern as setBannersSetting, with ModuleParser doing the serialization.
	 */
	public void setModuleSetting(List<ClientModule> list, boolean add) {
		if (add) {
			ModuleParser parser = new ModuleParser();
			parser.getModuleAsString(list);
			this.moduleEditor.putString("module_settings", parser.getModuleAsString(list));
			this.moduleEditor.commit();
			return;
		}
		this.moduleEditor.remove("module_settings").commit();
	}

	public void setPromotionNotification(boolean val) {
		this.promotionEditor.putBoolean("promotion_notification", val).commit();
	}

	public void setPushSettingEnabled(boolean val) {
		this.pushEnabledEditor.putBoolean("push_notification_enabled", val).commit();
	}

	public void setRewardCardNotification(boolean val) {
		this.rewardCardEditor.putBoolean("reward_card_notification", val).commit();
	}

	public void setStoreCreditNotification(boolean val) {
		this.storeCreditEditor.putBoolean("store_credit_notification", val).commit();
	}

	/**
	 * Action 1 stores the raw string as given; any other value removes it.
	 */
	public void setUserPushNotificationSettings(String items, int action) {
		if (action == 1) {
			this.userPushSettingsEditor.putString("user_push_notification_settings", items).commit();
			UserProfile user = new Gson().fromJson(getValidUserInfo(), UserProfile.class);
			return;
		}
		getUserPushSettingList();
		this.userPushSettingsEditor.remove("user_push_notification_settings").commit();
	}

	/**
	 * The stored flag follows action alone: 1 stores true, and any other value stores false.
	 */
	public void setValidFacebookLogin(boolean val, int action) {
		if (action == 1) {
			this.facebookLoginEditor.putBoolean("valid facebook login", true).commit();
			return;
		}
		this.facebookLoginEditor.putBoolean("valid facebook login", false).commit();
	}

	/**
	 * Example: two calls with true in the same process store 1 and then 2, and a call with false
	 * stores 0. After a restart, the next true call stores 1, whatever value was saved before.
	 */
	public void setValidNotificationCounter(boolean val) {
		if (val) {
			this.notificationCounter++;
			this.notificationEditor.putInt("Notification", this.notificationCounter).commit();
		} else {
			this.notificationCounter = 0;
			this.notificationEditor.putInt("Notification", this.notificationCounter).commit();
		}

		new AppContext(this).getApplicationId();

		// Called after the new count is committed, on both branches.
		BaseDrawerActivity.updateNotification();
	}

	/**
	 * Action 1 stores the raw user JSON that getUserInfo later parses; any other value removes it.
	 */
	public void setValidUserInfo(String data, int action) {
		if (action == 1) {
			this.validUserInfoEditor.putString("validUserInfo", data).commit();
			return;
		}
		this.validUserInfoEditor.remove("validUserInfo").commit();
	}

	/**
	 * When isAdd is false the id is removed and getVendorId returns an empty string; the logo and
	 * name setters below follow the same rule.
	 */
	public void setVendorId(String id, boolean isAdd) {
		if (isAdd) {
			this.vendorIdEditor.putString("vendor_id", id);
			this.vendorIdEditor.commit();
			return;
		}
		this.vendorIdEditor.remove("vendor_id").commit();
	}

	public void setVendorLogo(String logo, boolean isAdd) {
		if (isAdd) {
			this.vendorLogoEditor.putString("vendor_logo", logo);
			this.vendorLogoEditor.commit();
			return;
		}
		this.vendorLogoEditor.remove("vendor_logo").commit();
	}

	public void setVendorName(String name, boolean isAdd) {
		if (isAdd) {
			this.vendorNameEditor.putString("vendor_name", name);
			this.vendorNameEditor.commit();
			return;
		}
		this.vendorNameEditor.remove("vendor_name").commit();
	}
}
