/*
 * Runs the cool-down of FindPwdActivity1's get-code button, reaching the activity through the
 * result runnable that started the timer. Each tick shows the seconds left, taken from the
 * activity's countdownSeconds, and keeps the button grey and unclickable. On finish the button is
 * restored and the activity is set again as its click listener.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.graphics.Color;
import android.os.CountDownTimer;

import gallatix.qdliehuiapp.liehuiapponandroid.R;

class CodeCountdownTimer extends CountDownTimer {
    final FindPwdSendCodeResultRunnable resultRunnable;

    CodeCountdownTimer(FindPwdSendCodeResultRunnable runnable, long millisInFuture,
                       long countDownInterval) {
        super(millisInFuture, countDownInterval);
        resultRunnable = runnable;
    }

    @Override
    public void onFinish() {
        resultRunnable.sendCodeRunnable.activity.getCodeButton.setText("获取验证码");
        resultRunnable.sendCodeRunnable.activity.getCodeButton.setClickable(true);
        resultRunnable.sendCodeRunnable.activity.getCodeButton.setOnClickListener(resultRunnable.sendCodeRunnable.activity);
        resultRunnable.sendCodeRunnable.activity.getCodeButton.setBackgroundResource(R.drawable.rectanglecirnostroke_cyan);
        // Set back to 60 so the next request starts a full cool-down, because the ticks have
        // counted the shared field down.
        resultRunnable.sendCodeRunnable.activity.countdownSeconds = 60;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The label uses countdownSeconds before the decrement below, so a start value of 60 shows
        // 60 on the first tick and 59 on the next.
        resultRunnable.sendCodeRunnable.activity.getCodeButton.setText((resultRunnable.sendCodeRunnable.activity.countdownSeconds) + "秒后可再次获取");
        resultRunnable.sendCodeRunnable.activity.getCodeButton.setTextColor(Color.WHITE);
        resultRunnable.sendCodeRunnable.activity.getCodeButton.setBackgroundResource(R.drawable.rectanglecirnostroke_gray);
        resultRunnable.sendCodeRunnable.activity.getCodeButton.setClickable(false);
        resultRunnable.sendCodeRunnable.activity.countdownSeconds--;
    }
}
