package de.weldano.android.webraid.engine.dungeoninfo;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Statistics for one dungeon, identified by its url. Every setter flags the shared
 * DungeonInfoManager as needing a save, including on instances that are not in its list.
 */
public class DungeonInfo {
	private String url;
	private String comment;
	private int attempts;
	private int deaths;
	private int ascensions;
	private int numMonsters;
	private int numItems;
	private int depth;
	private int highestEntity;
	private String highestEntityName;
	private String highestEntityWord;
	/**
	 * Leaves all strings null, so load() must fill this before save() runs, because writeUTF
	 * rejects null.
	 */
	public DungeonInfo() {
		
	}
	
	/**
	 * @param url
	 * @param comment
	 * @param attempts times you went in
	 * @param deaths times your characters have died here.
	 * @param ascensions times you ascended up again
	 * @param numMonsters Approximate total number of monsters
	 * @param numItems Approximate number of items
	 * @param depth The deepest level reached
	 * @param highestEntity The level of the strongest enemy killed
	 * @param highestEntityName
	 * @param highestEntityWord
	 */
	public DungeonInfo(String url, String comment, int attempts, int deaths,
			int ascensions, int numMonsters, int numItems, int depth,
			int highestEntity, String highestEntityName, String highestEntityWord) {
		// Assigns the fields directly instead of calling the setters, so creating an instance
		// never flags a save. The static demo levels in DungeonInfoManager depend on this.
		this.url = url;
		this.comment = comment;
		this.attempts = attempts;
		this.deaths = deaths;
		this.ascensions = ascensions;
		this.numMonsters = numMonsters;
		this.numItems = numItems;
		this.depth = depth;
		this.highestEntity = highestEntity;
		this.highestEntityName = highestEntityName;
		this.highestEntityWord = highestEntityWord;
	}
	
	public String getUrl() {
		return url;
	}
	
	public void setUrl(String url) {
		this.url = url;
		markDirty();
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
		markDirty();
	}
	/**
	 * @return times you went in
	 */
	public int getAttempts() {
		return attempts;
	}
	public void setAttempts(int attempts) {
		this.attempts = attempts;
		markDirty();
	}
	/**
	 * @return times your characters have died here.
	 */
	public int getDeaths() {
		return deaths;
	}
	public void setDeaths(int deaths) {
		this.deaths = deaths;
		markDirty();
	}
	/**
	 * @return times you returned home
	 */
	public int getAscensions() {
		return ascensions;
	}
	public void setAscensions(int ascensions) {
		this.ascensions = ascensions;
		markDirty();
	}
	/**
	 * @return Approximate total number of monsters
	 */
	public int getNumMonsters() {
		return numMonsters;
	}
	public void setNumMonsters(int numMonsters) {
		this.numMonsters = numMonsters;
		markDirty();
	}
	/**
	 * @return  Approximate number of items
	 */
	public int getNumItems() {
		return numItems;
	}
	public void setNumItems(int numItems) {
		this.numItems = numItems;
		markDirty();
	}
	/**
	 * @return The deepest level reached
	 */
	public int getDepth() {
		return depth;
	}
	public void setDepth(int depth) {
		this.depth = depth;
		markDirty();
	}
	/**
	 * @return The level of the strongest enemy killed
	 */
	public int getHighestEntity() {
		return highestEntity;
	}
	public void setHighestEntity(int highestEntity) {
		this.highestEntity = highestEntity;
		markDirty();
	}
	public String getHighestEntityName() {
		return highestEntityName;
	}
	public void setHighestEntityName(String highestEntityName) {
		this.highestEntityName = highestEntityName;
		markDirty();
	}
	public String getHighestEntityWord() {
		return highestEntityWord;
	}
	public void setHighestEntityWord(String highestEntityWord) {
		this.highestEntityWord = highestEntityWord;
		markDirty();
	}
	/**
	 * The write order and types are the file format. load() must read exactly the same sequence.
	 * Each string must be non-null and at most 65535 bytes once encoded.
	 */
	public void save(ObjectOutputStream stream) throws IOException {
		stream.writeUTF(url);
		stream.writeUTF(comment);
		stream.writeInt(attempts);
		stream.writeInt(deaths);
		stream.writeInt(ascensions);
		stream.writeInt(numMonsters);
		stream.writeInt(numItems);
		stream.writeInt(depth);
		stream.writeInt(highestEntity);
		stream.writeUTF(highestEntityName);
		stream.writeUTF(highestEntityWord);
	}
	/**
	 * Reads in the same order save() writes. A truncated stream throws EOFException, leaving some
	 * fields set and others untouched. Fields are assigned directly, so loading does not flag a
	 * save.
	 */
	public void load(ObjectInputStream stream) throws IOException {
		url = stream.readUTF();
		comment = stream.readUTF();
		attempts = stream.readInt();
		deaths = stream.readInt();
		ascensions = stream.readInt();
		numMonsters = stream.readInt();
		numItems = stream.readInt();
		depth = stream.readInt();
		highestEntity = stream.readInt();
		highestEntityName = stream.readUTF();
		highestEntityWord = stream.readUTF();
	}
	
	/**
	 * Goes through the singleton, so this must not run while DungeonInfoManager is still
	 * initialising its statics.
	 */
	private void markDirty() {
		DungeonInfoManager.getInstance().setNeedsSave();
	}

}
