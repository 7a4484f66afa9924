package app.model.theme;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class KeywordsTest {
    @Test
    public void multiplyAndDivideBindTighterThanAddAndSubtract() {
        assertEquals("12.50", Keywords.evaluate("2+3*4-6/4"));
        assertEquals("1.00", Keywords.evaluate("10-4-5"));
    }

    @Test
    public void resultHasTwoDecimalsRoundedHalfUp() {
        assertEquals("14.50", Keywords.evaluate("12+3.5-1"));
        assertEquals("3.33", Keywords.evaluate("10/3"));
        assertEquals("0.01", Keywords.evaluate("0.005+0"));
    }
}
