/*
 * Evaluates arithmetic inside template text in which ${name} placeholders and
 * math.sum/max/min/avg(name) calls are looked up in the static variables table. convert runs four
 * steps in order: bracketCalculates reduces bracket bodies, recursing back into convert, and
 * calculate then splits the text into operand-and-operator segments. Those segments are evaluated
 * and spliced back from right to left, and the last two steps substitute any placeholders and math
 * calls still left. The shared static Formulas list is filled and read within a single calculate
 * call, so one call must finish before another starts. subscribe separately lists the placeholder
 * names in a template.
 */
package com.taltevo.android.modual.form;

import com.taltevo.android.developer.ELog;
import com.taltevo.android.utils.CalculatorUtils;
import com.taltevo.android.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Every member is static, so all callers share the variable table and the segment list.
 */
@Deprecated
public class FormCalculator {

    /**
     * Gates the two ELog calls in convert; as a static boolean it starts out false.
     */
    private static boolean mLogEnable;

    /**
     * Only read through String.valueOf, which gives the text "NaN" that calculate compares each
     * segment result against.
     */
    private static Double NaN = Double.NaN;
    /**
     * One table serves both ${name} placeholders and the argument of math calls; the values are
     * text so they can be spliced straight into the expression.
     */
    private static Map<String,String> variables = new HashMap<>();

    static {
        // With these entries ${num1} becomes 3, and both math.sum(xxx) and math.max(xxx) become
        // 13.
        variables.put("num1", "3");
        variables.put("num2", "12");
        variables.put("num3", "4");
        variables.put("num4", "6");
        variables.put("xxx", "13");
    }

    /**
     * Cleared at the start of each calculate and read back at its end, so its offsets only fit the
     * input of the current call.
     */
    private static List<Formula> Formulas = new ArrayList<>();
    /**
     * start is inclusive and end exclusive, both offsets into the input as it stood when the
     * segment was recorded; formula is that substring.
     */
    private static  class Formula{
        int start;
        int end;
        String formula;
    }

    public static String convert(String input){
        String output;
        if(mLogEnable){
            ELog.e(FormCalculator.class.getSimpleName(), "convert formula:" + input);
        }
        // Brackets go first so calculate sees flatter text; the two substitutions run last to
        // resolve names that sat in segments calculate did not record.
        input = bracketCalculates(input);
        input = calculate(input,false);
        input = replaceMathToRealValue(input);
        input = replaceVariableToRealValue(input);
        output = input;
        if(mLogEnable){
            ELog.e(FormCalculator.class.getSimpleName(), "result:" + output);
        }
        return  output;
    }

