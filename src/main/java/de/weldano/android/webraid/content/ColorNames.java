/*
 * Maps any RGB color to the nearest entry of a fixed table of named colors, and also blends fixed
 * element colors for a Word. Lookups return the entry's name (German or English, chosen from the
 * default locale) or the entry's stored RGB. When the singleton is built, it spreads the table
 * into a hue-indexed slot array that keeps at most two entries per whole degree of hue. A lookup
 * converts the input to HSV, finds the occupied hue pair nearest the rounded hue, then picks the
 * slot whose saturation percent is closest; brightness plays no part. German names sit in a
 * separate array that must keep the table's order, because the name lookup maps the chosen entry
 * back to its table position.
 */
package de.weldano.android.webraid.content;

import android.graphics.Color;

import de.weldano.android.webraid.engine.dungeongeneration.Word;

import java.util.Locale;
import java.util.StringTokenizer;

public class ColorNames {

	/**
	 * Number of slots reserved per degree of hue in mem. Both add and the lookup step by this
	 * value, and the lookup takes an index modulo this value to snap back to the first slot of a
	 * hue. With 2, hue 240 owns slots 480 and 481.
	 */
	private static final int MEMORIES_PER_HUE = 2;
	
	/**
	 * Five base colors, one per element position. getMergedColor weights entry i by the i-th count
	 * from Word.getElementCount, so that count array must not be longer than this one.
	 */
	private static final int[] elementColors = new int[] {
		Color.rgb(162, 80, 43),
		Color.rgb(238, 185, 65),
		Color.rgb(56, 94, 113),
		Color.rgb(136, 114, 102),
		Color.rgb(129, 140, 48),
	};
	
