package app.progress;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Purpose:
 * =========
 *  For validating email , phone number and White Spaces.
 */
public class EmailValidator {
    private Pattern emailPattern;
    private Matcher emailMatcher;

    // Validating Email Format using RegEx Pattern. The pattern
    // defined contains one or more characters followed by @
    // followed by one or more characters followed by dot (.)
    // followed by one or more characters.
    public boolean hasEmail(String email) {
        emailPattern = Pattern.compile("^.+@.+\\..+$");
        emailMatcher = emailPattern.matcher(email);
        return emailMatcher.matches();
    }

    // Calculates the number of white space in a string
    // and if the count exceeds one then returns true;
    // Otherwise returns false.
    public boolean hasMultipleWhiteSpace(String text) {
        // Counts every whitespace character, not runs of it. "a b c" and "a  b" both count 2 and
        // return true, while an empty string returns false.
        int count =0;
        for(int index = 0; index < text.length(); index++ ){
            char ch = text.charAt(index);
            if(Character.isWhitespace(ch)) {
                count++;
            }
        }
        if(count > 1) { return true; }
        return false;
    }

    // Check if a string has a white space or not.
    public boolean hasWhiteSpace(String text) {
        // Returns on the first whitespace found, and tabs and newlines count too.
        for(int index = 0; index < text.length(); index++ ){
            char ch = text.charAt(index);
            if(Character.isWhitespace(ch)) {
                return true;
            }
        }
        return false;
    }

    // Checks if the number has only digits or not.
    public boolean isPhoneNo(String phoneNo){
        // A sign, space or dash makes the result false, so "+1 555" fails.
        return TextUtils.isDigitsOnly(phoneNo);
    }
}