    /**
     * j marks where the current segment begins and state is true right after an operand (a number,
     * ${...}, a math call or a bracket). An operator after an operand keeps the segment going, and
     * anything else closes it, after which scanning restarts from the new j. With roll set, whole
     * passes repeat until the text stops changing.
     */
    public static String calculate(String input, boolean roll){
        input = input.trim();
        int length = input.length();

        Formulas.clear();
        int i = 0, j = 0;
        do{
            boolean state = false;
            boolean inputMinus = false;
            for (i = j; i < length; i++) {
                char current = input.charAt(i);
                // A minus at the very start of a segment is read as a sign, not as an operator.
                if(i == j && current == '-'){
                    state = false;
                    continue;
                }

                int k = i + 1;
                if(state){
                    if(current == '+' || current == '-' ||
                            current == '*' || current == '/' ){
                        state = false;
                        continue;
                    }else {
                        // Two operands in a row: the segment ends before this char and the next
                        // one starts at it (k = i), so the char is scanned again.
                        k = i;
                    }
                }
                else if(current == '$'){
                    // Jump to the closing brace so the whole placeholder counts as one operand;
                    // without a following '{' or '}' the segment closes just after the '$'.
                    char pre = k < length ? input.charAt(k) : '\0';
                    if(pre == '{'){
                        i = input.indexOf('}', k);
                        if(i > 0 && i < length){
                            state = true;
                            continue;
                        }
                    }
                    i = k;
                }else if(current == 'm'){
                    // Anchored at the head, this returns call text such as math.sum(xxx), and i
                    // moves to its last char; no match lets the 'm' close the segment.
                    String key = subformCalculate(input.substring(i), true);
                    if(key.length() > 0){
                        i = i + key.length() - 1;
                        state = true;
                        continue;
                    }
                }else if(current == '('){
                    try {
                        // A body holding an operator is evaluated, and a numeric result replaces
                        // the whole pair in input; a result of "10" goes back as "10.0" through
                        // String.valueOf, and length is refreshed.
                        String brackets = getValueInBracket(input,i);
                        if(!Utils.isNullString(brackets) && isLegalExpression(brackets)) {
                            // Evaluate the expression inside the brackets
                            String currentDst = calculateFormula(brackets);
                            try {
                                double  d = Double.parseDouble(currentDst);
                                String dst = String.valueOf(d);
                                // i + brackets.length() + 2 skips the '(', the body and the ')'.
                                input = input.substring(0, i) + dst + input.substring(i + brackets.length() + 2);
                                length = input.length();
                                i = i + dst.length() - 1;
                                state = true;
                                continue;
                            }catch (NumberFormatException nfe){
                                // Does not affect subsequent calculation
                            }
                        }
                        // A bracket holding only a number is kept; i lands on its ')' and the loop
                        // increment steps past it.
                        if(!Utils.isNullString(brackets) && isNumber(brackets)){
                            i = i + brackets.length() + 1;
                            state = true;
                            continue;
                        }
                    }catch (NumberFormatException nfe){
                        nfe.printStackTrace();
                    }
                }else if((current >= '0' && current <= '9') ||
                        (current == '.')){
                    // Grow end one char at a time while substring(i, end) still parses, then step
                    // back to the last length that did; for "12*3" at i = 0, "12" parses and "12*"
                    // fails, so end is 2.
                    int end = i;
                    boolean atEnd;
                    // Find the longest number starting here
                    while (true){
                        end++;
                        atEnd = false;
                        try {
                            String number = input.substring(i,end);
                            Double.parseDouble(number);
                        }catch (NumberFormatException nfe){
                            end = end - 1;
                            break;
                        }
                        if(end >= input.length()){
                            atEnd = true;
                            break;
                        }
                    }

                    // Nothing parsed, as with a lone '.', so the char is dropped: no segment is
                    // recorded and scanning restarts after it.
                    if(end - i == 0){
                        j = end + 1;
                        break;
                    }
                    if(!atEnd || end == length){
                        // i goes to the number's last char so the increment lands on whatever
                        // follows.
                        i = end - 1;
                        state = true;
                        continue;
                    }
                }else if(current == '-'){
                    // One minus after an operator, as in *-2, is a sign. A second one records j..i
                    // and restarts at i - 1, so the new segment reads that earlier minus as its
                    // leading sign.
                    if(!inputMinus){
                        inputMinus = true;
                        state = false;
                        continue;
                    }
                    k = i - 1;
                }

                // Reached for letters, stray operators or a failed '(' or 'm': record j..i and
                // resume at k, which is i + 1 unless a branch changed it.
                addToFormulaList(input,j,i);
                j = k;
                break;
            }
            // The inner loop used up the input, so the do loop ends; otherwise it restarts at the
            // new j.
            if(i >= length){
                break;
            }

        }while (true);
        // The remaining tail
        addToFormulaList(input,j,length);

        // No legal segment: the input comes back trimmed but otherwise unchanged.
        if(CollectionUtils.isEmpty(Formulas)) return  input;
        String before = input;
        // Segments are recorded left to right, and a splice only alters text from its own start
        // onward, so working back from the last keeps earlier recorded starts valid.
        Collections.reverse(Formulas);
        for (Formula formula : Formulas) {
            if(formula == null) continue;

            String dst = calculateFormula(formula.formula);
            // A "NaN" result puts the segment's own text back.
            if(dst.equals(String.valueOf(NaN))){
                dst = formula.formula;
            }
            input = input.substring(0,formula.start) + dst + input.substring(formula.end);
        }
        // With roll set, passes repeat on the new text until one changes nothing.
        return roll && !input.equals(before) ? calculate(input,true) : input;
    }

    /**
     * Empty segments, plain numbers and text with no + - * / are never recorded.
     */
    private static void addToFormulaList(String input, int start, int end){
        if(end > start){
            Formula formula = new Formula();
            formula.start = start;
            formula.end = end;
            formula.formula = input.substring(start,end);
            if(isLegalExpression(formula.formula)){
                Formulas.add(formula);
            }
        }
    }

