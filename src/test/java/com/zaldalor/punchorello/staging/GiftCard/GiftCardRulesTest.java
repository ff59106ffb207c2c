package com.zaldalor.punchorello.staging.GiftCard;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.rewards.model.GiftCard;
import app.settings.GiftCardTipRequest;

import com.google.gson.Gson;
import com.zaldalor.punchorello.staging.GiftCard.connect.model.GiftCardRequest;
import com.zaldalor.punchorello.staging.GiftCard.transfer.request.TransferBalanceRequest;
import com.zaldalor.punchorello.staging.GiftCard.transfer.validation.TransferValidator;
import com.zaldalor.punchorello.staging.GiftCard.validation.CardValidator;
import com.zaldalor.punchorello.staging.GiftCard.validation2.GiftCardRequestValidator;
import com.zaldalor.punchorello.staging.GiftCard.validation2.GiftCardValidator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The checks a gift card request passes before it is sent; each returns the alert shown, or "ok". */
@RunWith(RobolectricTestRunner.class)
public class GiftCardRulesTest {

    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    private static GiftCard card(String no, double balance, boolean expired) {
        return new Gson().fromJson("{\"gift_card_id\":\"" + no + "\",\"gift_card_no\":\"" + no + "\",\"balance\":" + balance
                + ",\"expired\":\"" + expired + "\"}", GiftCard.class);
    }

    private static String alert(boolean valid) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        String shown = valid ? "ok" : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        ShadowDialog.reset();
        return shown;
    }

    private String connect(String number) {
        return alert(new CardValidator(activity).validate(new GiftCardRequest("k", "1001", number, "", "2")));
    }

    private String pay(String amount, String tips, GiftCard card) {
        return alert(new GiftCardRequestValidator(activity).validateRequest(
                new GiftCardTipRequest(amount, "k", "1001", card.getGift_card_no(), "11", tips, "2"), card));
    }

    private String transfer(GiftCard from, GiftCard to) {
        return alert(new TransferValidator(activity).validate(
                new TransferBalanceRequest("k", "1001", from.getGift_card_no(), to.getGift_card_no(), "2"), from, to));
    }

    @Test
    public void aCardNumberToConnectHas12To20Characters() {
        assertEquals("Gift card No. is missing", connect(""));
        assertEquals("Invalid Gift Card Number", connect("12345678901"));
        assertEquals("Invalid Gift Card Number", connect("123456789012345678901"));
        assertEquals("ok", connect("123456789012"));
    }

    @Test
    public void aPaymentNeedsAnAmountWithinTheBalanceOfALiveCard() {
        GiftCard card = card("6035710020011234", 20.00, false);
        assertEquals("Amount is missing", pay("", "0", card));
        assertEquals("Insufficient Balance", pay("18.50", "2", card));
        assertEquals("ok", pay("18", "2", card));
        assertEquals("ok", pay("0.10", "0.20", card("6035710020019012", 0.30, false)));
        assertEquals("This gift card has expired", pay("5", "0", card("6035710020015678", 20.00, true)));
        assertEquals("This gift card has expired", alert(new GiftCardValidator(activity).validate(card("6035710020015678", 20.00, true))));
    }

    @Test
    public void aTransferNeedsTwoCardsAndABalanceToMove() {
        GiftCard full = card("6035710020011234", 50, false), empty = card("6035710020015678", 0, false);
        assertEquals("Cannot transfer balance between same gift cards", transfer(full, full));
        assertEquals("0 balance to transfer", transfer(empty, full));
        assertEquals("This Sender gift card has expired", transfer(card("6035710020019012", 5, true), full));
        assertEquals("This Recipient gift card has expired", transfer(full, card("6035710020019012", 5, true)));
        assertEquals("ok", transfer(full, empty));
    }
}
