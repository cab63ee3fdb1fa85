/*
 * Tests the tree types through their public behaviour: kind flags and casts, TreeObject as an
 * editable map with live views, and TreeArray as an index-checked list with a live subList. They
 * also check the text each type prints. The equality tests require TreeObject to ignore key order
 * and TreeArray to keep it. Neither may equal a plain Map or List with the same content. The
 * helpers build fresh elements, so no test shares state with another.
 */
package dev.dradania.universalserializer.elements

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertNotEquals
import kotlin.test.assertNull
import kotlin.test.assertSame
import kotlin.test.assertTrue

class TreeElementTest {
    private fun text(value: String) = TreePrimitive(value)
    /**
     * apply returns the filled TreeArray itself rather than the Boolean from addAll.
     */
    private fun treeArrayOf(vararg values: TreeElement) = TreeArray().apply { addAll(values) }

    @Test
    fun kindsAreCheckedAndCast() {
        val kinds: List<TreeElement> = listOf(TreeNull, text("a"), TreeObject(), TreeArray())
        // Index i picks the one flag that must be true. For example, i = 2 (TreeObject) expects
        // [false, false, true, false], so each element reports exactly one kind.
        kinds.forEachIndexed { i, e ->
            assertEquals(listOf(i == 0, i == 1, i == 2, i == 3), listOf(e.isNull, e.isPrimitive, e.isObject, e.isArray))
        }
        // The as* casts return the same instance rather than a copy, and the wrong kind throws
        // ClassCastException instead of yielding null.
        assertSame(kinds[1], kinds[1].asPrimitive)
        assertSame(kinds[2], kinds[2].asObject)
        assertSame(kinds[3], kinds[3].asArray)
        assertFailsWith<ClassCastException> { TreeNull.asPrimitive }
        assertFailsWith<ClassCastException> { kinds[3].asObject }
        assertFailsWith<ClassCastException> { kinds[2].asArray }
    }

    @Test
    fun explicitNullIsKeptApartFromMissingKey() {
        val obj = TreeObject()
        // Storing TreeNull makes the key present with a value, while an absent key reads as Kotlin
        // null, and the two must stay distinct.
        obj["nick"] = TreeNull
        assertSame(TreeNull, obj["nick"])
        assertTrue(obj.containsKey("nick"))
        assertNull(obj["missing"])
        assertFalse(obj.containsKey("missing"))
    }

    @Test
    fun primitiveHoldsPrintsAndComparesItsValue() {
        assertEquals("Ada", text("Ada").value)
        assertEquals("\"Ada\"", text("Ada").toString())
        assertEquals("2.5", TreePrimitive(2.5).toString())
        assertEquals("false", TreePrimitive(false).toString())
        assertEquals(TreePrimitive(1), TreePrimitive(1))
        assertEquals(TreePrimitive(1).hashCode(), TreePrimitive(1).hashCode())
        // Equal-looking text with a different value type stays unequal, because equals compares
        // the held String against the Number or Boolean.
        assertNotEquals(text("1"), TreePrimitive(1))
        assertNotEquals(text("true"), TreePrimitive(true))
    }

    @Test
    fun objectIsBuiltAndEdited() {
        val obj = TreeObject()
        val a = text("a")
        // On a new key, put returns the stored element rather than null.
        assertSame(a, obj.put("a", a))
        obj.putAll(mapOf("b" to TreeNull, "c" to text("c")))
        // Entries print in the order they were added: a, b, c.
        assertEquals("{\"a\": \"a\", \"b\": null, \"c\": \"c\"}", obj.toString())
        assertTrue(obj.containsValue(text("a")))
        assertEquals(text("c"), obj.remove("c"))
        // Removing a key that is already gone returns null and leaves the object unchanged.
        assertNull(obj.remove("c"))
        assertEquals(setOf("a", "b"), obj.keys)
        obj.clear()
        assertTrue(obj.isEmpty())
        assertEquals("{}", obj.toString())
    }

    @Test
    fun objectViewsAreLive() {
        val obj = TreeObject().apply { put("a", text("a")); put("b", TreeNull); put("c", text("c")) }
        // Edits through keys, values and entries write back to the object. After a and the
        // TreeNull value go, only c remains, and setValue replaces its element.
        obj.keys.remove("a")
        obj.values.remove(TreeNull)
        obj.entries.first().setValue(text("z"))
        assertEquals("{\"c\": \"z\"}", obj.toString())
    }

