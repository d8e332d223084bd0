package de.weldano.android.util;

import de.weldano.android.webraid.engine.html.Scanner;

import java.util.ArrayList;

/**
 * A main class that allows to run all main-methods of all classes having one.
 *
 */
public class Main {
	/**
	 * Created lazily by whichever of addMainFunction or getNames runs first.
	 */
	private static ArrayList<MainFunction> list;
	private static Class[] classes = new Class[] {Scanner.class};

	/**
	 * Loading a listed class runs its static block, which registers its main functions.
	 */
	static {
		for (Class c : classes) {
			try {
				Class.forName(c.getName(), true, c.getClassLoader());
			} catch (ClassNotFoundException e) {
				// Cannot happen: the class object is at hand.
			}
		}
	}
	
	public static void addMainFunction (MainFunction f) {
		if (list==null) list = new ArrayList<MainFunction>();
		list.add(f);
	}

	public static String[] getNames() {
		if (list==null) list = new ArrayList<MainFunction>();
		String[] result = new String[list.size()];
		int i =0;
		for (MainFunction f : list) {
			result[i++] = f.getName();
		}
	    return result;
	}

	/**
	 * The index follows registration order, the same order getNames reports.
	 */
	public static String run(int i) {
		return list.get(i).run();
	}

	/**
	 * Runs the first function with a matching name; an unknown name returns an empty string.
	 */
	public static String run(String name) {
		int i = 0;
		for (MainFunction f : list) {
			if (f.getName().equals(name)) {
				return run (i);
			}
			i++;
		}
		return "";
	}
}