	/**
	 * Source table. Each row gives a name, its RGB, a hue in degrees, and saturation and value as
	 * percents. Only hue and saturation steer the lookup; the stored RGB is what getClosestColor
	 * returns. At most MEMORIES_PER_HUE rows survive per degree, so some rows sharing a hue (there
	 * are many at hue 0) can never be returned. Row order matters twice: it decides which rows add
	 * keeps, and germanWords is matched to it by position.
	 */
	private static ColorMemory[] colorMem = new ColorMemory[] {
		new ColorMemory("Air Force blue", 93, 138, 168, 204, 45, 66),
		new ColorMemory("Alice blue", 240, 248, 255, 208, 6, 100),
		new ColorMemory("Alizarin", 227, 38, 54, 355, 83, 89),
		new ColorMemory("Amaranth", 229, 43, 80, 348, 81, 90),
		new ColorMemory("Amaranth cerise", 205, 38, 130, 354, 38, 82),
		new ColorMemory("Amaranth deep purple", 159, 43, 104, 285, 34, 40),
		new ColorMemory("Amaranth magenta", 237, 60, 202, 304, 97, 74),
		new ColorMemory("Amaranth pink", 241, 156, 187, 338, 35, 95),
		new ColorMemory("Amaranth purple", 171, 39, 79, 285, 37, 44),
		new ColorMemory("Amber", 255, 191, 0, 45, 100, 100),
		new ColorMemory("Amber ", 255, 126, 0, 30, 100, 100),
		new ColorMemory("American rose", 255, 3, 62, 345, 99, 87),
		new ColorMemory("Amethyst", 153, 102, 204, 270, 50, 80),
		new ColorMemory("Android Green", 164, 198, 57, 73, 75, 80),
		new ColorMemory("Apple green", 141, 182, 0, 74, 100, 50),
		new ColorMemory("Apricot", 251, 206, 177, 24, 29, 98),
		new ColorMemory("Aqua", 0, 255, 255, 180, 100, 100),
		new ColorMemory("Aquamarine", 127, 255, 212, 160, 50, 100),
		new ColorMemory("Army green", 75, 83, 32, 69, 61, 33),
		new ColorMemory("Arsenic", 59, 68, 75, 206, 21, 29),
		new ColorMemory("Asparagus", 135, 169, 107, 93, 37, 66),
		new ColorMemory("Atomic tangerine", 255, 153, 102, 20, 60, 100),
		new ColorMemory("Auburn", 109, 53, 26, 20, 76, 43),
		new ColorMemory("Azure ", 0, 127, 255, 210, 100, 50),
		new ColorMemory("Azure ", 240, 255, 255, 180, 6, 100),
		new ColorMemory("Baby blue", 224, 255, 255, 180, 12, 100),
		new ColorMemory("Baby pink", 244, 194, 194, 30, 21, 96),
		new ColorMemory("Beige", 245, 245, 220, 60, 10, 96),
		new ColorMemory("Bistre", 61, 43, 31, 24, 49, 24),
		new ColorMemory("Bittersweet", 254, 111, 94, 6, 63, 100),
		new ColorMemory("Black", 0, 0, 0, 0, 0, 0),
		new ColorMemory("Blue", 0, 0, 255, 240, 100, 100),
		new ColorMemory("Blue ", 51, 51, 153, 240, 67, 60),
		new ColorMemory("Blue ", 2, 71, 254, 224, 99, 99),
		new ColorMemory("Blue-green", 0, 221, 221, 180, 100, 87),
		new ColorMemory("Blue-violet", 138, 43, 226, 271, 81, 89),
		new ColorMemory("Bole", 121, 68, 59, 30, 24, 34),
		new ColorMemory("Bondi blue", 0, 149, 182, 191, 100, 71),
		new ColorMemory("Brandeis Blue", 0, 112, 255, 214, 100, 100),
		new ColorMemory("Brass", 181, 166, 66, 52, 64, 71),
		new ColorMemory("Bright green", 102, 255, 0, 96, 100, 100),
		new ColorMemory("Bright lavender", 191, 148, 228, 270, 68, 60),
		new ColorMemory("Bright maroon", 195, 33, 72, 345, 75, 38),
		new ColorMemory("Bright pink", 255, 0, 127, 330, 100, 100),
		new ColorMemory("Bright turquoise", 8, 232, 222, 177, 97, 91),
		new ColorMemory("Bright ube", 209, 159, 232, 270, 72, 64),
		new ColorMemory("Brilliant rose", 255, 85, 163, 332, 67, 100),
		new ColorMemory("Brink Pink", 251, 96, 127, 348, 62, 98),
		new ColorMemory("British racing green", 0, 66, 37, 154, 100, 26),
		new ColorMemory("Bronze", 205, 127, 50, 30, 76, 80),
		new ColorMemory("Brown ", 150, 75, 0, 30, 100, 59),
		new ColorMemory("Brown ", 165, 42, 42, 0, 59, 41),
		new ColorMemory("Buff", 240, 220, 130, 49, 46, 94),
		new ColorMemory("Bulgarian Rose", 72, 6, 7, 330, 75, 7),
		new ColorMemory("Burgundy", 128, 0, 32, 345, 100, 50),
		new ColorMemory("Burnt orange", 204, 85, 0, 25, 100, 80),
		new ColorMemory("Burnt sienna", 233, 116, 81, 14, 65, 91),
		new ColorMemory("Burnt umber", 138, 51, 36, 9, 74, 54),
		new ColorMemory("Byzantine", 189, 51, 164, 311, 73, 74),
		new ColorMemory("Byzantium", 112, 41, 99, 311, 63, 44),
		new ColorMemory("Cadmium Green", 0, 107, 60, 154, 100, 42),
		new ColorMemory("Cadmium Orange", 237, 135, 45, 28, 81, 93),
		new ColorMemory("Cadmium Red", 227, 0, 34, 351, 100, 89),
		new ColorMemory("Cadmium Yellow", 255, 246, 0, 58, 100, 100),
		new ColorMemory("Cambridge Blue", 153, 204, 204, 180, 25, 80),
		new ColorMemory("Camel", 193, 154, 107, 33, 45, 76),
		new ColorMemory("Camouflage green", 120, 134, 107, 91, 20, 53),
		new ColorMemory("Caput mortuum", 89, 39, 32, 7, 64, 35),
		new ColorMemory("Cardinal", 196, 30, 58, 350, 85, 77),
		new ColorMemory("Carmine", 150, 0, 24, 350, 100, 59),
		new ColorMemory("Carmine pink", 235, 76, 66, 4, 72, 92),
		new ColorMemory("Carmine red", 255, 0, 51, 0, 100, 76),
		new ColorMemory("Carnation pink", 255, 166, 201, 336, 35, 100),
		new ColorMemory("Carnelian", 179, 27, 27, 0, 85, 70),
		new ColorMemory("Carolina blue", 153, 186, 227, 211, 31, 87),
		new ColorMemory("Caribbean green", 0, 204, 153, 150, 100, 44),
		new ColorMemory("Carrot orange", 237, 145, 33, 33, 86, 93),
		new ColorMemory("Celadon", 172, 225, 175, 123, 24, 88),
		new ColorMemory("Cerise", 222, 49, 99, 343, 78, 87),
		new ColorMemory("Cerise pink", 236, 59, 131, 336, 75, 93),
		new ColorMemory("Cerulean", 0, 123, 167, 196, 100, 65),
		new ColorMemory("Cerulean blue", 42, 82, 190, 224, 78, 75),
		new ColorMemory("Champagne", 247, 231, 206, 37, 17, 97),
		new ColorMemory("Charcoal", 54, 69, 79, 204, 31, 31),
		new ColorMemory("Chartreuse ", 223, 255, 0, 68, 100, 100),
		new ColorMemory("Chartreuse ", 127, 255, 0, 90, 100, 100),
		new ColorMemory("Cherry blossom pink", 255, 183, 197, 348, 28, 100),
		new ColorMemory("Chestnut", 205, 92, 92, 0, 55, 80),
		new ColorMemory("Chocolate", 123, 63, 0, 31, 100, 48),
		new ColorMemory("Cinnabar", 227, 66, 52, 5, 77, 89),
		new ColorMemory("Cinnamon", 210, 105, 30, 25, 86, 82),
		new ColorMemory("Classic rose", 251, 204, 231, 333, 100, 20),
		new ColorMemory("Cobalt", 0, 71, 171, 215, 100, 67),
		new ColorMemory("Columbia blue", 155, 221, 255, 200, 39, 100),
		new ColorMemory("Cool grey", 140, 146, 172, 229, 19, 68),
		new ColorMemory("Copper", 184, 115, 51, 29, 72, 72),
		new ColorMemory("Copper rose", 153, 102, 102, 0, 33, 60),
		new ColorMemory("Coral", 255, 127, 80, 16, 69, 100),
		new ColorMemory("Coral pink", 248, 131, 121, 5, 51, 97),
		new ColorMemory("Coral red", 255, 64, 64, 0, 75, 100),
		new ColorMemory("Cordovan", 137, 63, 69, 337, 89, 94),
		new ColorMemory("Corn", 251, 236, 93, 54, 63, 98),
		new ColorMemory("Cornflower blue", 100, 149, 237, 219, 58, 93),
		new ColorMemory("Cosmic latte", 255, 248, 231, 42, 9, 100),
		new ColorMemory("Cream", 255, 253, 208, 57, 18, 100),
		new ColorMemory("Crimson", 220, 20, 60, 348, 91, 86),
		new ColorMemory("Cyan", 0, 255, 255, 180, 100, 100),
		new ColorMemory("Cyan ", 0, 183, 235, 193, 100, 92),
		new ColorMemory("Dark blue", 0, 0, 139, 240, 100, 55),
		new ColorMemory("Dark brown", 101, 67, 33, 30, 67, 40),
		new ColorMemory("Dark byzantium", 93, 57, 84, 315, 39, 37),
		new ColorMemory("Dark cerulean", 8, 69, 126, 209, 94, 49),
		new ColorMemory("Dark champagne", 194, 178, 128, 45, 34, 76),
		new ColorMemory("Dark chestnut", 152, 105, 96, 10, 37, 60),
		new ColorMemory("Dark coral", 205, 91, 69, 10, 66, 80),
		new ColorMemory("Dark cyan", 0, 139, 139, 180, 24, 100),
		new ColorMemory("Dark electric blue", 83, 104, 120, 180, 20, 25),
		new ColorMemory("Dark goldenrod", 184, 134, 11, 43, 94, 72),
		new ColorMemory("Dark green", 1, 50, 32, 158, 98, 20),
		new ColorMemory("Dark jungle green", 26, 36, 33, 120, 10, 10),
		new ColorMemory("Dark khaki", 189, 183, 107, 56, 43, 74),
		new ColorMemory("Dark lava", 72, 60, 50, 27, 31, 28),
		new ColorMemory("Dark lavender", 115, 79, 150, 270, 47, 59),
		new ColorMemory("Dark magenta", 139, 0, 139, 300, 100, 55),
		new ColorMemory("Dark midnight blue", 0, 51, 102, 210, 100, 40),
		new ColorMemory("Dark orange", 255, 140, 0, 34, 100, 94),
		new ColorMemory("Dark pastel green", 3, 192, 60, 138, 98, 75),
		new ColorMemory("Dark pink", 231, 84, 128, 342, 64, 91),
		new ColorMemory("Dark powder blue", 0, 51, 153, 220, 70, 60),
		new ColorMemory("Dark red", 139, 0, 0, 0, 100, 56),
		new ColorMemory("Dark salmon", 233, 150, 122, 15, 48, 91),
		new ColorMemory("Dark scarlet", 86, 3, 25, 344, 97, 34),
		new ColorMemory("Dark sienna", 60, 20, 20, 0, 67, 24),
		new ColorMemory("Dark slate gray", 47, 79, 79, 180, 41, 31),
		new ColorMemory("Dark spring green", 23, 114, 69, 150, 80, 45),
		new ColorMemory("Dark tan", 145, 129, 81, 45, 44, 57),
		new ColorMemory("Dark tangerine", 255, 168, 18, 38, 93, 100),
		new ColorMemory("Dark taupe", 72, 60, 50, 30, 17, 34),
		new ColorMemory("Dark terra cotta", 204, 78, 92, 354, 55, 55),
		new ColorMemory("Dark turquoise", 0, 206, 209, 181, 100, 82),
		new ColorMemory("Dark violet", 148, 0, 211, 282, 100, 83),
		new ColorMemory("Dartmouth green", 13, 128, 15, 121, 90, 50),
		new ColorMemory("Davy's grey", 85, 85, 85, 0, 0, 33),
		new ColorMemory("Deep carmine", 169, 32, 62, 357, 100, 66),
		new ColorMemory("Deep carmine pink", 239, 48, 56, 357, 80, 94),
		new ColorMemory("Deep carrot orange", 255, 150, 0, 34, 76, 84),
		new ColorMemory("Deep cerise", 218, 50, 135, 330, 77, 85),
		new ColorMemory("Deep champagne", 250, 214, 165, 35, 34, 98),
		new ColorMemory("Deep chestnut", 185, 78, 72, 3, 61, 73),
		new ColorMemory("Deep fuchsia", 193, 84, 193, 300, 56, 76),
		new ColorMemory("Deep jungle green", 0, 75, 73, 120, 40, 40),
		new ColorMemory("Deep lilac", 153, 85, 187, 280, 55, 73),
		new ColorMemory("Deep magenta", 205, 0, 204, 300, 100, 80),
		new ColorMemory("Deep peach", 255, 203, 164, 26, 36, 100),
		new ColorMemory("Deep pink", 255, 20, 147, 328, 92, 100),
		new ColorMemory("Deep saffron", 255, 153, 51, 30, 80, 100),
		new ColorMemory("Denim", 21, 96, 189, 213, 89, 74),
		new ColorMemory("Desert", 193, 154, 107, 33, 44, 76),
		new ColorMemory("Desert sand", 237, 201, 175, 25, 26, 93),
		new ColorMemory("Dodger blue", 30, 144, 255, 210, 88, 100),
		new ColorMemory("Dogwood Rose", 215, 24, 104, 330, 84, 82),
		new ColorMemory("Drab", 150, 113, 23, 43, 85, 59),
		new ColorMemory("Duke blue", 0, 0, 156, 240, 100, 61),
		new ColorMemory("Earth yellow", 225, 169, 95, 34, 58, 88),
		new ColorMemory("Ecru", 194, 178, 128, 45, 34, 76),
		new ColorMemory("Eggplant", 97, 64, 81, 329, 34, 38),
		new ColorMemory("Egyptian blue", 16, 52, 166, 226, 90, 65),
		new ColorMemory("Electric blue", 125, 249, 255, 183, 51, 100),
		new ColorMemory("Electric green", 0, 255, 0, 120, 100, 100),
		new ColorMemory("Electric indigo", 102, 0, 255, 264, 100, 100),
		new ColorMemory("Electric lime", 204, 255, 0, 72, 100, 100),
		new ColorMemory("Electric purple", 191, 0, 255, 285, 100, 100),
		new ColorMemory("Electric violet", 139, 0, 255, 273, 100, 100),
		new ColorMemory("Emerald", 80, 200, 120, 140, 60, 78),
		new ColorMemory("Eton blue", 150, 200, 162, 134, 25, 78),
		new ColorMemory("Fallow", 193, 154, 107, 45, 17, 23),
		new ColorMemory("Falu red", 128, 24, 24, 0, 81, 50),
		new ColorMemory("Fandango", 184, 84, 137, 310, 27, 42),
		new ColorMemory("Fashion fuchsia", 244, 0, 161, 320, 100, 96),
		new ColorMemory("Feldgrau", 77, 93, 83, 142, 17, 36),
		new ColorMemory("Fern green", 79, 121, 66, 106, 45, 47),
		new ColorMemory("Field drab", 108, 84, 30, 42, 72, 42),
		new ColorMemory("Firebrick", 178, 34, 34, 0, 81, 70),
		new ColorMemory("Fire engine red", 206, 22, 32, 0, 92, 80),
		new ColorMemory("Flame", 226, 88, 34, 17, 85, 89),
		new ColorMemory("Flax", 238, 220, 130, 50, 45, 93),
		new ColorMemory("Forest green", 0, 70, 20, 120, 76, 55),
		new ColorMemory("French Beige", 166, 123, 91, 26, 45, 65),
		new ColorMemory("French Rose", 246, 74, 138, 338, 70, 96),
		new ColorMemory("Fuchsia", 255, 0, 255, 300, 100, 100),
		new ColorMemory("Fuchsia Pink", 255, 119, 255, 300, 53, 100),
		new ColorMemory("Gamboge", 228, 155, 15, 38, 94, 94),
		new ColorMemory("Ghost white", 248, 248, 255, 24, 3, 100),
		new ColorMemory("Gold ", 212, 175, 55, 46, 74, 83),
		new ColorMemory("Gold ", 255, 215, 0, 51, 100, 100),
		new ColorMemory("Golden brown", 153, 101, 21, 36, 86, 60),
		new ColorMemory("Golden poppy", 252, 194, 0, 46, 100, 99),
		new ColorMemory("Golden yellow", 255, 223, 0, 52, 100, 100),
		new ColorMemory("Goldenrod", 218, 165, 32, 43, 85, 85),
		new ColorMemory("Gray", 128, 128, 128, 0, 0, 50),
		new ColorMemory("Green ", 0, 255, 0, 120, 100, 100),
		new ColorMemory("Green ", 0, 128, 0, 120, 100, 50),
		new ColorMemory("Green ", 0, 153, 0, 120, 90, 60),
		new ColorMemory("Green ", 0, 165, 80, 149, 100, 65),
		new ColorMemory("Green ", 102, 176, 50, 95, 72, 69),
		new ColorMemory("Green-yellow", 173, 255, 47, 84, 82, 100),
		new ColorMemory("Halaya ube", 102, 56, 84, 278, 12, 37),
		new ColorMemory("Han Blue", 82, 24, 250, 255, 90, 98),
		new ColorMemory("Han Purple", 82, 24, 250, 255, 90, 98),
		new ColorMemory("Harlequin", 63, 255, 0, 105, 100, 100),
		new ColorMemory("Heliotrope", 223, 115, 255, 286, 55, 100),
		new ColorMemory("Hollywood cerise", 244, 0, 161, 320, 100, 96),
		new ColorMemory("Honeydew", 240, 255, 240, 150, 97, 97),
		new ColorMemory("Hot magenta", 255, 0, 204, 312, 100, 100),
		new ColorMemory("Hot pink", 255, 105, 180, 330, 59, 100),
		new ColorMemory("Hunter green", 53, 94, 59, 129, 44, 37),
		new ColorMemory("India green", 19, 136, 8, 115, 94, 53),
		new ColorMemory("Indian yellow", 227, 168, 87, 35, 62, 89),
		new ColorMemory("Indigo ", 0, 65, 106, 203, 100, 42),
		new ColorMemory("Indigo ", 75, 0, 130, 275, 100, 51),
		new ColorMemory("International Klein Blue", 0, 47, 167, 223, 100, 65),
		new ColorMemory("International orange", 255, 79, 0, 19, 100, 100),
		new ColorMemory("Islamic green", 0, 144, 0, 120, 100, 56),
		new ColorMemory("Ivory", 255, 255, 240, 60, 6, 100),
		new ColorMemory("Jade", 0, 168, 107, 158, 100, 66),
		new ColorMemory("Jazzberry jam", 165, 11, 94, 322, 90, 47),
		new ColorMemory("Jonquil", 250, 218, 94, 48, 62, 98),
		new ColorMemory("June bud", 189, 218, 87, 80, 75, 85),
		new ColorMemory("Jungle green", 41, 171, 135, 163, 76, 67),
		new ColorMemory("Kelly green", 76, 187, 23, 101, 88, 73),
		new ColorMemory("Khaki", 195, 176, 145, 37, 26, 76),
		new ColorMemory("Khaki ", 240, 230, 140, 54, 42, 94),
		new ColorMemory("Languid lavender", 214, 202, 221, 270, 17, 82),
		new ColorMemory("Lava", 207, 16, 32, 355, 92, 81),
		new ColorMemory("Lavender ", 181, 126, 220, 275, 43, 86),
		new ColorMemory("Lavender ", 230, 230, 250, 245, 8, 98),
		new ColorMemory("Lavender blue", 204, 204, 255, 240, 20, 100),
		new ColorMemory("Lavender Blush", 255, 240, 245, 340, 6, 100),
		new ColorMemory("Lavender gray", 196, 195, 208, 245, 6, 82),
		new ColorMemory("Lavender indigo", 148, 87, 235, 265, 63, 92),
		new ColorMemory("Lavender magenta", 238, 130, 238, 300, 45, 93),
		new ColorMemory("Lavender pink", 251, 174, 210, 332, 31, 98),
		new ColorMemory("Lavender purple", 150, 123, 182, 267, 32, 71),
		new ColorMemory("Lavender rose", 251, 160, 227, 316, 36, 98),
		new ColorMemory("Lawn green", 124, 252, 0, 90, 98, 48),
		new ColorMemory("Lemon", 253, 233, 16, 55, 94, 99),
		new ColorMemory("Lemon chiffon", 255, 250, 205, 54, 20, 100),
		new ColorMemory("Light apricot", 253, 213, 177, 30, 22, 89),
		new ColorMemory("Light blue", 173, 216, 230, 195, 25, 90),
		new ColorMemory("Light carmine pink", 230, 103, 97, 350, 70, 80),
		new ColorMemory("Light coral", 240, 128, 128, 16, 59, 100),
		new ColorMemory("Light cornflower blue", 173, 216, 230, 195, 25, 90),
		new ColorMemory("Light fuchsia pink", 249, 132, 229, 300, 27, 94),
		new ColorMemory("Light mauve", 220, 208, 255, 255, 18, 100),
		new ColorMemory("Light pink", 255, 182, 193, 351, 100, 86),
		new ColorMemory("Light sea green", 32, 178, 170, 175, 40, 75),
		new ColorMemory("Light salmon", 255, 160, 122, 14, 62, 100),
		new ColorMemory("Light salmon pink", 255, 153, 153, 0, 40, 100),
		new ColorMemory("Light sky blue", 135, 206, 250, 203, 46, 98),
		new ColorMemory("Light slate gray", 119, 136, 153, 210, 22, 60),
		new ColorMemory("Light Thulian pink", 230, 143, 172, 330, 72, 94),
		new ColorMemory("Lilac", 200, 162, 200, 300, 19, 78),
		new ColorMemory("Lime ", 191, 255, 0, 75, 100, 100),
		new ColorMemory("Lime ", 0, 255, 0, 120, 100, 100),
		new ColorMemory("Lime green", 50, 205, 50, 120, 67, 40),
		new ColorMemory("Linen", 250, 240, 230, 30, 8, 98),
		new ColorMemory("Liver", 83, 75, 79, 330, 10, 33),
		new ColorMemory("Magenta", 255, 0, 255, 300, 100, 100),
		new ColorMemory("Magenta ", 202, 21, 123, 326, 90, 79),
		new ColorMemory("Magenta ", 255, 0, 144, 326, 100, 100),
		new ColorMemory("Magic mint", 170, 240, 209, 150, 84, 80),
		new ColorMemory("Magnolia", 248, 244, 255, 247, 94, 92),
		new ColorMemory("Mahogany", 192, 64, 0, 20, 100, 75),
		new ColorMemory("Maize", 251, 236, 94, 54, 63, 98),
		new ColorMemory("Majorelle Blue", 96, 80, 220, 247, 67, 59),
		new ColorMemory("Malachite", 11, 218, 81, 140, 95, 85),
		new ColorMemory("Maroon ", 128, 0, 0, 0, 100, 50),
		new ColorMemory("Maroon ", 176, 48, 96, 333, 65, 42),
		new ColorMemory("Mauve", 224, 176, 255, 276, 31, 100),
		new ColorMemory("Mauve taupe", 145, 95, 109, 285, 37, 54),
		new ColorMemory("Maya blue", 115, 194, 251, 210, 96, 87),
		new ColorMemory("Medium blue", 0, 0, 205, 240, 100, 40),
		new ColorMemory("Medium carmine", 175, 64, 53, 5, 69, 68),
		new ColorMemory("Medium champagne", 243, 229, 171, 48, 30, 95),
		new ColorMemory("Medium electric blue", 3, 80, 150, 180, 30, 60),
		new ColorMemory("Medium jungle green", 28, 53, 45, 120, 20, 20),
		new ColorMemory("Medium lavender magenta", 204, 153, 204, 300, 28, 87),
		new ColorMemory("Medium Persian blue", 0, 103, 165, 248, 75, 48),
		new ColorMemory("Medium purple", 147, 112, 219, 270, 68, 72),
		new ColorMemory("Medium red-violet", 187, 51, 133, 322, 79, 83),
		new ColorMemory("Medium sea green", 60, 179, 113, 150, 42, 30),
		new ColorMemory("Medium spring bud", 201, 220, 137, 80, 70, 80),
		new ColorMemory("Medium spring green", 0, 250, 154, 150, 97, 97),
		new ColorMemory("Medium taupe", 103, 76, 71, 9, 31, 40),
		new ColorMemory("Medium teal blue", 0, 84, 180, 212, 100, 71),
		new ColorMemory("Medium turquoise", 72, 209, 204, 175, 55, 50),
		new ColorMemory("Midnight blue", 25, 25, 112, 240, 78, 44),
		new ColorMemory("Midnight green ", 0, 73, 83, 187, 100, 33),
		new ColorMemory("Mikado yellow", 255, 196, 12, 45, 95, 100),
		new ColorMemory("Mint green", 152, 255, 152, 140, 40, 100),
		new ColorMemory("Misty rose ", 255, 228, 225, 337, 37, 94),
		new ColorMemory("Mode Beige", 150, 113, 23, 43, 85, 59),
		new ColorMemory("Moss green", 173, 223, 173, 120, 22, 87),
		new ColorMemory("Mountbatten pink", 153, 122, 141, 323, 20, 60),
		new ColorMemory("Mulberry", 197, 75, 140, 285, 67, 70),
		new ColorMemory("Mustard", 255, 219, 88, 47, 65, 100),
		new ColorMemory("Myrtle", 33, 66, 30, 115, 54, 26),
		new ColorMemory("MSU Green", 0, 102, 51, 150, 100, 40),
		new ColorMemory("Nadeshiko pink", 246, 173, 198, 339, 30, 96),
		new ColorMemory("Navajo white", 255, 222, 173, 32, 27, 100),
		new ColorMemory("Navy Blue", 0, 0, 128, 240, 100, 50),
		new ColorMemory("Ochre", 204, 119, 34, 30, 83, 80),
		new ColorMemory("Office green", 0, 128, 0, 120, 80, 50),
		new ColorMemory("Old Gold", 207, 181, 59, 49, 71, 81),
		new ColorMemory("Old Lace", 253, 245, 230, 40, 6, 100),
		new ColorMemory("Old lavender", 121, 104, 120, 270, 3, 22),
		new ColorMemory("Old Rose", 192, 128, 129, 330, 59, 57),
		new ColorMemory("Olive", 128, 128, 0, 60, 100, 50),
		new ColorMemory("Olive Drab #3", 107, 142, 35, 80, 75, 56),
		new ColorMemory("Olive Drab #7", 60, 52, 31, 31, 81, 46),
		new ColorMemory("Olivine", 154, 185, 115, 58, 80, 141),
		new ColorMemory("Opera mauve", 183, 132, 167, 276, 20, 62),
		new ColorMemory("Orange ", 255, 127, 0, 30, 100, 100),
		new ColorMemory("Orange ", 251, 153, 2, 60, 100, 73),
		new ColorMemory("Orange ", 255, 165, 0, 39, 100, 100),
		new ColorMemory("Orange peel", 255, 160, 0, 38, 100, 100),
		new ColorMemory("Orange-red", 255, 69, 0, 5, 100, 52),
		new ColorMemory("Orchid", 218, 112, 214, 302, 49, 85),
		new ColorMemory("Oxford Blue", 0, 33, 71, 212, 100, 28),
		new ColorMemory("Pale Amaranth Pink", 221, 190, 195, 345, 37, 99),
		new ColorMemory("Pale blue", 175, 238, 238, 180, 26, 93),
		new ColorMemory("Pale brown", 152, 118, 84, 30, 45, 60),
		new ColorMemory("Pale carmine", 175, 64, 53, 5, 69, 68),
		new ColorMemory("Pale chestnut", 221, 173, 175, 358, 22, 87),
		new ColorMemory("Pale copper", 218, 138, 103, 18, 53, 85),
		new ColorMemory("Pale cornflower blue", 171, 205, 239, 210, 28, 94),
		new ColorMemory("Pale gold", 230, 190, 138, 50, 47, 82),
		new ColorMemory("Pale magenta", 249, 132, 229, 310, 47, 98),
		new ColorMemory("Pale pink", 250, 218, 221, 354, 13, 98),
		new ColorMemory("Pale red-violet", 219, 112, 147, 340, 49, 86),
		new ColorMemory("Pale robin egg blue", 150, 222, 209, 169, 32, 87),
		new ColorMemory("Pale silver", 201, 192, 187, 0, 0, 80),
		new ColorMemory("Pale spring bud", 236, 235, 189, 80, 60, 90),
		new ColorMemory("Pale taupe", 188, 152, 126, 25, 33, 74),
		new ColorMemory("Palatinate blue", 39, 59, 226, 224, 84, 77),
		new ColorMemory("Palatinate purple", 104, 40, 96, 277, 47, 44),
		new ColorMemory("Pansy purple", 120, 24, 74, 287, 36, 27),
		new ColorMemory("Papaya whip", 255, 239, 213, 37, 16, 100),
		new ColorMemory("Pastel green", 119, 221, 119, 120, 46, 87),
		new ColorMemory("Pastel pink", 255, 209, 220, 346, 18, 100),
		new ColorMemory("Payne's grey", 64, 64, 72, 240, 11, 28),
		new ColorMemory("Peach", 255, 229, 180, 39, 29, 100),
		new ColorMemory("Peach-orange", 255, 204, 153, 30, 40, 100),
		new ColorMemory("Peach puff", 255, 218, 185, 40, 29, 100),
		new ColorMemory("Peach-yellow", 250, 223, 173, 39, 31, 98),
		new ColorMemory("Pear", 209, 226, 49, 66, 78, 89),
		new ColorMemory("Periwinkle", 204, 204, 255, 240, 20, 100),
		new ColorMemory("Persian blue", 28, 57, 187, 248, 75, 50),
		new ColorMemory("Persian green", 0, 166, 147, 135, 75, 60),
		new ColorMemory("Persian indigo", 50, 18, 122, 249, 85, 49),
		new ColorMemory("Persian orange", 217, 144, 88, 26, 59, 85),
		new ColorMemory("Persian red", 204, 51, 51, 5, 50, 50),
		new ColorMemory("Persian pink", 247, 127, 190, 330, 72, 77),
		new ColorMemory("Persian rose", 254, 40, 162, 318, 96, 88),
		new ColorMemory("Persimmon", 236, 88, 0, 10, 85, 94),
		new ColorMemory("Phthalo blue", 0, 15, 137, 233, 100, 54),
		new ColorMemory("Phthalo green", 18, 53, 36, 151, 66, 21),
		new ColorMemory("Pine green", 1, 121, 111, 175, 99, 47),
		new ColorMemory("Pink", 255, 192, 203, 350, 25, 100),
		new ColorMemory("Pink-orange", 255, 153, 102, 20, 60, 100),
		new ColorMemory("Pistachio", 147, 197, 114, 96, 42, 77),
		new ColorMemory("Platinum", 229, 228, 226, 40, 1, 90),
		new ColorMemory("Plum ", 204, 153, 204, 300, 28, 87),
		new ColorMemory("Portland Orange", 255, 90, 54, 11, 79, 100),
		new ColorMemory("Powder blue ", 176, 224, 230, 220, 70, 90),
		new ColorMemory("Princeton Orange", 215, 71, 33, 345, 33, 80),
		new ColorMemory("Prussian blue", 0, 49, 83, 205, 100, 33),
		new ColorMemory("Psychedelic purple", 221, 0, 255, 290, 100, 92),
		new ColorMemory("Puce", 204, 136, 153, 345, 33, 80),
		new ColorMemory("Pumpkin", 255, 117, 24, 24, 90, 100),
		new ColorMemory("Purple ", 127, 0, 127, 300, 100, 50),
		new ColorMemory("Purple ", 160, 92, 240, 285, 97, 77),
		new ColorMemory("Purple taupe", 80, 64, 77, 285, 19, 33),
		new ColorMemory("Radical Red", 255, 53, 94, 345, 84, 84),
		new ColorMemory("Raspberry", 227, 11, 92, 337, 95, 89),
		new ColorMemory("Raspberry rose", 179, 68, 108, 330, 74, 78),
		new ColorMemory("Raw umber", 115, 74, 18, 34, 84, 45),
		new ColorMemory("Razzle dazzle rose", 255, 51, 204, 312, 51, 204),
		new ColorMemory("Razzmatazz", 227, 37, 107, 338, 84, 89),
		new ColorMemory("Red", 255, 0, 0, 0, 100, 100),
		new ColorMemory("Red ", 237, 28, 36, 0, 100, 65),
		new ColorMemory("Red ", 254, 39, 18, 0, 100, 87),
		new ColorMemory("Red-violet", 199, 21, 133, 322, 89, 78),
		new ColorMemory("Rich carmine", 215, 0, 64, 356, 94, 44),
		new ColorMemory("Rich electric blue", 8, 146, 208, 180, 35, 75),
		new ColorMemory("Rich lavender", 170, 97, 204, 270, 78, 47),
		new ColorMemory("Rich maroon", 176, 48, 96, 333, 65, 42),
		new ColorMemory("Rifle green", 65, 72, 51, 80, 29, 28),
		new ColorMemory("Robin egg blue", 0, 204, 204, 180, 100, 80),
		new ColorMemory("Rose", 255, 0, 127, 330, 100, 100),
		new ColorMemory("Rose Ebony", 103, 76, 71, 340, 17, 20),
		new ColorMemory("Rose Gold", 183, 110, 121, 340, 32, 62),
		new ColorMemory("Rose Madder", 227, 38, 54, 355, 83, 89),
		new ColorMemory("Rose pink", 255, 102, 204, 330, 77, 84),
		new ColorMemory("Rose quartz", 170, 152, 169, 330, 12, 50),
		new ColorMemory("Rose taupe", 144, 93, 93, 330, 42, 46),
		new ColorMemory("Rose Vale", 171, 78, 82, 343, 33, 50),
		new ColorMemory("Rosewood", 101, 0, 11, 333, 75, 7),
		new ColorMemory("Rosy Brown", 188, 143, 143, 359, 25, 63),
		new ColorMemory("Royal blue ", 0, 35, 102, 219, 100, 20),
		new ColorMemory("Royal blue ", 65, 105, 225, 225, 71, 88),
		new ColorMemory("Royal fuchsia", 202, 44, 146, 290, 67, 44),
		new ColorMemory("Royal purple", 107, 63, 160, 273, 62, 54),
		new ColorMemory("Ruby", 224, 17, 95, 338, 100, 40),
		new ColorMemory("Russet", 128, 70, 27, 25, 78, 50),
		new ColorMemory("Rust", 183, 65, 14, 18, 92, 72),
		new ColorMemory("Sacramento State green", 0, 86, 63, 164, 100, 34),
		new ColorMemory("Safety orange ", 255, 102, 0, 24, 100, 100),
		new ColorMemory("Saffron", 244, 196, 48, 45, 80, 96),
		new ColorMemory("Salmon", 255, 140, 105, 14, 59, 100),
		new ColorMemory("Salmon pink", 255, 145, 164, 14, 62, 100),
		new ColorMemory("Sand", 194, 178, 128, 45, 34, 76),
		new ColorMemory("Sand dune", 150, 113, 23, 43, 85, 59),
		new ColorMemory("Sandy brown", 244, 164, 96, 28, 61, 96),
		new ColorMemory("Sandy taupe", 150, 113, 23, 60, 50, 50),
		new ColorMemory("Sangria", 146, 0, 10, 356, 100, 57),
		new ColorMemory("Sap green", 80, 125, 42, 93, 66, 49),
		new ColorMemory("Sapphire", 8, 37, 103, 222, 92, 40),
		new ColorMemory("Satin sheen gold", 203, 161, 53, 49, 74, 76),
		new ColorMemory("Scarlet", 255, 36, 0, 8, 100, 100),
		new ColorMemory("School bus yellow", 255, 216, 0, 36, 100, 50),
		new ColorMemory("Sea green", 46, 139, 87, 146, 77, 55),
		new ColorMemory("Seal brown", 50, 20, 20, 0, 60, 20),
		new ColorMemory("Seashell", 255, 245, 238, 25, 7, 100),
		new ColorMemory("Selective yellow", 255, 186, 0, 44, 100, 100),
		new ColorMemory("Sepia", 112, 66, 20, 30, 82, 44),
		new ColorMemory("Shamrock green", 0, 158, 96, 120, 91, 75),
		new ColorMemory("Shocking pink", 252, 15, 192, 315, 94, 99),
		new ColorMemory("Sienna", 160, 82, 46, 19, 72, 63),
		new ColorMemory("Silver", 192, 192, 192, 0, 0, 75),
		new ColorMemory("Skobeloff", 0, 122, 116, 140, 97, 44),
		new ColorMemory("Sky blue", 135, 206, 235, 210, 67, 96),
		new ColorMemory("Sky magenta", 207, 113, 175, 304, 87, 54),
		new ColorMemory("Slate gray", 112, 128, 144, 210, 33, 56),
		new ColorMemory("Smalt ", 0, 51, 153, 200, 70, 60),
		new ColorMemory("Snow", 255, 250, 250, 0, 2, 2),
		new ColorMemory("Spring bud", 167, 252, 0, 88, 90, 63),
		new ColorMemory("Spring green", 0, 255, 127, 150, 100, 100),
		new ColorMemory("Steel blue", 70, 130, 180, 207, 61, 71),
		new ColorMemory("Sunglow", 255, 204, 51, 50, 99, 98),
		new ColorMemory("Tan", 210, 180, 140, 34, 33, 82),
		new ColorMemory("Tangelo", 249, 77, 0, 23, 100, 90),
		new ColorMemory("Tangerine", 242, 133, 0, 33, 100, 95),
		new ColorMemory("Tangerine yellow", 255, 204, 0, 33, 100, 50),
		new ColorMemory("Taupe", 72, 60, 50, 30, 17, 34),
		new ColorMemory("Taupe gray", 139, 133, 137, 30, 1, 60),
		new ColorMemory("Tea green", 208, 240, 192, 100, 20, 94),
		new ColorMemory("Tea rose ", 248, 131, 121, 16, 70, 70),
		new ColorMemory("Tea rose ", 244, 194, 194, 337, 47, 93),
		new ColorMemory("Teal", 0, 128, 128, 180, 100, 50),
		new ColorMemory("Tenn\u221a\u00a9 ", 205, 87, 0, 25, 100, 80),
		new ColorMemory("Terra cotta", 226, 114, 91, 10, 70, 62),
		new ColorMemory("Thistle", 216, 191, 216, 300, 12, 85),
		new ColorMemory("Thulian pink", 222, 111, 161, 330, 82, 92),
		new ColorMemory("Tiffany Blue", 10, 186, 181, 178, 95, 73),
		new ColorMemory("Tomato", 255, 99, 71, 15, 75, 50),
		new ColorMemory("Torch red", 253, 14, 53, 8, 100, 92),
		new ColorMemory("Tropical rain forest", 0, 117, 94, 120, 70, 60),
		new ColorMemory("Turkish Rose", 181, 114, 129, 340, 100, 25),
		new ColorMemory("Turquoise", 48, 213, 200, 175, 77, 84),
		new ColorMemory("Twilight lavender", 138, 73, 107, 297, 48, 96),
		new ColorMemory("Tyrian purple", 102, 2, 60, 277, 67, 44),
		new ColorMemory("Ube", 136, 120, 195, 253, 39, 77),
		new ColorMemory("Ultramarine", 18, 10, 143, 244, 93, 56),
		new ColorMemory("Ultra pink", 255, 111, 255, 300, 48, 83),
		new ColorMemory("United Nations blue", 91, 146, 229, 210, 60, 90),
		new ColorMemory("Upsdell red", 174, 22, 32, 356, 82, 68),
		new ColorMemory("Vegas Gold", 197, 179, 88, 50, 55, 77),
		new ColorMemory("Venetian red", 200, 8, 21, 0, 84, 84),
		new ColorMemory("Vermilion", 227, 66, 51, 5, 77, 89),
		new ColorMemory("Violet", 139, 0, 255, 273, 100, 100),
		new ColorMemory("Violet ", 128, 0, 255, 270, 100, 100),
		new ColorMemory("Violet ", 238, 130, 238, 300, 45, 93),
		new ColorMemory("Violet ", 134, 1, 175, 270, 100, 71),
		new ColorMemory("Viridian", 64, 130, 109, 161, 51, 51),
		new ColorMemory("Vivid burgundy", 159, 29, 53, 345, 55, 60),
		new ColorMemory("Vivid violet", 153, 0, 255, 273, 100, 50),
		new ColorMemory("Wenge", 100, 84, 82, 7, 18, 39),
		new ColorMemory("Wheat", 245, 222, 179, 39, 26, 96),
		new ColorMemory("White", 255, 255, 255, 0, 0, 100),
		new ColorMemory("Wisteria", 201, 160, 220, 281, 27, 86),
		new ColorMemory("Xanadu", 115, 134, 120, 136, 14, 52),
		new ColorMemory("Yale Blue", 15, 77, 146, 212, 90, 57),
		new ColorMemory("Yellow", 255, 255, 0, 60, 100, 100),
		new ColorMemory("Yellow ", 255, 239, 0, 56, 100, 100),
		new ColorMemory("Yellow ", 254, 254, 51, 60, 99, 60),
		new ColorMemory("Yellow-green", 154, 205, 50, 60, 60, 54),
	};
	/**
	 * Created during static initialization. It is declared after colorMem, so the table already
	 * exists when the constructor reads it; placed before colorMem, the constructor would see a
	 * null table.
	 */
	private static ColorNames instance = new ColorNames();

