/*
 * Parses a command line whose first word names a tool, builds one tool context per BTS address
 * from the remaining options, runs the tool once on all contexts and prints its feedback. The
 * registry maps lower-case names to constructor references, so each lookup ignores case and yields
 * a fresh tool. run works in a fixed order: logging setup and the LogHandler service come first,
 * then the tool lookup, then all contexts are built and checked, so a bad -fptChunkSize returns 3
 * before the tool is started.
 */
package com.nokia.em.bts.coreasset.application;

import com.nokia.em.bts.coreasset.application.tools.ChangeRADParamsImpl;
import com.nokia.em.bts.coreasset.application.tools.FaultDiagnosisImpl;
import com.nokia.em.bts.coreasset.application.tools.FetchTechLogImpl;
import com.nokia.em.bts.coreasset.application.tools.IPTestImpl;
import com.nokia.em.bts.coreasset.application.tools.RemoteImpl;
import com.nokia.em.bts.coreasset.application.tools.ResetImpl;
import com.nokia.em.bts.coreasset.application.tools.SFPMonitorImpl;
import com.nokia.em.bts.coreasset.application.tools.SWUpdateImpl;
import com.nokia.em.bts.coreasset.application.tools.SetTiltImpl;
import com.nokia.em.bts.coreasset.application.tools.SetTiltRangeImpl;
import com.nokia.em.bts.coreasset.application.tools.ToolImpl;
import com.nokia.em.bts.coreasset.application.util.AppLog;
import com.nokia.em.bts.coreasset.application.util.LogHandler;
import com.nokia.em.bts.coreasset.application.util.ToolContext;
import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.util.ToolArguments;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.apache.log4j.Logger;
import org.apache.log4j.varia.NullAppender;

/**
 * The command-line tool set: runs one registered tool on one or more BTSs.
 *
 * <pre>
 * CoreAssetToolApplication &lt;tool&gt; [values...] -bts address... [-user name] [-password password] [tool options]
 * </pre>
 *
 * It prints the feedback of the tool and exits with the tool's exit code (2 for an unknown tool,
 * 3 when no BTS address is given).
 */
public class CoreAssetToolApplication {

    /** The tools by name; each entry makes a new tool for one run. */
    private static final Map<String, Function<String, ToolImpl>> TOOLS = new LinkedHashMap<>();

    static {
        // The LinkedHashMap keeps this order, which is the order the unknown-tool message lists
        // the tools in; keys must be lower case because findTool lowercases before the lookup.
        TOOLS.put("reset", ResetImpl::new);
        TOOLS.put("fetchtechlog", FetchTechLogImpl::new);
        TOOLS.put("swupdate", SWUpdateImpl::new);
        TOOLS.put("remote", RemoteImpl::new);
        TOOLS.put("settilt", SetTiltImpl::new);
        TOOLS.put("settiltrange", SetTiltRangeImpl::new);
        TOOLS.put("iptest", IPTestImpl::new);
        TOOLS.put("sfpmonitor", SFPMonitorImpl::new);
        TOOLS.put("faultdiagnosis", FaultDiagnosisImpl::new);
        TOOLS.put("changeradparams", ChangeRADParamsImpl::new);
    }

    /** A new instance of the tool registered under the name (any case), or null. */
    public static ToolImpl findTool(String name) {
        // The lowercased name also goes to the constructor, so "Reset" and "reset" both build a
        // ResetImpl given "reset"; a null name throws NullPointerException here.
        Function<String, ToolImpl> factory = TOOLS.get(name.toLowerCase());
        return factory == null ? null : factory.apply(name.toLowerCase());
    }

    public static Collection<String> getRegisteredToolNames() {
        // A copy in registration order, so callers cannot change the registry through it.
        return new ArrayList<>(TOOLS.keySet());
    }

    public static void main(String[] args) {
        // The JVM exit status is whatever run returns, including the tool's own exit code.
        System.exit(run(args));
    }

    /** Runs the command line and returns the exit code. */
    static int run(String[] args) {
        // The first argument is the tool name, so only the rest are options; an empty array is
        // passed as is because Arrays.copyOfRange(args, 1, 0) throws IllegalArgumentException.
        ToolArguments arguments = new ToolArguments(args.length == 0 ? args : Arrays.copyOfRange(args, 1, args.length));
        Logger.getRootLogger().addAppender(new NullAppender());
        PoseidonRuntime.getInstance().registerService(new LogHandler(null, false));

        // No arguments and an unknown name both lead to the same listing below and exit code 2.
        ToolImpl tool = args.length == 0 ? null : findTool(args[0]);
        if (tool == null) {
            AppLog.error("Unknown tool " + (args.length == 0 ? "(none given)" : args[0]) + "; the tools are:");
            for (String name : getRegisteredToolNames()) {
                // Each listed tool is built anew only to read its title and description.
                ToolImpl registered = findTool(name);
                AppLog.error("  " + name + "  " + registered.getTitle() + ": " + registered.getDescription());
            }
            return 2;
        }
        List<String> addresses = arguments.get("bts");
        // A -bts option with no values counts as missing, just like no option.
        if (addresses == null || addresses.isEmpty()) {
            AppLog.error("No BTS address given (-bts address...)");
            return 3;
        }
        List<ToolContext> contexts = new ArrayList<>();
        for (String address : addresses) {
            // Every context gets the same user and password; only the address differs, one context
            // per address in the given order.
            ToolContext context = new ToolContext(address, arguments.getValue("user"), arguments.getValue("password"));
            try {
                // An absent option leaves the chunk size null; a value such as "abc" makes
                // Integer.valueOf throw, and the run returns 3 on the first address.
                context.setFptChunkSize(arguments.getValue("fptChunkSize") == null ? null : Integer.valueOf(arguments.getValue("fptChunkSize")));
            } catch (NumberFormatException e) {
                AppLog.error("-fptChunkSize is no number: " + arguments.getValue("fptChunkSize"));
                return 3;
            }
            // Without the option the flag stays null rather than false, so an absent option can be
            // told apart from an explicit false.
            context.setDownloadFlash(arguments.hasOption("downloadFlash") ? arguments.getBoolean("downloadFlash") : null);
            contexts.add(context);
        }
        int exitCode;
        try {
            exitCode = tool.run(contexts, arguments);
        } catch (InterruptedException e) {
            // The interrupt flag is restored and 7 is returned without printing feedback.
            Thread.currentThread().interrupt();
            return 7;
        }
        // Feedback is printed only after run returns normally.
        System.out.print(tool.formatFeedback());
        return exitCode;
    }
}
