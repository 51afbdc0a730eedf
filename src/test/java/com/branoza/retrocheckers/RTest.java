/*
 * Uses reflection to check that the generated R class has well-formed ids. Every id in each nested
 * class must have the 0x7f top byte, share one type byte per class and be unique overall. Each
 * AdsAttrs_ index must select the id of the same-named attr.
 */
package com.branoza.retrocheckers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;

public class RTest {
    @Test
    public void idsLieInTheAppShareATypePerClassAndDoNotRepeat() throws Exception {
        Set<Integer> seen = new HashSet<>();
        for (Class<?> type : R.class.getDeclaredClasses()) {
            // styleable is skipped because its fields are not plain int ids and would fail getInt.
            if (type == R.styleable.class) continue;
            int typeByte = -1;
            for (Field field : type.getFields()) {
                int id = field.getInt(null);
                String name = type.getSimpleName() + "." + field.getName();
                // The top byte is taken with an unsigned shift, so 0x7f010002 gives 0x7f.
                assertEquals(name, 0x7f, id >>> 24);
                // The first field sets the type byte (bits 16 to 23) that every later field of
                // this class must match.
                if (typeByte < 0) typeByte = (id >> 16) & 0xff;
                assertEquals(name, typeByte, (id >> 16) & 0xff);
                assertTrue(name + " repeats an id", seen.add(id));
            }
        }
        assertTrue(seen.size() > 0);
    }

    @Test
    public void eachAdsAttrsIndexPicksItsOwnAttr() throws Exception {
        int indices = 0;
        for (Field field : R.styleable.class.getFields()) {
            if (!field.getName().startsWith("AdsAttrs_")) continue;
            String attr = field.getName().substring("AdsAttrs_".length());
            assertEquals(attr, R.attr.class.getField(attr).getInt(null), R.styleable.AdsAttrs[field.getInt(null)]);
            indices++;
        }
        // There must be as many index fields as array slots.
        assertEquals(R.styleable.AdsAttrs.length, indices);
    }
}
