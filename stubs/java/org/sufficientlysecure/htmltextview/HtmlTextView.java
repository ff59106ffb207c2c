package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Stand-in for the html-textview library (not served by any registry): a TextView for text that
 * the caller has already turned from HTML into spans. The spans that stand for tables are taken
 * and not used.
 */
public class HtmlTextView extends AppCompatTextView {

    /**
     * Unlike the library's view, there is no setHtml here; text goes in through setText.
     */
    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setClickableTableSpan(ClickableTableSpan clickableTableSpan) {
    }

    public void setDrawTableLinkSpan(DrawTableLinkSpan drawTableLinkSpan) {
    }
}
