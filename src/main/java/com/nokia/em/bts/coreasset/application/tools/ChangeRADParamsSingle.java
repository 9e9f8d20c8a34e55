package com.nokia.em.bts.coreasset.application.tools;

import com.nokia.em.bts.coreasset.application.util.AppLog;
import com.nokia.em.bts.coreasset.application.util.BtsHandle;
import com.nokia.em.bts.coreasset.application.util.ToolContext;
import com.nokia.em.bts.coreasset.configuration.BtsConfig;
import com.nokia.em.bts.coreasset.scenario.ConnectionScenarioRunner;
import com.nokia.em.poseidon.util.ToolArguments;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

public class ChangeRADParamsSingle extends ToolBase {

    private static final String entrySeparator = ":";
    private int mode;
    private Map< String, Map< Long, Long >> entriesByAddress;
    String currentAddress;
    private static final String[] literals;

    public ChangeRADParamsSingle( ) {
        super( );
    }

    private static final Long defaultParamValue;

    private static final String paramNameOne;
    private static final String paramNameTwo;
    private static final String paramNameThree;
    private static final String paramNameFour;

    static {
        paramNameFour = decode( "" );
        paramNameThree = decode( "" );
        paramNameOne = decode( "" );
        paramNameTwo = decode( "" );
        literals = new String[] {
                decode( "\u007f\u000bkC\u001f" ), // 0: mode4
                decode( "a\raAGw" ), // 1: single
                decode( "\u007f\u000bkC\u0018" ), // 2: mode3
                decode( "\u007f\u000bkC\u001f" ), // 3: mode4
                decode( "a\raAGw" ), // 4: single
                decode( "\u007f\u000bkC\u0018" ), // 5: mode3
                decode( "" ), decode( "" ), decode( "" ), decode( "" ), decode( "" ),
                decode( "s\u0000kTNa\u0017JH_`\rjU" ), // 11: addressEntries
                decode( "" ), decode( "" ), decode( "" ), decode( "" ) };
        defaultParamValue = 0L;
    }

    // Strings are stored XOR-encoded with a rotating five-value key
    private static String decode( final String encoded ) {
        final char[] chars = encoded.toCharArray( );
        for ( int i = 0; i < chars.length; i++ ) {
            final int key;
            switch ( i % 5 ) {
            case 0:
                key = 18;
                break;
            case 1:
                key = 100;
                break;
            case 2:
                key = 15;
                break;
            case 3:
                key = 38;
                break;
            default:
                key = 43;
                break;
            }
            chars[i] = ( char ) ( chars[i] ^ key );
        }
        return new String( chars ).intern( );
    }

    protected OperationResult executeWith( BtsHandle bts, ToolContext context, ToolArguments args, OperationResult result ) {
        boolean btsOpen = false;
        if ( bts == null ) {
            final String address = context.getBtsId( );
            final Integer fptChunkSize = context.getFptChunkSize( );
            final Boolean downloadFlash = context.getDownloadFlash( );
            final Boolean downloadFpga = getDownloadFpga( args );
            bts = createBts( address, fptChunkSize, downloadFlash, downloadFpga );
            btsOpen = true;
        }
        if ( !bts.isConnected( ) ) {
            // Error occurred!
            reportNotConnected( result, bts );
        } else {
            runScenarios( bts, context, args, result );

            closeHandle( bts, btsOpen );
        }
        return result;
    }

    protected OperationResult runScenarios( final BtsHandle bts, ToolContext context, ToolArguments args,
            OperationResult result ) {
        final RADParamResults results = ( RADParamResults ) result;
        // Get BTS configuration
        BtsConfig btsConfig = bts.getConfiguration( );
        if ( btsConfig == null ) {
            btsConfig = readConfig( bts );
        }
        results.setConfigDescription( getConfigDescription( btsConfig ) );
        results.setDetails( bts.getDetails( ) );
        final String targetName = context.getBtsId( );
        // Create completion listener
        final ChangeRADParamsListener listener = new ChangeRADParamsListener( this, targetName, results );
        if ( isSingleMode( ) && entriesByAddress.size( ) == 0 ) {
            currentAddress = literals[7];
            synchronized ( listener ) {
                final ConnectionScenarioRunner scenarioRunner = new ConnectionScenarioRunner( bts.getConnection( ) );
                scenarioRunner.createScenario( listener, "" ).run( );
                // Wait until the listener reports the result
                try {
                    listener.wait( timeout );
                } catch ( InterruptedException ignoredException ) {
                    Thread.currentThread( ).interrupt( );
                }
                if ( !results.hasAddressResult( currentAddress ) ) {
                    results.addAddressResult( currentAddress, false );
                    results.setResultCode( 8 );
                }
            }
        } else {
            for ( final String address : entriesByAddress.keySet( ) ) {
                currentAddress = address;
                synchronized ( listener ) {
                    final ConnectionScenarioRunner scenarioRunner = new ConnectionScenarioRunner( bts.getConnection( ) );
                    scenarioRunner.createParamScenario( listener, currentAddress, mode, entriesByAddress.get( currentAddress ) ).run( );
                    // Wait until the listener reports the result
                    try {
                        listener.wait( timeout );
                    } catch ( InterruptedException ignoredException ) {
                        Thread.currentThread( ).interrupt( );
                    }
                    if ( !results.hasAddressResult( currentAddress ) ) {
                        results.addAddressResult( currentAddress, false );
                        results.setResultCode( 8 );
                    }
                }
            }
        }
        return results;
    }