    /**
     * At each '(' the body is reduced in one of two ways, chosen at the test below, and the scan
     * then moves past the result. Any other char is simply stepped over.
     */
    private static String bracketCalculates(String expression){
        String dst = expression;
        int length = expression.length();
        int i = 0;
        while (i < length) {
            char current = dst.charAt(i);
            if(current == '('){
                int end = dst.indexOf(")", i + 1);
                // True when no later '(' exists or one opens before the first ')'; false only for
                // a flat pair followed by another '('.
                if(!(dst.indexOf("(", i + 1) > end)){

                    int index = i + 1;
                    // Depth of open brackets
                    int count = 1;
                    // Number of matching closing brackets found
                    int numBracket = 0;
                    do{
                        if(index >= length) break;
                        char cur = dst.charAt(index++);
                        if(cur == '(') count++;
                        if(cur == ')') {
                            if(count > 1){
                                count--;
                            }else {
                                numBracket++;
                            }
                        }
                        // Stop at the first ')' that closes depth one, or at the end of the text.
                        if(index >= length || numBracket == 1){
                            break;
                        }
                    }while (true);
                    // Matched pair: the body between i + 1 and index - 1 goes through convert and
                    // is spliced between the kept brackets, leaving i just past the ')'; an
                    // unmatched '(' is stepped over.
                    if(count == numBracket && count == 1){
                        String body = convert(dst.substring(i + 1, index - 1));
                        dst = dst.substring(0, i + 1) + body + dst.substring(index - 1);
                        i = i + body.length() + 2;
                        length = dst.length();
                    }else {
                        i = i + 1;
                    }
                }else if(!(isBracketOfMath(dst, i, end))){
                    // Flat pair: a numeric body such as (5) loses its brackets; any other body is
                    // reduced with calculate(t, true) and put back inside brackets, whether or not
                    // the result parses.
                    String t = dst.substring(i + 1, end);
                    try {
                        Double.parseDouble(t);
                        dst = dst.substring(0, i) + t + dst.substring(end + 1);
                        length = dst.length();
                    }catch (Exception e){
                        t = calculate(t, true);

                        try {
                            Double.parseDouble(t);
                            dst = dst.substring(0, i) + "(" + t + ")" + dst.substring(end + 1);
                            length = dst.length();

                        }catch (Exception ee){
                            dst = dst.substring(0, i) + "(" + t + ")" + dst.substring(end + 1);
                            length = dst.length();
                        }
                    }
                    // A numeric body leaves i just after it, while a bracketed one leaves i on its
                    // last char.
                    i = i + (Utils.isNullString(t) ? 0 : t.length());
                }else {
                    // Skip to the ')' of a pair isBracketOfMath accepted; the next pass steps over
                    // it.
                    i = end;
                }
            }else {
                i++;
            }
        }

        return dst;
    }

    /**
     * Checks whether the bracket at start belongs to a math.xxx(...) call.
     */
    private static boolean isBracketOfMath(String input,int start,int end){
        boolean flag = false;
        try {
            // Takes the text from seven chars before start up to, but not including, end, and
            // requires the whole of it to match; any exception, such as start below seven, leaves
            // flag false.
            String substring = input.substring(start - 7, end);
            flag = substring.matches("math\\.(sum|max|min|avg)\\((.*?)\\)");
        }catch (Exception e){
        }
        return flag;
    }

    // example  ${xxx}-2
    // example  math.sum(xxx)-2
    private static String calculateFormula(String dst) {
        // string is empty
        if(Utils.isNullString(dst)) return  "";

        String result = "";

        // Replace variables
        dst = replaceVariableToRealValue(dst);
        // Replace math functions
        String variable = replaceMathToRealValue(dst);

        // One leading +, * or / and one trailing operator are set aside so that the middle is
        // evaluated alone and they are glued back afterwards: "3+12*" evaluates "3+12" and appends
        // "*". A leading minus stays with the number.
        String prevStr = "";
        if(variable.matches("^(\\+|\\*|/).*")){
            prevStr = variable.substring(0,1);
            variable = variable.substring(1);
        }

        String tailStr = "";
        if(Pattern.matches(".*(\\+|-|\\*|/)$",variable)){
            tailStr = variable.substring(variable.length() - 1);
            variable = variable.substring(0,variable.length() - 1);
        }
        // A plain number is returned as written. Otherwise the value from
        // CalculatorUtils.conversion is printed without a fraction when it is whole, so 15.0 gives
        // "15" and 2.5 stays "2.5". A NaN result or any exception returns the text unchanged.
        if(!Utils.isNullString(variable)){
            try {
                Double.parseDouble(variable);
                result = variable;
            }catch (NumberFormatException nfe){
                try{
                    Double aDouble = CalculatorUtils.conversion(variable);
                    result = !Double.isNaN(aDouble) ? (aDouble == aDouble.intValue() ? String.valueOf(aDouble.intValue()) : String.valueOf(aDouble)) : variable;
                }catch (Exception e){
                    nfe.printStackTrace();
                    result = variable;
                }
            }
        }
        result = prevStr + result + tailStr;
        return result;
    }

