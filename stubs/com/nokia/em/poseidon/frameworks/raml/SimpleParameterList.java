package com.nokia.em.poseidon.frameworks.raml;

/**
 * Stand-in for the poseidon RAML framework model (outside code): a list of single values.
 */
public class SimpleParameterList extends ParameterList<String> {
}
