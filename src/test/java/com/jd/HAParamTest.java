package com.jd;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;

import org.junit.Test;

// Runs HAParam.main against src/test/resources/hdfs-site.xml, where ns1 lists ${self.host}.
public class HAParamTest {
	/**
	 * Swaps System.out for a buffer while HAParam.main runs, restoring it in finally even if main
	 * throws; carriage returns are stripped so the assertions' "\n" checks also hold on Windows
	 * line endings.
	 */
	private static String run(String selfHost) throws Exception {
		System.setProperty("self.host", selfHost);
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try {
			HAParam.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		return buf.toString().replace("\r", "");
	}

	@Test
	public void findsThisHostAndPrintsItsPeers() throws Exception {
		// The upper-cased local name must still select ns1 and nn1.
		String s = run(InetAddress.getLocalHost().getHostName().toUpperCase());
		assertTrue(s, s.contains("\nnsId=ns1\nnnid=nn1\n"));
		assertTrue(s, s.endsWith("\nnnlocalhost\n"));
		assertFalse(s, s.contains("nnother.invalid"));
	}

	@Test
	public void unlistedHostEndsOnLastNameservice() throws Exception {
		// With no matching host, the output reports ns2 with an empty nnid.
		String s = run("not-this-host.invalid");
		assertTrue(s, s.contains("\nnsId=ns2\nnnid=\n"));
		assertTrue(s, s.endsWith("\nnnother.invalid\n"));
	}
}