	/**
	 * Plain record for one table row. The same objects are shared between colorMem and mem, which
	 * lets getClosestName find a row's table position by reference comparison.
	 */
	private static class ColorMemory {
		public String name;
		public int r;
		public int g;
		public int b;
		/**
		 * Hue in whole degrees. add uses it directly as a slot index (h * MEMORIES_PER_HUE), so it
		 * must lie in 0 to 359 or building the instance fails with an index error.
		 */
		public int h;
		/**
		 * Saturation in percent, compared against the input's saturation scaled to 0..100.
		 */
		public int s;
		/**
		 * Value in percent; no lookup in this class reads it.
		 */
		public int v;
		
		public ColorMemory(String name, int r, int g, int b, int h, int s, int v) {
			this.name = name;
			this.r = r;
			this.g = g;
			this.b = b;
			this.h = h;
			this.s = s;
			this.v = v;
		}
	}
	
	/**
	 * Scratch buffer that Color.RGBToHSV fills with hue, saturation and value. It is static and
	 * reused by every lookup instead of being allocated per call, and the lookup reads hsb[0] and
	 * hsb[1] right after each conversion.
	 */
	private static float[] hsb = new float[3];

	// same order as colorMem
	String[] germanWords = new String[]{
		"Air Force blau",
		"Alice-blau",
		"Alizarin",
		"Amaranth",
		"Amaranth cerise",
		"Amaranth Purpur",
		"Amaranth Magenta",
		"Amaranth rosa",
		"Amaranth lila",
		"Bernstein",
		"Bernstein",
		"American Rose",
		"Amethyst",
		"Android Grün",
		"Apfelgrün",
		"Aprikose",
		"Wasser",
		"Aquamarin",
		"Armeegrün",
		"Arsen",
		"Spargel",
		"Atomic Mandarine",
		"Auburn",
		"Azur",            
		"Azur",
		"Babyblau",     
		"Baby Pink",
		"Beige",
		"Bister",
		"Bittersüß",
		"Schwarz",
		"Blau",
		"Blau",
		"blau",
		"blau-grün",
		"blau-violett",
		"Bole",
		"Bondi-Blau",
		"Brandeisblau",
		"Messing",
		"hellgrün",
		"Heller Lavendel",
		"Hellkastanienbraun",
		"Hell Pink",
		"leuchtender Türkis",
		"Hell-Ube",
		"Brilliant-Rose",
		"Brink Pink",
		"Britisches Renn-Grün",
		"Bronze",
		"Braun",
		"Braun",
		"Buff",
		"bulgarische Rose",
		"Burgund",
		"Verbrannte Orange",
		"Verbranntes Sienna",
		"Verbranntes Umbra",
		"Byzantinisch",
		"Byzantinisch",
		"Cadmiumgrün",
		"Cadmiumorange",
		"Cadmiumrot",
		"Cadmiumgelb",
		"Cambridgeblau",
		"Camel",
		"Camouflagegrün",
		"Caput mortuum",
		"Kardinal",
		"Karminrot",
		"Karminpink",
		"Karminrot",
		"rosa Nelkenrot",
		"Karneol",
		"Carolinablau",
		"Karibikgrün",
		"Karottenorange",
		"Celadon",
		"Cereza",
		"Cereza-rosa",
		"Cerulean",
		"Himmelblau",
		"Champagner",
		"Holzkohle",
		"Chartreuse",
		"Chartreuse",
		"Kirschblütenrosa",
		"Kastanienbraun",
		"Schokoladenbraun",
		"Zinnober",
		"Zimtfarben",
		"Klassiche Rose",
		"Cobaltblau",
		"Columbiablau",
		"Kühlgrau",
		"Kupfer",
		"Kupferrose",
		"Korallenrot",
		"Korallenrosa",
		"Korallenrot",
		"Cordovan",
		"Maisfarben",
		"Kornblumenblau",
		"Cosmic Latte",
		"Sahne",
		"Purpurrot",
		"Cyan",        
		"Cyan",
		"Dunkelblau",
		"Dunkelbraun",
		"Dunkles Byzanz",
		"Dunkles Cerulean",
		"Dunkler Champagner",
		"Dunkle Haselnuss",
		"Dunkles Korallenrot",
		"Dunkelcyan",
		"Dunkles Neonblau",
		"Dunkles Goldrutengelb",
		"Dunkelgrün",
		"Dunkles Dschungelgrün",
		"Dunkelkhaki",
		"dunkle Lava",
		"Dunkler Lavendel",
		"dunkles Magenta",
		"Dunkles Mitternachtsblau",
		"Dunkelorange",
		"Dunkellindgrün",
		"dunkelrosa",
		"dunkles Pulverblau",
		"dunkelrot",
		"Dunkles Lachsrot",
		"Dunkles Scharlachrot",
		"Dunkles Sienna",
		"Dunkles Schiefergrau",
		"Dunkles Frühlingsgrün",
		"Dunkellohfarben",
		"Dunkle Mandarine",
		"Dunkel-Taupe",
		"Dunkles Terracotta",
		"Dunkler Türkis",
		"Dunkelviolett",
		"Dartmouthgrün",
		"Davy's Grau",
		"Tiefkarminrot",
		"Tiefkarminrosa",
		"Tiefkarottenorange",
		"Tiefkirschrot",
		"Tief-Champagner",
		"Tiefkastanienbraun",
		"Tief Fuchsiafarben",
		"Tief-Dschungelgrün",
		"Tieflila",
		"Tiefmagenta",
		"Tief-Pfirsichfarben",
		"Dunkelrosa",
		"Tief Safrangelb",
		"Denimblau",
		"Wüstenbraun",
		"Sandbraun",
		"Dodgerblau",
		"Hundsrosen-Rosa",
		"Graubraun",
		"Herzogblau",
		"Erdgelb",
		"Ecru",
		"Aubergine",
		"Ägyptisch Blau",
		"Blau",
		"Neongrün",
		"Neon-Indigo",
		"Neonlimette",
		"Neonpurpur",
		"Neonviolett",
		"Smaragdgrün",
		"Etonblau",
		"Brachlandbraun",
		"Falu-Rot",
		"Fandango",
		"Fashion Fuchsia",
		"Feldgrau",
		"Farngrün",
		"Feldgraubraun",
		"Schamotte",
		"Feuerwehrrot",
		"Flammenrot",
		"Flachs",
		"Waldgrün",
		"Französischbeige",
		"Französischrosa",
		"Fuchsie",
		"Fuchsienpink",
		"Gummigutt",
		"Geisterweiß",
		"Gold",
		"Gold",
		"Goldbraun",
		"Mohngold",
		"Goldgelb",
		"Goldrutengelb",
		"Grau",
		"Grün",
		"Grün",
		"Grün",
		"Grün",
		"Grün",
		"grün-gelb",
		"Halaya Ube",
		"Chinablau",
		"Chinalila",
		"Harlekin",
		"Sonnenwendenlila",
		"Hollywoodpink",     
		"Honigtau",
		"Hot Magenta",
		"Pink",
		"Jägergrün",
		"Indiengrün",
		"Indiengelb",
		"Indigo",
		"Indigo",
		"International Klein-Blau",
		"International Orange",
		"Islamgrün",
		"Elfenbein",
		"Jade",
		"Jazzberry Marmelade",
		"Jonquille",
		"Juniknospengrün", 
		"Dschungelgrün",
		"Kellygrün",
		"Khaki",
		"Khaki",
		"Matt Lavendel",
		"Lava",
		"Lavendel",
		"Lavendel",
		"Lavendelblau",
		"Lavendelrosa",
		"Lavendelgrau",
		"Lavendelindigo",
		"Lavendelmagenta",
		"Lavendelrosa",
		"Lila Lavendel",
		"Lavendel-Rose",
		"Rasengrün",
		"Zitronengelb",
		"Zitronenchiffon",
		"Hellapricot",
		"Hellblau",
		"Hellkarminpink",
		"Hell Korallenrot",
		"Hellkornblumenblau", 
		"Helle Fuchsie",
		"Hellmauve",
		"Hellrosa",
		"Hell meergrün",
		"Hell-Lachs",
		"Helles Lachsrosa",
		"Helles Himmelblau",
		"Helles Schiefergrau",
		"Thulianisches rosa",
		"Lila",
		"Limone",
		"Limone",
		"Limonengrün",
		"Leinenfarben",
		"Leberbraun",
		"Magenta",       
		"Magenta",
		"Magenta",
		"Magic Mint",
		"Magnolienrot",
		"Mahagonibraun",
		"Maisfarben",
		"Majorelleblau",
		"Malachitgrün",
		"Bordeauxrot",
		"Maronenrot",
		"Mauve",
		"Mauve Taupe",
		"Mayablau",
		"mittelblau",
		"Karminrot",
		"Champagner",
		"Neonblau",
		"Dschungelgrün",
		"Lavendelmagenta",
		"Persischblau",
		"lila",
		"rotviolett",
		"Seegrün",
		"Frühlingsknospengrün",
		"Frühlingsgrün",
		"Taupe",
		"Krickentengrün",
		"Türkis",
		"Nachtblau",
		"Mitternachtsgrün",
		"Mikadogelb",
		"mintgrün",
		"Rosa",
		"Sanddüne",
		"Moosgrün",
		"Mountbattenrosa",
		"Mulberry",
		"Senf",
		"Myrtengrün",
		"MSU-grün",
		"Nadeshiko pink",
		"Navajoweiß",
		"Marineblau",
		"Ocker",
		"Officegrün",
		"Altgold",
		"Tischdeckenweiß",
		"Alter Lavendel",
		"Altrosa",
		"Olive",
		"braunoliv",
		"braunoliv",
		"Olivingrün",
		"Opernmauve",
		"Orange",
		"Orange",
		"Orange",
		"Orangenschale",
		"Orangerot",
		"Orchideenpurpur",
		"Oxfordblau",
		"Blassamarantrosa",
		"Blassblau",
		"Blassbraun",
		"Blasskarmin",
		"Blassbordeauxrot",
		"Blasskupfer",
		"Blasskornblumenblau",
		"Blassgold",
		"Blassmagenta",
		"Blassrosa",
		"Blassrotviolett",
		"Bleichdrosseleiblau",
		"Blass-Silber",
		"Bleich-Frühlingsknospe",
		"Blasstaupe",
		"Pfalzblau",
		"Pfalzpurpur",
		"Stiefmütterchenlila",
		"Papayasahneorange",
		"lindgrün",
		"hellrosa",
		"Paynegrau",
		"Pfirsich",
		"Pfirsichorange",
		"Pfirsichhauch",   
		"Pfirsichgelb",
		"Birne",
		"Immergrün",
		"Persischblau",
		"Persischgrün",
		"Persischindigo",
		"Persischorange",
		"Persischrot",
		"Persischpink",
		"Persischrosa",
		"Kakiorange",
		"Phthaloblau",
		"Phthalogrün",
		"Kiefergrün",
		"Pink",
		"Pinkorange",
		"Pistaziengrün",
		"Platin",
		"Pflaumenblau",
		"Portland-Orange",
		"Hellblau",
		"Princeton Orange", 
		"Preussischblau",
		"Flammenblumenlila", 
		"Flohblutrot",
		"Kürbisorange",
		"Lila",   
		"Lila",
		"Violetttaupe",
		"Hellamarantpink", 
		"Himbeere",
		"Himbeerrosa",
		"Erdfarben",
		"Razzle Dazzle Rose",
		"Razzmatazz",
		"Rot",
		"Rot",
		"Rot",
		"Rotviolett",
		"Sattkarminrot",
		"Satt Neonblau",
		"Satt Lavendel",
		"Satt rotbraun",
		"Baumschattengrün",
		"Drosseleiblau",
		"Rose",
		"Ebenholzrose",
		"Goldrose",
		"Färberkrapp",
		"Rosa",
		"Rosenquarz",
		"Tauperosa",
		"Mammutbaumrot",
		"Palisander",
		"Rosigbraun",
		"Königsblau",
		"Royalblau",
		"Royalpink",
		"Purpur",
		"Rubinrot",
		"Rotbraun",
		"Rostrot",
		"Sacramento State Grün",
		"Sicherheits-Orange", 
		"Safran",
		"Lachs",
		"Lachsrosa",
		"Sandfarben",
		"Sanddüne",
		"Sandbraun",
		"Sandtaupe",
		"Sangria",
		"Kreuzdorngrün",
		"Saphir",
		"Satinglanzgold",
		"Scharlachrot",
		"Schulbussgelb",
		"Meeresgrün",
		"Otterbraun",
		"Muschelweiß",
		"Hellgelb",
		"Sepia",
		"Shamrockgrün",
		"Shocking Pink", 
		"Sienna",
		"Silber",
		"Skobeloff",
		"Himmelblau",
		"Himmelmagenta",
		"Schiefergrau",
		"Smalte",
		"Schnee",
		"Frühlingsknospe",
		"Frühlingsgrün",
		"Stahlblau",
		"Sonnengelb",
		"Lederbraun",
		"Tangelo",
		"Mandarine",
		"Clementinengelb",
		"Taupe",
		"Grau-Taupe",
		"Grüner Tee",
		"Teerose",
		"Teerose",
		"Krickente",
		"Tenne",
		"Terracotta",
		"Distel",
		"Thulianischrosa",
		"Tiffany-Blau",
		"Tomate",
		"Fackelrot",
		"Tropischer Regenwald",
		"Türkische Rose",
		"Türkis",
		"Lavendeldämmerung",
		"Tyrialila",
		"Ube",
		"Ultramarin",
		"Ultrapink",
		"Vereinte Nationen-Blau",
		"Upsdellrot",
		"Vegasgold",
		"Venezianisches Rot",
		"Zinnoberrot",
		"Violett",
		"Lila",
		"Violett",
		"Violett",
		"Viridian",
		"Lebhaftes Burgund",
		"Lebhaft Violet",
		"Wenge",
		"Weizen",
		"Weiß",
		"Wisteria",
		"Xanadu",
		"Yale-Blau",
		"Gelb",
		"Gelb",
		"Gelb",
		"Gelbgrün"
	};

