/*
 * Shows a full-screen ZBar camera view; when a code is read it logs it and returns its text to the
 * calling activity under extra rewardCardNo with result code 3. The camera runs only between
 * onResume and onPause, and the handler is attached again on each resume.
 */
package com.zaldalor.punchorello.staging.BarCodeScanner;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

public class BarCodeScanner extends AppCompatActivity implements ZBarScannerView.ResultHandler
{

	private ZBarScannerView scanner;
	String logTag = "BarCodeResult";
	@Override
	public void handleResult(Result result)
	{
	    Log.v(logTag, result.getContents());
		Log.v(logTag, result.getBarcodeFormat().getName());

		// hand the scanned card number back to the caller
		Intent intent = new Intent();
		intent.putExtra("rewardCardNo", result.getContents());
		this.setResult(3, intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle state)
	{
		super.onCreate(state);

		scanner = new ZBarScannerView(this);

		setContentView(scanner);
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		scanner.stopCamera();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The handler is set before the camera starts so the first decoded frame has somewhere to
		// go.
		scanner.setResultHandler(this);
		scanner.startCamera();
	}
}
