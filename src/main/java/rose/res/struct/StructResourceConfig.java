/*
 * Static helpers convert dependency id lists between Vector<StructResID> and comma-separated text;
 * for plain integers, parseArray and transformArray undo each other.
 */
package rose.res.struct;

import java.util.Vector;

/**
 * 资源配置: the resource catalog, and the text form of dependency id lists used by the config
 * files. Not a wire struct.
 */
public class StructResourceConfig {

	/**
	 * The resources of a group, -1 for all groups. Nothing in this library loads the catalog, so
	 * this is always an empty vector.
	 */
	public Vector<StructResBase> getResBaseVec(int groupIndex) {
		return new Vector<StructResBase>();
	}

	/**
	 * "1,2,3" to ids; null or empty text gives an empty vector. Blanks around an id are ignored.
	 * num is taken as the callers pass it (5) and not used: every id is kept.
	 */
	public static Vector<StructResID> parseArray(String text, int num) {
		Vector<StructResID> ids = new Vector<StructResID>();
		if (text == null) {
			return ids;
		}
		for (String item : text.split(",")) {
			// Trimming before the length test drops blanks and empty items, so " 1, ,2" gives ids
			// 1 and 2; a non-numeric item throws NumberFormatException.
			item = item.trim();
			if (item.length() > 0) {
				ids.add(new StructResID(Integer.parseInt(item)));
			}
		}
		return ids;
	}

	/**
	 * Ids to "1,2,3"; null or empty gives "". num is taken as the callers pass it (5) and not used:
	 * every id is kept.
	 */
	public static String transformArray(Vector<StructResID> ids, int num) {
		StringBuilder buff = new StringBuilder();
		if (ids == null) {
			return "";
		}
		for (int i = 0; i < ids.size(); i++) {
			if (i > 0) {
				buff.append(',');
			}
			// Each id is written with getResourceId, the value parseArray passes to the
			// StructResID constructor.
			buff.append(ids.get(i).getResourceId());
		}
		return buff.toString();
	}
}