	/**
	 * These three fields hold the RGB passed to the most recent lookup, starting at -1;
	 * getClosestMemoryIndex overwrites them on each call.
	 */
	private int lastR = -1;
	private int lastG = -1;
	private int lastB = -1;
	private ColorMemory lastColorMem = null;

	// MEMORIES_PER_HUE slots per degree of hue
	private ColorMemory[] mem = new ColorMemory[360 * MEMORIES_PER_HUE];

	/**
	 * Feeds the table to add in its declared order. add fills empty slots first and afterwards
	 * replaces only a strictly shorter name, so an earlier row beats a later row of equal name
	 * length at the same hue.
	 */
	private ColorNames() {
		for (int i=0; i<colorMem.length; i++)
			add(colorMem[i]);
	}

	/**
	 * Returns the one instance built at class load; the private constructor allows no other.
	 */
	public static ColorNames getInstance() {
		return instance;
	}
	
	/**
	 * The language is detected lazily on the first name lookup and then cached, so changing the
	 * default locale afterwards does not switch the language of the returned names.
	 */
	private boolean languageDetermined = false;
	private boolean isGerman = false;
	
	/**
	 * Returns the name of the nearest kept row. The German name is used when the default locale's
	 * language matches "de" ignoring case, the English name otherwise. English names are returned
	 * exactly as stored, including any trailing space.
	 */
	public String getClosestName(int r, int g, int b) {
		// Checks on every call that germanWords and colorMem are the same length. A row added to
		// one array but not the other then fails here with a RuntimeException instead of pairing
		// names at the wrong positions.
		if (germanWords.length != colorMem.length)
			throw new RuntimeException("length mismatch: " + germanWords.length + " vs " + colorMem.length);

		String s;

		if (! languageDetermined) {
			// Evaluated only once, guarded by languageDetermined; later calls reuse isGerman.
			isGerman = Locale.getDefault().getLanguage().equalsIgnoreCase("de");
			languageDetermined = true;
		}
				
		if (isGerman) {
			// germanWords is indexed like colorMem, not like mem
			ColorMemory closest = getClosestMemory(r, g, b);
			// Finds the row's table position by reference. closest always comes from mem, and mem
			// only holds objects taken from colorMem, so the loop stops at that row. Rows with
			// identical content, such as "Aqua" and "Cyan", are still told apart because the
			// comparison is by object, not by value. The cost is linear in the table size per
			// call.
			int index = 0;
			while (colorMem[index] != closest)
				index++;
			// The index is valid for germanWords because the length check above has already
			// matched both arrays.
			s = germanWords[index];
		} else {
			s = getClosestMemory(r, g, b).name;
		}

		return s;
	}

