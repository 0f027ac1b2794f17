package android.view.pattern;

import java.util.List;

/**
 * Turns a drawn pattern into the string the lock screens store and compare.
 */
public final class PatternUtils {

    private PatternUtils() {
    }

    /**
     * Each cell becomes its index in the grid, row by row from 0 at the top left.
     */
    public static String patternToString(PatternLockView view, List<PatternLockView.Cell> pattern) {
        StringBuilder builder = new StringBuilder();
        for (PatternLockView.Cell cell : pattern) {
            builder.append(cell.row * PatternLockView.SIZE + cell.column);
        }
        return builder.toString();
    }
}
