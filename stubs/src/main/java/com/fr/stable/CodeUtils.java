// Stand-in for the host API: the cjk encoding of request values (characters above 127 and brackets as [hex]).
package com.fr.stable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CodeUtils {
    private static final Pattern ENCODED = Pattern.compile("\\[([0-9a-fA-F]{1,4})\\]");

    public static String cjkEncode(String text) {
        StringBuilder out = new StringBuilder();
        for (char ch : text.toCharArray()) {
            if (ch > 127 || ch == '[' || ch == ']') {
                out.append('[').append(Integer.toHexString(ch)).append(']');
            } else {
                out.append(ch);
            }
        }
        return out.toString();
    }

    public static String cjkDecode(String text) {
        if (text == null) {
            return null;
        }
        Matcher m = ENCODED.matcher(text);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(out, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(m.group(1), 16))));
        }
        return m.appendTail(out).toString();
    }

    public static String encodeURIComponent(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
