package rose.base;

/**
 * 处理向导创建资源的消息通知
 */
public interface InterfaceOperateNotify {
}
