package org.sufficientlysecure.htmltextview;

import android.text.style.ReplacementSpan;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Stand-in for the html-textview library: draws the link text in place of a table.
 */
public class DrawTableLinkSpan extends ReplacementSpan {

    private String tableLinkText = "";

    public void setTableLinkText(String tableLinkText) {
        this.tableLinkText = tableLinkText;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return (int) paint.measureText(tableLinkText);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // Draws with the line's own paint; the library's span has its own text size and colour.
        canvas.drawText(tableLinkText, x, y, paint);
    }
}
