package de.weldano.android.webraid.engine.dungeoninfo;

import android.content.Context;
import android.util.Log;

import de.weldano.android.webraid.engine.FileAccessManager;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * Singleton list of DungeonInfo entries with unique urls, plus a flag for unsaved changes. Indices
 * from size() and get() also drive removal and the name list.
 */
public class DungeonInfoManager {
	/**
	 * Demo Levels that are included as assets. Keep the following things in mind to guarantee consistent behavior:
	 * - keep the levels in order
	 * - Don't remove any levels.
	 */
	private static DungeonInfo[] demoLevels = {
		new DungeonInfo("http___en_wikipedia_org_wiki_playstation", "The Wikipedia Playstation Page, fairly easy", 0,0,0, 265, 180, 27, 15, "Han Purple Longsword", ""),
		new DungeonInfo("http___www_amazon_com", "amazon.com homepage", 0,0,0, 102, 62, 35, 15, "Cyan Longsword", ""),
		new DungeonInfo("http___en_wikipedia_org_wiki_nokia_", "Wikipedia: Nokia. With a BIG monster", 0,0,0, 309, 204, 40, 24, "Grand Burning Dragon called X-Nj\u00f6r-Thoth", "")
	};
	
	
	
	
	/**
	 * Initialised after demoLevels. That is only possible because the DungeonInfo constructor
	 * never calls markDirty; otherwise getInstance() would return null here.
	 */
	private static DungeonInfoManager instance = new DungeonInfoManager();
	private ArrayList <DungeonInfo> list = new ArrayList<DungeonInfo>();
	private boolean needsSave = false;
	
	public static DungeonInfoManager getInstance() {
		return instance;
	}

	/**
	 * The first entry with a given url wins. Later duplicates are dropped silently and do not flag
	 * a save.
	 */
	public void addInfo(DungeonInfo info) {
		String url = info.getUrl();
		for (DungeonInfo existing : list) {
			if (existing.getUrl().equals(url)) {
				return; // Do not add
			}
		}
		list.add(info);
		needsSave = true;
	}

	public int size() {
		return list.size();
	}

	public DungeonInfo get(int index) {
		return list.get(index);
	}
	
	/**
	 * Removes whatever is at the index, unlike remove(int), which keeps entries that have a
	 * comment.
	 */
	public DungeonInfo removeInfo(int i) {
		needsSave = true;
		return list.remove(i);
	}
	
	public boolean isSaveNecessary() {
		return needsSave;
	}

	/**
	 * When nothing changed, nothing is written, not even the count. A stream produced then has no
	 * count for load() to read.
	 */
	public void save(ObjectOutputStream stream) throws IOException {
		if (needsSave) {
			stream.writeInt(list.size());
			for (DungeonInfo info : list) {
				info.save(stream);
			}
			stream.flush();
			needsSave = false;
		}
	}
	
	/**
	 * Ignored when entries already exist. Duplicate urls in the stream are dropped by addInfo.
	 */
	public void load(ObjectInputStream stream) throws IOException {
		// Only load when the list is still empty
		if (list == null || list.size() <= 0) {
			int num = stream.readInt();
			list.clear();
			for (int i = 0; i < num; i++) {
				DungeonInfo info = new DungeonInfo();
				info.load(stream);
				addInfo(info);
			}
			// addInfo set the flag for every entry read. The list now matches the stream, so it is
			// cleared.
			needsSave = false;
		}
	}
	
	public DungeonInfo getDungeonInfo(String url) {
		for (DungeonInfo info : list) {
			if (info.getUrl().equals(url)) {
				return info;
			}
		}
		return null;    
	}
	
	/**
	 * The labels are index-aligned with get(i): the comment if non-empty, otherwise the url.
	 */
	public String[] getDungeonInfoNames() {
		String [] retval = new String[list.size()];
		int i = 0;
		for (DungeonInfo info : list) {
			String comment = info.getComment();
			if (comment != null && !comment.equals("")) {
				retval[i] = comment;
			} else {
				retval[i] = info.getUrl();
			}
			i++;
		}
		return retval;
	}

	/**
	 * Makes the information backup of the DungeonInfos become more robust. Uses
	 * the existing saved files and the DungeonSentences within the assets
	 * directory to recover the available levels.
	 * 
	 * 
	 * @param context the current context
	 */
	public void tryToRecoverExistingSaves(Context context) {
		File savedDir = FileAccessManager.getDirectoryForSavedSentences(context);
		File[] savedFiles = savedDir.listFiles();
		// Check which files are there, and add them to the list if they are not
		// present.
		for (int i = 0; i < savedFiles.length; i++) {
			// Files under 100 bytes are not treated as saved levels. Recovered entries get an
			// empty comment and zero statistics.
			if (savedFiles[i].length() >= 100) {
				String name = savedFiles[i].getName();
				if (FileAccessManager.isLevelFileName(name)) {
					String url = FileAccessManager.recoverURL(name);
					DungeonInfo info = new DungeonInfo(url, "", 0, 0, 0, 0, 0,
							0, 0, "", "");
					addInfo(info);
				}
			}
		}
		
		try {
			String [] assetList = FileAccessManager.getAssetURLs(context);
			for (int i = 0; i < assetList.length; i++) {
				if (FileAccessManager.isLevelFileName(assetList[i])) {
					String url = FileAccessManager.recoverURL(assetList[i]);
					if (! isInfoWithURLPresent(url)) {
						int index = getDemoLevelIndex(url);
						if (index == -1) {
							// Every level file in the assets must have a matching entry in
							// demoLevels, or recovery aborts here.
							throw new RuntimeException("Assets contains a URL that is not a demo level in DungeonInfoManager");
						} else {
							// Adds the shared static instance, not a copy, so setters on this
							// entry change the demo level itself.
							addInfo(demoLevels[index]);
						}
					}
				}
			}
		} catch (IOException e)  {
			Log.e("Webraid", "Couldn't read assets", e);
		}		
		// The updated results need to be saved
		needsSave = true;
	}
	
	/**
	 * @param url
	 * @return boolean, when true, a worldLevel with the given url name is in the list, else not.
	 */
	private boolean isInfoWithURLPresent(String url) {
		boolean retval = false;
		for (DungeonInfo info : list) {
			if (info.getUrl().equals(url)) {
				retval = true;
				break;
			}
		}
		return retval;
	}

	private int getDemoLevelIndex(String url) {
		for (int i = 0; i < demoLevels.length; i++) {
			if (demoLevels[i].getUrl().equals(url)) {
				return i;
			}
		}
		return -1;
	}
	/**
	 * @param i
	 * @return Removes the level and returns boolean, if the level has actually been removed
	 */
	public boolean remove(int i) {
		// Entries with a non-empty comment are kept and this returns false. The demo levels all
		// have comments. An index out of range throws from get().
		boolean retval = true;
		DungeonInfo info = get(i);
		String comment = info.getComment();
		if (comment != null && comment.length() > 0) {
			retval = false;
		} else {
			list.remove(i);
			needsSave = true;
		}
		return retval;
	}
	
	public void setNeedsSave() {
		needsSave = true;
	}
}