    /**
     * After one leading +, * or / and one trailing operator are dropped, a parseable number is not
     * an expression; anything else is one only if it still holds + - * or /. So "3+" gives false,
     * "a-b" true, and null or empty false.
     */
    private static boolean isLegalExpression(String expression){
        if(Utils.isNullString(expression)) return  false;

        if(expression.matches("^(\\+|\\*|/).*")){
            expression = expression.substring(1);
        }
        if(expression.matches(".*(\\+|-|\\*|/)$")){
            expression = expression.substring(0,expression.length() - 1);
        }
        try {
            Double.parseDouble(expression);
            return false;
        }catch (Exception e){
            return (expression.contains("+")) || (expression.contains("-")) ||
                    (expression.contains("*")) || (expression.contains("/"));
        }
    }

    /**
     * parseDouble throws on null as well, so null counts as not a number.
     */
    private static boolean isNumber(String expression){
        try {
            Double.parseDouble(expression);
            return true;
        }catch (Exception e){
            return false;
        }
    }

    /**
     * Returns the last math.sum/max/min/avg(...) call in source, or "" when there is none. With
     * isHead the pattern is anchored, so only a call at position 0 can match, and the lazy group
     * ends at the first ')'.
     */
    private static String subformCalculate(String source, boolean isHead){
        String result = "";
        Pattern p = Pattern.compile((isHead ? "^" : "") +  "math\\.(sum|max|min|avg)\\((.*?)\\)");
        Matcher m = p.matcher(source);
        while (m.find()){
            result = m.group(0);
        }
        return result;
    }

    /**
     * Returns the body of the first bracket pair at or after index, or null when none is found. A
     * pair isBracketOfMath accepts is skipped and the search continues after its ')'.
     */
    private static String getValueInBracket(String source, int index){
        String result = null;
        int length = source.length();
        for (int i = index; i < length; i++) {
            char current = source.charAt(i);
            if(current == '('){
                int end = source.indexOf(")", i + 1);
                // Same test as in bracketCalculates: depth counting when a '(' opens before the
                // first ')' or none follows, and the first ')' directly for a flat pair.
                if(!(source.indexOf("(", i + 1) > end)){
                    int ind = i + 1;
                    // Depth of open brackets
                    int count = 1;
                    // Number of matching closing brackets found
                    int numBracket = 0;
                    do{
                        if(ind >= length) break;
                        char cur = source.charAt(ind++);
                        if(cur == '(') count++;
                        if(cur == ')') {
                            if(count > 1){
                                count--;
                            }else {
                                numBracket++;
                            }
                        }
                        if(ind >= length || numBracket == 1){
                            break;
                        }
                    }while (true);
                    if(count == numBracket && count == 1){
                        result = source.substring(i + 1, ind - 1);
                        break;
                    }
                }else if(!(isBracketOfMath(source, i, end))) {
                    result = source.substring(i + 1, end);
                    break;
                }else {
                    i = end;
                }
            }
        }
        return result;
    }

    /**
     * Every math call is replaced by the table value of its argument whatever the function is, so
     * math.max(xxx) becomes 13. String.replace swaps all identical calls at once, and unknown
     * names stay as written.
     */
    private static String replaceMathToRealValue(String source){
        Pattern p = Pattern.compile("math\\.(sum|max|min|avg)\\((.*?)\\)");
        Matcher m = p.matcher(source);
        while (m.find()) {
            String key = m.group(0);
            String value = m.group(2);
            if(variables.containsKey(value)){
                String v = variables.get(value);
                source = source.replace(key,v);
            }
        }
        return source;
    }

