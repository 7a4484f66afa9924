package app.util;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import app.connect.AppHelper;

/**
 * Small shared helpers the screens call: colour a text or a background with a hex colour whose alpha is scaled,
 * join strings, and start a StringBuilder. Several names below are kept for the same job because the callers
 * use them.
 */
public final class SqlHelper {

    private SqlHelper() {
    }

    /** Sets the text colour of {@code view} to {@code hex} with its alpha scaled by {@code ratio}. */
    public static void applyFadedTextColor(String hex, float ratio, TextView view) {
        view.setTextColor(AppHelper.scaleColorAlpha(Color.parseColor(hex), ratio));
    }

    /** Sets the background colour of {@code view} to {@code hex} with its alpha scaled by {@code ratio}. */
    public static void applyFadedBackground(String hex, float ratio, View view) {
        view.setBackgroundColor(AppHelper.scaleColorAlpha(Color.parseColor(hex), ratio));
    }

    public static void applyTint(String hex, float ratio, TextView view) {
        applyFadedTextColor(hex, ratio, view);
    }

    public static void applyTextAlpha(String hex, float ratio, TextView view) {
        applyFadedTextColor(hex, ratio, view);
    }

    public static void applyTextColorAlpha(String hex, float ratio, TextView view) {
        applyFadedTextColor(hex, ratio, view);
    }

    public static void applyDivider(String hex, float ratio, View view) {
        applyFadedBackground(hex, ratio, view);
    }

    public static void applyBackgroundAlpha(String hex, float ratio, View view) {
        applyFadedBackground(hex, ratio, view);
    }

    public static void applyAlphaBackground(String hex, float ratio, View view) {
        applyFadedBackground(hex, ratio, view);
    }

    public static void applyColorAlpha(String hex, float ratio, View view) {
        applyFadedBackground(hex, ratio, view);
    }

    public static void applyLineStyle(String hex, float ratio, View view) {
        applyFadedBackground(hex, ratio, view);
    }

    public static void setBackgroundWithAlpha(String hex, float ratio, View view) {
        applyFadedBackground(hex, ratio, view);
    }

    public static void setFadedBackground(String hex, float ratio, View view) {
        applyFadedBackground(hex, ratio, view);
    }

    public static void styleDivider(String hex, float ratio, View view) {
        applyFadedBackground(hex, ratio, view);
    }

    /** Returns {@code new StringBuilder(text)}. */
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    /** Returns {@code first + second}. */
    public static String concat(String first, String second) {
        return first + second;
    }

    /** Appends both strings to {@code builder} and returns its text. */
    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static String appendSql(String first, String second) {
        return concat(first, second);
    }

    /** Returns {@code first + second + third}. */
    public static String joinSql(String first, String second, String third) {
        return first + second + third;
    }

    /** Joins year, month and day into one date argument (yyyyMMdd when the parts are padded). */
    public static String dateArgs(String year, String month, String day) {
        return joinSql(year, month, day);
    }
}