    @Test
    fun objectEqualityIgnoresOrderAndNeedsTreeObject() {
        val ab = TreeObject().apply { put("a", text("a")); put("b", TreeNull) }
        val ba = TreeObject().apply { put("b", TreeNull); put("a", text("a")) }
        assertEquals(ab, ba)
        assertEquals(ab.hashCode(), ba.hashCode())
        assertNotEquals(ab, TreeObject().apply { put("a", TreePrimitive(1)); put("b", TreeNull) })
        // A plain Map with identical entries is still unequal, so equals requires a TreeObject.
        assertNotEquals<Any>(ab, mapOf("a" to text("a"), "b" to TreeNull))
    }

    @Test
    fun arrayIsBuiltAndEdited() {
        val arr = treeArrayOf(text("a"), text("c"))
        // Trace: [a, c] becomes [a, b, c]. set at 0 returns the old a, giving [x, b, c], and
        // addAll then gives [x, b, c, b, null].
        arr.add(1, text("b"))
        assertEquals(text("a"), arr.set(0, text("x")))
        assertTrue(arr.addAll(listOf(text("b"), TreeNull)))
        assertEquals("[\"x\", \"b\", \"c\", \"b\", null]", arr.toString())
        assertEquals(1, arr.indexOf(text("b")))
        assertEquals(3, arr.lastIndexOf(text("b")))
        // remove drops only the first b, leaving [x, c, b, null]. removeAt(3) takes the null,
        // removeAll drops x, and retainAll leaves [b].
        assertTrue(arr.remove(text("b")))
        assertEquals(TreeNull, arr.removeAt(3))
        assertTrue(arr.removeAll(listOf(text("x"))))
        assertTrue(arr.retainAll(listOf(text("b"))))
        assertEquals(treeArrayOf(text("b")), arr)
        arr.clear()
        assertEquals("[]", arr.toString())
    }

    @Test
    fun arrayFollowsIndexRules() {
        val arr = treeArrayOf(text("a"))
        assertFailsWith<IndexOutOfBoundsException> { arr[1] }
        // add accepts an index up to size inclusive, so with one element index 2 throws while
        // index 1 appends.
        assertFailsWith<IndexOutOfBoundsException> { arr.add(2, text("b")) }
        assertFailsWith<IndexOutOfBoundsException> { arr.set(-1, text("b")) }
        assertFailsWith<IndexOutOfBoundsException> { arr.removeAt(1) }
        // A missing element gives -1 rather than throwing.
        assertEquals(-1, arr.indexOf(TreePrimitive(1)))
        arr.add(1, text("b"))
        assertEquals(treeArrayOf(text("a"), text("b")), arr)
    }

    @Test
    fun arraySubListIsLive() {
        val arr = treeArrayOf(text("a"), text("b"), text("c"))
        // subList(1, 2) covers only index 1, and both the write and clear go through to arr.
        val middle = arr.subList(1, 2)
        middle[0] = TreeNull
        assertEquals("[\"a\", null, \"c\"]", arr.toString())
        middle.clear()
        assertEquals(treeArrayOf(text("a"), text("c")), arr)
    }

    @Test
    fun arrayEqualityKeepsOrderAndNeedsTreeArray() {
        val ab = treeArrayOf(text("a"), text("b"))
        assertEquals(ab.hashCode(), treeArrayOf(text("a"), text("b")).hashCode())
        // Swapped order makes the arrays unequal, and a plain List with the same elements is
        // unequal too.
        assertNotEquals(ab, treeArrayOf(text("b"), text("a")))
        assertNotEquals<Any>(ab, listOf(text("a"), text("b")))
    }

    @Test
    fun nestedTreePrintsAsOneText() {
        val tree = TreeObject()
        tree["name"] = text("Ada")
        tree["tags"] = treeArrayOf(text("x"), TreePrimitive(2.5))
        tree["nick"] = TreeNull
        tree["empty"] = TreeObject()
        // Nested elements print through their own toString, so the empty object shows as {} and
        // the Double as 2.5.
        assertEquals("{\"name\": \"Ada\", \"tags\": [\"x\", 2.5], \"nick\": null, \"empty\": {}}", tree.toString())
    }
}
