/*
 * Adds a Chinese script subtag to a language tag. It picks Hans or Hant depending on whether the
 * default locale's display name contains the Chinese word for China.
 */
package com.elvano.bcore.module.tools.utils;

import com.elvano.bcore.base.BCoreLog;

import java.util.Locale;

public class ToolsUtils {

    /**
     * 为中文语种标签补上 -Hans / -Hant
     */
    public static String toLanguageTag(String languageTag){

        BCoreLog.d("有中文返回 languageTag = " + languageTag);

        String splicingText;

        if(languageTag.contains("-Hans") || languageTag.contains("-Hant")) {
            return languageTag;
        } else {
            //没发现有中文，手动记录
            String languageArea = "-Hans";
            //获取系统语言中是否有显示 中国的
            boolean is  = Locale.getDefault().getDisplayName().contains("中国");
            // Example: "zh-CN" becomes "zh-Hans-CN" when the default locale is shown with that
            // word, and "zh-Hant-CN" otherwise. The script is placed right after the first subtag.
            if(!is) {
                languageArea = "-Hant";
            }

            if (languageTag.contains("-")) {

                String[] array = languageTag.split("-");

                splicingText = "";
                for (int i = 0; i < array.length; i++) {
                    if(i == 0) {
                        splicingText += array[i] + languageArea; //中文要拼接
                    } else {
                        splicingText += "-" + array[i];
                    }
                }

                BCoreLog.d("有中文返回 splicingText = " + splicingText);
                return splicingText;
            } else {
                BCoreLog.d("有中文返回 !contains -");
                return "zh-Hans-CN";
            }

        }

    }



}
