/*
 * Resolves a class by name, trying a package prefix first and the bare name second. Each classInX
 * method passes its own one-letter prefix to loadClassWithPrefix, which does all the lookup and
 * returns null when neither name resolves.
 */
package lib;

/**
 * Tìm class
 */
public class ClassFinder {
	/**
	 * For example, classInA("Foo") tries "a.Foo" and, failing that, "Foo"; every sibling below
	 * differs only in the prefix string.
	 */
	public static Class classInA(String name) {
		return loadClassWithPrefix("a.", name);
	}

	public static Class classInB(String name) {
		return loadClassWithPrefix("b.", name);
	}

	public static Class classInC(String name) {
		return loadClassWithPrefix("c.", name);
	}

	public static Class classInD(String name) {
		return loadClassWithPrefix("d.", name);
	}

	public static Class classInE(String name) {
		return loadClassWithPrefix("e.", name);
	}

	public static Class classInF(String name) {
		return loadClassWithPrefix("f.", name);
	}

	public static Class classInG(String name) {
		return loadClassWithPrefix("g.", name);
	}

	public static Class classInH(String name) {
		return loadClassWithPrefix("h.", name);
	}

	public static Class classInI(String name) {
		return loadClassWithPrefix("i.", name);
	}

	public static Class classInJ(String name) {
		return loadClassWithPrefix("j.", name);
	}

	public static Class classInK(String name) {
		return loadClassWithPrefix("k.", name);
	}

	public static Class classInL(String name) {
		return loadClassWithPrefix("l.", name);
	}

	public static Class classInM(String name) {
		return loadClassWithPrefix("m.", name);
	}

	public static Class classInN(String name) {
		return loadClassWithPrefix("n.", name);
	}

	public static Class classInO(String name) {
		return loadClassWithPrefix("o.", name);
	}

	public static Class classInP(String name) {
		return loadClassWithPrefix("p.", name);
	}

	public static Class classInQ(String name) {
		return loadClassWithPrefix("q.", name);
	}

	public static Class classInR(String name) {
		return loadClassWithPrefix("r.", name);
	}

	public static Class classInS(String name) {
		return loadClassWithPrefix("s.", name);
	}

	public static Class classInT(String name) {
		return loadClassWithPrefix("t.", name);
	}

	public static Class classInU(String name) {
		return loadClassWithPrefix("u.", name);
	}

	public static Class classInV(String name) {
		return loadClassWithPrefix("v.", name);
	}

	public static Class classInW(String name) {
		return loadClassWithPrefix("w.", name);
	}

	public static Class classInX(String name) {
		return loadClassWithPrefix("x.", name);
	}

	public static Class classInY(String name) {
		return loadClassWithPrefix("y.", name);
	}

	public static Class classInZ(String name) {
		return loadClassWithPrefix("z.", name);
	}

	/**
	 * Load a class name with a prefix.
	 * If the class not found, this method will load a class with the origin name.
	 * If the class still not found, returns null.
	 */
	public static Class loadClassWithPrefix(String prefix, String name) {
		try {
			// Class.forName also initializes the class it finds, so its static initializer runs on
			// first lookup. Only ClassNotFoundException is caught, so any other error raised while
			// loading or initializing reaches the caller.
			return Class.forName(prefix + name);
		} catch (ClassNotFoundException cnfe) {
			try {
				// The fallback lets a name that is already fully qualified, or that lives in the
				// default package, still resolve when the prefixed form does not exist.
				return Class.forName(name);
			} catch (ClassNotFoundException cnfe1) {
				// Callers must check for null, because no exception reaches them when both lookups
				// fail.
				return null;
			}
		}
	}
}
