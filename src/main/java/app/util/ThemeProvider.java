/*
 * Maps a theme code, kept in a shared static field, to a style resource. getThemeCode and
 * setActivityTheme both set the code to 4 first, so setActivityTheme always applies
 * ChildrenOrchardTheme. getTheme reads the field as it is and returns 0 for any code other than 3,
 * 4 or 5, including the default 0 before either static method has run.
 */
package app.util;

import android.app.Activity;

import com.zaldalor.childrensorchard.R;

public class ThemeProvider {

    public static int themeCode;


    public static int getThemeCode() {
        themeCode = 4;
        return themeCode;
    }

    public static void setActivityTheme(Activity activity) {
        themeCode = 4;
        switch (themeCode) {
            case 3:
                activity.setTheme(R.style.DevicePitstopTheme);
                break;
            case 4:
                activity.setTheme(R.style.ChildrenOrchardTheme);
                break;
            case 5:
                activity.setTheme(R.style.NTYClothingExchangeTheme);
                break;
        }
    }

    public int getTheme() {
        switch (themeCode) {
            case 3:
                return R.style.DevicePitstopTheme;
            case 4:
                return R.style.ChildrenOrchardTheme;
            case 5:
                return R.style.NTYClothingExchangeTheme;
        }
        return 0;
    }
}
