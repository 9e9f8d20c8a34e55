/*
 * Runs one tool execution for one BTS on its own thread and folds the outcome into shared ToolImpl
 * state. It picks or creates a ToolBase under the tools lock and executes it. Then, under the
 * ToolImpl lock, it sorts the result against finalStage, updates the cancel, failure or success
 * count, records the result and merges its error code. On the way out it decrements threadCount
 * under threadLock. Once the BTS stage has reached finalStage, it also decrements btsCount under
 * btsLock. Both steps call notifyAll so waiters can check again.
 */
package com.nokia.em.bts.coreasset.application.tools;

import com.nokia.em.bts.coreasset.application.util.AppLog;
import com.nokia.em.bts.coreasset.application.util.BtsHandle;
import com.nokia.em.bts.coreasset.application.util.ToolContext;
import com.nokia.em.poseidon.util.ToolArguments;

import java.util.Iterator;

import org.apache.log4j.Logger;

class ToolRunThread extends Thread {

	private final ToolContext btsInformation;
	private final BtsHandle handle;
	private final ToolArguments args;
	final ToolImpl toolImpl;

	ToolRunThread(ToolImpl impl, ToolContext btsInformation,
			BtsHandle handle, ToolArguments args) {
		super();
		toolImpl = impl;
		this.btsInformation = btsInformation;
		this.handle = handle;
		this.args = args;
	}

	@Override
	public void run() {
	    ToolBase tool = null;
		String btsId = btsInformation.getBtsId();
		try {
			synchronized (toolImpl.tools) {
				// reuse the last tool that is not busy, otherwise create a new one
				for (Iterator iterator = toolImpl.tools.iterator(); iterator.hasNext();) {
					ToolBase candidate = (ToolBase) iterator.next();
					if (!candidate.isBusy())
						tool = candidate;
				}

				if (tool == null) {
					tool = toolImpl.createTool();
					toolImpl.tools.add(tool);
				} else {
					// Marking the tool busy inside the tools lock stops another run thread
					// scanning the list from picking the same tool.
					tool.setBusy(true);
				}
			}
			Logger.getLogger(getClass()).debug(
					(new StringBuilder()).append(messages[2]).append(
							btsInformation.getBtsId()).toString());
			tool.setBtsId(btsInformation.getBtsId());
			OperationResult result = tool.execute(handle, btsInformation, args);
			Logger.getLogger(getClass()).debug((new StringBuilder()).append(messages[1]).append(btsInformation.getBtsId()).toString());
			tool.setBusy(false);
			tool.release();
			synchronized (toolImpl) {
			// Example with finalStage 3 and stage 1: a finished but not ok result moves the stage
			// to 3 and counts as a failure. An unfinished but ok result is neither counted nor
			// recorded, so the stage stays at 1.
			if( !result.isFinished() || !result.isOk() )
			{
			// At or past finalStage a cancelled result counts as a cancel and a not-ok one as a
			// failure. Either way the result is recorded.
			if( btsInformation.getStage() >= toolImpl.finalStage )
			{
			if( result.isCancelled() )
			toolImpl.cancelCount++;
			else
			if( !result.isOk() )
			toolImpl.failureCount++;
			handleResult(result);
			} else
			if( !result.isOk() )
			{
			btsInformation.setStage(toolImpl.finalStage);
			toolImpl.failureCount++;
			handleResult(result);
			}
			} else
			{
			btsInformation.setStage(toolImpl.finalStage);
			toolImpl.successCount++;
			handleResult(result);
			}
			}
		} catch (Exception e) {
			// tool stays null when createTool threw
			if (tool != null) {
		    tool.setBusy(false);
			// The handle is closed here only on the exception path.
			tool.closeHandle(handle, true);
			tool.release();
			}
			AppLog.error((new StringBuilder()).append(messages[0]).append(btsId)
                            .toString(), e);
			synchronized (toolImpl) {
			if( btsInformation.getStage() >= toolImpl.finalStage )
			toolImpl.exitCode = ToolImpl.mergedExitCode(toolImpl, 7);
			}
		}
		// Every run that leaves the try or catch lowers threadCount, whatever its outcome.
		synchronized (toolImpl.threadLock) {
			toolImpl.threadCount--;
			toolImpl.threadLock.notifyAll();
		}
		btsInformation.setInProgress(false);
		// A BTS that stays below finalStage keeps its place in btsCount.
		if( btsInformation.getStage() >= toolImpl.finalStage ) {
			synchronized (toolImpl.btsLock) {
				toolImpl.btsCount--;
				toolImpl.btsLock.notifyAll();
			}
		}
		return;

	}

	/**
	 * Called only inside synchronized (toolImpl), which guards addResult and the read and merge of
	 * exitCode. An error code of 0 leaves exitCode alone.
	 */
	private void handleResult(OperationResult result) {
		// a result returned before a handle existed is labelled with the BTS address of its run
		if (result.getDetails() == null) result.setDetails(btsInformation.getBtsId());
		toolImpl.addResult(result);
		if (result.getErrorCode() != 0)
			toolImpl.exitCode = ToolImpl.mergedExitCode(toolImpl, result.getErrorCode());
	}

	/**
	 * Log text pieces built at class load by XORing each character with one of five keys, chosen
	 * by its position modulo 5.
	 */
	private static final String messages[];
    static {
        String encoded[] = { "", "", "" };
        String decoded[] = new String[3];
        for (int i = 0; i < encoded.length; i++)
        {
            char chars[] = encoded[i].toCharArray();
            for (int j = 0; j < chars.length; j++)
            {
                int key;
                switch(j % 5)
                {
                case 0: // '\0'
                    key = 59;
                    break;

                case 1: // '\001'
                    key = 97;
                    break;

                case 2: // '\002'
                    key = 119;
                    break;

                case 3: // '\003'
                    key = 88;
                    break;

                default:
                    key = 80;
                    break;
                }
                chars[j] = (char)(chars[j] ^ key);
            }
            decoded[i] = (new String(chars)).intern();
        }
        messages = decoded;
    }
}
