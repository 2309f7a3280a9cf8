/*
 * Builds a fully populated StructResBase for each type code and checks its binary form. Each
 * record is written at versions 0 and 2, its size checked against sizeof and read back with
 * nothing left over. It must compare equal and re-encode to the same bytes. Further tests pin down
 * compare's rules, the deep copy made by clone and the staged replacement of dependency IDs. The
 * helpers here serve the other struct tests as well.
 */
package rose.res.struct;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Vector;

import org.junit.Test;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

public class StructResBaseTest {

	/**
	 * Only codes that filled() maps to a private-data class; 2 has no case there.
	 */
	static final byte[] TYPES = {0, 1, 3, 4, 5, 6, 7, 8, 9, 10, 11};
	static final String G1 = "11223344-5566-7788-99AA-BBCCDDEEFF00";
	static final String G2 = "0F1E2D3C-4B5A-6978-8796-A5B4C3D2E1F0";

	/**
	 * Offset 0 and the given version go straight to writeObject, so the bytes are exactly what
	 * that version writes.
	 */
	static byte[] write(ResAbstractStruct s, int ver) throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		s.writeObject(new RseOutputStream(bo), 0, ver);
		return bo.toByteArray();
	}

	static RseInputStream in(byte[] b) {
		return new RseInputStream(new ByteArrayInputStream(b));
	}

	static Vector<StructResID> ids(int... v) {
		Vector<StructResID> vec = new Vector<StructResID>();
		for (int i : v) {
			vec.add(new StructResID(i));
		}
		return vec;
	}

	/** A record of type t with every part filled; names of 126 to 136 bytes (lengths above 127). */
	static StructResBase filled(byte t) {
		StructResBase r = new StructResBase();
		r.setResGroupGUID(new StructRsbGUID(G1));
		r.setResourceId(100 + t);
		// Name lengths run from 125 to 136 chars across TYPES, so both 127 and 128 are covered.
		// This exercises length fields past the largest signed byte.
		r.setResourceName(new String(new char[125 + t]).replace('\0', 'n'));
		r.setRestartCount((byte) 2);
		r.setCheckInterval((byte) 9);
		r.setStopTimeOut((short) 61);
		r.setErrConfirmTime(30);
		r.setStartDelayTime(4);
		r.setDistributedRes(true);
		r.setBeforeOnlineTimeOut((short) 33);
		r.setBeforeOnlineScript("/s/bon.sh");
		r.setAfterOfflineScript("/s/aoff-script.sh");
		r.setSpecAccountBeforeOnline("admin");
		r.setSpecAccountAfterOffline("oper");
		// IDs 7 and 8 are what the compare, clone and update tests below alter or count.
		r.setDependResIdList(ids(7, 8));
		StructResBaseExAgent ag = new StructResBaseExAgent();
		ag.setScript("/opt/agent.sh");
		ag.setUser("root");
		ag.setInterval(7);
		ag.setRestartAppDelayMonitor(9);
		r.setExAgent(ag);
		Object d = null;
		// Each case builds the private-data class for that type code; 8 and 10 get empty objects.
		switch (t) {
		case 0:
			StructResIpData ip = new StructResIpData();
			StructIpAddr a = new StructIpAddr();
			a.setIpAddr("10.0.0.5");
			a.setMask("255.255.255.0");
			ip.setIpAddr(a);
			ip.setNicGroupId(new StructRsbGUID(G2));
			d = ip;
			break;
		case 1:
			StructResVolumeData v = new StructResVolumeData();
			v.setDiskGroupId(new StructRsbGUID(G2));
			v.setMountPoint("E:;F:");
			d = v;
			break;
		case 3:
			StructResAliasData al = new StructResAliasData();
			al.setAliasName("dbhost");
			d = al;
			break;
		case 4:
			StructResFsData fs = new StructResFsData();
			fs.setFileShareName("share");
			fs.setSharePath("D:\\data");
			d = fs;
			break;
		case 5:
			StructResNtServiceData nt = new StructResNtServiceData();
			nt.setServiceName("MSSQL");
			nt.setKillSrvTimeout(true);
			d = nt;
			break;
		case 6:
			StructResProcessData p = new StructResProcessData();
			p.setProcessList("a.exe;b.exe");
			d = p;
			break;
		case 7:
			StructResUserDefData u = new StructResUserDefData();
			u.setScriptType(2);
			u.setStartScript("start.sh");
			u.setStopScript("stop.sh");
			u.setAgentScript("check.sh");
			d = u;
			break;
		case 8:
			d = new StructResPlugData();
			break;
		case 9:
			StructResArbitralDiskData ar = new StructResArbitralDiskData();
			ar.setDiskGroupID(new StructRsbGUID(G2));
			d = ar;
			break;
		case 10:
			d = new StructResExternalData();
			break;
		case 11:
			StructResDnsData dns = new StructResDnsData();
			Vector<String> names = new Vector<String>();
			names.add("a.example");
			names.add("bb.example");
			dns.setDnsNames(names);
			d = dns;
			break;
		}
		// Data and type code are set together, so the record's type always matches its data class.
		r.setPrivateData(d, t);
		return r;
	}

	@Test
	public void everyTypeRoundTripsAtVersionsZeroAndTwo() throws IOException {
		for (byte t : TYPES) {
			for (int ver = 0; ver <= 2; ver += 2) {
				String at = "type " + t + " version " + ver;
				StructResBase r = filled(t);
				byte[] b = write(r, ver);
				// sizeof must predict the exact byte count, because the command header's dataLen
				// relies on it.
				assertEquals(at, r.sizeof(0, ver), b.length);
				StructResBase back = new StructResBase();
				RseInputStream in = in(b);
				back.readObject(in, 0, ver);
				// Nothing left over shows the reader consumed exactly what the writer produced at
				// that version.
				assertEquals(at, 0, in.available());
				assertSame(at, r.getPrivateData().getClass(), back.getPrivateData().getClass());
				// Version 0 carries no agent, so the agent is copied over to let compare judge
				// everything else.
				if (ver == 0) {
					assertNull(at, back.getExAgent());
					back.setExAgent(r.getExAgent());
				} else {
					assertEquals(at, "/opt/agent.sh", back.getExAgent().getScript());
				}
				assertTrue(at, back.compare(r));
				// Re-encoding the decoded record must give identical bytes, which rules out fields
				// that decode to different values.
				assertArrayEquals(at, b, write(back, ver));
			}
		}
	}

	@Test
	public void compareSeesEachDifferenceAndToleratesNamelessRecords() {
		StructResBase a = filled((byte) 7);
		assertTrue(a.compare(filled((byte) 7)));
		assertFalse(a.compare(null));

		StructResBase b = filled((byte) 7);
		b.setSpecAccountAfterOffline("other");
		assertFalse(a.compare(b));
		b = filled((byte) 7);
		b.setDependResIdList(ids(7, 9));
		assertFalse(a.compare(b));
		b = filled((byte) 7);
		((StructResUserDefData) b.getPrivateData()).setAgentScript("other.sh");
		assertFalse(a.compare(b));
		b = filled((byte) 7);
		b.getExAgent().setTimeout(99);
		assertFalse(a.compare(b));
		b = filled((byte) 7);
		// A missing agent on either side makes the records unequal in both directions.
		b.setExAgent(null);
		assertFalse(a.compare(b));
		assertFalse(b.compare(a));

		// restart settings count for a user-defined resource but not for an IP resource
		b = filled((byte) 7);
		b.setRestartCount((byte) 5);
		assertFalse(a.compare(b));
		StructResBase ip = filled((byte) 0);
		StructResBase ip2 = filled((byte) 0);
		ip2.setRestartCount((byte) 5);
		assertTrue(ip.compare(ip2));

		// Two records with no name and no data compare equal, but neither equals a filled record.
		StructResBase nameless = new StructResBase();
		assertTrue(nameless.compare(new StructResBase()));
		assertFalse(nameless.compare(a));
		assertFalse(a.compare(nameless));
	}

	@Test
	public void cloneIsEqualAndOwnsItsDependencyIds() {
		StructResBase r = filled((byte) 5);
		StructResBase c = r.clone();
		assertTrue(c.compare(r));
		// The clone gets its own agent, list and ID objects, so clearing its list leaves the
		// original's two IDs.
		assertNotSame(r.getExAgent(), c.getExAgent());
		assertNotSame(r.getDependResIdList(), c.getDependResIdList());
		assertNotSame(r.getDependResIdList().get(0), c.getDependResIdList().get(0));
		c.getDependResIdList().clear();
		assertEquals(2, r.getDependResIdList().size());
	}

	@Test
	public void dependencyListIsReplacedOnlyWhenAllNewIdsArrived() {
		StructResBase r = filled((byte) 6);
		Vector<StructResID> old = r.getDependResIdList();
		// New IDs are staged; with two old dependencies, the first arrival leaves the update
		// unfinished and the old list in place.
		r.updateResIDList(new StructResID(50));
		assertFalse(r.isUpdateFinish());
		assertSame(old, r.getDependResIdList());
		// The second arrival finishes the update and swaps in 50 and 51 in arrival order.
		r.updateResIDList(new StructResID(51));
		assertTrue(r.isUpdateFinish());
		assertEquals(2, r.getDependResIdList().size());
		assertEquals(50, r.getDependResIdList().get(0).getResourceId());
		assertEquals(51, r.getDependResIdList().get(1).getResourceId());
	}
}
