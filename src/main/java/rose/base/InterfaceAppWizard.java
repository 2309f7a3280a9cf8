/*
 * Declares the wizard contract. commit creates resources in a group, initRemoteData switches the
 * wizard to building from another server's group, and two getters expose its volume lists.
 */
package rose.base;

import com.velnorel.webShareInterface.InterfaceServer;

import java.util.Vector;

/**
 * 应用向导
 */
public interface InterfaceAppWizard {

	/**
	 * Creates the application's resources in the group guid.
	 *
	 * @return 0, or the error code of the stage that failed
	 */
	int commit(byte[] guid, InterfaceOperateNotify notify);

	/**
	 * Makes the wizard a remote one, built from the local server's group localGuid.
	 */
	void initRemoteData(InterfaceServer localServer, byte[] localGuid);

	/**
	 * The example prints both lists after a remote commit, one for each side of the wizard.
	 */
	Vector<String> getLocalVolumeList();

	Vector<String> getRemoteVolumeList();
}
