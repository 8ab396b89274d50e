/*
 * Robolectric checks of three input rules. SendCodeCallback's producer calls (onStatus, onSuccess,
 * the onError, onFailed and onFailure overloads) are shown to end in whichever consumer method an
 * anonymous subclass overrides. PhoneVerifyView hands a number to its SendCodeListener only when
 * it is eleven digits, and UpgradeMobileView.validatePhone rejects letters.
 * ForgotSetPasswordView.validate rejects passwords that are short, blank-containing or quoted,
 * after setPassword fills every text field in the view.
 */
package com.elvano.sdk.platform.module.upgrade.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.elvano.sdk.platform.module.base.sendcode.SendCodeCallback;
import com.elvano.sdk.platform.module.forgot.progress.ForgotSetPasswordView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules the registration, upgrade and SMS jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeRulesTest {

    /**
     * JUnit makes a new test instance for each test method, so every test gets its own activity,
     * already taken through its lifecycle by setup().
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Each producer's call reaches whichever method its consumer overrides. */
    @Test
    public void sendCodeCallbackRoutesEveryCallToTheOverriddenMethod() {
        final List<String> got = new ArrayList<>();
        SendCodeCallback<String> result = new SendCodeCallback<String>() {
            @Override
            public void onResult(String value) {
                got.add("result " + value);
            }
        };
        // onStatus and onSuccess both end in onResult with the value unchanged, giving "result
        // status" and "result success".
        result.onStatus("status");
        result.onSuccess("success");
        SendCodeCallback<String> failure = new SendCodeCallback<String>() {
            @Override
            public void onFailure(int code) {
                got.add("failure " + code);
            }
        };
        // With only onFailure(int) overridden, onError(9) and each two-argument failure call below
        // reach it with the code alone, so the message is dropped: "failure 9", "failure -1",
        // "failure 3", "failure 4".
        failure.onError(9);
        failure.onError(-1, "desc");
        failure.onFailed(3, "msg");
        failure.onFailure(4, "msg");
        SendCodeCallback<String> failureWithMessage = new SendCodeCallback<String>() {
            @Override
            public void onFailure(int code, String msg) {
                got.add("failure " + code + " " + msg);
            }
        };
        // Once onFailure(int, String) is overridden, the same onError(-1, "desc") stops there and
        // keeps the message, giving "failure -1 desc".
        failureWithMessage.onError(-1, "desc");
        // The list follows call order with one entry per call, so no call reaches two consumer
        // methods.
        assertEquals(Arrays.asList("result status", "result success", "failure 9", "failure -1", "failure 3",
                "failure 4", "failure -1 desc"), got);
    }

    @Test
    public void theNewPhoneMustBeElevenDigits() {
        PhoneVerifyView view = new PhoneVerifyView(activity);
        final List<String> sent = new ArrayList<>();
        view.setSendCodeListener(new PhoneVerifyView.SendCodeListener() {
            @Override
            public void onSend(String phone) {
                sent.add(phone);
            }
        });
        // Ten digits: the click shows the toast, and onSend is not called, since sent later holds
        // only the eleven-digit number.
        view.phoneInput.setText("1380013800");
        view.sendCodeButton.performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        view.phoneInput.setText("13800138000");
        view.sendCodeButton.performClick();
        assertEquals(Arrays.asList("13800138000"), sent);

        UpgradeMobileView upgrade = new UpgradeMobileView(activity);
        // Length alone does not pass: eleven characters with a letter fail, as does an empty
        // string.
        assertFalse(upgrade.validatePhone(""));
        assertFalse(upgrade.validatePhone("1380013800a"));
        assertTrue(upgrade.validatePhone("13800138000"));
    }

    @Test
    public void aNewPasswordNeedsSixCharactersWithoutBlanksOrQuotes() {
        ForgotSetPasswordView view = new ForgotSetPasswordView(activity, "");
        view.setAccountTitle("13800138000");
        // The four rejected cases are empty, five characters (one short), an inner blank and an
        // inner double quote; each value is the assertion message, so a failure names the case.
        for (String bad : new String[]{"", "12345", "abc 123", "abc\"123"}) {
            setPassword(view, bad);
            assertFalse(bad, view.validate());
        }
        // Exactly six letters and digits passes, so six is the inclusive minimum.
        setPassword(view, "abc123");
        assertTrue(view.validate());
    }

    /**
     * Walks the view tree depth-first and writes the same text into every EditText found, so any
     * confirming field matches the first.
     */
    private static void setPassword(View view, String password) {
        if (view instanceof EditText) {
            ((EditText) view).setText(password);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                setPassword(((ViewGroup) view).getChildAt(i), password);
            }
        }
    }
}
