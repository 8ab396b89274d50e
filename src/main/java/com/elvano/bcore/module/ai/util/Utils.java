/*
 * Static helpers for the AI module: screen-orientation and CPU ABI checks, trimming bracketed text
 * out of strings, testing for punctuation, and stepping through an ordered map of speech models in
 * a cycle. No method keeps state, so each can be called on its own from any thread.
 */
package com.elvano.bcore.module.ai.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.module.ai.Bean.SpeechModelBean;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.regex.Pattern;

public class Utils {


    /**
     * True when the configuration orientation is 2, which is Configuration.ORIENTATION_LANDSCAPE.
     */
    public static boolean getOrientation(Context mContext){
        return 2 == mContext.getResources().getConfiguration().orientation;
    }

    /**
     * matches() tests the whole buffer, so this is true only when the buffer is exactly one of
     * these characters: "。" gives true, "hi。" gives false. The pattern is compiled again on each
     * call.
     */
    public static boolean containsPunctuation(StringBuffer buffer) {
        String regex = "[~.,;!?。，！？；…～]";
        Pattern pattern = Pattern.compile(regex);
        return pattern.matcher(buffer).matches();
    }

    /**
     * Pairs of the same bracket style are removed first, with ASCII checked before full-width:
     * "ab(cd)ef" becomes "abef". With only an opening bracket, the text before it is kept
     * ("hi（there" gives "hi"). With only a closing one, the text after it is kept ("x)yz" gives
     * "yz").
     */
    public static String processString(String input) {
        if(TextUtils.isEmpty(input)){
            return input;
        }
        if (input.contains("(") && input.contains(")")) {
            // 去除括号及其内容，保留括号外的文本
            return input.replaceAll("\\(.*?\\)", "");
        } else if (input.contains("（")&& input.contains("）")) {
            // 去除中文括号及其内容，保留括号外的文本
            return input.replaceAll("（.*?）", "");
        } else if (input.contains("(")||input.contains("（")) {
            return findLeft(input);
        } else if (input.contains(")")||input.contains("）")) {
            return findRight(input);
        }
        else {
            // 没有括号，返回原始文本
            return input;
        }
    }

    public static boolean hasLeftParenthesis(String data){
        return data.indexOf('(') != -1 || data.indexOf('（') != -1;
    }

    public static boolean hasRightParenthesis(String data){
        return data.indexOf(')') != -1 || data.indexOf('）') != -1;
    }


    public static String findLeft(String input) {
        int englishIndex = input.indexOf("(");
        int chineseIndex = input.indexOf("（");

        int leftIndex = -1;

        // Takes whichever opening bracket occurs first: in "a（b(c" the full-width one at index 1
        // wins, giving "a".
        if (chineseIndex != -1 && (chineseIndex < englishIndex || englishIndex == -1)) {
            leftIndex = chineseIndex;
        } else {
            leftIndex = englishIndex;
        }
        // 如果没有找到左括号，返回原字符串
        if (leftIndex == 0) {
            return "";
        } else if(leftIndex > 0) {
            return input.substring(0, leftIndex);
        }else {
            return input;
        }
    }

    private static String findRight(String input) {
        int englishIndex = input.lastIndexOf(")");
        int chineseIndex = input.lastIndexOf("）");

        int rightIndex = -1;

        // Takes whichever closing bracket occurs last. A closing bracket at the very end leaves
        // nothing after it, so "abc)" gives an empty string.
        if (chineseIndex != -1 && (chineseIndex > englishIndex || englishIndex == -1)) {
            rightIndex = chineseIndex;
        } else {
            rightIndex = englishIndex;
        }

        // 如果没有找到右括号，返回原字符串
        if (rightIndex == input.length()-1) {
            return "";
        } else if (rightIndex == -1 || rightIndex >= input.length()-1) {
            return input;
        }else {
            return input.substring(rightIndex + 1);
        }
    }

    /**
     * Returns the key after type in insertion order, wrapping to the first key after the last one:
     * keys a, b, c with type c give a. Returns an empty string when type is absent or the map is
     * empty.
     */
    public static String getNextModelType(LinkedHashMap<String, SpeechModelBean> modelCollectionHashMap, String type) {
        Iterator<String> iterator = modelCollectionHashMap.keySet().iterator();
        String firstKey = "";
        if(iterator.hasNext()) {
            firstKey = iterator.next();
        }
        iterator = modelCollectionHashMap.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (key.equals(type)) {
                if(iterator.hasNext()) {
                    return iterator.next();
                }
                return firstKey;
            }
        }
        return "";
    }


    /**
     * Checks only the first, preferred ABI and needs an exact "x86" match, so a device whose first
     * ABI is x86_64 gives false. SUPPORTED_ABIS exists from API 21, and older releases always
     * return false.
     */
    public static boolean isRunX86() {
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            String[] abis = Build.SUPPORTED_ABIS;
            if(abis.length > 0) {
                String cpuType = abis[0];
                BCoreLog.d("cpuType = " + cpuType);
                return cpuType.equals("x86");
            }
        }
        return false;
    }

}