    final String getMessagePrefix( ) {
        if ( isSingleMode( ) ) {
            return literals[9];
        } else {
            return literals[10] + currentAddress;
        }
    }

    private boolean isSingleMode( ) {
        return ( mode == 1 );
    }

    private void parseModeParams( final ToolArguments args, final OperationResult result ) {
        final Map< String, Integer > providedModes = new HashMap< String, Integer >( );
        if ( args.hasOption( literals[1] ) ) {
            providedModes.put( literals[4], 1 );
        }
        if ( args.hasOption( literals[2] ) ) {
            providedModes.put( literals[5], 3 );
        }
        if ( args.hasOption( literals[3] ) ) {
            providedModes.put( literals[0], 4 );
        }
        if ( providedModes.size( ) == 0 ) {
            mode = 2;
        } else if ( providedModes.size( ) == 1 ) {
            mode = providedModes.values( ).iterator( ).next( );
        } else { // several modes chosen
            AppLog.error( literals[6] );

            result.setResultCode( 64 );
        }
    }

    private void parseAddressEntries( final String addressEntries, final OperationResult result ) {
        this.entriesByAddress = new HashMap< String, Map< Long, Long >>( );
        if ( addressEntries == null ) {
            return;
        }
        final StringTokenizer addressEntryTokenizer = new StringTokenizer( addressEntries, "," );
        while ( true ) {
            if ( !addressEntryTokenizer.hasMoreTokens( ) ) {
                break;
            }
            final String entryString = addressEntryTokenizer.nextToken( );
            final String[] entryTokens = entryString.split( entrySeparator );
            if ( entryTokens.length == 2 ) {
                try {
                    addEntry( Long.valueOf( entryTokens[0] ), defaultParamValue, entryTokens[1] );
                } catch ( NumberFormatException nfe ) {
                    AppLog.error( literals[15] );
                    result.setResultCode( 64 );
                }
            } else if ( entryTokens.length == 3 ) {
                try {
                    addEntry( Long.valueOf( entryTokens[0] ),
                            Long.valueOf( entryTokens[1] ),
                            entryTokens[2] );
                } catch ( NumberFormatException nfe ) {
                    AppLog.error( literals[13] );
                    result.setResultCode( 64 );
                }
            } else {
                AppLog.error( literals[14] );
                result.setResultCode( 64 );
            }
        }
    }

    private void addEntry( final Long paramName, final Long paramValue, final String address ) {
        Map< Long, Long > paramEntries = entriesByAddress.get( address );
        if ( paramEntries == null ) {
            paramEntries = new HashMap< Long, Long >( );
            entriesByAddress.put( address, paramEntries );
        }
        paramEntries.put( paramName, paramValue );
    }

    @Override
    protected String getToolName( ) {
        return literals[8];
    }

    @Override
    public OperationResult execute( final BtsHandle bts, final ToolContext context, final ToolArguments args ) {
        readArguments( args );
        final RADParamResults result = new RADParamResults( );
        parseModeParams( args, result );
        if ( result.getResultCode( ) != 0 ) {
            return result;
        }
        parseAddressEntries( args.getOptionValue( literals[11] ), result );
        if ( result.getResultCode( ) != 0 ) {
            return result;
        }
        if ( !isSingleMode( ) && entriesByAddress.size( ) == 0 ) {
            AppLog.error( literals[12] );
            result.setResultCode( 3 );
            return result;
        }
        return executeWith( bts, context, args, result );
    }

}
