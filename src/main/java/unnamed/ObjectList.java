/*
 * Wraps a Vector. getItem, set and removeAt check the index and quietly return null or do nothing
 * when it is outside 0..size-1. add, remove, indexOf, clear and addFirst pass straight to the
 * Vector. Several other names forward to these methods.
 */
package unnamed;

import java.util.Vector;

public class ObjectList {
	public ObjectList(byte flag) {
	}

	public ObjectList() {
	}

	public final void add(Object obj) {
		items.addElement(obj);
	}

	public final int size() {
		if (items == null) return 0;
		else return items.size();
	}

	// Another name for getItem
	public final Object get(int index) {
		return getItem(index);
	}

	// Other names for add, removeAt, set and remove
	public final void addButton(Object obj) { add(obj); }
	public final void removeItem(int index) { removeAt(index); }
	/**
	 * insert replaces the element at index rather than shifting the others, and does nothing for
	 * an index out of range.
	 */
	public final void insert(Object obj, int index) { set(obj, index); }
	public final void removeWidget(Object obj) { remove(obj); }

	public final Object getItem(int index) {
		// With three items, index 3 or -1 returns null instead of throwing.
		if (index >= 0 && index < items.size()) return items.elementAt(index);
		else return null;
	}

	public final void set(Object obj, int index) {
		if (index >= 0 && index < items.size()) items.setElementAt(obj, index);
	}

	/**
	 * Returns -1 when the object is absent, as Vector.indexOf does.
	 */
	public final int indexOf(Object obj) {
		return items.indexOf(obj);
	}

	public final void removeAt(int index) {
		if (index >= 0 && index < items.size()) items.removeElementAt(index);
	}

	public final void remove(Object obj) {
		items.removeElement(obj);
	}

	public final void clear() {
		items.removeAllElements();
	}

	public final void addFirst(Object obj) {
		// Existing items each move up one index.
		items.insertElementAt(obj, 0);
	}

	private Vector items = new Vector();

	// Another name for clear, as the channel list calls it
	public final void resetLayout() {
		clear();
	}
}
