/*
 * Strips a phone number down to its digits in one pass over the characters; a null number throws.
 */
package app.util;

public class PhoneNumberFormatter {
    /**
     * Keeps only the digits of a typed phone number, so "(555) 123-4567" becomes "5551234567".
     */
    public String formatToNumberOnly(String phoneNumber) {
        StringBuilder digits = new StringBuilder();
        for (int index = 0; index < phoneNumber.length(); index++) {
            char ch = phoneNumber.charAt(index);
            // isDigit also accepts digits from other scripts, and those are kept as they are.
            if (Character.isDigit(ch)) {
                digits.append(ch);
            }
        }
        return digits.toString();
    }
}
