package com.zaldalor.helper;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DecimalInputFilter implements InputFilter {

	Pattern mPattern;

	public DecimalInputFilter(int digitsBeforeZeroDecimal,
			int digitsAfterZeroDecimal) {
		// With arguments 5 and 2 the pattern allows up to 5 digits, then an optional point
		// followed by at most 2 digits.
		mPattern = Pattern.compile("[0-9]{0," + digitsBeforeZeroDecimal
				+ "}+((\\.[0-9]{0," + digitsAfterZeroDecimal + "})?)||(\\.)?");

	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {

		String result = dest.subSequence(0, dstart).toString()
				+ source.subSequence(start, end)
				+ dest.subSequence(dend, dest.length());
		Matcher matcher = mPattern.matcher(result);

		// An empty result discards the incoming characters; null accepts them as typed.
		if (!matcher.matches())
			return "";
		return null;
	}

}
