package com.nokia.em.bts.coreasset.application.tools;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Result of a RAD parameter change on one BTS: whether the change succeeded for each address.
 */
public class RADParamResults extends OperationResult {
    /**
     * Keeps addresses in the order they were first added. Adding an address again replaces its
     * result but keeps its place.
     */
    private final Map<String, Boolean> addressResults = new LinkedHashMap<>();

    public void addAddressResult(String address, boolean success) {
        addressResults.put(address, success);
    }

    public boolean hasAddressResult(String address) {
        return addressResults.containsKey(address);
    }

    /** The details of the BTS, then each address with whether its change succeeded. */
    @Override
    public String getDetails() {
        // Example: "<details> {a=true, b=false}". If no details were set, this begins with "null".
        return addressResults.isEmpty() ? super.getDetails() : super.getDetails() + " " + addressResults;
    }
}
