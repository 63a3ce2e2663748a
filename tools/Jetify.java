/*
 * Builds one mapping from each AAR argument to a file of the same name in the output directory,
 * then runs a single jetifier processor with the default configuration over all mappings at once.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * Rewrites support-library AARs to androidx with the served jetifier, each into OUT/NAME.
 * Usage: java Jetify.java OUT AAR...
 */
public class Jetify {
    public static void main(String[] args) {
        File out = new File(args[0]);
        // Creates the output directory and any missing parents before outputs are mapped into it.
        out.mkdirs();
        Set<FileMapping> mappings = new HashSet<>();
        for (int i = 1; i < args.length; i++) {
            File aar = new File(args[i]);
            // Inputs sharing a file name map to the same output file.
            mappings.add(new FileMapping(aar, new File(out, aar.getName())));
        }
        Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null);
        processor.transform2(mappings, true, false);
    }
}
