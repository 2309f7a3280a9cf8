package rose.res.struct;

/**
 * 资源基本信息: the items of GET_RES_BASE_INFO_LIST and the body of the CREATE_RES and MODIFY_RES
 * broadcasts. It is a resource record, so it is StructResBase under this name and adds nothing.
 */
public class StructResBaseInfo extends StructResBase {
}
