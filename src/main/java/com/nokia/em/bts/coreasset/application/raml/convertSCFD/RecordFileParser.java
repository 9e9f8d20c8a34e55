package com.nokia.em.bts.coreasset.application.raml.convertSCFD;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import com.nokia.em.poseidon.util.file.FileUtil;

import org.apache.log4j.Logger;

/**
 * Reads and parses the record files found at a path.
 *
 */
public class RecordFileParser
{
    //--------------------------------------
    // CLASS INNER TYPES
    //--------------------------------------

    /**
     * A pattern and the version it maps to.
     */
    private class Rule {

    /**
     * Returns the pattern
     * @return pattern
     */
    public String getPattern() {
        return pattern;
    }

        private String pattern;

    /**
     * Returns the version.
     * @return version.
     */
    public String getVersion() {
        return version;
    }

        private String version;
    public Rule(String pattern, String version) {

        this.pattern = pattern;
        this.version = version;
    }
    }

    //--------------------------------------
    // CONSTANTS
    //--------------------------------------

    /** Decoded text constants, not used by this class. */
    private static final String SPARE_TEXT_1 = decode("");

    private static final String SPARE_TEXT_2 = decode("");

    /** Decoded text constants used by this class. */
    private static final String[] TEXTS = new String[] {
            decode(""),
            decode("["), // 1: ,
            decode("\u0005w\u0014I9\u0013a(P.\u0005a\u001eI%\u0004<\u0003^?"), // 2: records_versions.txt
            decode(""),
            decode(","), // 4: [
            decode("\u0005w\u0014I9\u0013a"), // 5: records
            decode("\u0005w\u0014I9\u0013a(P.\u0005a\u001eI%\u0004<\u0003^?"), // 6: records_versions.txt
            decode("Yf\u000fR"), // 7: .txt
            decode("\u0001w\u0005U\"\u0018|"), // 8: version
            decode("+a\\"), // 9: \s+
            decode(""),
            decode("R G"), // 11: %20
            decode(""),
            decode("") };

    //--------------------------------------
    // FIELDS
    //--------------------------------------

    /** The path where the files are to be read. */
    private String path;

    /** Optional versions for the files. */
    private Map<String, String> overrides;

    /** The logger for this class. */
    private Logger logger = Logger.getLogger(getClass());

    /** The list of the records.*/
    private List<List<ConvertArgs>> records = new ArrayList<List<ConvertArgs>>();

    /** The list of labels.*/
    private List<String> labels = new ArrayList<String>();

    /** Files matching the loading convention. */
    private List<File> matchedFiles = new ArrayList<File>();

    //--------------------------------------
    // CONSTRUCTION
    //--------------------------------------

    /**
     * Intializes the file.
     * @param path The path where the files are to be read.
     */
    public RecordFileParser(String path)
    {
        this (path, null);
    }


    /**
     * Intializes the file.
     *
     * @param path The path where the files are to be read.
     * @param overrides Optional versions for the files.
     */
    public RecordFileParser(String path, Map<String, String> overrides)
    {
        this.path = path;
        this.overrides = overrides;

        // Find the files matching the naming convention
        if (this.overrides == null)
        {
            findMatchingFiles();

            if (Converter.controlFlag != 0)
            {
                resolveFiles();
            }

        }
        else
        {
            // Resolve the files from the version mapping
            resolveFiles();
        }

        parseFiles();
    }

