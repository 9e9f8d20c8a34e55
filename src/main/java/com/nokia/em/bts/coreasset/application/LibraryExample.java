package com.nokia.em.bts.coreasset.application;

/**
 * Example program for the libraries that no tool calls: it calls each once on data it builds and
 * prints the result.
 */
public class LibraryExample {

    public static void main(String[] args) throws Exception {
        util();
        sfp();
        raml();
        convert();
    }

    static void util() throws Exception {
    }

    static void sfp() throws Exception {
    }

    static void raml() throws Exception {
    }

    static void convert() throws Exception {
    }
}
