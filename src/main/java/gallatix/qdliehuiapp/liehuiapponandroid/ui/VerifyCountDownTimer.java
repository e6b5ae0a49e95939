/*
 * Drives the resend countdown on RegistActivity's verify-code button. Each tick shows the
 * remaining seconds on a gray button that can't be clicked, and the finish restores the button and
 * resets the counter to 60.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.graphics.Color;
import android.os.CountDownTimer;

import gallatix.qdliehuiapp.liehuiapponandroid.R;

class VerifyCountDownTimer extends CountDownTimer {
    final VerifyCodeUiTask task;

    VerifyCountDownTimer(VerifyCodeUiTask task, long totalMillis, long intervalMillis) {
        super(totalMillis, intervalMillis);
        this.task = task;
    }

    @Override
    public void onFinish() {
        task.task.activity.getCodeButton.setText("获取验证码");
        task.task.activity.getCodeButton.setClickable(true);
        // Attaching the activity again as the click listener lets the user ask for a new code.
        task.task.activity.getCodeButton.setOnClickListener(task.task.activity);
        task.task.activity.getCodeButton.setBackgroundResource(R.drawable.rectanglecirnostroke_lhblue);
        task.task.activity.countdownSeconds = 60;
    }

    @Override
    public void onTick(long remainingMillis) {
        task.task.activity.getCodeButton.setText("重新发送(" + task.task.activity.countdownSeconds + ")");
        task.task.activity.getCodeButton.setTextColor(Color.WHITE);
        task.task.activity.getCodeButton.setBackgroundResource(R.drawable.rectanglecirnostroke_gray);
        task.task.activity.getCodeButton.setClickable(false);
        // The label uses the value from before the decrement, so a counter of 60 shows 60 on the
        // first tick; the count comes from the activity's counter, not from remainingMillis.
        task.task.activity.countdownSeconds--;
    }
}
