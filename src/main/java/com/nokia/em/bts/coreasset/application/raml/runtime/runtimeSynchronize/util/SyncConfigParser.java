package com.nokia.em.bts.coreasset.application.raml.runtime.runtimeSynchronize.util;

import com.nokia.em.bts.coreasset.application.raml.runtime.runtimeSynchronize.raml.RamlAttribute;
import com.nokia.em.bts.coreasset.application.raml.runtime.runtimeSynchronize.raml.RamlSynchronization;
import com.nokia.em.bts.coreasset.application.raml.runtime.runtimeSynchronize.rule.SynchronizationRule;
import com.nokia.em.bts.coreasset.application.raml.runtime.runtimeSynchronize.synchronizer.RAMLRuntimeSynchronizer;
import com.nokia.em.bts.coreasset.application.raml.runtime.runtimeSynchronize.synchronizer.SiteconfSynchronizer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Reads a sync config file. One entry a line, words separated by blanks; empty lines and lines
 * starting with # are skipped:
 * <pre>
 * resource &lt;resource path&gt; [&lt;rule class&gt;]
 * handler &lt;parameter name&gt; &lt;synchronizer class&gt; [&lt;rule class&gt;]
 * synchronizer &lt;site configuration synchronizer class&gt;
 * </pre>
 * A handler belongs to the resource above it. A class is named in full or, for the rules and
 * synchronizers of this tool set, by its simple name.
 */
public final class SyncConfigParser {

    private SyncConfigParser() {
    }

    public static SyncConfig parseConfig(String configFile) {
        SyncConfig config = new SyncConfig();
        // Null until the first resource line, so a handler line before any resource fails as a bad
        // line.
        RamlSynchronization resource = null;
        try {
            for (String line : Files.readAllLines(Paths.get(configFile))) {
                // Trimming keeps a leading blank from giving an empty first word. A blank line
                // still gives one empty word, which is skipped.
                String[] words = line.trim().split("\\s+");
                // Only the first word is checked for #, so a comment must lead the trimmed line.
                if (words[0].isEmpty() || words[0].startsWith("#")) {
                    continue;
                }
                if (words[0].equals("resource")) {
                    resource = new RamlSynchronization();
                    // A line with too few words throws ArrayIndexOutOfBoundsException here, not
                    // IllegalArgumentException. Words after the ones listed are ignored.
                    resource.setResourceName(words[1]);
                    resource.setRule(words.length > 2 ? create(words[2], SynchronizationRule.class) : null);
                    config.getRawElements().add(resource);
                } else if (words[0].equals("handler") && resource != null) {
                    resource.addHandler(new RamlAttribute(words[1], create(words[2], RAMLRuntimeSynchronizer.class),
                            words.length > 3 ? create(words[3], SynchronizationRule.class) : null));
                } else if (words[0].equals("synchronizer")) {
                    config.getSynchronizers().add(create(words[1], SiteconfSynchronizer.class));
                } else {
                    throw new IllegalArgumentException("bad line in " + configFile + ": " + line);
                }
            }
        } catch (IOException e) {
            // Read errors come out unchecked.
            throw new UncheckedIOException(e);
        }
        return config;
    }

    /** Creates the named class, a simple name looked up in the package of the type. */
    private static <T> T create(String className, Class<T> type) {
        // A dot marks a full name. For example, "MyRule" with type SynchronizationRule becomes the
        // class MyRule in the package of SynchronizationRule.
        String name = className.contains(".") ? className : type.getPackage().getName() + "." + className;
        try {
            // Needs an accessible no-argument constructor. A class of the wrong type fails the
            // cast and is reported like a missing class.
            return type.cast(Class.forName(name).getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalArgumentException("cannot create " + className, e);
        }
    }
}
