package com.xa.aimeise.box;

/**
 * Null-safe string checks; none of them throws for null.
 */
public final class StringBox {

    /**
     * True for null, "" and whitespace only.
     */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * 长度检查: true when the length lies in [min, max], both ends included. null is never in range.
     */
    public static boolean checkArea(String s, int min, int max) {
        return s != null && s.length() >= min && s.length() <= max;
    }

    /**
     * True when the first character is a digit.
     */
    public static boolean isNum(String s) {
        return s != null && s.length() > 0 && Character.isDigit(s.charAt(0));
    }

    /**
     * 当前时间 in milliseconds, as text.
     */
    public static String getTime() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * 过滤特殊字符: drops characters outside the basic plane (emoji), symbols such as ☆ or ♥,
     * variation selectors, format and control characters. Chinese, letters, digits, punctuation
     * and spaces stay. null gives null; the result may be blank.
     */
    public static String stringFilter(String s) {
        if (s == null) return null;
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (Character.getType(c)) {
                case Character.SURROGATE:
                case Character.OTHER_SYMBOL:
                case Character.PRIVATE_USE:
                case Character.FORMAT:
                case Character.CONTROL:
                case Character.UNASSIGNED:
                    break;
                default:
                    if (c < 0xFE00 || c > 0xFE0F) sb.append(c);
                    break;
            }
        }
        return sb.toString();
    }
}
