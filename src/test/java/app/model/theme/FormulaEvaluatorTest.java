/*
 * Checks that evaluate applies operator precedence and returns a result with two decimals.
 */
package app.model.theme;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FormulaEvaluatorTest {
    @Test
    public void multiplyAndDivideBindTighterThanAddAndSubtract() {
        // 3*4 gives 12 and 6/4 gives 1.5, so 2+12-1.5 is 12.50.
        assertEquals("12.50", FormulaEvaluator.evaluate("2+3*4-6/4"));
        assertEquals("1.00", FormulaEvaluator.evaluate("10-4-5"));
    }

    @Test
    public void resultHasTwoDecimalsRoundedHalfUp() {
        assertEquals("14.50", FormulaEvaluator.evaluate("12+3.5-1"));
        assertEquals("3.33", FormulaEvaluator.evaluate("10/3"));
        // 0.005 rounds half up to 0.01.
        assertEquals("0.01", FormulaEvaluator.evaluate("0.005+0"));
    }
}
