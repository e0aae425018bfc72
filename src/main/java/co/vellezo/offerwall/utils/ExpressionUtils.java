/*
 * Evaluates an arithmetic string with exp4j, extended by the comparison and logic operators,
 * returning a double.
 */
package co.vellezo.offerwall.utils;

import net.objecthunter.exp4j.ExpressionBuilder;

public class ExpressionUtils {

    public static double eval(String expression) {
        return new ExpressionBuilder(expression)
            .operator(LogicOperators.getOperators())
            .build().evaluate();
    }
}
