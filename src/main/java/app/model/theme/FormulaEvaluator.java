package app.model.theme;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Evaluator of the amount keypad's formula, such as "12+3.5-1". {@link #operators} ranks the operators from low to
 * high precedence for {@link OrderComparator}.
 */
public final class FormulaEvaluator {

    /** Operator groups, lowest precedence first. */
    public static String[] operators = {"+-", "*/"};

    private FormulaEvaluator() {
    }

    /**
     * Evaluates the formula from left to right by operator precedence.
     *
     * @param formula numbers joined by operators, e.g. "12+3.5-1"
     * @return the value with two decimals, e.g. "14.50"
     */
    public static String evaluate(String formula) {
        List<String> tokens = new ArrayList<>();
        StringBuilder number = new StringBuilder();
        for (int i = 0; i < formula.length(); i++) {
            char c = formula.charAt(i);
            if (isOperator(c)) {
                // A sign at the start counts as applied to zero.
                if (number.length() == 0) {
                    number.append('0');
                }
                tokens.add(number.toString());
                tokens.add(String.valueOf(c));
                number.setLength(0);
            } else {
                number.append(c);
            }
        }
        tokens.add(number.toString());

        Deque<BigDecimal> values = new ArrayDeque<>();
        Deque<String> operators = new ArrayDeque<>();
        for (int i = 0; i < tokens.size(); i++) {
            String token = tokens.get(i);
            if (i % 2 == 0) {
                values.push(new BigDecimal(token));
            } else {
                while (!operators.isEmpty() && OrderComparator.INSTANCE.compare(operators.peek(), token) >= 0) {
                    apply(values, operators.pop());
                }
                operators.push(token);
            }
        }
        while (!operators.isEmpty()) {
            apply(values, operators.pop());
        }
        return values.pop().setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static boolean isOperator(char c) {
        for (String group : operators) {
            if (group.indexOf(c) >= 0) {
                return true;
            }
        }
        return false;
    }

    private static void apply(Deque<BigDecimal> values, String operator) {
        BigDecimal right = values.pop();
        BigDecimal left = values.pop();
        switch (operator) {
            case "+":
                values.push(left.add(right));
                break;
            case "-":
                values.push(left.subtract(right));
                break;
            case "*":
                values.push(left.multiply(right));
                break;
            default:
                values.push(left.divide(right, 10, RoundingMode.HALF_UP));
                break;
        }
    }
}
