/*
 * Builds NIC records byte by byte in the layout the node sends and decodes them with
 * StructNicInfo.readObject. They are decoded either directly or inside a StructResSysCmd frame
 * whose ID selects StructNicInfo. The tests check every decoded field, the third-address list and
 * the fallbacks for the master address and the name. ConfigFileTest reuses nic() for its round
 * trips.
 */
package rose.res.struct;

import static org.junit.Assert.*;
import static rose.res.struct.StructResBaseTest.in;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;

import rose.res.command.ResCmdId;
import rseIO.RseOutputStream;

public class StructNicInfoTest {

	/**
	 * Written raw with no length prefix, so the decoder must read this exact width back.
	 */
	static final String MAC = "00-1A-2B-3C-4D-5E-000000000";
	/**
	 * Padded with zero bytes to 40 by Arrays.copyOf; getInnerName must return it without the
	 * padding.
	 */
	static final String INNER = "{0C1F2E3D-4B5A-6978-8796-A5B4C3D2E1F0}";
	/**
	 * 70 chars give 140 bytes in UTF-16BE. The one-byte length therefore holds 0x8C, which reads
	 * as negative if taken as signed, so the test checks that the decoder treats the length as
	 * unsigned.
	 */
	static final String LONG_NAME = new String(new char[70]).replace('\0', 'L');

	/** A NIC record as the node sends it; addresses are 10.0.0.n and third ones 192.168.1.n. */
	static byte[] nicBytes(boolean dhcp, int master, int ips, int thirds, String display)
			throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		RseOutputStream o = new RseOutputStream(bo);
		byte[] dn = display.getBytes("UTF-16BE");
		// Field order: NIC ID 3, DHCP flag, address count, check interval 5, name length, MAC,
		// inner name, third-address count, ping timeout 2, max miss count 4, master index.
		o.writeByte(3);
		o.writeByte(dhcp ? 1 : 0);
		o.writeByte(ips);
		o.writeByte(5);
		o.writeByte(dn.length);
		o.write(MAC.getBytes());
		o.write(Arrays.copyOf(INNER.getBytes(), 40));
		o.writeByte(thirds);
		o.writeByte(2);
		o.writeByte(4);
		o.writeByte(master);
		// Counting from 1 makes the first address 10.0.0.1. The master index is zero-based, so
		// master 1 selects 10.0.0.2.
		for (int i = 1; i <= ips; i++) {
			o.writeInt(0x0A000000 + i);
			o.writeInt(0xFFFFFF00);
		}
		for (int i = 1; i <= thirds; i++) {
			o.writeInt(0xC0A80100 + i);
			o.writeInt(0xFFFF0000);
		}
		// The name comes last with no terminator; only the length byte bounds it.
		o.write(dn);
		return bo.toByteArray();
	}

	static StructNicInfo nic(boolean dhcp, int master, int ips, int thirds, String display)
			throws IOException {
		StructNicInfo n = new StructNicInfo();
		n.readObject(in(nicBytes(dhcp, master, ips, thirds, display)), 0, 0);
		return n;
	}

	@Test
	public void nicRecordFromTheNodeDecodesWithAddressesAndDisplayName() throws IOException {
		StructResSysCmd cmd = new StructResSysCmd();
		// A version-0 frame with the NIC check ID makes the command decode its payload as
		// StructNicInfo.
		cmd.readObject(in(StructResSysCmdTest.frame(ResCmdId.BCAST_KERNEL_CMD_SET_NIC_CHECK_PARAM,
				0, nicBytes(false, 1, 2, 2, LONG_NAME))), 0, 0);
		StructNicInfo n = (StructNicInfo) cmd.getData();
		assertEquals(3, n.getNicId());
		assertEquals(5, n.getCheckInterval());
		assertEquals(MAC, n.getMACAddress());
		assertEquals(INNER, n.getInnerName());
		assertEquals(2, n.getPingTimeOut());
		assertEquals(4, n.getMaxMissCnt());
		assertFalse(n.isDHCP());
		assertEquals(2, n.getIpList().size());
		assertEquals("255.255.255.0", n.getIpList().get(0).getMaskStr());
		assertEquals("10.0.0.2", n.getMasterIPStr());
		assertTrue(n.isExistThirdIP());
		// Third addresses are joined with a ';' after each one, including the last.
		assertEquals("192.168.1.1;192.168.1.2;", n.getThirdIPList());
		assertEquals(LONG_NAME, n.getNicName());
	}

	@Test
	public void masterAddressAndNameFallBackWhenMissing() throws IOException {
		// With DHCP on, the master address reads "DHCP" even when an address is present.
		assertEquals("DHCP", nic(true, 0, 1, 0, "").getMasterIPStr());
		assertEquals("Unknow", nic(false, 0, 0, 0, "").getMasterIPStr());
		// Index 1 with one address is out of range, and so is 0x80 below, whether that byte is
		// read signed or unsigned.
		assertEquals("Unknow", nic(false, 1, 1, 0, "").getMasterIPStr());
		assertEquals("Unknow", nic(false, 0x80, 1, 0, "").getMasterIPStr());
		StructNicInfo plain = nic(false, 0, 1, 0, "");
		assertEquals("10.0.0.1", plain.getMasterIPStr());
		// An empty display name makes the NIC name fall back to the inner name.
		assertEquals(INNER, plain.getNicName());
		assertFalse(plain.isExistThirdIP());
		assertEquals("", plain.getThirdIPList());
	}
}
