/*
 * Adapts FetchTechLogSingle to the SimpleResultToolImpl framework by supplying title, description
 * and tool name from a string table decoded once at class load, and creating the single-run tool
 * on request.
 */
package com.nokia.em.bts.coreasset.application.tools;

public class FetchTechLogImpl extends SimpleResultToolImpl {
	public FetchTechLogImpl(String name) {
		super(name);
	}

    @Override
    public String getTitle() {
        return messages[2];
    }

    @Override
    public String getDescription() {
        return messages[1];
    }

    @Override
    protected ToolBase createTool() {
        return new FetchTechLogSingle();
    }

    @Override
    protected String getToolName() {
        return messages[0];
    }

    @Override
    protected boolean supportsMultipleRuns() {
        return false;
    }
    
    /**
     * Indices 0, 1 and 2 feed getToolName, getDescription and getTitle respectively.
     */
    private static final String[] messages;
    static
    {
        String[] decodestrs = new String[3];
        decodestrs[0] = decode("");
        decodestrs[1] = decode("");
        decodestrs[2] = decode("");
        messages = decodestrs;
    }

    // Strings are stored XOR-masked with a five-value key
    private static String decode(String str) {
        char[] arrayOfChar = str.toCharArray();
        // XOR is its own inverse, so the same routine both masks and unmasks; interning makes
        // equal results share one String instance.
        for (int k = 0; k < arrayOfChar.length; k++) {
            int mm;
            switch (k % 5) {
                case 0: mm = 51; break;
                case 1: mm = 69; break;
                case 2: mm = 124; break;
                case 3: mm = 105; break;
                default: mm = 34;
            }
            arrayOfChar[k] = (char) (arrayOfChar[k] ^ mm);
        }
        return new String(arrayOfChar).intern();
    }
}
