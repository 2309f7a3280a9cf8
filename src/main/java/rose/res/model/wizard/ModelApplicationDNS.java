/*
 * Gson-filled list of DNS names that getDnsResource writes into a given resource as its type-11
 * private data.
 */
package rose.res.model.wizard;

import com.google.gson.annotations.Expose;

import java.util.Vector;

import rose.res.struct.StructResBase;
import rose.res.struct.StructResDnsData;

/**
 * DNS: the DNS names of the wizard's DNS resource.
 */
public class ModelApplicationDNS {

	@Expose
	private Vector<String> dnsNames = new Vector<String>();

	/**
	 * A copy of the DNS names.
	 */
	public Vector<String> getDnsList() {
		return new Vector<String>(dnsNames);
	}

	/**
	 * Puts the DNS names into res as its type-11 data.
	 */
	public void getDnsResource(StructResBase res) {
		StructResDnsData data = new StructResDnsData();
		// Hands over a copy, so later changes to the stored data's list cannot reach dnsNames.
		data.setDnsNames(getDnsList());
		res.setPrivateData(data, (byte) 11);
	}
}
