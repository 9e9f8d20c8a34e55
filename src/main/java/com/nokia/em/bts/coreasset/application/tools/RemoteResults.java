package com.nokia.em.bts.coreasset.application.tools;

import java.util.ArrayList;
import java.util.List;

/**
 * The result of the remote command server: besides the code, the clients it served, each with its
 * address and how long its session lasted; they are the details of the result.
 */
public class RemoteResults extends OperationResult {
    private final List<String> clients = new ArrayList<>();

    public RemoteResults() {
        // The details are never null, even before any client.
        setDetails("0 clients");
    }

    /** Counts a client session that has ended. */
    public void addClient(String address, String duration) {
        clients.add(address + " (" + duration + ")");
        // Rebuilt from all clients each time, for example "2 clients: a (1s), b (3s)".
        setDetails(clients.size() + " clients: " + String.join(", ", clients));
    }
}
