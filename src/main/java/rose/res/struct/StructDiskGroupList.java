/*
 * Gives StructList the StructDiskGroup factory it uses for each list item.
 */
package rose.res.struct;

/**
 * 磁盘组列表, the GET_DISK_GROUP_LIST reply.
 */
public class StructDiskGroupList extends StructList<StructDiskGroup> {

	@Override
	protected StructDiskGroup newItem() {
		return new StructDiskGroup();
	}
}
