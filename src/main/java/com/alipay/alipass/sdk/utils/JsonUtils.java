/*
 * Converts objects to JSON text by hand. stringify picks a path by runtime type. collection2String
 * and map2String build array and object text and call each other for nested values, while objects
 * implementing JSON render themselves through toJson. Entries that render to nothing are dropped,
 * a running count decides where commas go, and a stray trailing comma is trimmed before the
 * closing bracket.
 */
package com.alipay.alipass.sdk.utils;

import com.alipay.alipass.sdk.pass.JSON;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Json Utils
 *
 */
public final class JsonUtils {

    /**
     * Change object to string.
     * @param obj
     * @return string
     */
    public static String stringify(Object obj) {
        // Null gives null. Any value that is not a collection, map or JSON becomes its toString()
        // in double quotes, so 5 gives "5", with its backslashes and double quotes escaped.
        if (obj == null) {
            return null;
        } else if (obj instanceof Collection) {
            return collection2String((Collection) obj);
        } else if (obj instanceof Map) {
            return map2String((Map) obj);
        }else if(obj instanceof JSON){
        	return ((JSON)obj).toJson();
        }else{
        	return "\""+ obj.toString().replace("\\", "\\\\").replace("\"", "\\\"") +"\"";
        }
    }

    /**
     * Change Collection to String.
     * @param obj
     * @return string
     */
    public static String collection2String(Collection obj) {
        // Only two kinds of item are written: JSON items with non-null output, and non-empty maps.
        // Null, blank and non-blank strings, numbers and any other type are skipped, so an empty
        // or fully skipped collection gives "[]".
        if (obj == null) {
            return null;
        }
        if (obj.isEmpty()) {
            return "[]";
        }

        StringBuffer sb = new StringBuffer();
        sb.append("[");
        int i = 0;
        int counts = obj.size();
        for (Iterator iterator = obj.iterator(); iterator.hasNext();) {
            Object itemobj = iterator.next();
            if (itemobj == null
                || (itemobj instanceof String && StringUtils.isBlank(itemobj
                .toString()))) {
                counts--;
                continue;
            }
            if (itemobj instanceof JSON) {
                String tempItemString = ((JSON) itemobj).toJson();
                if (tempItemString == null) {
                    counts--;
                    continue;
                }
                sb.append(tempItemString);
            } else if (itemobj instanceof Map) {
                if (((Map) itemobj).isEmpty()) {
                    counts--;
                    continue;
                }
                sb.append(map2String((Map) itemobj));
            } else {
                counts--;
                continue;
            }
            i++;
            // counts shrinks with every skipped item, and a comma follows a written item while i
            // is below counts. Example: for [A, null], counts is 2, so A is written with a comma
            // since 1 < 2. Then null drops counts to 1, leaving "[A," for the trim below.
            if (i < counts) {
                sb.append(",");
            }
        }
        // When every item was skipped the buffer is only "[", so no comma is found and the result
        // is "[]".
        if (sb.charAt(sb.length() - 1) == ',') {
            sb.setLength(sb.length() - 1);
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Change Map to String.
     * @param obj
     * @return string
     */
    public static String map2String(Map obj) {
        if (obj == null) {
            return null;
        }
        if (obj.isEmpty()) {
            return "{}";
        }
        StringBuffer sb = new StringBuffer();
        sb.append("{");
        int i = 0;
        int counts = obj.keySet().size();
        for (Iterator iterator = obj.keySet().iterator(); iterator.hasNext();) {
            Object key = iterator.next();
            String keyStr = key.toString();
            // keyStart marks where this entry begins, so a dropped entry can be rewound with
            // setLength, which also removes its already written key.
            int keyStart = sb.length();
            sb.append("\"").append(keyStr).append("\":");
            // The value is fetched by the key's string form, not by the key object itself.
            Object valueobj = obj.get(keyStr);
            if (valueobj == null) {
                sb.setLength(keyStart);
                counts--;
                continue;
            }

            // A blank string value keeps its key and is written as "", unlike a null value, which
            // drops the whole entry.
            if (valueobj instanceof String
                && StringUtils.isBlank(valueobj.toString())) {
                sb.append("\"\"");
            } else if (valueobj instanceof JSON) {
                String tempString = ((JSON) valueobj).toJson();
                if (tempString == null) {
                    sb.setLength(keyStart);
                    counts--;
                    continue;
                }
                sb.append(tempString);
            } else if (valueobj instanceof Collection) {
                // Nested collections and maps recurse, so an empty one is still written as [] or
                // {} rather than dropped.
                sb.append(collection2String((Collection) valueobj));
            } else if (valueobj instanceof Map) {
                sb.append(map2String((Map) valueobj));
            } else {
                sb.append(stringify(valueobj));
            }
            i++;
            if (i < counts) {
                sb.append(",");
            }
        }
        if (sb.charAt(sb.length() - 1) == ',') {
            sb.setLength(sb.length() - 1);
        }
        sb.append("}");
        return sb.toString();
    }
}
