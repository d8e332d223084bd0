/*
 * Chooses where saved sentences are stored and maps URLs to file names and back. A URL becomes a
 * 'webraid_'-prefixed name, either kept verbatim when it already starts with http___ or lowercased
 * with each non-letter replaced by '_'. The same naming is used without a directory to open
 * bundled assets, and recoverURL and getViewableUrl turn stored names back into readable URLs.
 */
package de.weldano.android.webraid.engine;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class FileAccessManager {
	
	private static final String WEBRAID_INTERNAL_FILES_DIR = "files";
	private static final String WEBRAID_FILES_DIR = "Android/data/de.weldano.android.webraid/files";

	/**
	 * returns the correct place for saving sentences.
	 * That's the app directory on external storage if it is mounted and can be created,
	 * otherwise the internal files dir
	 */
	public static File getDirectoryForSavedSentences(Context context) {
		File directory;
		
        String state = Environment.getExternalStorageState();
       	if (!Environment.MEDIA_MOUNTED.equals(state)) {
       		directory = getInternalDirectoryForSavedSentences(context);
       	}
       	else {
       		File externalDir = Environment.getExternalStorageDirectory();
       		directory = new File(externalDir, WEBRAID_FILES_DIR);
    		if (!directory.exists()) {
    			boolean created = directory.mkdirs();
    			if (!created) directory = getInternalDirectoryForSavedSentences(context);
    		}
       	}
       	return directory;
	}
	
	
	
    private static File getInternalDirectoryForSavedSentences(Context context) {
        // Android creates the directory when it does not exist.
        return context.getDir(WEBRAID_INTERNAL_FILES_DIR, Context.MODE_PRIVATE);
    }
    
    

	
	public static String getPathForURL(String url, Context context) {
		File directory = getDirectoryForSavedSentences(context);
		return getPath(directory, url);
	}

	
	private static String getPath(File directory, String url) {
		StringBuilder builder = new StringBuilder();
		builder.append("webraid_");
		if (url.startsWith("http___"))
			builder.append(url);
		else {
			url = url.toLowerCase();
			for (int i = 0; i < url.length(); i++) {
				char ch = url.charAt(i);
				if (ch >= 'a' && ch <= 'z')
					builder.append(ch);
				else
					builder.append("_");
			}
		}
		
		String path;
		// A null directory yields the bare file name, which is how the asset lookup below uses
		// this.
		if (directory != null) {
			String dirPath = directory.getAbsolutePath();
			if (!dirPath.endsWith("/") ) dirPath += "/";
			path = dirPath + builder.toString();
		}
		else
			path = builder.toString();
		
		return path;
	}
	
	public static String recoverURL(String path) {
		// Drops the 8-character 'webraid_' prefix, so it expects a bare file name and not a full
		// path.
		return path.substring(8);
	}
	
	public static String getViewableUrl(String url) {
		url = url.replace('_', '/');
		int index = url.indexOf('/');
		if (index != -1) {
			url = url.substring(0, index) + ':' + url.substring(index + 1);
		}
        return url;
	}
	
	public static boolean isLevelFileName(String fileName) {
		return fileName.startsWith("webraid_");
	}

	
	//asset stuff:
	
	public static InputStream getAssetStreamForURL(String url, Context context) throws IOException {
		String path = getPath(null, url);
		return context.getAssets().open(path);
	}
	
	public static String[] getAssetURLs(Context context) throws IOException {
		return context.getAssets().list("");
	}
	
	/**
	 * Fake URLs are assets whose names contain http___
	 */
	public static boolean isFakeURL(String url) {
		return url.indexOf("http___") != -1;
	}

}
