/*
 * Reads and writes the resource base info list through StructList, with StructResBaseInfo items.
 */
package rose.res.struct;

/**
 * 资源基本信息列表, the GET_RES_BASE_INFO_LIST reply.
 */
public class StructResBaseInfoList extends StructList<StructResBaseInfo> {

	@Override
	protected StructResBaseInfo newItem() {
		return new StructResBaseInfo();
	}
}
