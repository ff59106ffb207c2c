/*
 * Gives every subclass its status bar colour and activity theme during onCreate. On API 21 and
 * later the window draws its own system bar background, and theme codes 3, 4 and 5 each pick a
 * colour resource; any other code leaves the colour unset here.
 */
package com.zaldalor.punchorello.staging;

import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.util.ThemeProvider;

import com.zaldalor.childrensorchard.R;

public class BaseActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (Build.VERSION.SDK_INT >= 21) {
			Window window = this.getWindow();

			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

			int mode = ThemeProvider.getThemeCode();
			switch (mode) {
				case 3:
					window.setStatusBarColor(ContextCompat.getColor(this, R.color.device_pitstop_green));
					break;
				case 4:
					window.setStatusBarColor(ContextCompat.getColor(this, R.color.emerald));
					break;
				case 5:
					window.setStatusBarColor(ContextCompat.getColor(this, R.color.nty_clothing_blue_navigation_bar));
					break;
			}

		}
		// The theme is applied only after the base onCreate returns.
		super.onCreate(savedInstanceState);
		ThemeProvider.setActivityTheme(this);
	}


}