	/**
	 * Snaps an input color to the stored RGB of its nearest kept row. Selection uses only rounded
	 * hue and truncated saturation. For example, (255,0,0) and (128,0,0) both have hue 0 and
	 * saturation 100, so they map to the same row despite very different brightness.
	 */
	public int getClosestColor(int r, int g, int b) {
		ColorMemory m = getClosestMemory(r, g, b);
		// The result is the table's RGB, not the input's, so callers always get an exact palette
		// color back.
		return Color.rgb(m.r, m.g, m.b);
	}

	/**
	 * The slot index from getClosestMemoryIndex is the first occupied slot found for the input's
	 * hue, so the result is dereferenced directly by both public lookups.
	 */
	private ColorMemory getClosestMemory(int r, int g, int b) {
		return mem[getClosestMemoryIndex(r, g, b)];
	}

	/**
	 * Picks a mem slot in two stages. The hue stage finds the occupied hue pair nearest the
	 * input's hue. The saturation stage picks, within that pair only, the slot with the closest
	 * saturation percent.
	 */
	private int getClosestMemoryIndex(int r, int g, int b) {
		
		lastR = r;
		lastG = g;
		lastB = b;
		
		// RGBToHSV yields hue in 0..360 degrees, and saturation and value in 0..1.
		Color.RGBToHSV(r, g, b, hsb);
		// Rounds hue to the nearest whole degree and folds 360 back to 0. For example, 359.6
		// becomes 360 and then 0, landing on hue 0's slots rather than past the end of mem.
		int h = (int) (hsb[0] + .5f) % 360; 
		// Saturation is truncated, not rounded, to a percent: 0.996 gives 99, and any gray input
		// gives 0.
		int s = (int) (100.0 * hsb[1]);

		// find hue
		int startIndex = h * MEMORIES_PER_HUE;
		// Testing only the first slot of a hue is enough because add fills a hue's slots in order.
		// An empty first slot therefore means the whole degree is empty.
		if (mem[startIndex] == null) {
			boolean found = false;
			// Scans outward one slot at a time from the requested hue's first slot until an
			// occupied slot is found. The scan stays inside the array and does not wrap from slot
			// 719 to 0, so closeness across hue is linear, not circular.
			for (int off=0; off<360 && ! found; off++) {
				// The upward side is checked first. When occupied slots lie the same distance
				// above and below, the higher one wins. Going upward the first hit is always a
				// hue's first slot, since a second slot is never filled while its first is empty.
				int plus = startIndex + off;
				if (plus < mem.length) {
					if (mem[plus] != null) {
						found = true;
						startIndex = plus;
					}
				}
				// When the upward side has just matched, startIndex has already moved up by off.
				// This line then recomputes the original start, which is known to be empty, so the
				// upward result stands.
				int minus = startIndex - off;
				if (minus >= 0) {
					if (mem[minus] != null) {
						found = true;
						// Going downward, the first hit can be the second slot of a lower hue.
						// Subtracting the remainder snaps to that hue's first slot, so the
						// saturation loop sees both slots. Example: start 480 (hue 240), hit at
						// 477, giving 477 - 1 = 476, the pair of hue 238.
						startIndex = minus - minus % MEMORIES_PER_HUE;
					}
				}
			}
		}

		// find saturation
		int closestSDistance = 100000;
		// Stays -1 only if both slots of the chosen pair are empty. The hue stage leaves
		// startIndex on an occupied first slot, and its distance always beats the starting 100000.
		int closestIndex = -1;
		// Only the slots of the chosen hue are compared. A row at a neighbouring hue with a much
		// closer saturation is never considered.
		for (int i=startIndex; i<startIndex + MEMORIES_PER_HUE; i++) {
			ColorMemory curr = mem[i];
			if (curr != null) {
				// Example: input saturation 60 against slots at 45 and 100 gives distances 15 and
				// 40, so the first slot is chosen.
				int distance = Math.abs(curr.s - s);
				// The strict comparison means a tie keeps the earlier slot.
				if (distance < closestSDistance) {
					closestSDistance = distance;
					closestIndex = i;
				}
			}
		}

		return closestIndex;
	}

