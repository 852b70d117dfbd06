/*
 * Orders a raw Map by its values, largest first, via a TreeMap whose comparator looks each key up
 * in the original map, and prints up to five entries of such a map as text.
 */
package com.zaldevio.utils;

import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class SortUtils {

    public static Map sortByValue(Map unsorted_map) {
        Map sorted_map = new TreeMap(new ValueComparator(unsorted_map));
        sorted_map.putAll(unsorted_map);
        return sorted_map;
    }
    public static String getMostFrequentFileExtenstions(TreeMap filtered_map) {
        StringBuilder sb = new StringBuilder();
        Set set = filtered_map.entrySet();
        Iterator i = set.iterator();
        int counter = 0;
        // Takes at most the first five entries in the map's iteration order. Example: {mp3=9,
        // jpg=4} yields "mp3 (Total Count:9) \n" followed by "jpg (Total Count:4) \n".
        while (i.hasNext() && counter <5) {
            Map.Entry me = (Map.Entry) i.next();
            sb.append(me.getKey() + " (Total Count:" + me.getValue() + ") \n");
            counter++;
        }
        return sb.toString();
    }

    static class ValueComparator implements Comparator {
        Map map;
        public ValueComparator(Map map) {
            this.map = map;
        }

        /**
         * Compares the keys' values from the captured map in reverse, so higher values sort first.
         * Every key compared must map to a non-null Comparable there, or this throws.
         */
        public int compare(Object keyA, Object keyB) {
            Comparable valueA = (Comparable) map.get(keyA);
            Comparable valueB = (Comparable) map.get(keyB);
            return valueB.compareTo(valueA);
        }
    }


}
