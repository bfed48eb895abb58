/*
 * Loads classes from one dex file held open through DexFile, caching each found class by name
 * until the dex is reopened or closed. load builds a single shared instance, opens the dex at
 * once, and leaves checking and re-optimizing to a background thread; install replaces any
 * instance and does that work on the calling thread. Checks compare DexUtil and Checksum results
 * with DexInfo records in a DbStore. Both entry points register the CrashHandler first.
 */
package com.valnevo;

import android.content.Context;
import android.text.TextUtils;

import dalvik.system.DexFile;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/* package */class PluginClassLoader extends ClassLoader {

	private static PluginClassLoader instance;
	private final Context context;
	private AppConfig appInfo;
	/**
	 * Optimized path taken from the stored DexInfo or from DexUtil.findOdexPath; new records are
	 * saved only while it is non-empty, and they carry it.
	 */
	private String odexPath;
	/**
	 * Cleared whenever the dex is reopened or closed, so classes from an older file are never
	 * returned.
	 */
	private final Map<String, Class<?>> loadedClasses = new HashMap<String, Class<?>>();
	private DexFile dexFile = null;
	/**
	 * Set to false while installDex looks for a fallback, and back to true only once a fallback is
	 * loaded; it is volatile because the install thread writes it.
	 */
	volatile boolean upgrading = true;

	private PluginClassLoader(Context context, ClassLoader classLoader) {
		super(classLoader);
		this.context = context;
	}

	/**
	 * Returns null for an empty path, or for a missing dex after deleting the stored dex files for
	 * this app name and version. Only the first call that passes those checks builds the instance;
	 * later calls ignore their arguments.
	 */
	static synchronized PluginClassLoader load(final Context context,
			final AppConfig appInfo, final String dexPath,
			final String optDir, final String libPath,
			final ClassLoader classLoader) {
		if (TextUtils.isEmpty(dexPath) || TextUtils.isEmpty(optDir)) {
			return null;
		}
		CrashHandler.getInstance(context, appInfo);
		File dexFile = new File(dexPath);
		if (!dexFile.exists()) {
			DexUtil.deleteDexFiles(context, appInfo.getName(),
					appInfo.getVersion());
			return null;
		}
		if (instance == null) {
			long start = new Date().getTime();
			try {
				instance = new PluginClassLoader(context
						.getApplicationContext(), classLoader);
				instance.appInfo = appInfo;
				instance.loadDex(dexPath, optDir + File.separator
						+ DexUtil.getOdexName(dexFile.getName()));
			} catch (Throwable t) {
				t.printStackTrace();
			}
			long end = new Date().getTime();
			// loadDex and findClass synchronize on the instance, so a reopen on this thread never
			// interleaves with a lookup.
			new Thread() {
				@Override
				public void run() {
					try {
						instance.installDex(context, dexPath, optDir);
					} catch (Throwable t) {
						t.printStackTrace();
					}
				}
			}.start();
		}
		return instance;
	}

	private void installDex(Context context, String dexPath, String optDir) {
		long start = new Date().getTime();
		try {
			final DbStore dbStore = new DbStore(context, EnvProvider.get());
			File dexFile = new File(dexPath);
			refreshOdexPath(dbStore, dexFile.getName());
			boolean availableOdexPath = checkDex(dbStore, appInfo, dexFile
					.getAbsolutePath());
			// For a stale dex record, the entry is removed and, if another optimized path is
			// known, the field is set to it and the dex is reopened.
			if (!availableOdexPath) {
				upgrading = false;
				DexUtil.removeDex(this.context, dbStore, dexFile.getName());
				String find_odexPath = DexUtil.findOdexPath(this.context, dbStore,
						appInfo);
				if (!TextUtils.isEmpty(find_odexPath)) {
					odexPath = find_odexPath;
					loadDex(dexPath, optDir + File.separator
							+ DexUtil.getOdexName(dexFile.getName()));
					upgrading = true;
				}
			}
			if (!dexFile.exists()) {
				return;
			}
			String odexPath = optDir + File.separator
					+ DexUtil.getOdexName(dexFile.getName());
			File odexFile = new File(odexPath);
			// A missing optimized file is regenerated by reopening the dex, and then its checksum
			// is recorded.
			if (!odexFile.exists()) {
				loadDex(dexPath, optDir + File.separator
						+ DexUtil.getOdexName(dexFile.getName()));
				instance.optimizeDex(odexFile, odexPath, this.odexPath, dbStore);
			} else {
				boolean verify_succ = verifyDexFile(dbStore, DexUtil
						.getOdexName(dexFile.getName()), this.odexPath);
				if (!verify_succ) {
					loadDex(dexPath, optDir + File.separator
							+ DexUtil.getOdexName(dexFile.getName()));
					optimizeDex(odexFile, odexPath, this.odexPath, dbStore);
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
		long end = new Date().getTime();
	}

	private void refreshOdexPath(DbStore dbStore, String fileName) {
		final DexInfo dexInfo = DexUtil.dexInfos.find(dbStore, fileName);
		if (dexInfo != null) {
			odexPath = dexInfo.getOdexPath();
		}
	}

	/**
	 * Saves a useodex record of the optimized file's checksum, app name, version and dexodePath,
	 * but only while the field odexPath is non-empty.
	 */
	private void optimizeDex(File odexFile, String odexPath,
			String dexodePath, DbStore dbStore) {
		if (!TextUtils.isEmpty(this.odexPath)) {
			String checksum = Checksum.compute(odexPath);
			DexInfo newDexInfo = new DexInfo.DexInfoBuilder(odexFile.getName(),
					checksum, appInfo.getName(), appInfo.getVersion(),
					dexodePath).option("useodex").build();
			DexUtil.dexInfos.save(dbStore, newDexInfo, MetaInfo
					.getMeta(odexFile.getName()));
		}
	}

	private synchronized void loadDex(String dexPath, String odexPath) {
		try {
			loadedClasses.clear();
			closeDexFile();
			// On failure the old file is already closed and dexFile is left null.
			this.dexFile = DexFile.loadDex(dexPath, odexPath, 0);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	private boolean checkDex(DbStore dbStore, AppConfig appInfo,
			String dexPath) {
		return DexUtil.isUpToDate(dbStore, DexUtil.buildKey(appInfo.getName(),
				appInfo.getVersion()), dexPath, appInfo);
	}

	/**
	 * Returns true when DexUtil.isUpToDate accepts DexUtil's path for odexName, and false when a
	 * record exists but is not accepted. With no record it also returns true, saving a new record
	 * if the field odexPath is set.
	 */
	private boolean verifyDexFile(DbStore dbStore, String odexName,
			String dexodePath) {
		String optOdexPath = DexUtil.getOdexPath(context, odexName);
		if (DexUtil.isUpToDate(dbStore, odexName, optOdexPath, appInfo)) {
			return true;
		}
		DexInfo dexInfo = DexUtil.dexInfos.find(dbStore, odexName);
		if (null != dexInfo) {
			return false;
		}
		if (!TextUtils.isEmpty(this.odexPath)) {
			String checksum = Checksum.compute(optOdexPath);
			DexInfo newDexInfo = new DexInfo.DexInfoBuilder(odexName, checksum,
					appInfo.getName(), appInfo.getVersion(), dexodePath).option(
					"useodex").build();
			DexUtil.dexInfos.save(dbStore, newDexInfo, MetaInfo
					.getMeta(odexName));
		}
		return true;
	}

	/**
	 * Synchronous counterpart of load: it closes any old instance, replaces it, runs the checks on
	 * this thread, and then opens the dex.
	 */
	static synchronized void install(Context context, AppConfig appInfo,
			String dexPath, String optDir, String libPath,
			ClassLoader classLoader) {
		if (TextUtils.isEmpty(dexPath) || TextUtils.isEmpty(optDir)) {
			return;
		}
		CrashHandler.getInstance(context, appInfo);
		try {
			File dexFile = new File(dexPath);
			if (!dexFile.exists()) {
				DexUtil.deleteDexFiles(context, appInfo.getName(),
						appInfo.getVersion());
				return;
			}
			if (instance != null) {
				instance.reset();
			}
			instance = new PluginClassLoader(context.getApplicationContext(),
					classLoader);
			instance.appInfo = appInfo;
			instance.installDex(context, dexPath, optDir);
			instance.loadDex(dexPath, optDir + File.separator
					+ DexUtil.getOdexName(dexFile.getName()));
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	private synchronized void reset() {
		closeDexFile();
		loadedClasses.clear();
	}

	private void closeDexFile() {
		if (null != dexFile) {
			try {
				dexFile.close();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Throwable t) {
				t.printStackTrace();
			}
			dexFile = null;
		}
	}

	boolean isLoaded() {
		return dexFile != null;
	}

	/**
	 * Called by ClassLoader.loadClass after the parent loader fails. Any failure, including having
	 * no open dex, ends as a new ClassNotFoundException, and the cause is only printed.
	 */
	@Override
	protected synchronized Class<?> findClass(String name) throws ClassNotFoundException {
		Class<?> used;
		try {
			if (dexFile == null) {
				throw new ClassNotFoundException(name);
			}
			used = loadedClasses.get(name);
			if (used != null) {
				return used;
			}
			used = dexFile.loadClass(name, this);
			loadedClasses.put(name, used);
			if (used != null) {
				return used;
			} else {
				throw new ClassNotFoundException(name);
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
		throw new ClassNotFoundException(name);
	}
}
