/*
 * Evaluates boolean expressions made of literals, the unary "-" (not), the binary "&" (and) and
 * "|" (or), and parentheses, using Javaluator's parser. Subclasses supply toBoolean, which maps a
 * literal to a Boolean. Values pass between steps as the strings "true" or "false": toValue
 * produces them for literals and evaluate produces them for operators. When the evaluation context
 * is a List, each operator result is appended to it in evaluation order.
 */
package com.zenvitec.locker;

import com.fathzer.soft.javaluator.AbstractEvaluator;
import com.fathzer.soft.javaluator.BracketPair;
import com.fathzer.soft.javaluator.Operator;
import com.fathzer.soft.javaluator.Parameters;

import java.util.Iterator;
import java.util.List;

/** A simple evaluator for boolean expression. */
abstract class BooleanExpressionEvaluator extends
        AbstractEvaluator<String> {

    /**
     * Precedence 3 > 2 > 1 makes "-" bind tightest and "|" loosest, so "-a & b | c" is read as
     * ((-a) & b) | c.
     */
    static final Operator NEGATION = new Operator("-", 1, Operator.Associativity.RIGHT, 3);
    static final Operator AND = new Operator("&", 2, Operator.Associativity.LEFT, 2);
    static final Operator OR = new Operator("|", 2, Operator.Associativity.LEFT, 1);
    private static final Parameters parameters;

    static {
        // Create the evaluator's parameters
        parameters = new Parameters();
        // Add the supported operators
        parameters.add(AND);
        parameters.add(OR);
        parameters.add(NEGATION);
        // Add the parentheses
        parameters.addExpressionBracket(BracketPair.PARENTHESES);
    }

    public BooleanExpressionEvaluator() {
        super(parameters);
    }

    @Override
    protected String toValue(String literal, Object evaluationContext) {
        return toBoolean(literal).toString();
    }

    /** 주어진 부울식을 계산합니다.
     *
     * @param expression 부울식
     * @return 계산 결과. 실패시는 항상 false
     */
    public boolean evaluateBoolean(String expression) {
        // Any failure becomes false instead of being thrown, including a syntax error, an unknown
        // operator or an exception from toBoolean; Boolean.valueOf returns true only for the
        // string "true", ignoring case.
        try {
            return Boolean.valueOf(super.evaluate(expression));
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected String evaluate(Operator operator,
                              Iterator<String> operands,
                              Object evaluationContext) {
        Boolean result;

        // Operands arrive as strings that have already been reduced. When the first operand
        // decides the result, the second is not passed to toBoolean. Example: with a true and b
        // false, "a & -b" gives "true" from "-" and then "true" from "&".
        if (operator == OR) {
            boolean o1 = toBoolean(operands.next());
            if (o1)
                result = true;
            else {
                boolean o2 = toBoolean(operands.next());
                result = o1 || o2;
            }
        } else if (operator == AND) {
            boolean o1 = toBoolean(operands.next());
            if (!o1)
                result = false;
            else {
                boolean o2 = toBoolean(operands.next());
                result = o1 && o2;
            }
        } else if (operator == NEGATION) {
            boolean o = toBoolean(operands.next());
            result = !o;
        } else {
            throw new IllegalArgumentException();
        }
        String resultString = result.toString();
        // A non-null context must be a List of strings, or the unchecked cast fails with
        // ClassCastException.
        if (evaluationContext != null)
            ((List<String>) evaluationContext).add(resultString);
        return resultString;
    }

    /**
     * Receives raw literals from toValue and also the "true"/"false" strings from earlier steps,
     * so it must map those two correctly; a null result throws NullPointerException when it is
     * unboxed or converted with toString.
     */
    protected abstract Boolean toBoolean(String boolStr);
}
