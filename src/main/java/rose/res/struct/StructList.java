/*
 * Count-prefixed list codec where subclasses supply only newItem and each item's own stream
 * methods handle its bytes. The list's size is the 4-byte count plus the sizes of its items.
 */
package rose.res.struct;

import java.io.IOException;
import java.util.Vector;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 * 列表: an int count, then the items, each by its own readObject / writeObject.
 */
public abstract class StructList<T extends ResAbstractStruct> extends ResAbstractStruct {

	private Vector<T> list = new Vector<T>();

	/**
	 * A new item for readObject to fill.
	 */
	protected abstract T newItem();

	/**
	 * The live list, never null.
	 */
	public Vector<T> getList() {
		return list;
	}

	/**
	 * Replaces what the list held with the items read.
	 */
	@Override
	public void readObject(RseInputStream in, int osType, int srvVersion) throws IOException {
		// The list is cleared first and items are added one at a time, so a read that fails part
		// way leaves only the items read before the failure.
		list.clear();
		int count = in.readInt();
		for (int i = 0; i < count; i++) {
			// A fresh item is made for each entry, since the list keeps every item by reference.
			T item = newItem();
			item.readObject(in, osType, srvVersion);
			list.add(item);
		}
	}

	@Override
	public void writeObject(RseOutputStream out, int osType, int srvVersion) throws IOException {
		out.writeInt(list.size());
		for (T item : list) {
			item.writeObject(out, osType, srvVersion);
		}
	}

	@Override
	public int sizeof(int osType, int srvVersion) throws IOException {
		// The 4-byte count; for example, two items of 20 bytes give 4 + 40 = 44.
		int len = 4;
		for (T item : list) {
			len += item.sizeof(osType, srvVersion);
		}
		return len;
	}
}
