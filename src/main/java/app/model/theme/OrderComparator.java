package app.model.theme;

import java.util.Comparator;

/**
 * Comparator that orders strings by their position in {@link FormulaEvaluator#operators}
 * instead of alphabetically.
 *
 * <p><b>Algorithm:</b>
 * For each element in {@link FormulaEvaluator#operators}, check if operand1 and operand2
 * appears as a substring. Track the LAST matching index for each operand.
 * Return the difference.
 *
 * <p><b>Implementation Notes:</b>
 * - Uses {@code contains()} for substring matching (case-sensitive)
 * - If an operand appears multiple times, the LAST index is used
 * - Operands not found in the array are assigned index 0 (first element)
 *
 * <p><b>Singleton Pattern:</b>
 * Stateless, safe singleton. Use {@link #INSTANCE} for efficiency.
 *
 * @see FormulaEvaluator
 * @see Comparator
 */
public final class OrderComparator implements Comparator {

    /**
     * Singleton instance for reuse (stateless).
     */
    public static final OrderComparator INSTANCE = new OrderComparator();

    /**
     * Compares two strings based on their position in {@link FormulaEvaluator#operators}.
     *
     * <p><b>Comparison Rules:</b>
     * - Strings matched by a later array element are "greater than" strings matched by an earlier one
     * - Each string is ranked by the last element that contains it
     * - If neither string appears, both get index 0 (considered equal)
     *
     * @param operand1 First string to compare
     * @param operand2 Second string to compare
     * @return Negative if operand1 < operand2, 0 if equal, positive if operand1 > operand2
     */
    @Override
    public final int compare(Object operand1, Object operand2) {
        // An operand that matches no element keeps index 0, so it ties with an operand that only
        // matches the first element.
        int operand1Idx = 0;
        int operand2Idx = 0;

        // Parse the strings and
        // get the index in the word array.
        for (int i = 0; i < FormulaEvaluator.operators.length; ++i) {
            // The operand must be a substring of the word, not the reverse. Later matches
            // overwrite earlier ones, so the last matching index wins. For example, with words
            // {"ab", "abc", "x"}, "ab" ranks 1.
            if (FormulaEvaluator.operators[i].contains((String) operand1)) {
                operand1Idx = i;
            }
            // A non-String operand fails the cast with ClassCastException.
            if (FormulaEvaluator.operators[i].contains((String) operand2)) {
                operand2Idx = i;
            }
        }

        // Return the difference of the index.
        return operand1Idx - operand2Idx;
    }
}
