/*
 * Runs Jetifier over every entry of the input folder and writes each result under the same name in
 * the output folder. main builds one file mapping per entry, creates a processor from Jetifier's
 * default config, and transforms all mappings in a single call.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;
import java.io.File;
import java.util.HashSet;
import java.util.Set;

/** Rewrites android.support.* to androidx.* in every archive of one folder. Usage: java Jetify.java <in dir> <out dir> */
public class Jetify {
    public static void main(String[] args) {
        File out = new File(args[1]);
        // The output folder is created before any mapping points into it.
        out.mkdirs();
        Set<FileMapping> files = new HashSet<>();
        for (File in : new File(args[0]).listFiles()) {
            files.add(new FileMapping(in, new File(out, in.getName())));
        }
        Processor processor = Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null, TimestampsPolicy.Companion.getKEEP_PREVIOUS());
        processor.transform2(files, false, false);
    }
}
