/*
 * Checks the daily sign-in screen: seven day labels whose text colour marks the signed days, the
 * gold count, and the exchange of gold for JBY. Both tests seed the user in the shop state, open
 * the screen from the Mine tab, and compare signedDays and the gold text after each request.
 */
package com.telsavo.ningliansc.mine;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.ui.fragment.mine.activity.SignInActivity;

import org.junit.Test;

import java.time.LocalDate;
import java.util.Arrays;

/** Daily sign-in over the 7 days, and exchanging its gold (D J23, J24). */
public class SignInTest extends MineBase {
    /**
     * The day labels in order, so signedDays writes day 1 first.
     */
    private static final int[] DAYS = {R.id.tvDay1, R.id.tvDay2, R.id.tvDay3, R.id.tvDay4, R.id.tvDay5, R.id.tvDay6, R.id.tvDay7};

    /** The days shown as signed: "1" for a day in white, "0" for one in brown. */
    private static String signedDays(SignInActivity screen) {
        int white = ContextCompat.getColor(screen, R.color.white);
        StringBuilder out = new StringBuilder();
        for (int day : DAYS) {
            // Any colour other than white counts as unsigned, so "1110000" means days 1 to 3 are
            // signed.
            out.append(((TextView) screen.findViewById(day)).getCurrentTextColor() == white ? "1" : "0");
        }
        return out.toString();
    }

    @Test
    public void signsInOnceADay() {
        // With lastSign set to yesterday, the streak of three is unbroken and today is day 4.
        state.update(PHONE, u -> {                                    // signed the last three days
            u.continuityNum = 3;
            u.lastSign = LocalDate.now().minusDays(1);
            u.gold = 6;
        });
        SignInActivity screen = fromMine(R.id.LlSignIn, SignInActivity.class);
        waitFor("the 7 days and the gold", () -> signedDays(screen).equals("1110000") && text(screen, R.id.Number).equals("6"));
        assertEquals(Arrays.asList("3", "6", "立即签到"), Arrays.asList(text(screen, R.id.tvDayNumber),
                text(screen, R.id.Number), text(screen, R.id.tvSign)));
        settle();                       // the screen loads twice at opening: no old answer may land after the new
        tap(screen, R.id.tvSign);
        // Signing day 4 takes the gold from 6 to 10, a gain of 4. The streak becomes 4 and the
        // button reads 已签到.
        waitFor("day 4", () -> signedDays(screen).equals("1111000") && text(screen, R.id.Number).equals("10"));
        assertEquals("签到成功", toast());
        assertEquals(Arrays.asList("4", "已签到"), Arrays.asList(text(screen, R.id.tvDayNumber), text(screen, R.id.tvSign)));
        tap(screen, R.id.tvSign);
        // A second sign-in on the same day is refused by the server.
        waitFor("the refusal", () -> "今日已签到".equals(toast()));
    }

    @Test
    public void exchangesGoldForJby() {
        state.update(PHONE, u -> u.gold = 60);
        SignInActivity screen = fromMine(R.id.LlSignIn, SignInActivity.class);
        waitFor("the gold", () -> text(screen, R.id.Number).equals("60"));
        // Each exchange opens a dialog whose options are picked by their text.
        tap(screen, R.id.tvExchange);
        click(dialogView(), "50金币兑换5JBY");
        // 50 gold are taken from 60, leaving 10, which is too little for the 100-gold option
        // below.
        waitFor("the exchange", () -> text(screen, R.id.Number).equals("10"));
        assertEquals("兑换成功", toast());
        tap(screen, R.id.tvExchange);
        click(dialogView(), "100金币兑换10JBY");
        waitFor("the refusal", () -> "金币不足".equals(toast()));
    }
}
