/*
 * A string-keyed map of tree nodes that is itself a tree node. Every map operation goes to one
 * private insertion-ordered map, so iteration and printing follow the order in which keys were
 * first added.
 */
package dev.dradania.universalserializer.elements

class TreeObject : TreeElement, MutableMap<String, TreeElement> {
    private val elements: MutableMap<String, TreeElement> = mutableMapOf()

    override val keys: MutableSet<String>
        get() = elements.keys

    override val values: MutableCollection<TreeElement>
        get() = elements.values

    override val entries: MutableSet<MutableMap.MutableEntry<String, TreeElement>>
        get() = elements.entries

    /**
     * Returns the value just stored, not the one it replaced, so the result can't tell whether the
     * key already existed.
     */
    override fun put(key: String, value: TreeElement): TreeElement {
        elements[key] = value
        return value
    }

    override fun remove(key: String): TreeElement? =
        elements.remove(key)

    override fun putAll(from: Map<out String, TreeElement>) {
        elements.putAll(from)
    }

    override fun clear() = elements.clear()

    override val size: Int
        get() = elements.size

    override fun isEmpty(): Boolean = elements.isEmpty()

    override fun containsKey(key: String): Boolean =
        elements.containsKey(key)

    override fun containsValue(value: TreeElement): Boolean =
        elements.containsValue(value)

    override operator fun get(key: String): TreeElement? =
        elements[key]

    override fun toString(): String =
        elements.entries.joinToString(", ", "{", "}") { (key, value) -> "\"$key\": $value" }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Matches only another TreeObject with the same key-value pairs. Map equality ignores
        // entry order.
        if (other !is TreeObject) return false

        return elements == other.elements
    }

    override fun hashCode(): Int {
        return elements.hashCode()
    }
}
