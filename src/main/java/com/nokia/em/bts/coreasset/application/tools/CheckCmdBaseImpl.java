/*
 * Base for check-command tools that collect FeedbackResult objects as operations finish and render
 * them as text. Subclasses supply the title, description, command and the ToolBase to run. Each
 * OperationResult handed to addResult is stored in order, and formatFeedback and getFirstMessage
 * later read that list.
 */
package com.nokia.em.bts.coreasset.application.tools;

import java.util.ArrayList;
import java.util.List;

public abstract class CheckCmdBaseImpl extends ToolImpl {
    public CheckCmdBaseImpl( final String commandStr ) {
        super( commandStr );
    }

    @Override
    public abstract String getTitle( );
    @Override
    public abstract String getDescription( );
    @Override
    public abstract String getCommand( );

    /**
     * Joins each stored result's block in insertion order; with no results it returns an empty
     * string.
     */
    @Override
    public String formatFeedback( ) {
        final StringBuffer sb = new StringBuffer( );

        for ( final FeedbackResult result : results ) {
            sb.append( formatResult( result ) );
        }

        return sb.toString( );
    }
    private static final String[] strings;

    static {
        strings = new String[] { decode( "" ), decode( "" ) };
    }

    // Strings are stored XOR-encoded with a rotating five-value key
    private static String decode( final String encoded ) {
        // Same per-index XOR, with 85, 103, 85, 93 and 48 as the five values.
        final char[] chars = encoded.toCharArray( );
        for ( int i = 0; i < chars.length; i++ ) {
            final int key;
            switch ( i % 5 ) {
            case 0:
                key = 85;
                break;
            case 1:
                key = 103;
                break;
            case 2:
                key = 85;
                break;
            case 3:
                key = 93;
                break;
            default:
                key = 48;
                break;
            }
            chars[i] = ( char ) ( chars[i] ^ key );
        }
        return new String( chars ).intern( );
    }

    /**
     * Each block is a prefix, the label, two SEPARATORs and the message, closed by two more
     * SEPARATORs so consecutive results stay apart.
     */
    private String formatResult( final FeedbackResult result ) {
        final StringBuffer sb = new StringBuffer( );

        sb.append( strings[0] ).append( result.getLabel( ) ).append( "" ).append( SEPARATOR ).append( SEPARATOR )
                .append( result.getMessage( ) );
        sb.append( SEPARATOR ).append( SEPARATOR );

        return sb.toString( );
    }

    /**
     * Only the first stored result is used; with none stored it falls back to a fixed string.
     */
    @Override
    public String getFirstMessage( ) {
        if ( results.size( ) > 0 ) {
            return results.get( 0 ).getMessage( );
        } else {
            return strings[1];
        }
    }

    @Override
    protected abstract ToolBase createTool( );

    private List< FeedbackResult > results = new ArrayList< FeedbackResult >( );

    /**
     * The cast means any result that is not a FeedbackResult throws ClassCastException.
     */
    @Override
    protected void addResult( final OperationResult result ) {
        results.add( ( FeedbackResult ) result );
    }
}
