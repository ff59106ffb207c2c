/*
 * Fixed key names for up to three phone numbers and three email addresses.
 */
package com.zaldalor.punchorello.staging.qrcode;

public final class ContactKeys {
    public static final String[] phoneKeys = {"phone", "secondary_phone", "tertiary_phone"};
    public static final String[] emailKeys = {"email", "secondary_email", "tertiary_email"};
}
