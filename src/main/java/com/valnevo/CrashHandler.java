/*
 * Registers itself as the process-wide default uncaught-exception handler and keeps the handler
 * that was installed before it. On a crash it formats the stack trace, clears stored dex data
 * through DexUtil when the trace contains both checked substrings, then hands the crash to the
 * previous handler.
 */
package com.valnevo;

import android.content.Context;
import android.text.TextUtils;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private Context context = null;
	private Thread.UncaughtExceptionHandler defaultHandler;
	private AppConfig appInfo = null;
	private static CrashHandler instance = null;

	private CrashHandler(Context context, AppConfig appInfo) {
		this.context = context.getApplicationContext();
		this.appInfo = appInfo;
		// Captured before the swap, because reading the default after replacing it would make the
		// chained call reach this handler again.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	static synchronized CrashHandler getInstance(Context context,
			AppConfig appInfo) {
		if (instance == null) {
			instance = new CrashHandler(context, appInfo);
		}
		return instance;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		String stacks = StackTraces.format(throwable);
		try {
			if (!TextUtils.isEmpty(stacks)) {
				if (stacks.contains("amapdynamic")
						&& stacks.contains("com.amap.api")) {
					DexUtil.clearDex(new DbStore(context, EnvProvider.get()),
							context, appInfo);
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, throwable);
		}
	}
}
