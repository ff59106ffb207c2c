/*
 * Builds a SpannableString from a string resource filled with two format arguments and makes two
 * phrases in it clickable, each opening a LicenseDialog. The span from "Terms" through
 * "Conditions" opens the terms page, and the span from "Global" through "Statement" opens the
 * privacy page. Both spans underline their text and color it from the linkColor resource.
 */
package app.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import app.dialog.LicenseDialog;

public class SpannableTextBuilder {
    public SpannableString clickableSpannableText(final Context context, int text, String content1, String content2, final int linkColor) {
        // text is a string resource id; content1 and content2 fill its format placeholders.
        SpannableString snapanbleTest = new SpannableString(context.getResources().getString(text, content1, content2));

        ClickableSpan termsClick = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                LicenseDialog licenseDialog = new LicenseDialog(context);
                licenseDialog.load("https://loyalty.example/Home/Terms?forApp=1");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(context.getResources().getColor(linkColor)); //Specify the color for ur span
            }
        };


        ClickableSpan policyClick = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                LicenseDialog licenseDialog = new LicenseDialog(context);
                licenseDialog.load("https://loyalty.example/Home/Privacy?forApp=1");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(context.getResources().getColor(linkColor)); //Specify the color for ur span
            }
        };
        // The end index adds the length of "Conditions" (10) to give an exclusive end. For
        // example, in "Read Terms and Conditions" the start is 5 and the end is 15+10=25. The
        // resolved text must contain both words, otherwise setSpan throws on the -1 index.
        snapanbleTest.setSpan(termsClick, snapanbleTest.toString().indexOf("Terms"), snapanbleTest.toString().lastIndexOf("Conditions") + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The same rule applies with "Statement" (9 characters); the lookups are case-sensitive.
        snapanbleTest.setSpan(policyClick, snapanbleTest.toString().indexOf("Global"), snapanbleTest.toString().lastIndexOf("Statement") + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return snapanbleTest;
    }
}
