package org.sufficientlysecure.htmltextview;

import android.text.style.ClickableSpan;

/**
 * Stand-in for the html-textview library: the clickable span that stands for a table.
 */
public abstract class ClickableTableSpan extends ClickableSpan {

    /**
     * Unlike the library's span, this one has no setTableHtml or getTableHtml.
     */
    public abstract ClickableTableSpan newInstance();
}
