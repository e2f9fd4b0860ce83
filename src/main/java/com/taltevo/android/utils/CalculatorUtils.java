/*
 * Evaluates arithmetic with a recursive-descent parser. expression handles + and -, calls term for
 * * and /, and term calls factor for unary minus, parentheses and numbers. All of them advance a
 * shared pos through the whitespace-free text. conversion returns NaN for null input, for any
 * exception thrown while parsing, and when characters are left over.
 */
package com.taltevo.android.utils;

/**
 * Works out an arithmetic expression of numbers, + - * /, unary minus and parentheses, with the
 * usual precedence; NaN for a text that is not such an expression.
 */
public class CalculatorUtils {

    public static double conversion(String expression) {
        if (expression == null) {
            return Double.NaN;
        }
        // All whitespace is removed first, so "1 + 2" and "1+2" parse alike.
        Parser parser = new Parser(expression.replaceAll("\\s+", ""));
        try {
            double value = parser.expression();
            // Leftover input gives NaN. For "2)", parsing stops at ')' with pos 1 and length 2.
            return parser.pos == parser.text.length() ? value : Double.NaN;
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    private static class Parser {
        final String text;
        int pos;

        Parser(String text) {
            this.text = text;
        }

        double expression() {
            double value = term();
            // Operators are consumed left to right, so "8-3-2" gives 3. For "2+3*4", term returns
            // 12 for "3*4" and the result is 14.
            while (pos < text.length() && (text.charAt(pos) == '+' || text.charAt(pos) == '-')) {
                value = text.charAt(pos++) == '+' ? value + term() : value - term();
            }
            return value;
        }

        double term() {
            double value = factor();
            while (pos < text.length() && (text.charAt(pos) == '*' || text.charAt(pos) == '/')) {
                // Dividing by zero gives an infinity, not NaN, because Java double division does
                // not throw.
                value = text.charAt(pos++) == '*' ? value * factor() : value / factor();
            }
            return value;
        }

        double factor() {
            if (pos >= text.length()) {
                throw new IllegalArgumentException("expression ends early");
            }
            char c = text.charAt(pos);
            if (c == '-') {
                pos++;
                // Unary minus binds tighter than * and /, so "-2*3" is (-2)*3 and "--2" is 2. For
                // "-(1+2)*3", factor returns -3 and term gives -9.
                return -factor();
            }
            if (c == '(') {
                pos++;
                double value = expression();
                if (pos >= text.length() || text.charAt(pos) != ')') {
                    throw new IllegalArgumentException("missing )");
                }
                pos++;
                return value;
            }
            int start = pos;
            // Scans digits and dots only, so signs and exponents are not part of a number.
            while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) {
                pos++;
            }
            return Double.parseDouble(text.substring(start, pos));
        }
    }
}