	/**
	 * Packs a row's stored RGB into an Android color int, the same conversion getClosestColor
	 * performs inline.
	 */
	private int getColor(ColorMemory mem) {
		return Color.rgb(mem.r, mem.g, mem.b);
	}

	// keeps the entries with the longest names when a hue is full
	private void add(ColorMemory m) {
		// The row's own hue picks its slot pair; for example, hue 204 maps to slots 408 and 409.
		int hue = m.h;
		int index = hue * MEMORIES_PER_HUE;
		int smallIndex = -1;
		int smallLength = Integer.MAX_VALUE;
		// While looking for a free slot, remembers the resident with the shortest name in case the
		// pair is already full. The strict comparison keeps the first of equally short names.
		for (int i=index; i<index + MEMORIES_PER_HUE; i++) {
			// Empty slots are filled front to back, which the lookup relies on when it tests only
			// the first slot of a hue.
			if (mem[i] == null) {
				mem[i] = m;
				return;
			} else {
				int len = mem[i].name.length();
				if (len < smallLength) {
					smallLength = len;
					smallIndex = i;
				}
			}
		}
		// When the pair is full, the newcomer replaces the shortest-named resident only if its own
		// name is strictly longer. Example: with residents of name lengths 5 and 8, a newcomer of
		// length 12 replaces the 5, while a newcomer of length 5 or less is dropped.
		if (mem[smallIndex].name.length() < m.name.length())
			mem[smallIndex] = m;
	}

