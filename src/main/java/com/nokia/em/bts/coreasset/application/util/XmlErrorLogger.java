/*
 * SAX error handler that prints each parse problem to standard output, with a fixed prefix from
 * messages followed by the exception's localized message. No handler rethrows, so per SAX,
 * warnings and recoverable errors do not stop the parse.
 */
package com.nokia.em.bts.coreasset.application.util;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXParseException;

class XmlErrorLogger implements ErrorHandler {

    /**
     * Prefixes by severity as the handlers use them: 0 for fatal errors, 1 for warnings, 2 for
     * errors.
     */
    private static final String[] messages = { decode(""), decode(""), decode("") };

    // Strings are stored masked with a rotating five-value XOR key.
    private static String decode(String masked) {
        // Applying decode twice returns the input, because XOR with the same key undoes itself.
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 55;
                    break;
                case 1:
                    key = 85;
                    break;
                case 2:
                    key = 116;
                    break;
                case 3:
                    key = 30;
                    break;
                default:
                    key = 90;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
    
    @Override
    public void error(SAXParseException e) {
        System.out.println(new StringBuilder(messages[2]).append(e.getLocalizedMessage()).toString());
    }

    @Override
    public void fatalError(SAXParseException e) {
        System.out.println(new StringBuilder(messages[0]).append(e.getLocalizedMessage()).toString());
    }

    @Override
    public void warning(SAXParseException e) {
        System.out.println(new StringBuilder(messages[1]).append(e.getLocalizedMessage()).toString());
    }
}
