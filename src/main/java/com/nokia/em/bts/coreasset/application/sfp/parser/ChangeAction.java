package com.nokia.em.bts.coreasset.application.sfp.parser;

/**
 * Operation of one object in a change stream.
 */
public enum ChangeAction {
	CREATE, UPDATE, DELETE
}
