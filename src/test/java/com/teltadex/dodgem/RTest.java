/*
 * Checks the generated R class through reflection. One test resolves ids by type name and field
 * name through the nested class R$type and compares them with the compiled constants. The other
 * test walks every nested type and requires each id to be unique, to have a top byte of 0x7f, and
 * to share a distinct 0xffff0000 block with the rest of its type.
 */
package com.teltadex.dodgem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;

public class RTest {

    /**
     * An unknown type throws ClassNotFoundException and an unknown name throws
     * NoSuchFieldException; getInt(null) works because the fields are static.
     */
    private static int lookUp(String type, String name) throws Exception {
        return Class.forName("com.teltadex.dodgem.R$" + type).getField(name).getInt(null);
    }

    @Test
    public void idLookedUpByTypeAndNameEqualsCompiledConstant() throws Exception {
        assertEquals(R.string.app_name, lookUp("string", "app_name"));
        assertEquals(R.drawable.app_icon, lookUp("drawable", "app_icon"));
        assertThrows(NoSuchFieldException.class, () -> lookUp("string", "no_such_name"));
    }

    @Test
    public void idsAreUniqueAndEachTypeHasItsOwnBlock() throws Exception {
        Map<Integer, String> owners = new HashMap<>();
        Map<Integer, String> blockTypes = new HashMap<>();
        for (Class<?> type : R.class.getDeclaredClasses()) {
            Integer typeBlock = null;
            for (Field field : type.getFields()) {
                int id = field.getInt(null);
                String name = type.getSimpleName() + "." + field.getName();
                assertNull(name + " repeats an id", owners.put(id, name));
                // Keeps the top 16 bits, so 0x7f020001 gives 0x7f020000.
                int block = id & 0xffff0000;
                assertEquals(name + " lies outside the app's package", 0x7f000000, block & 0xff000000);
                // The first field of a type fixes that type's block, and every later field must
                // match it.
                if (typeBlock == null) {
                    typeBlock = block;
                    String other = blockTypes.put(block, type.getSimpleName());
                    assertNull(type.getSimpleName() + " shares its block with " + other, other);
                } else {
                    assertEquals(name + " lies outside its type's block", typeBlock.intValue(), block);
                }
            }
        }
        assertFalse(owners.isEmpty());
        // More than one block means at least two types have fields.
        assertTrue(blockTypes.size() > 1);
    }
}
