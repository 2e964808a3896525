/*
 * Finds which HDFS nameservice and namenode id belong to this host by matching the local hostname
 * against the namenode service RPC addresses from the Hadoop configuration, then prints the
 * hostnames of the other namenodes in that nameservice.
 */
package com.jd;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Map;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.hdfs.DFSUtil;

public class HAParam {
	enum OpType {
		R, W, X, S, A, N
	}

	/**
	 * Returns the local hostname, or the first output line of the shell "hostname" command if
	 * address lookup fails, or an empty string if that also throws.
	 */
	public static String getHostname() {
		try {
			return java.net.InetAddress.getLocalHost().getHostName();
		} catch (java.net.UnknownHostException e) {
			// fall back to the output of the "hostname" command
			try {
				String s;
				java.lang.Runtime rt = java.lang.Runtime.getRuntime();
				// 此为执行linux命令方法
				Process proc = rt.exec(new String[] { "/bin/sh", "-c",
						"hostname" }, null, null);
				java.io.InputStream stdin = proc.getInputStream();
				java.io.InputStreamReader isr = new java.io.InputStreamReader(
						stdin);
				java.io.BufferedReader br = new java.io.BufferedReader(isr);
				s = br.readLine();
				br.close();
				isr.close();
				stdin.close();
				proc.waitFor();
				return s;
			} catch (Exception e1) {
				return "";
			}
		}
	}

	public static void main(String[] args) throws Exception {
		try {
			Configuration conf = new Configuration();
			Map<String, Map<String, InetSocketAddress>> map = DFSUtil
					.getNNServiceRpcAddresses(conf);
			System.out.println("map=" + map);
			String SELF_HOSTNAME = getHostname();
			System.out.println("SELF_HOSTNAME=" + SELF_HOSTNAME);
			// If no namenode matches, nsId ends as the last nameservice scanned and nnid stays
			// empty.
			String nsId = "", nnid = "";
			for (String nsIdkey : map.keySet()) {
				nsId = nsIdkey;
				for (String nnidkey : map.get(nsIdkey).keySet()) {
					if (SELF_HOSTNAME.equalsIgnoreCase(map.get(nsIdkey)
							.get(nnidkey).getHostName())) {
						nnid = nnidkey;
						break;
					}
				}
				// Stops at the first nameservice holding a match, so nsId keeps pointing at it.
				if (!"".equals(nnid))
					break;
			}
			System.out.println("nsId=" + nsId);
			System.out.println("nnid=" + nnid);
			Map<String, InetSocketAddress> otherNNMap = map.get(nsId);
			System.out.println("otherNNMap=" + otherNNMap);
			// Dropping this host's own entry leaves only peer namenodes; with an empty nnid
			// nothing is removed.
			otherNNMap.remove(nnid);
			for (String nn : otherNNMap.keySet())
				System.out.println("nn" + otherNNMap.get(nn).getHostName());
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

}