    /**
     * Decodes a text constant.
     *
     * @param text The encoded text.
     *
     * @return The decoded text.
     */
    private static String decode(String text)
    {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 119;
                    break;
                case 1:
                    key = 18;
                    break;
                case 2:
                    key = 119;
                    break;
                case 3:
                    key = 38;
                    break;
                default:
                    key = 75;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Accessor for the records.
     *
     * @return The records.
     */
    public List<List<ConvertArgs>> getRecords()
    {
        return records;
    }

    /**
     * Finds files matching the convention.
     */
    private void findMatchingFiles()
    {
        int flag = Converter.controlFlag;
        List<File> allFiles = new ArrayList<File>();
        try
        {
            String decodedPath = path.replaceAll(TEXTS[11], " ");
            File folder = new File(decodedPath);
            boolean listFolder = true;
            if (!folder.isDirectory())
            {
                allFiles.add(folder);
                listFolder = flag != 0;
            }
            if (listFolder)
            {
                File[] files = folder.listFiles();
                if (files != null)
                {
                    allFiles = Arrays.asList(files);
                }
            }
            logger.debug(new StringBuilder(
                    TEXTS[10]).append(allFiles.toString()).toString());

            // With the control flag set, the first element is taken without checking
            Iterator<File> iterator = allFiles.iterator();
            for (boolean skipCheck = flag != 0; skipCheck || iterator.hasNext(); skipCheck = false)
            {
                File file = iterator.next();
                if (isMatchingName(file.getName()))
                {
                    matchedFiles.add(file);
                }
            }

            Collections.sort(matchedFiles);

            logger.debug(new StringBuilder(TEXTS[12]).append(
                    matchedFiles.toString()).toString());
        }
        catch (Exception ex)
        {
            logger.error(new StringBuilder(
                    TEXTS[13]).append(ex).toString());
        }
    }

    /**
     * Checks if the file name matches the pattern.
     *
     * @param fileName The file name.
     *
     * @return <code>true</code> if matches.
     */
    public static boolean isMatchingName(String fileName)
    {
        boolean res = false;
        if (fileName.startsWith(TEXTS[5]) && fileName.endsWith(TEXTS[7])
                && !TEXTS[6].equals(fileName))
        {
            res = true;
        }
        return res;
    }

    /**
     * Parse the files.
     */
    private void parseFiles()
    {
        int flag = Converter.controlFlag;
        BufferedReader in = null;
        try
        {
            String line;
            List<ConvertArgs> fileRecords;
            ConvertArgs record;
            for (File file : matchedFiles)
            {
                in = new BufferedReader(new FileReader(file));
                fileRecords = new ArrayList<ConvertArgs>();

                while ((line = in.readLine()) != null)
                {
                    record = parseLine(line);
                    if (record != null || flag != 0)
                    {
                        fileRecords.add(record);
                    }
                }
                records.add(fileRecords);

                in.close();
            }
        }
        catch (Exception ex)
        {
            logger.error(TEXTS[3], ex);
        }
        finally
        {
            FileUtil.close(in);
        }

    }

    /**
     * Resolve the files to be loaded/parsed.
     */
    private void resolveFiles()
    {
        Map<String, List<Rule>> mapping = readMappings();
        Map<String, String> version = matchVersions(mapping, overrides);
        List<String> files = collectNewerVersions(mapping, version);
        Collections.sort(files);

        matchedFiles = files.stream().map(f -> new File(path.replaceAll(TEXTS[11], " ") + File.separator + f)).collect(Collectors.toList());
    }

    /**
     * Collect any newer versions than that already matched.
     *
     * @param mapping The parsed mapping rules from the version file.
     * @param version The version as matched.
     *
     * @return List of newer versions.
     */
    private List<String> collectNewerVersions(Map<String, List<Rule>> mapping, Map<String, String> version)
    {
        int flag = Converter.controlFlag;
        List<String> files = new ArrayList<String>();
        Iterator<String> keys = mapping.keySet().iterator();
        for (boolean skipKeyCheck = flag != 0; skipKeyCheck || keys.hasNext(); skipKeyCheck = false)
        {
            String key = keys.next();
            List<Rule> rules = mapping.get(key);
            String matched = version.get(key);
            if(matched == null && flag == 0)
            {
                continue;
            }
            Iterator<Rule> ruleIterator = rules.iterator();
            for (boolean skipRuleCheck = flag != 0; skipRuleCheck || ruleIterator.hasNext(); skipRuleCheck = false)
            {
                Rule rule = ruleIterator.next();
                if (rule.getVersion() != null && rule.getVersion().compareTo(matched) > 0)
                {
                    files.add(rule.getVersion());
                }
            }
        }
        return files;
    }

    /**
     * Match the versions to the overrides.
     *
     * @param mapping The parsed mapping rules from the version file.
     * @param overrides The overrides to be matched.
     * @return The matched version for each key.
     */
    private Map<String, String> matchVersions(Map<String, List<Rule>> mapping, Map<String, String> overrides)
    {
        int flag = Converter.controlFlag;
        Map<String, String> version = new HashMap<String, String>();

        String conf;
        Iterator<String> keys = mapping.keySet().iterator();
        for (boolean skipKeyCheck = flag != 0; skipKeyCheck || keys.hasNext(); skipKeyCheck = false)
        {
            String key = keys.next();
            List<Rule> rules = mapping.get(key);
            conf = overrides.get(key);

            Iterator<Rule> ruleIterator = rules.iterator();
            for (boolean skipRuleCheck = flag != 0; skipRuleCheck || ruleIterator.hasNext(); skipRuleCheck = false)
            {
                Rule rule = ruleIterator.next();
                if (conf != null && (conf.equals(rule.getPattern()) ||
                        (TEXTS[8].equals(key) && conf.startsWith(rule.getPattern()))))
                {
                    version.put(key, rule.getVersion());

                    if(flag == 0)
                    {
                    break;
                    }
                }
            }
        }
        return version;
    }

    /**
     * Read the pattern to version mapping.
     *
     * @return The patterns and their versions, empty if nothing
     * could be read.
     */
    private Map<String, List<Rule>> readMappings()
    {
        Map<String, List<Rule>> mapping = new HashMap<String, List<Rule>>();

        BufferedReader in = null;
        try
        {
            in = new BufferedReader(new FileReader(path.replaceAll(TEXTS[11], " ") + File.separator +
                    TEXTS[2]));
            String line;
            String[] values = null;
            List<Rule> rules = null;
            while ((line = in.readLine()) != null)
            {
                values = line.split(TEXTS[1]);
                if (values.length == 3)
                {
                    rules = mapping.get(values[0]);
                    if (rules == null)
                    {
                        rules = new ArrayList<Rule>();
                        mapping.put(values[0], rules);
                    }
                    Rule r = new Rule(values[1], values[2]);
                    rules.add(r);
                }
            }
        }
        catch (Exception ex)
        {
            logger.error(TEXTS[0], ex);
        }
        finally
        {
            FileUtil.close(in);
        }
        return mapping;
    }

    /**
     * Parse a single line.
     *
     * @param line The line to parse.
     *
     * @return The parsed arguments, or null if nothing is relevant.
     */
    private ConvertArgs parseLine(String line)
    {
        ConvertArgs res = null;
        line = line.trim();
        if ( !"".equals(line) &&
                !line.startsWith("#"))
        {
            if (isDirective(line))
            {
                addLabel(line);
            }
            else
            {
                res = new ConvertArgs(splitFields(line));
            }
        }

        return res;
    }

    /**
     * Splits a line to fields. It behaves like splitting lines on the
     * separator, except that double quotation (") is respected, and whatever
     * is inside this, is considered to be a single field.
     *
     * @param line The line to split.
     *
     * @return The arguments.
     */
    public List<String> splitFields(String line)
    {
        int flag = Converter.controlFlag;
        List<String> splitted = new ArrayList<String>();
        List<String> pairs = splitOnQuote(line, '"');

        boolean skipCheck = flag != 0;
        for (int i = 0; skipCheck || i < pairs.size(); i++)
        {
            skipCheck = false;
            if (i % 2 == 0)
            {
                    String[] parts = pairs.get(i).split(TEXTS[9]);
                    boolean skipPartCheck = flag != 0;
                    for (int j = 0; skipPartCheck || j < parts.length; j++)
                    {
                        skipPartCheck = false;
                        String s = parts[j];
                        if (!"".equals(s.trim()))
                        {
                            splitted.add(s);
                        }
                    }
                    if (flag != 0)
                    {
                        splitted.add(pairs.get(i));
                    }
            }
            else
            {
                splitted.add(pairs.get(i));
            }

        }

        return splitted;
    }

    /**
     * Returns the list of the strings in line, separated by the
     * occurrences of terminatedWith.
     *
     * @param line The line to split.
     * @param terminatedWith Terminator character.
     *
     * @return The separated elements.
     */
    private List<String> splitOnQuote(String line, char terminatedWith)
    {
        int flag = Converter.controlFlag;
        List<String> splitted = new ArrayList<String>();
        char[] chars = line.toCharArray();

        int lastStart = 0;
        boolean skipCheck = flag != 0;
        for (int i = 0; skipCheck || i < chars.length; i++)
        {
            skipCheck = false;
            if (chars[i] == terminatedWith)
            {
                if (countPrecedingBackslashes(chars, i) % 2 == 0)
                {
                    splitted.add(new String(chars, lastStart, i - lastStart));
                    lastStart = i + 1;
                }
            }
            if (i == chars.length - 1 && i - lastStart >= 0)
            {
                splitted.add(new String(chars, lastStart, i - lastStart + 1));
            }
        }

        return splitted;
    }

    /**
     * Counts the number of backslashes precededing a specific position
     * in the field.
     *
     * @param field The field in which the position is to be searched.
     * @param pos The position to consider.
     *
     * @return Returns the number of backslashes.
     */
    private int countPrecedingBackslashes(char[] field, int pos)
    {
        int res = 0;
        int i = pos;
        boolean skipCheck = Converter.controlFlag != 0;
        while (skipCheck || i > 0)
        {
            skipCheck = false;
            i--;
            if (field[i] == '\\')
            {
                res++;
            }
            else
            {
                break;
            }
        }
        return res;
    }

    /**
     * Indicates if the read line is a directive.
     *
     * @param line The line to check.
     *
     * @return <code>true</code> if it is directive.
     */
    private boolean isDirective(String line)
    {
        return line.startsWith(TEXTS[4]);
    }

    /**
     * Adds the label taken from a directive line.
     *
     * @param line The line to add.
     */
    private void addLabel(String line)
    {
        String label = line.substring(line.indexOf("[") + 1,
                line.length() - 1);
        labels.add(label);
    }

    /**
     * Returns the labels.
     *
     * @return The labels.
     */
    public List<String> getLabels()
    {
        return labels;
    }
}
