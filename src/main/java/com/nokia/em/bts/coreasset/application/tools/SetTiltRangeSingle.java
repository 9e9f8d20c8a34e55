/*
 * Applies a minimum and maximum tilt to each listed antenna site of a BTS and reports the outcome
 * as a FeedbackResult. execute parses comma-separated lists into TiltRange entries, opens a
 * connection when none is given, and loads the configuration. For each range whose site is found
 * with the expected status, it calls applyTiltRange, which starts a SetTiltRangeThread and blocks
 * until that thread ends. Two inner listeners write the shared success and running fields:
 * TiltListener on completion or error, and TiltStateListener on a matching state notification.
 * When every range succeeds a delta SCF task may follow, and log texts, result texts and parameter
 * keys come from arrays built by decode.
 */
package com.nokia.em.bts.coreasset.application.tools;

import com.nokia.em.bts.coreasset.application.raml.runtime.deltascf.DeltaScfTask;
import com.nokia.em.bts.coreasset.application.util.AppLog;
import com.nokia.em.bts.coreasset.application.util.BtsHandle;
import com.nokia.em.bts.coreasset.application.util.ToolContext;
import com.nokia.em.bts.coreasset.configuration.BtsConfig;
import com.nokia.em.bts.coreasset.configuration.SiteConfig;
import com.nokia.em.bts.coreasset.message.StateMessage;
import com.nokia.em.bts.coreasset.scenario.ConnectionScenarioRunner;
import com.nokia.em.bts.coreasset.scenario.antennamanagement.AntennaOperationListener;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.connection.BtsNotificationListener;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.poseidon.util.ToolArguments;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SetTiltRangeSingle extends BaseTiltSingle
{
	/**
	 * Outcome of the current applyTiltRange call: reset to true before each range, and set false
	 * by TiltListener.onError or by an interrupted wait.
	 */
	boolean	success;			//will be set by the listener
	/**
	 * Set true at the start of each applyTiltRange and set false by either listener once the
	 * operation ends or fails.
	 */
	boolean running;			//will be set true until successful
	/**
	 * Created once per connected run and later passed to createScfFile for the delta SCF step.
	 */
	ConnectionScenarioRunner scenario;	
		
	    /**
	     *  The object executes the tiltChain
	     *  with given parameters.
	     * @param oHandle
	     * @param oContext
	     * @param oParameters
	     * @return OperationResult
	     */
	@Override
	public OperationResult execute(BtsHandle oHandle, ToolContext oContext, ToolArguments oParameters)
	{		
		readArguments(oParameters);
		String oUserName = oContext.getUserName();
		String oPassword = oContext.getPassword();		
		//transform the parameters
		Map<String, String> oConnectionProperties = getConnectionProperties(oParameters);
		
		//check parameter and return error if it fails
		FeedbackResult oResult = new FeedbackResult(targetName);
		// Parse failures, such as a non-numeric alias or tilt value, throw and map to error code
		// 3, the same code used when lists are missing or mismatched and the parser returns null.
		List<TiltRange> ranges;
		try
		{
			 ranges = parseTiltRanges(oParameters);
		}
		catch (Exception oE)
		{
			AppLog.error(messages[8]);
			oResult.setSuccess(false);
			oResult.setMessage(messages[4]);
			oResult.setErrorCode(3);
			return oResult;
		}
		
		if (ranges==null)
		{
			oResult.setSuccess(false);
			oResult.setMessage(messages[3]);
			oResult.setErrorCode(3);
			return oResult;
		}
		
		boolean bMustClose = false;
		//if connection could not be established, result is set inside
		if (oHandle == null )
		{		
			// bMustClose records that the handle was opened here, so closeHandle can tell it apart
			// from a handle the caller supplied.
			oHandle = openHandle(targetName, oPassword, oUserName, oConnectionProperties);
			//handle has to be closed as it has been opened here
			bMustClose = true;
		}

		//actual tilt chain
		if (oHandle.isConnected())
		{
			//get needed references
			BtsConnection oConnection = oHandle.getConnection();
			BtsConfig oConfig = oHandle.getConfiguration();
			
			// The configuration is read once and cached on the handle, so a later call with the
			// same handle skips reading it.
			if (oConfig == null)
			{
			   oConfig = readConfig (oHandle);
			   oHandle.setConfiguration(oConfig);
			}
			
			oResult.setConfigDescription(getConfigDescription(oConfig));
			
			if (oConfig == null)
			{
		    	//if we cannot get the configuration, we have to stop here
		    	AppLog.error(messages[10] + targetName);
		    	oResult.setSuccess(false);
		    	oResult.setMessage(messages[13]);
		    	oResult.setErrorCode(96);
			}
			else
			{	
				//scenario runner
				scenario = new ConnectionScenarioRunner(oConnection);
				//tilt all antennas in this chain
		    	int nSuccess = 0;
		    	// nTotal counts every range, nTried only ranges whose site passed both checks, and
		    	// nSuccess only ranges applyTiltRange confirmed.
		    	int nTotal = 0;
		    	int nTried = 0;
		    	for (TiltRange range : ranges)
		    	{
		    		 nTotal++;
		    		 //will be set, if all devices required for tilting are found
		    		 SiteConfig oSiteConfig = findSite (oConfig, range);
		    		 if (oSiteConfig==null)
		    		 {			        	
		    			 AppLog.error(messages[9] + range.getAntenna() + messages[1] + targetName);
		    			 continue;
		    		 }
		    		 // The site status must equal messages[5], ignoring case; otherwise the range
		    		 // is skipped but still counted in nTotal.
		    		 if (!oSiteConfig.getStatus().equalsIgnoreCase(messages[5]))
		    		 {			        	
		    			 AppLog.error(messages[12] + range.getAntenna() + messages[11] + targetName);
		    			 continue;
		    		 }
		    		                 
		    		 //if we get here, we can asynchronously start the tilt	
		    		 nTried++;
		        	// applyTiltRange blocks until its worker thread ends, so ranges are applied
		        	// one after another.
		        	nSuccess = (applyTiltRange(oSiteConfig, range.getMinTilt(), range.getMaxTilt(), oConnection)) ? (nSuccess+1) : nSuccess; 		        	
		    	}
		    	if (nTried==0)
		    	{
		    		AppLog.error(messages[0]);
			    	oResult.setSuccess(false);
			    	oResult.setMessage(messages[14]);
			    	oResult.setErrorCode(95);
		    		
		    	}
		    	else if (nTotal != nSuccess)
		    	{
		    		oResult.setSuccess(false);
		    		oResult.setMessage(nSuccess + "/" + nTotal + messages[7] );
		    		oResult.setErrorCode(94);
		    	}
		    	else
		    	{	
		    		// On the all-success path only the message is set here; the delta SCF result
		    		// overrides it only when its error code is nonzero.
		    		oResult.setMessage(nSuccess + "/" + nTotal + messages[2] );
		    		//Delta SCF
		    		if(DeltaScfTask.isSupported(oHandle.getBtsDescriptor()) )
		    		{
		    			File oScfFile = createScfFile( oHandle, scenario);
		    			DeltaScfTask oTask = new DeltaScfTask( oHandle, oScfFile);
		    			FeedbackResult oTaskResult = oTask.execute(messages[6]);
		    			if( oTaskResult.getErrorCode() != 0 )
		    			{					    					
		    				oResult.setSuccess(false);
				    		oResult.setErrorCode(oTaskResult.getErrorCode());
				    		oResult.setMessage(oTaskResult.getMessage());
		    			}    			
		    		}
		    	}
			} 
			closeHandle(oHandle, bMustClose);
			return oResult;
		}
		// Reached only when the handle is not connected; reportNotConnected fills in the result.
		reportNotConnected(oResult, oHandle);
		return oResult;
	}
	/**
	 * Parsing input parameters for the SetTiltRangeSingle command.
	 * 
	 * @param oParameters
	 *            the input parameters.
	 * @return the parsed tilt ranges, or null if parameters are missing or
	 *         their counts do not match.
	 */
	private List <TiltRange> parseTiltRanges(ToolArguments oParameters)
	{
		List <TiltRange>oList;
		String oAliases = oParameters.getParameter(messages[18]);
		String oAntennaInstances = oParameters.getParameter(messages[22]);
		String oMin = oParameters.getParameter(messages[17]);
		String oMax = oParameters.getParameter(messages[19]);
		StringTokenizer oAT;
		StringTokenizer oMinT;
		StringTokenizer oMaxT;
		
		// At least one antenna list is required; when both are given, the alias list wins through
		// useAltList.
		if (oAliases == null && oAntennaInstances == null)
		{
			AppLog.error(messages[23]);
			return null;
		}
		setUseAltList(oAliases!=null);
		if (oMin == null)
		{
			AppLog.error(messages[16]);
			return null;
		}
		if (oMax == null)
		{
			AppLog.error(messages[21]);
			return null;
		}
		oAT = new StringTokenizer(useAltList ? oAliases : oAntennaInstances,",");
		oMinT = new StringTokenizer(oMin, ",");
		oMaxT = new StringTokenizer(oMax, ",");
		// All three lists must have equal token counts. For example, aliases "1,2", min "0,1" and
		// max "5" give 2, 2 and 1 tokens, so null is returned. StringTokenizer drops empty tokens,
		// so "1,,2" counts as two.
		if ((oAT.countTokens() != oMinT.countTokens()) || (oMinT.countTokens() != oMaxT.countTokens()))
		{
			AppLog.error(messages[20]);
			return null;
		}
	
		oList = new ArrayList <TiltRange>();
		
		while (oAT.hasMoreTokens())
		{
			String oToken = oAT.nextToken();
			if (useAltList)
			{
				// The value is discarded: the call only requires each alias to be an integer, and
				// a NumberFormatException propagates to execute as error code 3. Float.valueOf on
				// the tilts fails the same way.
				Integer.valueOf(oToken);
			}
			oList.add(new TiltRange(oToken,Float.valueOf(oMinT.nextToken()),Float.valueOf(oMaxT.nextToken())));
		}
		return oList;
	}

	/**
	 * Apply given range to given site configuration.
	 * @param oSiteConfig
	 * @param fMinTilt
	 * @param fMaxTilt
	 * @param oConnection
	 * @return true  if operation has been successful
	 */
	private boolean applyTiltRange(SiteConfig oSiteConfig, float fMinTilt, float fMaxTilt, 
			BtsConnection oConnection)
	{
		// Both shared flags are reset per range so an earlier failure does not carry into this
		// one.
		running = true;
		success = true;
		//register state handler
		oConnection.subscribeNotification(new TiltStateListener(oSiteConfig));
		TiltListener oListener = new TiltListener(oSiteConfig);
		//the tilt range is set in a separate thread
		Thread	oThread = new SetTiltRangeThread(this, oListener, oSiteConfig, fMinTilt, fMaxTilt);
			
			oThread.start();
			// The thread's own monitor must be held to call wait on it. A terminating Java thread
			// notifies waiters on its Thread object, so the isAlive loop ends when the worker dies
			// and also absorbs spurious wakeups.
			synchronized (oThread)
			{
				try
				{
					while (oThread.isAlive())
					{
						oThread.wait();
					}
				}
				catch (Exception e1)
				{
					// An interrupted wait marks this range as failed.
					success = false;
				}
			}
			// The value may also have been cleared by TiltListener.onError while the worker ran.
			return success;
	}	
	/**
	 * Help text for tilt single.
	 */
	@Override
	protected String getToolName()
	{
		return messages[15];
	}
	
	/**
	 * Decodes texts that were XOR-ed with a repeating key.
	 */
	private static String[] decode(int[] key, String... encoded)
	{
		// Each character is XORed with key[index % key.length]; with a five-element key, the
		// character at index 7 uses key[2]. Results are interned so equal texts share one
		// instance.
		String[] decoded = new String[encoded.length];
		for (int nText = 0; nText < encoded.length; nText++)
		{
			char[] chars = encoded[nText].toCharArray();
			int nIndex = 0;
			while (nIndex < chars.length)
			{
				chars[nIndex] = (char) (chars[nIndex] ^ key[nIndex % key.length]);
				nIndex++;
			}
			decoded[nText] = new String(chars).intern();
		}
		return decoded;
	}
	
	/**
	 * TiltListener handle tilt responses.
	 */
	private final class TiltListener extends AntennaOperationListener
	{
		/**
		 * reference to the site config reference.
		 */
		private final SiteConfig 	config;		

		/**
		 * Four texts, used in pairs around the site description and target name in the error and
		 * completion logs.
		 */
		private static final String[] listenerMessages = decode(new int[] {34, 53, 57, 84, 117},
				"", "", "", "");

		/**
		 * Constructor
		 */
		private TiltListener (SiteConfig oSiteConfig)
		{
			super();
			config = oSiteConfig;
		}		
		
		public void onComplete ()
		{
		    AppLog.debug(listenerMessages[2] + SetTiltRangeSingle.this.describeSite(config) + listenerMessages[3] + SetTiltRangeSingle.this.targetName);
		    // running is updated under this listener's monitor, and one thread waiting on this
		    // listener object is woken.
		    synchronized( this )
			{
		    	running = false;
				this.notify();
			}
		}
		
		
		public void onError ( int nErrorCode )
		{
			AppLog.error(listenerMessages[0]+ SetTiltRangeSingle.this.describeSite(config) + listenerMessages[1] + SetTiltRangeSingle.this.targetName);
			synchronized( this )
			{
				// Clearing success makes the pending applyTiltRange return false.
				success = false;
				running = false;
				this.notify();
			}			
		}

	};
	/**
	 * Inner notification handler class for tilt state message.
	 */
	private final class TiltStateListener implements BtsNotificationListener
	{
		// Reference to listener config
	    private final SiteConfig    config;

	    /**
	     * Five texts: two element names, a debug text, an interrupt error text, and the value that
	     * marks a tilt stop.
	     */
	    private static final String[] stateMessages = decode(new int[] {83, 44, 77, 68, 111},
	    		"", "", "", "", "");

	    /**
	     * Tilt state listener Constructor.
	     *
	     */
	    private TiltStateListener( final SiteConfig oSiteConfig )
	    {
	        config = oSiteConfig;
	    }

	    @Override
	    public void btsNotificationReceived( BtsMessage oNotification )
	    {
	        if( oNotification instanceof StateMessage )
	        {
	            StateMessage oStateMsg = ( StateMessage ) oNotification;

	            // Only StateMessage notifications of type 10 are handled; all others are ignored.
	            if( oStateMsg.getMessageType() == 10 )
	            {
	            	handleStateMessage(oStateMsg);
	            }
	        }
	    }

		private void handleStateMessage(StateMessage oMessage)
		{
			boolean bSiteAvailable = false;
			boolean bTiltStopNotified = false;
			NodeList oElementList = oMessage.getElements();
			
			// Both conditions must be found within one message: an element whose value equals this
			// site's id as text, and a stop element carrying stateMessages[4]. Elements without
			// children are skipped, which also avoids a null first child.
			for (int nIndex = 0; nIndex < oElementList.getLength(); nIndex++)
			{
				Node oNode = oElementList.item(nIndex);
				if (oNode.hasChildNodes())
				{
					String oName = oNode.getNodeName();
					String oValue = oNode.getFirstChild().getNodeValue();
					if (stateMessages[1].equalsIgnoreCase(oName)
							&& oValue.equalsIgnoreCase(String.valueOf(config.getId())))
				    {
				    	bSiteAvailable = true;
				    }
					else if (stateMessages[0].equalsIgnoreCase(oName)
							&& stateMessages[4].equalsIgnoreCase(oValue))
				    {
				    	bTiltStopNotified = true;
				    }
				}

			}
			if (bSiteAvailable &&  bTiltStopNotified)
			{
		        // Waits 10 seconds while holding config's monitor, then clears running and wakes
		        // one waiter on config. An interrupt is logged and does not skip these steps.
		        synchronized (config)
		        {
		            try
		            {
		            	Logger.getLogger(getClass()).debug(stateMessages[2]);
		                TimeUnit.MILLISECONDS.sleep(10000);		                
		            }
		            catch (InterruptedException oE)
		            {
		            	AppLog.error(stateMessages[3], oE);
		            }
		            running = false;
		            config.notify();
		        }				
			}			
		}

	}
	/**
	 * Encoded message texts.
	 */
	 private static final String [] messages = decode(new int[] {81, 29, 6, 38, 47},
	    	"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
	    	"<th", // 17: min
	    	"0qoG\\4n", // 18: aliases
	    	"<|~", // 19: max
	    	"", "",
	    	"0srCA?|OH\\%|hEJ\"", // 22: antennaInstances
	    	"");
	    
	
}
