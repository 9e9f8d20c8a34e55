/*
 * Receives the completion status of a connection scenario started by ChangeRADParamsSingle, logs
 * it, records a pass or fail for the tool's current address in the shared RADParamResults, and
 * wakes a thread waiting on this object. runScenarios holds this listener's lock while a scenario
 * runs, then waits on it with a timeout and marks any address still lacking a result as failed
 * with code 8.
 */
package com.nokia.em.bts.coreasset.application.tools;

import com.nokia.em.bts.coreasset.application.util.AppLog;
import com.nokia.em.bts.coreasset.scenario.techlogfiles.ScenarioListener;

class ChangeRADParamsListener implements ScenarioListener {

    final ChangeRADParamsSingle tool;
    private final String address;
    private final RADParamResults results;

    ChangeRADParamsListener(final ChangeRADParamsSingle tool, final String address, final RADParamResults results) {
        this.tool = tool;
        this.address = address;
        this.results = results;
    }
    /**
     * Only status 36 counts as success and leaves the result code as it is; 68 sets code 8, while
     * 28, 86 and any other status set 65. Results are keyed by tool.currentAddress, whereas the
     * log text uses the address given to the constructor.
     */
    public void onResult( final int connectionStatus ) {
        switch ( connectionStatus ) {
        case 68: {
            AppLog.error( tool.getMessagePrefix( ) + strings[4] + address );
            results.addAddressResult( tool.currentAddress, false );
            results.setResultCode( 8 );
            break;
        }
        case 28: {
            AppLog.error( tool.getMessagePrefix( ) + strings[2] + address );
            results.addAddressResult( tool.currentAddress, false );
            results.setResultCode( 65 );
            break;
        }
        case 86: {
            AppLog.error( tool.getMessagePrefix( ) + strings[1] + address );
            results.addAddressResult( tool.currentAddress, false );
            results.setResultCode( 65 );
            break;
        }
        case 36: {
            AppLog.debug( tool.getMessagePrefix( ) + strings[3] + address );
            results.addAddressResult( tool.currentAddress, true );
            break;
        }
        default:
            AppLog.error( tool.getMessagePrefix( ) + strings[0] + address );
            results.addAddressResult( tool.currentAddress, false );
            results.setResultCode( 65 );
        }
        // notify waiting thread(s)
        synchronized ( this ) {
            // Calling notify outside this monitor would throw IllegalMonitorStateException, and
            // notify wakes just one waiter.
            this.notify( );
        }
    }

    private static final String[] strings;

    static {
        strings = new String[] { decode( "" ), decode( "" ), decode( "" ), decode( "" ), decode( "" ) };
    }

    // Strings are stored XOR-encoded with a rotating five-value key
    private static String decode( final String encoded ) {
        // Each character is XORed with the value for its index modulo 5, so indexes 0 and 5 both
        // use 25, and the resulting string is interned.
        final char[] chars = encoded.toCharArray( );
        for ( int i = 0; i < chars.length; i++ ) {
            final int key;
            switch ( i % 5 ) {
            case 0:
                key = 25;
                break;
            case 1:
                key = 102;
                break;
            case 2:
                key = 116;
                break;
            case 3:
                key = 84;
                break;
            default:
                key = 115;
                break;
            }
            chars[i] = ( char ) ( chars[i] ^ key );
        }
        return new String( chars ).intern( );
    }
}
