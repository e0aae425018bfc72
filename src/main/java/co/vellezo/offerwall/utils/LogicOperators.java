/*
 * Defines nine exp4j operators that give comparison and logic a numeric form: each returns 1 for
 * true and 0 for false, and any operand other than 0 counts as true. A static block builds them
 * once into a shared array, and getOperators hands that array to the expression builder.
 */
package co.vellezo.offerwall.utils;

import net.objecthunter.exp4j.operator.Operator;

public class LogicOperators {

    private static final Operator[] operators;

    /**
     * Tests compare only against FALSE, so values such as 2, -1 or NaN read as true.
     */
    private static final double FALSE = 0d;
    private static final double TRUE = 1d;

    /**
     * Slot numbers 0 to 8 must stay within the array length of 9 set in the static block.
     */
    private static final int INDEX_LESS_THAN = 0;
    private static final int INDEX_LESS_THAN_OR_EQUAL_TO = 1;
    private static final int INDEX_GREATER_THAN = 2;
    private static final int INDEX_GREATER_THAN_OR_EQUAL_TO = 3;
    private static final int INDEX_EXACTLY_EQUAL_TO = 4;
    private static final int INDEX_NOT_EQUAL_TO = 5;
    private static final int INDEX_NOT_X = 6;
    private static final int INDEX_X_OR_Y = 7;
    private static final int INDEX_X_AND_Y = 8;

    static {
        operators = new Operator[9];
        // The arguments are symbol, operand count, left associativity and precedence; 1 < 2 < 3
        // groups as (1 < 2) < 3, that is 1 < 3, giving 1.
        operators[INDEX_LESS_THAN] = new Operator("<", 2, true, LogicOperator.PRECEDENCE_LOGIC_THAN) {
            @Override
            public double apply(double... values) {

                if (values[0] < values[1]) {
                    return TRUE;
                } else {
                    return FALSE;
                }
            }
        };

        operators[INDEX_LESS_THAN_OR_EQUAL_TO] = new Operator("<=", 2, true, LogicOperator.PRECEDENCE_LOGIC_THAN) {
            @Override
            public double apply(double... values) {

                if (values[0] <= values[1]) {
                    return TRUE;
                } else {
                    return FALSE;
                }
            }
        };

        operators[INDEX_GREATER_THAN] = new Operator(">", 2, true, LogicOperator.PRECEDENCE_LOGIC_THAN) {
            @Override
            public double apply(double... values) {

                if (values[0] > values[1]) {
                    return TRUE;
                } else {
                    return FALSE;
                }
            }
        };

        operators[INDEX_GREATER_THAN_OR_EQUAL_TO] = new Operator(">=", 2, true, LogicOperator.PRECEDENCE_LOGIC_THAN) {
            @Override
            public double apply(double... values) {

                if (values[0] >= values[1]) {
                    return TRUE;
                } else {
                    return FALSE;
                }
            }
        };

        operators[INDEX_EXACTLY_EQUAL_TO] = new Operator("==", 2, true, LogicOperator.PRECEDENCE_LOGIC_THAN) {
            @Override
            public double apply(double... values) {

                // Uses exact double equality, so 0.1 + 0.2 == 0.3 gives 0, and NaN compared with
                // anything gives 0.
                if (values[0] == values[1])
                    return TRUE;
                else
                    return FALSE;
            }
        };

        operators[INDEX_NOT_EQUAL_TO] = new Operator("!=", 2, true, LogicOperator.PRECEDENCE_LOGIC_THAN) {
            @Override
            public double apply(double... values) {

                if (values[0] != values[1]) {
                    return TRUE;
                } else {
                    return FALSE;
                }
            }
        };

        // Precedence 1000 is the highest of the three levels, so this operator binds before
        // comparisons, && and ||.
        operators[INDEX_NOT_X] = new Operator("!", 1, true, LogicOperator.PRECEDENCE_LOGIC_NOT) {
            @Override
            public double apply(double... values) {

                // Only an exact 0 becomes 1; 5 and -0.5 both become 0.
                if (values[0] == FALSE) {
                    return TRUE;
                } else {
                    return FALSE;
                }
            }
        };

        // || and && share precedence 100 and are left-associative, so 1 || 0 && 0 groups as (1 ||
        // 0) && 0 and yields 0.
        operators[INDEX_X_OR_Y] = new Operator("||", 2, true, LogicOperator.PRECEDENCE_LOGIC_AND_OR) {
            @Override
            public double apply(double... values) {

                // Both operands arrive already evaluated, so nothing short-circuits.
                if (values[0] == FALSE && values[1] == FALSE) {
                    return FALSE;
                } else {
                    return TRUE;
                }
            }
        };

        operators[INDEX_X_AND_Y] = new Operator("&&", 2, true, LogicOperator.PRECEDENCE_LOGIC_AND_OR) {
            @Override
            public double apply(double... values) {

                if (values[0] == FALSE || values[1] == FALSE) {
                    return FALSE;
                } else {
                    return TRUE;
                }
            }
        };
    }

    /**
     * Returns the same array instance on every call.
     */
    public static Operator[] getOperators() {
        return operators;
    }
}