    /**
     * ${num2} becomes 12, and a placeholder whose name is not in the table stays as written.
     */
    private static String replaceVariableToRealValue(String source){
        Pattern pattern = Pattern.compile("\\$\\{(.*?)\\}");
        Matcher matcher = pattern.matcher(source);
        while (matcher.find()){
            String key = matcher.group(0);
            String value = matcher.group(1);

            if(variables.containsKey(value)){
                String v = variables.get(value);
                source = source.replace(key,v);
            }

        }
        return source;
    }

    /**
     * Names are returned in order with duplicates kept, so "${a}+${b}" gives [a, b]; scanning
     * stops at the first ${ that has no later }.
     */
    public static List<String> subscribe(String input){
        ArrayList<String> keys = new ArrayList<>();
        int i = 0;
        int length = input.length();
        do{
            int k =  input.indexOf("${", i);
            if(k < 0) break;
            int j = input.indexOf("}",k + 1);
            // Unterminated variable
            if(j < 0) break;
            // Setting i past the } makes the next search start after this placeholder.
            keys.add(formatKey(input.substring(k, (i = j + 1))));
        }while (i < length);
        return keys;
    }

    private static String formatKey(String key){
        // Strips the leading ${ and the final char; subscribe only passes text that ends with }.
        return key.startsWith("${") ? key.substring(2,key.length() - 1) : key;
    }

    /**
     * Runs convert on fixed inputs, some with unbalanced brackets, repeated operators or unknown
     * names, and logs each input next to its output.
     */
    public static void test(){
        String str = "${num2}${num1}*${num2}ge+(${num3}+${num4})+(math.sum(xxx)+math.max(xxx))";
        String dst = convert(str);
        ELog.e(FormCalculator.class.getSimpleName(),"\n" + "input1:" + str + "\n" + "output1:" + dst);

        str = "${num2}${num1}*${num2}ge+(${num3}+${num4})+(math.sum(xxx)+math.max(xxx)";
        dst = convert(str);
        ELog.e(FormCalculator.class.getSimpleName(),"\n" + "input2:" + str + "\n" + "output2:" + dst);

        str = "${num2}${num1}*${num2}ge+(${num3}+)${num4})+(math.sum(xxx)+math.max(xxx))";
        dst = convert(str);
        ELog.e(FormCalculator.class.getSimpleName(),"\n" + "input3:" + str + "\n" + "output3:" + dst);

        str = "${num2}${num1}*${num2}ge+(${num3}+${num4})+(math.+sum(xxx)+math.max(xxx))";
        dst = convert(str);
        ELog.e(FormCalculator.class.getSimpleName(),"\n" + "input4:" + str + "\n" + "output4:" + dst);

        str = "${num2}${num1}*${num2}ge+(${num3}+${num4})*-2+(-math.sum(xxx)+math.max(xxx))";
        dst = convert(str);
        ELog.e(FormCalculator.class.getSimpleName(),"\n" + "input5:" + str + "\n" + "output5:" + dst);

        str = "${num2}${num1}*${num2}ge+(${num3}+${num4})+(math.sum(xxx)+++math.max(xxx))";
        dst = convert(str);
        ELog.e(FormCalculator.class.getSimpleName(),"\n" + "input6:" + str + "\n" + "output6:" + dst);

        str = "${num2}${num1}*${num2}ge+(${num3}+${num4})+(dmath.sum(xxx)+++math.max(xxx))";
        dst = convert(str);
        ELog.e(FormCalculator.class.getSimpleName(),"\n" + "input7:" + str + "\n" + "output7:" + dst);

        str = "${num2}${num1}*${num2}ge+(${num3}+${num4})+(-math.sum(xxx)+++math.max(xxx))";
        dst = convert(str);
        ELog.e(FormCalculator.class.getSimpleName(),"\n" + "input8:" + str + "\n" + "output8:" + dst);

        str = "${num2}${feafenum1}*${num2}ge+($fefae" + "{num3}+${num4})+faefa(math.sum(faafxxfx)+++math.max(xxx))";
        dst = convert(str);
        ELog.e(FormCalculator.class.getSimpleName(),"\n" + "input9:" + str + "\n" + "output9:" + dst);
    }

}
