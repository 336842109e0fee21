/*
 * Drives the resend countdown on the verification-code button. Each tick shows the seconds left on
 * the button. When time runs out, the original label returns, the button is enabled again and its
 * text turns white.
 */
package com.talvozo.a5dbcsjbasic.view;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.Button;

import com.talvozo.a5dbcsjbasic.R;

public final class VerificationCountdownTimer extends CountDownTimer {
    final LoginActivity activity;

    VerificationCountdownTimer(LoginActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        Button get_verification_code = (Button) activity.findViewById(R.id.get_verification_code);
        // Restores the label meaning "get verification code", then re-enables the button and sets
        // white text, undoing the countdown state.
        get_verification_code.setText((CharSequence)"获取验证码");
        Button get_verification_code2 = (Button) activity.findViewById(R.id.get_verification_code);
        get_verification_code2.setEnabled(true);
        ((Button) activity.findViewById(R.id.get_verification_code)).setTextColor(Color.WHITE);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        Button get_verification_code = (Button) activity.findViewById(R.id.get_verification_code);
        // The label reads "resend (Ns)". Integer division truncates, so 4999 ms left shows 4s.
        get_verification_code.setText((CharSequence)(new StringBuilder().append("重新发送").append('(').append(millisUntilFinished / (long) 1000).append("s)").toString()));
    }
}
