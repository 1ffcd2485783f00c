/*
 * Robolectric tests that pin the argument conversion rules of ConfigUtils.getValue and of the two
 * getIntFromMap copies in ConfigUtils and DrawActivity. The default's type chooses the target
 * type, and a missing key, a null value or a null map gives back the default.
 */
package com.zero.flutter_adcontent.page;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

@RunWith(RobolectricTestRunner.class)
public class ArgumentRulesTest {
    @Test
    public void getValueMatchesNarrowsAndConverts() {
        // Map.of rejects null values, so the map is copied into a HashMap before the null entry is
        // added.
        Map<String, Object> args = new HashMap<>(Map.of("i", 7, "big", 5000000000L, "d", 2.9, "half", 0.5, "s", "TRUE",
                "no", "yes", "obj", List.of(1)));
        args.put("null", null);
        assertEquals(7, (int) ConfigUtils.getValue(args, "i", 0));
        // A long is narrowed without a range check: 5000000000 minus 2^32 (4294967296) is
        // 705032704.
        assertEquals(705032704, (int) ConfigUtils.getValue(args, "big", 0));
        // Doubles are truncated toward zero, so 2.9 becomes 2.
        assertEquals(2, (int) ConfigUtils.getValue(args, "d", 0));
        assertEquals(7L, (long) ConfigUtils.getValue(args, "i", 0L));
        assertEquals(7.0, ConfigUtils.getValue(args, "i", 0.0), 0);
        assertEquals((short) 7, (short) ConfigUtils.getValue(args, "i", (short) 0));
        // A number is true when nonzero, but 0.5 gives false, so the number is truncated to an int
        // before the comparison.
        assertEquals(true, ConfigUtils.getValue(args, "i", false));
        assertEquals(false, ConfigUtils.getValue(args, "half", true));
        // Strings parse case-insensitively as "true", and any other text, such as "yes", is false.
        assertEquals(true, ConfigUtils.getValue(args, "s", false));
        assertEquals(false, ConfigUtils.getValue(args, "no", true));
        // With a String default, any value becomes its toString text, so 2.9 becomes "2.9" and the
        // list becomes "[1]".
        assertEquals("2.9", ConfigUtils.getValue(args, "d", ""));
        assertEquals("[1]", ConfigUtils.getValue(args, "obj", ""));
        // A value that cannot be converted to an int is returned unchanged rather than replaced by
        // the default.
        assertEquals(List.of(1), ConfigUtils.getValue(args, "obj", 0));
        assertEquals(9, (int) ConfigUtils.getValue(args, "missing", 9));
        assertEquals(9, (int) ConfigUtils.getValue(args, "null", 9));
        assertEquals(9, (int) ConfigUtils.getValue(null, "i", 9));
    }

    @Test
    public void getIntFromMapTakesNumbersAndNumericStrings() {
        // Numbers are truncated and numeric strings parsed, while malformed strings, booleans,
        // missing keys and a null map all give the default.
        Map<String, Object> map = Map.of("n", 3.9, "s", "12", "bad", "1x", "other", true);
        List<BiFunction<Map<String, Object>, String, Integer>> readers = List.of(
                (m, key) -> ConfigUtils.getIntFromMap(m, key, -1), (m, key) -> DrawActivity.getIntFromMap(m, key, -1));
        for (BiFunction<Map<String, Object>, String, Integer> read : readers) {
            assertEquals(3, (int) read.apply(map, "n"));
            assertEquals(12, (int) read.apply(map, "s"));
            assertEquals(-1, (int) read.apply(map, "bad"));
            assertEquals(-1, (int) read.apply(map, "other"));
            assertEquals(-1, (int) read.apply(map, "missing"));
            assertEquals(-1, (int) read.apply(null, "n"));
        }
    }
}
