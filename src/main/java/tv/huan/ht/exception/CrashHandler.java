/*
 * Reports any uncaught exception with the user id, current time and full stack trace through
 * UserAcionManager, then passes it on to the handler that was installed before. init must run
 * first: it stores the Context that uncaughtException uses for the user id, and it installs this
 * single instance as the process-wide default.
 */
package tv.huan.ht.exception;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.Thread.UncaughtExceptionHandler;

import tv.huan.ht.useractions.UserAcionManager;
import tv.huan.ht.util.IsLoginUtils;

/**
 * 未捕获异常处理（单例）：把异常发给用户行为收集，再交给原来的处理器
 */
public class CrashHandler implements UncaughtExceptionHandler {

	/**
	 * Created eagerly; getInstance always returns this same object.
	 */
	private static CrashHandler mCrashHandler = new CrashHandler();

	private Context mContext;

	/**
	 * 原来的未捕获异常处理器
	 */
	private UncaughtExceptionHandler mDefaultHandler;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return mCrashHandler;
	}

	/**
	 * 设为进程的默认未捕获异常处理器
	 */
	public void init(Context context) {
		mContext = context;
		UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// 再次init时保留最初的处理器，不把自己当作原来的处理器
		if (current != this) {
			mDefaultHandler = current;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			// The stack trace is printed into a string, so the report carries the whole trace as
			// text.
			StringWriter stackTrace = new StringWriter();
			PrintWriter writer = new PrintWriter(stackTrace);
			ex.printStackTrace(writer);
			writer.close();
			UserAcionManager.getInstance().sendMatchmakerExcption(
					new IsLoginUtils(mContext).getUserId(),
					UserAcionManager.getFormatCurrnetTime(),
					stackTrace.toString());
		} catch (Throwable e) {
			// 上报失败不影响原来的处理
			e.printStackTrace();
		}
		// When no handler existed before init, the exception stops here after being reported.
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}
}
