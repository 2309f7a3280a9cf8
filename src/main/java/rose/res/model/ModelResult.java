/*
 * Carries one check result's message text, empty rather than null by default.
 */
package rose.res.model;

/**
 * 检查结果
 */
public class ModelResult {

	/**
	 * 说明，如占用网卡的网卡组名
	 */
	private String message = "";

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
