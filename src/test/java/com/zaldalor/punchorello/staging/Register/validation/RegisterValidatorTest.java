/*
 * Runs RegisterValidator.requestValidation on requests that each break one rule and reads the
 * warning dialog's message; a valid request must show no dialog.
 */
package com.zaldalor.punchorello.staging.Register.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zaldalor.punchorello.staging.Register.model.RegisterRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RegisterValidatorTest {

    /**
     * Builds a new activity for the validator on every call. It returns null when the request is
     * valid and otherwise the latest dialog's message text. A valid check passes only if no dialog
     * has been shown earlier in the same test.
     */
    private String check(String email, String password, String retyped, boolean terms) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Only the email and password vary between checks; every other field stays fixed.
        RegisterRequest request = new RegisterRequest("1", "", "", "", email, "Ann", "", "Lee", password, "", false, "", "");
        boolean valid = new RegisterValidator(activity).requestValidation(0, request, retyped, terms);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (valid) {
            assertTrue(dialog == null);
            return null;
        }
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void eachRuleWarnsInOrder() {
        assertEquals("Email Address is required", check("", "secret1", "secret1", true));
        assertEquals("Invalid email address", check("ann@", "secret1", "secret1", true));
        assertEquals("Password must be at least 6 Characters", check("ann@example.com", "abc12", "abc12", true));
        assertEquals("Password cannot have blank space", check("ann@example.com", "abc 123", "abc 123", true));
        assertEquals("Password and retyped password mis-match", check("ann@example.com", "abc123", "abc124", true));
        assertEquals("Please accept our Terms and Conditions", check("ann@example.com", "abc123", "abc123", false));
    }

    @Test
    public void aCompleteRequestPasses() {
        assertEquals(null, check("ann@example.com", "abc123", "abc123", true));
    }
}
