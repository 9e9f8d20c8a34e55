/*
 * Turns file-operation callbacks for one address into a wakeup on this listener's own monitor. A
 * received file is stored as a File in slot 0 of the caller's array. Transfer errors, general
 * errors and failures are logged as fatal with the address and leave that slot untouched. Every
 * callback ends with notify on this, so a thread waiting on the listener resumes after any of the
 * four outcomes.
 */
package com.nokia.em.bts.coreasset.application.tools;

import com.nokia.em.bts.coreasset.scenario.fileoperation.FileOperationListener;

import java.io.File;

import org.apache.log4j.Logger;

class ResultFileListener extends FileOperationListener {

	private final File[] file;
	private final String address;
	final ToolBase toolBase;

	ResultFileListener(ToolBase toolBase, File[] file, String address) {
		super();
		this.toolBase = toolBase;
		this.file = file;
		this.address = address;
	}

	@Override
	public void onFileReceived(String localPath, String remotePath) {
		// The slot is written before notify, so a thread woken by success finds the File already
		// set.
		file[0] = new File(localPath);
		synchronized (this) {
			notify();
		}
	}

	@Override
	public void onTransferError(String localPath, String remotePath, int errorCode) {
		// The fatal line is messages[1], the error code, messages[2], then the address.
		Logger.getLogger(getClass()).fatal(
				(new StringBuilder()).append(messages[1]).append(errorCode).append(messages[2]).append(address).toString());
		synchronized (this) {
			notify();
		}
	}

	@Override
	public void onError(int errorCode) {
		Logger.getLogger(getClass()).fatal((new StringBuilder()).append(messages[3]).append(errorCode).append(messages[4])
				.append(address).toString());
		synchronized (this) {
			notify();
		}
	}

	@Override
	public void onFailure(String path) {
		Logger.getLogger(getClass()).fatal((new StringBuilder()).append(messages[0]).append(address).toString());
		synchronized (this) {
			notify();
		}
	}

	/**
	 * Log text pieces built at class load by XORing each character with one of five keys, chosen
	 * by its position modulo 5.
	 */
	private static final String messages[];

	static {
		String encoded[] = { "", "", "", "", "" };
		String decoded[] = new String[5];
		for (int i = 0; i < encoded.length; i++) {
			char chars[] = encoded[i].toCharArray();
			for (int j = 0; j < chars.length; j++) {
				char key;
				switch (j % 5) {
				case 0: // '\0'
					key = '*'; // 42
					break;

				case 1: // '\001'
					key = '\t'; // 9
					break;

				case 2: // '\002'
					key = '\033'; // 27
					break;

				case 3: // '\003'
					key = '\007'; // 7
					break;

				default:
					key = 'O'; // 79
					break;
				}
				chars[j] = (char) (chars[j] ^ key);
			}
			decoded[i] = (new String(chars)).intern();
		}
		messages = decoded;
	}
}
