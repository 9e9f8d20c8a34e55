package com.nokia.em.poseidon.frameworks.raml;

import java.util.List;

/**
 * Stand-in for the poseidon RAML framework model (outside code): a list of items, each a group of
 * parameters.
 */
public class ComplexParameterList extends ParameterList<List<Parameter>> {
}
