/*
 * Reads and writes the nic group list through StructList, making each item a StructNicGroup.
 */
package rose.res.struct;

/**
 * 网卡组列表, the GET_NIC_GROUP_LIST reply.
 */
public class StructNicGroupList extends StructList<StructNicGroup> {

	@Override
	protected StructNicGroup newItem() {
		return new StructNicGroup();
	}
}
