// Stand-in for the in-house base library (foundation.*), which no registry serves: private file writes.
package foundation.util;

import android.content.Context;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

public class FileUtils {
    public static void write(Context context, String fileName, String content) {
        try (FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
