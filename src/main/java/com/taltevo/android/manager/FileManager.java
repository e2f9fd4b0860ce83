/*
 * Lays out the app's storage under one per-realm directory and hands out Files inside it. Each
 * path constant is a relative path under PATH_ROOT, and the getters resolve it through
 * FileUtils.getDir with a Context. createRootFile and createImagePath resolve paths against
 * external storage directly. createRootFile builds the root and shared files directories and
 * empties the old non-dot web and resource directories, while ClearCache wipes most
 * subdirectories, resets two stored preferences and deletes the app's cache files.
 */
package com.taltevo.android.manager;

import android.content.Context;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.browser.BrowserPerferences;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.utils.FileUtils;

import java.io.File;

public class FileManager {
	private static final String TAG = FileManager.class.getSimpleName();
	/**
	 * Built once when the class is initialized, so the app's base config must be ready before
	 * FileManager is first used; each realm gets its own tree, e.g. realm "x" gives "taltevo/x/".
	 */
	public static final String PATH_ROOT = "taltevo/" + TaltevoApp.getBaseConfig().getRealm() + "/";
	private static final String PATH_AVATAR = PATH_ROOT + "avatar/";
	private static final String PATH_CACHE_PICTURE = PATH_ROOT + "cache_pictures/";
	private static final String PATH_TEMP_FILE = PATH_ROOT + "temp/";
	public static final String PATH_CRASH_FILE = PATH_ROOT + "crash/";
	private static final String PATH_VOICE_FILE = PATH_ROOT + "voice/";
	/**
	 * Unlike its siblings it has no trailing slash, so in this class it is only used whole, never
	 * as a prefix for further names.
	 */
	public static final String PATH_FILES = PATH_ROOT + "files";
	private static final String PATH_DEVELOPER_FILE = PATH_ROOT + "developer/";
	//旧路径
	private static final String OLD_PATH_WEB_FILE = PATH_ROOT + "web/";
	private static final String OLD_PATH_RESOURCES = PATH_ROOT + "resources/";
	//新路径
	private static final String PATH_WEB_FILE = PATH_ROOT + ".web/";
	private static final String PATH_RESOURCES = PATH_ROOT + ".resources/";


	private static final String PATH_LOG = PATH_ROOT + "log/";


