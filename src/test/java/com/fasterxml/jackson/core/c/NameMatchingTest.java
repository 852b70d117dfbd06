/*
 * Checks the equals overloads on instances built from one, two, three and five int quads: each
 * matches its own quads only through the forms and lengths shown, and rejects changed values,
 * wrong lengths and, for the five-quad one, a second instance with the same content.
 */
package com.fasterxml.jackson.core.c;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** H4 name matching: a name matches only the quads it was made from, for each length of name. */
public class NameMatchingTest {

    @Test
    public void h4_namesMatchTheirOwnQuadsOnly() {
        c one = new d("id", 11, 0x6964);
        assertTrue(one.equals(0x6964) && one.equals(0x6964, 0) && one.equals(new int[]{0x6964}, 1));
        // A trailing 0 passed as a second value still matches, 1 does not; a length of 2 fails
        // even though the extra array entry is 0.
        assertFalse(one.equals(0x6965) || one.equals(0x6964, 1) || one.equals(new int[]{0x6964, 0}, 2));

        c two = new e("name12", 12, 0x6e616d65, 0x3132);
        assertTrue(two.equals(0x6e616d65, 0x3132) && two.equals(new int[]{0x6e616d65, 0x3132, 9}, 2));
        assertFalse(two.equals(0x6e616d65) || two.equals(0x6e616d65, 0x3133) || two.equals(new int[]{0x6e616d65, 0x3132}, 1));

        c three = new f("firstname", 13, 1, 2, 3);
        // Only the first length entries count: the fourth array element is ignored at length 3,
        // while length 4 fails.
        assertTrue(three.equals(new int[]{1, 2, 3, 4}, 3));
        assertFalse(three.equals(1, 2) || three.equals(new int[]{1, 2, 4}, 3) || three.equals(new int[]{1, 2, 3, 4}, 4));

        int[] quads = {1, 2, 3, 4, 5};
        c many = new g("a_long_field_name", 14, quads, 5);
        assertTrue(many.equals(new int[]{1, 2, 3, 4, 5, 6}, 5));
        assertFalse(many.equals(new int[]{1, 2, 3, 4, 6}, 5) || many.equals(quads, 4) || many.equals(1, 2));
        assertFalse(many.equals(new g("a_long_field_name", 14, quads, 5)));   // only identity, not content
    }
}
