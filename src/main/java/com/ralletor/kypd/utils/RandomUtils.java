/*
 * Builds random strings by drawing characters uniformly, with repetition, from a given source. The
 * string and alphanumeric variants both funnel into randomFromChars.
 */
package com.ralletor.kypd.utils;

import android.text.TextUtils;

import java.util.Random;

/**
 * 随机数生成
 */
public final class RandomUtils {

    private RandomUtils () {
        throw new Error("Do not need instantiate!");
    }
    /**
     * 从传入的字符源中获取一定长度(length)的随机字符串
     *
     * @param sourceString 源字符串的
     * @param length 长度
     * @return 返回目标长度的字符串
     */
    public static String randomFromString(final String sourceString, final int length) {
        // A null or empty source gives null rather than an empty string.
        return TextUtils.isEmpty(sourceString) ? null : randomFromChars(sourceString.toCharArray(), length);
    }

    /**
     * 从传入的字符源中获取一定长度(length)的随机字符串
     *
     * @param srcArray 源字符弄数组
     * @param length 长度
     * @return 返回目标长度的字符串
     */
    public static String randomFromChars(final char[] srcArray, final int length) {
        // A negative length returns null, while zero returns "".
        if (srcArray == null || srcArray.length == 0 || length < 0) return null;
        StringBuilder resultBuilder = new StringBuilder(length);
        Random random = new Random();
        for (int i = 0; i < length; i++) {
            // Each position is drawn independently. For example, source "ab" with length 3 can
            // give "aba" or "bbb".
            resultBuilder.append(srcArray[random.nextInt(srcArray.length)]);
        }
        return resultBuilder.toString();
    }


    /**
     * 获取大小写字母与数字随机组合的字符串
     *
     * @param length 指定字符串的长度
     * @return 指定长度的字符串
     */
    public static String randomAlphanumeric(final int length) {
        // The source holds 62 characters: ten digits plus the lowercase and uppercase Latin
        // letters.
        return randomFromString("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ", length);
    }
}
