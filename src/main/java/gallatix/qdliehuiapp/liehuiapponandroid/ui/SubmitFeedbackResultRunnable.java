/*
 * Closes the feedback progress dialog. A resultCode of 1 closes FeedBackActivity with a thank-you
 * toast. Any other code keeps the screen open and shows a network-failure toast.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.widget.Toast;

class SubmitFeedbackResultRunnable implements Runnable {
    final SubmitFeedbackRunnable submitRunnable;

    SubmitFeedbackResultRunnable(SubmitFeedbackRunnable runnable) {
        submitRunnable = runnable;
    }

    @Override
    public void run() {
        // progressDialog must exist by now, because it is dismissed without a null check.
        submitRunnable.activity.progressDialog.dismiss();
        if (submitRunnable.activity.resultCode == 1) {
            submitRunnable.activity.finish();
            Toast.makeText(submitRunnable.activity, "意见提交成功，我们会参考您的宝贵意见进行改进，谢谢您的支持",
                    Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(submitRunnable.activity, "意见提交失败，可能是网络问题",
                    Toast.LENGTH_LONG).show();
        }
    }
}
