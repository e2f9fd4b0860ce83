/*
 * Evaluates arithmetic formulas whose operands are "${key}" references into the DataPool
 * registered under the calculator's key. calculate first turns "×" into "*", then
 * functionCalculate folds math.sum/max/min/avg(${key}) calls over sub-form rows into numbers.
 * After that each remaining reference is replaced with its provider's string, and
 * CalculatorUtils.conversion evaluates the text. subscribe lists the keys a formula refers to. The
 * pool is bound in the constructor, and setKey changes only the stored key, not the pool.
 */
package com.taltevo.android.modual.form.datahelper;

import com.taltevo.android.modual.form.component.IFormDataProvider;
import com.taltevo.android.utils.CalculatorUtils;
import com.taltevo.android.utils.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

//公式计算器

public class FormCalculator {

    private String mKey;

    private DataPool mDataPool;

    /**
     * A null on either side compares equal to anything, so nulls do not move during sorting.
     */
    private Comparator<BigDecimal> mComparator = (o1, o2) -> {
        if (o1 != null && o2 != null) {
            return o1.compareTo(o2);
        } else {
            return 0;
        }
    };

    public FormCalculator(String key) {
        mKey = key;
        mDataPool = DataPoolHelper.register(mKey);
    }

    public String getKey() {
        return mKey;
    }

    public void setKey(String mKey) {
        this.mKey = mKey;
    }

    /**
     * For example, "${a}+${b.c}" gives ["a", "b.c"]. Each "$" must be followed somewhere by "}",
     * or substring receives an end index of 0 and throws.
     */
    public List<String> subscribe(String formula) {
        List<String> referKeyList = new ArrayList<>();
        if (Utils.isNullString(formula)) {
            return referKeyList;
        }

        int start = 0;
        int length = formula.length();
        while (start < length) {
            int refKeyStart = formula.indexOf("$", start);
            if (refKeyStart < 0) {
                break;
            }
            int refKeyEnd = formula.indexOf("}", refKeyStart + 1);
            referKeyList.add(formatKey(formula.substring(refKeyStart, refKeyEnd + 1)));
            start = refKeyEnd + 1;
        }
        return referKeyList;
    }

    /**
     * "${price}" becomes "price": the first two characters and the last one are dropped. Strings
     * not starting with "$" are returned unchanged.
     */
    public static String formatKey(String formula) {
        if (formula.startsWith("$")) {
            formula = formula.substring(2, formula.length() - 1);
        }
        return formula;
    }

