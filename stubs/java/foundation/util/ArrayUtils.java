// Stand-in for the in-house base library (foundation.*), which no registry serves: list helpers.
package foundation.util;

import java.util.ArrayList;
import java.util.List;

public class ArrayUtils {
    public static <T> ArrayList<T> getCloneList(List<T> list) {
        return list == null ? null : new ArrayList<>(list);
    }
}
