/*
 * Turns a formula into text with values filled in, without evaluating the arithmetic. transform
 * first replaces each math.sum/max/min/avg(...) call with its number, computed over the sub-form
 * rows in the pool under refKey. It then replaces each remaining ${key} with its provider's
 * current string. References that cannot be resolved stay as written.
 */
package com.taltevo.android.modual.form.datahelper;

import com.taltevo.android.modual.form.component.IFormDataProvider;
import com.taltevo.android.utils.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

//处理表单间数据联动、运算的公式，
//语句用 ${组件formKey.数据字段forKey}。

public class FormDataHelper {

    private static Comparator<BigDecimal> mComparator = (o1, o2) -> {
        if (o1 != null && o2 != null) {
            return o1.compareTo(o2);
        } else {
            return 0;
        }
    };

    /**
     * An empty formula is returned as given.
     */
    public static String transform(String refKey, String refFormula) {
        if (Utils.isNullString(refFormula)) {
            return refFormula;
        }

        //function contain replace variable
        String patternText = mathCalculate(refKey, refFormula);
        return replaceVariable(refKey, patternText);
    }

    /**
     * make use of math function.
     */
    private static String mathCalculate(String refKey, String refFormula) {
        // Group 1 is the function name, and group 2 is the argument up to the first ")", because
        // of the lazy match.
        String patternText = "math\\.(sum|max|min|avg)\\((.*?)\\)";

        //\(\.\*\?\)  the input literal is: (.*?)
        Pattern pattern = Pattern.compile(patternText);
        Matcher matcher = pattern.matcher(refFormula);

        // register creates the pool if it is missing, so the lookup never sees null.
        DataPool dataPool = DataPoolHelper.register(refKey);
        // The matcher keeps scanning the original text while refFormula is rebuilt. String.replace
        // swaps every copy of a matched call, so a repeated call is computed again but has nothing
        // left to replace.
        while (matcher.find()) {
            //matcher.group(0) means whole match to be replaced.
            String replace = matcher.group(0);

            String function = matcher.group(1);
            String formula = matcher.group(2);
            // The argument may be "${grid.price}" or bare "grid.price"; both reduce to
            // "grid.price".
            formula = FormCalculator.formatKey(formula);

            // A key without a dot counts 0 rows, so the result stays 0.
            int dataSize = dataPool.getDataSize(formula);
            List<BigDecimal> values = new ArrayList<>();
            for (int i = 0; i < dataSize; i++) {
                String forKey = formula + "." + i;
                Data data = dataPool.getData(forKey);
                if (data != null) {
                    values.add(data.getValue());
                }
            }

            // A sum over no rows is 0.
            BigDecimal result = new BigDecimal(0);
            if (function.equals("sum")) {
                for (BigDecimal value : values) {
                    if (value != null) {
                        result = result.add(value);
                    }
                }
            } else if (function.equals("max") && !values.isEmpty()) {
                Collections.sort(values, mComparator);
                // An empty list leaves the result at zero for max, min and avg.
                result = values.get(values.size() - 1);
            } else if (function.equals("min") && !values.isEmpty()) {
                Collections.sort(values, mComparator);
                result = values.get(0);
            } else if (function.equals("avg") && !values.isEmpty()) {
                BigDecimal temp = new BigDecimal(0);
                for (BigDecimal value : values) {
                    if (value != null) {
                        temp = temp.add(value);
                    }
                }
                // The division is done in double, so rows 1 and 2 give 1.5.
                result = new BigDecimal(temp.doubleValue() / values.size());
            }
            // A sum of 2 and 3 is written as "5", and an average of 1.5 as "1.5". Values outside
            // the int range fail this check and are written as doubles.
            if (result.intValue() == result.doubleValue()) {
                //whole numbers are written without fraction
                refFormula = refFormula.replace(replace, String.valueOf(result.intValue()));
            } else {
                refFormula = refFormula.replace(replace, String.valueOf(result.doubleValue()));
            }
        }
        //return the value of function which substitute formula.
        return refFormula;
    }

    /**
     * replace variables with their data, which does'not support function.
     */
    private static String replaceVariable(String refKey, String refFormula) {
        // Returns "" rather than the input when either argument is empty.
        if (Utils.isNullString(refKey) || Utils.isNullString(refFormula)) {
            return "";
        }

        //compiles the given regular expression into a pattern.
        String patternText = "\\$\\{(.*?)\\}";
        Pattern pattern = Pattern.compile(patternText);
        Matcher matcher = pattern.matcher(refFormula);
        // As with function calls, the matcher scans the original text, and each replace swaps
        // every copy of the same reference.
        while (matcher.find()) {
            String replace = matcher.group(0); //${key} group(1)
            String findRefKey = matcher.group(1);
            Data data = DataPoolHelper.register(refKey).getData(findRefKey);
            // A reference with no data or no provider is left in the text as "${key}".
            if (data == null) {
                continue;
            }
            IFormDataProvider formDataProvider = data.getFormDataProvider();
            if (formDataProvider == null) {
                continue;
            }
            String value = formDataProvider.getData();
            refFormula = refFormula.replace(replace, value);
        }
        return refFormula;
    }
}
