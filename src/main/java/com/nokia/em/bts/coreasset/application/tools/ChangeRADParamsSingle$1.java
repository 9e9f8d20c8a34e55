package com.nokia.em.bts.coreasset.application.tools;

import com.nokia.em.bts.coreasset.application.util.AppLog;
import com.nokia.em.bts.coreasset.scenario.techlogfiles.ScenarioListener;

class ChangeRADParamsSingle$1 implements ScenarioListener {

    final ChangeRADParamsSingle changeRadParamsSingle;
    private final String address;
    private final RADParamResults rADParamResults;

    ChangeRADParamsSingle$1(final ChangeRADParamsSingle changeRadParamsSingle, final String address, final RADParamResults rADParamResults) {
        this.changeRadParamsSingle = changeRadParamsSingle;
        this.address = address;
        this.rADParamResults = rADParamResults;
    }
    public void onResult( final int connectionStatus ) {
        switch ( connectionStatus ) {
        case 68: {
            AppLog.error( changeRadParamsSingle.getMessagePrefix( ) + strings[4] + address );
            rADParamResults.addAddressResult( changeRadParamsSingle.currentAddress, false );
            rADParamResults.setResultCode( 8 );
            break;
        }
        case 28: {
            AppLog.error( changeRadParamsSingle.getMessagePrefix( ) + strings[2] + address );
            rADParamResults.addAddressResult( changeRadParamsSingle.currentAddress, false );
            rADParamResults.setResultCode( 65 );
            break;
        }
        case 86: {
            AppLog.error( changeRadParamsSingle.getMessagePrefix( ) + strings[1] + address );
            rADParamResults.addAddressResult( changeRadParamsSingle.currentAddress, false );
            rADParamResults.setResultCode( 65 );
            break;
        }
        case 36: {
            AppLog.debug( changeRadParamsSingle.getMessagePrefix( ) + strings[3] + address );
            rADParamResults.addAddressResult( changeRadParamsSingle.currentAddress, true );
            break;
        }
        default:
            AppLog.error( changeRadParamsSingle.getMessagePrefix( ) + strings[0] + address );
            rADParamResults.addAddressResult( changeRadParamsSingle.currentAddress, false );
            rADParamResults.setResultCode( 65 );
        }
        // notify waiting thread(s)
        synchronized ( this ) {
            this.notify( );
        }
    }

    private static final String[] strings;

    static {
        strings = new String[] { decode( "" ), decode( "" ), decode( "" ), decode( "" ), decode( "" ) };
    }

    // Strings are stored XOR-encoded with a rotating five-value key
    private static String decode( final String encoded ) {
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