	/**
	 * create the root file for the app.
	 */
	public static void createRootFile() {
		// Does nothing when external storage is not mounted, so callers cannot assume the
		// directories exist afterwards.
		if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
			File sdcardDir = android.os.Environment.getExternalStorageDirectory();
			//创建根目录
			FileUtils.mkdirs(sdcardDir, PATH_ROOT);
			//创建公共文件目录
			FileUtils.mkdirs(sdcardDir, PATH_FILES);
			//清空旧web目录的内容
			FileUtils.delFiles(new File(sdcardDir, OLD_PATH_WEB_FILE));
			//清空旧资源目录的内容
			FileUtils.delFiles(new File(sdcardDir, OLD_PATH_RESOURCES));
		}
	}
	
	/**
	 * get avatar use file path, 
	 */
	public static File getAvatarFile(Context context, String fileName) {
		return new File(FileUtils.getDir(context, PATH_AVATAR), fileName);
	}
	
	public static File getCachePicFile(Context context, String remoteUrl) {
        // Names the file by the URL's hashCode, so one URL always maps to one cache file; e.g. "a"
        // becomes "97". Negative hashes give names like "-123", distinct URLs can share a file,
        // and a null URL throws.
        String fileName = String.valueOf(remoteUrl.hashCode());
        return new File(FileUtils.getDir(context, PATH_CACHE_PICTURE), fileName);
    }
	
	public static File getTempFile(Context context, String fileName) {
		return new File(getTempFileDir(context), fileName);
	}
	
	public static File getTempFileDir(Context context) {
        return FileUtils.getDir(context, PATH_TEMP_FILE);
    }

	public static File getCrashFileDir(Context context) {
		return FileUtils.getDir(context, PATH_CRASH_FILE);
	}

	public static File getVoiceFileDir(Context context) {
		return FileUtils.getDir(context, PATH_VOICE_FILE);
	}

	public static File getFilesDir(Context context) {
		return FileUtils.getDir(context, PATH_FILES);
	}

	public static File getDeveloperFileDir(Context context) {
		return FileUtils.getDir(context, PATH_DEVELOPER_FILE);
	}

	public static File getWebFileDir(Context context) {
		return FileUtils.getDir(context, PATH_WEB_FILE);
	}

	public static File getResourceFile(Context context, String fileName) {
		return new File(getResourceFileDir(context), fileName);
	}

	public static File getResourceFileDir(Context context) {
		return FileUtils.getDir(context, PATH_RESOURCES);
	}

	public static String getLogFolder(Context context) {
		return FileUtils.getDir(context, PATH_LOG).getAbsolutePath();
	}

	private static void clearAppCache(Context context) {
		// numDays is compared with lastModified, so passing the current time as the cutoff deletes
		// everything last modified before this call.
		clearCacheFolder(context.getFilesDir(), System.currentTimeMillis());
		clearCacheFolder(context.getCacheDir(), System.currentTimeMillis());
		// getExternalCacheDir exists from API 8 (FROYO) on, so older systems skip it.
		if (isMethodsCompat(android.os.Build.VERSION_CODES.FROYO)) {
			clearCacheFolder(context.getExternalCacheDir(), System.currentTimeMillis());
		}
	}

	private static int clearCacheFolder(File dir, long numDays) {
		int deletedFiles = 0;
		if (dir!= null && dir.isDirectory()) {
			try {
				// listFiles can return null, e.g. on an I/O error; the loop then throws and the
				// catch returns the count gathered so far.
				for (File child:dir.listFiles()) {
					// A subdirectory is emptied first because File.delete removes a directory only
					// when it is empty; deleted directories are counted too.
					if (child.isDirectory()) {
						deletedFiles += clearCacheFolder(child, numDays);
					}
					if (child.lastModified() < numDays) {
						if (child.delete()) {
							deletedFiles++;
						}
					}
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		return deletedFiles;
	}

	/**
	 * Check the API version is compat target version.
	 */
	private static boolean isMethodsCompat(int target) {
		int osVersion = android.os.Build.VERSION.SDK_INT;
		if (osVersion >= target) {
			return true;
		}
		return false;
	}

	/**
	 * Returns an absolute path in external storage's cache_pictures directory named by the current
	 * time, e.g. picture_12345.jpg; only the parent directory is created, not the file, and two
	 * calls in the same millisecond return the same path.
	 */
	public static String createImagePath(Context context){
	    //先拿到sdcard路径，图片存放在这里
        String path = android.os.Environment.getExternalStorageDirectory().getAbsolutePath() +
                "/" + PATH_CACHE_PICTURE + "picture_" + System.currentTimeMillis() + ".jpg";
        File file = new File(path);
        if(!file.exists()){
        	file.getParentFile().mkdirs();
        }
        ELog.i(TAG, "createImagePath() -- picture path = " + path);
        return path;
	}

	/**
	 * An exception ends the run at the failing step and returns false, leaving the later steps
	 * undone. The web and log directories are not in this list and survive.
	 */
	public static boolean ClearCache(Context mContext) {
		try {
			FileUtils.clearChildFile(PATH_AVATAR);
			FileUtils.clearChildFile(PATH_TEMP_FILE);
			FileUtils.clearChildFile(PATH_CACHE_PICTURE);
			FileUtils.clearChildFile(PATH_CRASH_FILE);
			FileUtils.clearChildFile(PATH_VOICE_FILE);
			FileUtils.clearChildFile(PATH_DEVELOPER_FILE);
			FileUtils.clearChildFile(PATH_RESOURCES);
			FileUtils.clearChildFile(PATH_FILES);
			
			SharedPreferenceManager.saveJsCacheVersion(mContext, "");
			
			clearAppCache(mContext);
			FileUtils.delFiles(mContext.getExternalCacheDir());
			
			LocalPreferences.saveString(mContext, BrowserPerferences.KEY_DISCLAIMER_ACCEPTED, "");
			
		} catch (Exception e) {
			return false;
		}
		return true;
	}
}
