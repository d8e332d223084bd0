package de.weldano.android.webraid.engine.dungeongeneration;

import de.weldano.android.webraid.content.Names;
import de.weldano.android.webraid.engine.background.Background;
import de.weldano.android.webraid.engine.background.StandardBackground;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * A design of three standard backgrounds, each a drawable and a string resource: a passage and a
 * room to walk on, and a wall. The descriptions need Names.setTranslator first.
 */
public class DefaultLevelDesign implements LevelDesign {
	private int passageGfx;
	private int passageDesc;
	private int roomGfx;
	private int roomDesc;
	private int wallGfx;
	private int wallDesc;

	private transient Background passage;
	private transient Background room;
	private transient Background wall;

	/**
	 * For readFromStream, which sets the resources.
	 */
	public DefaultLevelDesign() {
	}

	public DefaultLevelDesign(int passageGfx, int passageDesc, int roomGfx, int roomDesc, int wallGfx, int wallDesc) {
		this.passageGfx = passageGfx;
		this.passageDesc = passageDesc;
		this.roomGfx = roomGfx;
		this.roomDesc = roomDesc;
		this.wallGfx = wallGfx;
		this.wallDesc = wallDesc;
		createBackgrounds();
	}

	private void createBackgrounds() {
		passage = getBackground(passageGfx, passageDesc, true);
		room = getBackground(roomGfx, roomDesc, true);
		wall = getBackground(wallGfx, wallDesc, false);
	}

	/**
	 * StandardBackground keeps the first background of a key for good, so the key names all three
	 * arguments: oldredbrick, for one, is the wall of two designs with different descriptions.
	 */
	private static Background getBackground(int gfx, int desc, boolean walkable) {
		String key = "DESIGN_" + gfx + "_" + desc + (walkable ? "_FLOOR" : "_WALL");
		return StandardBackground.getBackground(key, gfx, Names.getTranslation(desc), walkable);
	}

	@Override
	public Background getWallLevelObject() {
		return wall;
	}

	@Override
	public Background getRoomLevelObject() {
		return room;
	}

	@Override
	public Background getPassageLevelObject() {
		return passage;
	}

	/**
	 * Writes the six resource ids: passage, room and wall, each drawable then string.
	 */
	@Override
	public void saveToStream(ObjectOutputStream stream) throws IOException {
		stream.writeInt(passageGfx);
		stream.writeInt(passageDesc);
		stream.writeInt(roomGfx);
		stream.writeInt(roomDesc);
		stream.writeInt(wallGfx);
		stream.writeInt(wallDesc);
	}

	@Override
	public void readFromStream(ObjectInputStream stream) throws IOException {
		passageGfx = stream.readInt();
		passageDesc = stream.readInt();
		roomGfx = stream.readInt();
		roomDesc = stream.readInt();
		wallGfx = stream.readInt();
		wallDesc = stream.readInt();
		createBackgrounds();
	}
}