    /**
     * Returns null for an empty formula, or as soon as any reference has no provider or empty
     * data. A non-null index selects that row of a sub-form, so "${grid.price}" with index 2 reads
     * "grid.price.2".
     */
    public BigDecimal calculate(String formula, Integer index) {
        if (Utils.isNullString(formula)) {
            return null;
        }

        //function formula contained in usual formula.

        formula = formula.replace("×", "*");
        // Functions are folded first, so their "${key}" arguments are gone before the
        // per-reference loop runs.
        formula = functionCalculate(formula);

        int start = 0;
        StringBuilder stringBuilder = new StringBuilder();
        int length = formula.length();
        while (start < length) {
            int refKeyStart = formula.indexOf("$", start);
            if (refKeyStart < 0) {
                break;
            }
            int refKeyEnd = formula.indexOf("}", refKeyStart + 1);
            String refKey = formula.substring(refKeyStart, refKeyEnd + 1);
            refKey = formatKey(refKey);
            //each data grid has own index;
            if (index != null) {
                refKey = refKey + "." + index;
            }
            // The text between the previous reference and this one is copied unchanged.
            stringBuilder.append(formula.substring(start, refKeyStart));
            String data = null;
            if (mDataPool.getData(refKey) != null) {
                IFormDataProvider formDataProvider = mDataPool.getData(refKey).getFormDataProvider();
                if (formDataProvider != null && formDataProvider.getData() != null) {
                    data = formDataProvider.getData();
                }
            }
            if (Utils.isNullString(data)) {
                return null;
            }

            stringBuilder.append(data);
            start = refKeyEnd + 1;
        }

        // Copies the text after the last reference, such as "*2" in "${a}*2".
        if (start < formula.length()) {
            stringBuilder.append(formula.substring(start));
        }

        // "3*4" evaluates to 12.0. When conversion yields NaN, the text is read as a plain number
        // instead, and if that parse fails too the exception is printed and null is returned.
        double conversion = CalculatorUtils.conversion(stringBuilder.toString());

        BigDecimal bigDecimal = null;
        try {
            bigDecimal = BigDecimal.valueOf(Double.isNaN(conversion) ? Double.parseDouble(stringBuilder.toString()) : conversion);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bigDecimal;
    }

    /**
     * Walks the formula one character at a time. At each "(" it takes the next ")" and checks that
     * the eight characters before it form "math.xxx(...)". Only arguments written as ${key} are
     * folded, using getDataSize rows read as key + "." + i. For example,
     * "math.sum(${grid.price})*2" with price rows 2 and 3 becomes "5.0*2".
     */
    private String functionCalculate(String refFormula) {
        int start = 0;
        int appendStart = 0;
        int length = refFormula.length();
        StringBuilder stringBuilder = new StringBuilder();
        while (start < length) {
            //only check left parenthesis and right parenthesis whether exist math.xxx
            if (refFormula.charAt(start) == '(') {
                int endParenthesisIndex = refFormula.indexOf(")", start + 1);
                if (isBracketOfMath(refFormula, start, endParenthesisIndex)) {
                    // Eight is the length of "math.sum", so this points at the "m" of "math".
                    int leftBracketStartIndex = start - 8;
                    String formula = refFormula.substring(start + 1, endParenthesisIndex);
                    //verify variable whether wrapped with braces
                    if (formula.startsWith("${") && formula.endsWith("}")) {
                        String refKey = FormCalculator.formatKey(formula);
                        int dataSize = mDataPool.getDataSize(refKey);
                        List<BigDecimal> values = new ArrayList<>();
                        for (int i = 0; i < dataSize; i++) {
                            //sub reference and index to mapping reference data.
                            String subRefKey = refKey + "." + i;
                            Data subData = mDataPool.getData(subRefKey);
                            if (subData != null) {
                                values.add(subData.getValue());
                            }
                        }
                        //verify function name.
                        int formulaStartIndex = start - 3;
                        formulaStartIndex = formulaStartIndex < 0 ? 0 : formulaStartIndex;
                        String bracketStartWord = refFormula.substring(formulaStartIndex, start);
                        BigDecimal bigDecimal = null;
                        if (bracketStartWord.equals("sum")) {
                            bigDecimal = new BigDecimal(0);
                            for (BigDecimal value : values) {
                                if (value != null) {
                                    bigDecimal = bigDecimal.add(value);
                                }
                            }
                        } else if (bracketStartWord.equals("max")) {
                            //the greatest number in the array.
                            Collections.sort(values, mComparator);
                            bigDecimal = values.get(values.size() - 1);
                        } else if (bracketStartWord.equals("min")) {
                            //the smallest number in the array.
                            Collections.sort(values, mComparator);
                            bigDecimal = values.get(0);
                        } else if (bracketStartWord.equals("avg")) {
                            bigDecimal = new BigDecimal(0);
                            for (BigDecimal value : values) {
                                if (value != null) {
                                    bigDecimal = bigDecimal.add(value);
                                }
                            }
                            // The average is computed in double, so 1 and 2 give 1.5.
                            bigDecimal = new BigDecimal(bigDecimal.doubleValue() / values.size());
                        }
                        //only exist reference data matched with function can replace.
                        if (bigDecimal != null) {
                            stringBuilder.append(refFormula.substring(appendStart, leftBracketStartIndex));
                            stringBuilder.append(bigDecimal.doubleValue());
                            // start lands on ")", and the increment below moves past it.
                            start = endParenthesisIndex;
                            appendStart = endParenthesisIndex + 1;
                        }
                    }
                }
            }
            start++;
        }

        // An empty builder means no call was replaced, so the original string comes back.
        // Otherwise the tail after the last call is appended.
        if (stringBuilder.length() == 0) {
            return refFormula;
        } else {
            if (appendStart < length) {
                stringBuilder.append(refFormula.substring(appendStart));
            }
            return stringBuilder.toString();
        }
    }

    /**
     * Yields false when fewer than eight characters come before "(" or when no ")" exists, because
     * substring throws and the exception is swallowed, or the slice does not match.
     */
    private static boolean isBracketOfMath(String formula, int leftBracketIndex, int rightBracketIndex) {
        boolean isBracketOfMath = false;
        try {
            isBracketOfMath = formula.substring(leftBracketIndex - 8, rightBracketIndex + 1).matches("math\\.(sum|max|min|avg)\\((.*?)\\)");
        } catch (Exception ignored) {
        }
        return isBracketOfMath;
    }
}
