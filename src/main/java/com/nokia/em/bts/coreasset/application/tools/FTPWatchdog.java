/*
 * Timer task that, when it fires, gives up on an FTP transfer. It logs ftmAddress, raises the
 * tool's ftpAborted flag and asks the FTP client to abort. It then wakes the FTP file thread
 * waiting on that thread's own monitor.
 */
package com.nokia.em.bts.coreasset.application.tools;

import com.nokia.em.bts.coreasset.application.util.AppLog;
import com.nokia.em.poseidon.comm.ftp.FtpClient;
import com.nokia.em.poseidon.comm.ftp.FtpException;

import java.util.TimerTask;

import org.apache.log4j.Logger;

class FTPWatchdog extends TimerTask {

	private final String ftmAddress;
	private final FtpClient ftpClient;
	private final ToolBase.FTPFileThread thread;
	final ToolBase toolBase;

	FTPWatchdog(ToolBase toolBase, String ftmAddress, FtpClient ftpClient, ToolBase.FTPFileThread thread) {
		super();
		this.toolBase = toolBase;
		this.ftmAddress = ftmAddress;
		this.ftpClient = ftpClient;
		this.thread = thread;
	}

	// aborts the FTP transfer and wakes up the waiting file thread
	@Override
	public void run() {
		try {
			AppLog.info((new StringBuilder()).append(messages[1]).append(ftmAddress).toString());
			// The flag is raised before abort() is called, so it is set even when abort throws.
			toolBase.ftpAborted = true;
			ftpClient.abort();
		} catch (FtpException ftpException) {
			Logger.getLogger(getClass()).error((new StringBuilder()).
					append(messages[0]).append(ftpException).toString());
		}
		// The notify sits outside the try, so the file thread is woken even after an FtpException,
		// which is only logged.
		synchronized (thread) {
			thread.notify();
		}
	}

	/**
	 * Log text pieces built at class load: each character is XORed with one of five keys, chosen
	 * by its position modulo 5.
	 */
	private static final String messages[];

	static {
		String encoded[] = { "", "" };
		String decoded[] = new String[2];
		for (int i = 0; i < encoded.length; i++) {
			char chars[] = encoded[i].toCharArray();
			for (int j = 0; j < chars.length; j++) {
				char key;
				switch (j % 5) {
				case 0: // '\0'
					key = ','; // 44
					break;

				case 1: // '\001'
					key = '#'; // 35
					break;

				case 2: // '\002'
					key = '\022'; // 18
					break;

				case 3: // '\003'
					key = '\032'; // 26
					break;

				default:
					key = 'm'; // 109
					break;
				}
				chars[j] = (char) (chars[j] ^ key);
			}
			decoded[i] = (new String(chars)).intern();
		}
		messages = decoded;
	}
}
