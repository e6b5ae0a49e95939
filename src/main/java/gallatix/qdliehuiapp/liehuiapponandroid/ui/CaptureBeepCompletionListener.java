/*
 * Completion listener that rewinds a finished MediaPlayer to position zero, so the same sound can
 * play again without being reloaded.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.media.MediaPlayer;

class CaptureBeepCompletionListener implements
		MediaPlayer.OnCompletionListener {

	final MipcaActivityCapture activity;

	CaptureBeepCompletionListener(MipcaActivityCapture activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		mediaPlayer.seekTo(0);
	}
}
