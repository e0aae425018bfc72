/*
 * Precedence levels for the custom operators; exp4j applies higher values before lower ones.
 */
package co.vellezo.offerwall.utils;

/* For Logical Expression */
public class LogicOperator {
    public static final int PRECEDENCE_LOGIC_AND_OR = 100;
    public static final int PRECEDENCE_LOGIC_NOT = 1000;
    public static final int PRECEDENCE_LOGIC_THAN = 300;
}