	/**
	 * Reads the next token as an int. It returns -1 when no tokens remain or the token is not a
	 * decimal integer, so a literal "-1" token cannot be told apart from those cases.
	 */
	private static int next(StringTokenizer tok) {
		if (! tok.hasMoreTokens())
			return -1;
		else {
			String s = tok.nextToken();
			int i = -1;
			try {
				// Integer.parseInt accepts an optional sign; any NumberFormatException is
				// swallowed and leaves i at -1.
				i = Integer.parseInt(s);
			} catch (NumberFormatException e) {
			}
			return i;
		}
	}

	/**
	 * Blends elementColors weighted by the word's per-element counts, averaging each channel
	 * separately. Example: counts {1, 0, 0, 0, 1} give red (162+129)/2 = 145, green (80+140)/2 =
	 * 110, and blue (43+48)/2 = 45. Integer division truncates each channel.
	 */
	public static int getMergedColor(Word word) {
		// Index i of this array pairs with elementColors[i]; more than five counts raise an index
		// error.
		int[] elements = word.getElementCount();
		int count = 0;
		int r = 0, g = 0, b = 0;
		for (int i=0; i<elements.length; i++) {
			int val = elements[i];
			count += val;
			// Each channel sum grows by 255 times a count at most, so the int sums stay exact
			// unless the total count reaches several million.
			int c = elementColors[i];
			r += Color.red(c) * val;
			g += Color.green(c) * val;
			b += Color.blue(c) * val;
		}
		// A word with no counts returns black instead of dividing by zero. For non-negative
		// counts, each channel is a weighted mean of values in 0..255 and therefore stays in range
		// for Color.rgb.
		return count == 0 ? Color.BLACK : Color.rgb(r / count, g / count, b / count);
	}

}
