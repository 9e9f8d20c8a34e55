/*
 * Commissioning task that fetches the file named by the first transfer info over the BTS
 * connection. It stores the result of the transfer in slot 0 of the caller's array. It uses a
 * fetch task from the connection's file transfer factory and passes the caller's listener to the
 * transfer.
 */
package com.nokia.em.bts.coreasset.application.tools;

import com.nokia.em.bts.coreasset.commissioning.CommissioningTask;
import com.nokia.em.bts.coreasset.scenario.ConnectionScenarioRunner;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.filetransfer.FileTransferInfo;
import com.nokia.em.bts.rp.master.filetransfer.FileTransferTask;

import java.io.File;
import java.util.List;

import org.apache.log4j.Logger;

class TechLogTask extends CommissioningTask {

	private final BtsConnection connection;
	private final File[] file;
	private final String address;
	private final FilesFetcher.CommissioningFileTransferListener listener;
	final ToolBase toolBase;

	TechLogTask(ToolBase toolBase, BtsConnection connection, File[] file,
			FilesFetcher.CommissioningFileTransferListener listener, String address) {
		super();
		this.toolBase = toolBase;
		this.connection = connection;
		this.file = file;
		this.listener = listener;
		this.address = address;
	}

	public void onFileTransferInfos(List<FileTransferInfo> list) {
		try {
			// An empty or null list throws here, and the catch below logs it as fatal.
			FileTransferInfo fileTransferInfo = list.get(0);
			if (fileTransferInfo == null || fileTransferInfo.getFilePath() == null) {
				// no usable transfer info given: build one from the path of the first entry
				fileTransferInfo = ConnectionScenarioRunner.createFileTransferInfo();
				fileTransferInfo.setFilePath(list.get(0).getFilePath());
			}
			FileTransferTask fileTransferTask = connection.getFileTransferFactory().createFetchTask();
			fileTransferTask.setFileTransferInfo(fileTransferInfo);
			// The result is stored only after transfer returns. Any exception leaves file[0]
			// unchanged.
			file[0] = fileTransferTask.transfer(listener);
		} catch (Exception exception) {
			// The builder starts with message and then appends the address. The exception is
			// passed as the throwable, so its stack trace is logged too.
			Logger.getLogger(getClass()).fatal((new StringBuilder(message)).append(address).toString(), exception);
		}
	}

	/**
	 * Log text built at class load by XORing each character with one of five keys, chosen by its
	 * position modulo 5.
	 */
	private static final String message;

	static {
		char[] chars = "".toCharArray();
		for (int i = 0; i < chars.length; i++) {
			char key;
			switch (i % 5) {
			case 0: // '\0'
				key = '\037'; // 31
				break;

			case 1: // '\001'
				key = '8'; // 56
				break;

			case 2: // '\002'
				key = '5'; // 53
				break;

			case 3: // '\003'
				key = 'v'; // 118
				break;

			default:
				key = 'z'; // 122
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		message = (new String(chars)).intern();
	}
}
