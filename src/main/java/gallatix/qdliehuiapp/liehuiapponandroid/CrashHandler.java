/*
 * Installs a process-wide uncaught-exception handler. On a crash it stores the Throwable, starts a
 * CrashReportThread, waits one second, then kills the process. init must run before any crash so
 * the previous default handler is saved before this one replaces it. That saved handler is called
 * only when handleException returns false and a handler was saved.
 */
package gallatix.qdliehuiapp.liehuiapponandroid;

import android.content.Context;
import android.util.Log;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static CrashHandler instance = new CrashHandler();
	Context context;
	Throwable exception;
	private Thread.UncaughtExceptionHandler defaultHandler;

	private CrashHandler() {

	}

	public static CrashHandler getInstance() {
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		// 获取默认的处理器
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		// 修改默认的处理器
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		if (!handleException(ex) && defaultHandler != null) {
			// 如果自己的处理方法没有执行，交给系统处理
			ex.printStackTrace();
			defaultHandler.uncaughtException(thread, ex);

		} else {
			ex.printStackTrace();
			try {
				// The pause gives the report thread a second to run before the process is killed.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				Log.e("CrashHandler", "error : ", e);
			}
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);
		}
	}

	private boolean handleException(Throwable ex) {
		if (ex == null) {
			return false;
		}
		exception = ex;
		new CrashReportThread(this).start();

		return true;
	}

}
