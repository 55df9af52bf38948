/*
 * Finds a locale suffix placed before a file's extension, and derives a dotted resource name by
 * cutting off the suffix and the extension. Suffixes are tried from longest to shortest, with
 * three, then two, then one group of "_" plus two word characters. A candidate counts only if it
 * equals the toString of an available locale or is "ko" or "ja". getLocale returns "DEFAULT" when
 * no candidate counts, and getResourceName uses that result to decide how much to cut.
 */
package com.fenvator.bee.files;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class LocalizebleFileUtils {

    private static final Logger logger = Logger.getLogger(LocalizebleFileUtils.class);

    /**
     * Same search order as getLocale; true as soon as any pattern gives an accepted locale.
     */
    public static boolean hasLocale(String fileName) {
        String returnLocale = getLocaleFromName("_\\w\\w_\\w\\w_\\w\\w\\.[^\\.]*$", fileName);
        if (returnLocale != null) {
            return true;
        }

        returnLocale = getLocaleFromName("_\\w\\w_\\w\\w\\.[^\\.]*$", fileName);
        if (returnLocale != null) {
            return true;
        }

        returnLocale = getLocaleFromName("_\\w\\w\\.[^\\.]*$", fileName);
        if (returnLocale != null) {
            return true;
        }

        return false;
    }

    public static String getLocale(String fileName) {
        String returnLocale = getLocaleFromName("_\\w\\w_\\w\\w_\\w\\w\\.[^\\.]*$", fileName);
        if (returnLocale != null) {
            return returnLocale;
        }

        returnLocale = getLocaleFromName("_\\w\\w_\\w\\w\\.[^\\.]*$", fileName);
        if (returnLocale != null) {
            return returnLocale;
        }

        returnLocale = getLocaleFromName("_\\w\\w\\.[^\\.]*$", fileName);
        if (returnLocale != null) {
            return returnLocale;
        }
        return "DEFAULT";
    }

    /**
     * Compares against Locale.toString forms such as "en_US", and the match is case-sensitive.
     */
    private static boolean testPehapsLocale(String pehapsLocale) {
        Locale[] locales = Locale.getAvailableLocales();
        for (Locale locale : locales) {
            if (locale.toString().equals(pehapsLocale)) {
                return true;

            }
        }
        // "ko" and "ja" are accepted even when not among the available locales
        if ("ko".equals(pehapsLocale)) {
            return true;
        }
        if ("ja".equals(pehapsLocale)) {
            return true;
        }
        return false;
    }

    /**
     * Exact, case-sensitive match against the toString of the available locales; null when none
     * matches.
     */
    public static Locale getLocaleBySurfix(String surfix) {
        Locale[] locales = Locale.getAvailableLocales();
        for (Locale locale : locales) {
            if (locale.toString().equals(surfix)) {
                return locale;

            }
        }
        return null;
    }

    /**
     * Each pattern is anchored at the end and allows no dot after the extension's dot, so only the
     * suffix right before the last extension is looked at.
     */
    private static String getLocaleFromName(String regExp, String fileName) {
        Pattern pattern = Pattern.compile(regExp);
        Matcher matcher = pattern.matcher(fileName);
        if (matcher.find()) {
            String pehapsLocale = matcher.group();
            logger.debug("Pehaps locale:" + fileName);
            // Drops the leading "_" and stops at the first dot, e.g. the match "_en_US.properties"
            // gives "en_US".
            pehapsLocale = pehapsLocale.substring(1, pehapsLocale.indexOf("."));
            if (testPehapsLocale(pehapsLocale)) {
                return pehapsLocale;
            }
        }
        return null;
    }

    /**
     * For example "com/x/msg_en.properties" with "en" accepted as a locale starts after the last
     * "/", gives deltaLocale 3 and ends three characters before the last dot, which yields "msg".
     */
    public static String getResourceName(String fileName) {
        // search last file separator
        int indexOfLastFolder = fileName.lastIndexOf("/");
        int indexOfLastJarFolder = fileName.lastIndexOf(".jar") > fileName.lastIndexOf(".zip") ? fileName.lastIndexOf(".jar") : fileName.lastIndexOf(".zip");
        // The name starts just past the last "/", or two characters past the last ".jar" or ".zip"
        // when that comes after the last "/".
        indexOfLastJarFolder = indexOfLastFolder < indexOfLastJarFolder ? indexOfLastJarFolder + 2 : indexOfLastFolder + 1;
        // search locale
        String localeName = getLocale(fileName);
        logger.debug("File name:" + fileName);
        logger.debug("Locale:" + localeName);
        int deltaLocale = 0;
        if (!localeName.equals("DEFAULT")) {
            deltaLocale = localeName.length() + 1;
        }

        // A name with no dot throws IllegalArgumentException.
        int dotIndex = fileName.lastIndexOf(".");
        if (dotIndex == -1) {
            throw new IllegalArgumentException("Can`t be no extension.");
        }
        return fileName.substring(indexOfLastJarFolder, dotIndex - deltaLocale).replace("/", ".");
    }
}
