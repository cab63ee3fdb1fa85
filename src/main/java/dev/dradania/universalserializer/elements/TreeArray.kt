/*
 * A mutable, ordered list of tree nodes that is itself a tree node, so arrays can nest inside
 * objects and other arrays. Every list operation goes to one private backing list. Index rules,
 * exceptions and views such as iterators come from that list unchanged.
 */
package dev.dradania.universalserializer.elements

class TreeArray : TreeElement, MutableList<TreeElement> {
    /**
     * This is the only storage. Every member reads or writes it, so it alone sets order, size and
     * equality.
     */
    private val elements: MutableList<TreeElement> = mutableListOf()

    override fun add(element: TreeElement): Boolean =
        elements.add(element)

    override fun remove(element: TreeElement): Boolean =
        elements.remove(element)

    override fun addAll(elements: Collection<TreeElement>): Boolean =
        this.elements.addAll(elements)

    override fun addAll(index: Int, elements: Collection<TreeElement>): Boolean =
        this.elements.addAll(index, elements)

    override fun removeAll(elements: Collection<TreeElement>): Boolean =
        this.elements.removeAll(elements)

    override fun retainAll(elements: Collection<TreeElement>): Boolean =
        this.elements.retainAll(elements)

    override fun clear() = elements.clear()

    override fun set(index: Int, element: TreeElement): TreeElement =
        elements.set(index, element)

    override fun add(index: Int, element: TreeElement) =
        elements.add(index, element)

    override fun removeAt(index: Int): TreeElement =
        elements.removeAt(index)

    override fun listIterator(): MutableListIterator<TreeElement> =
        elements.listIterator()

    override fun listIterator(index: Int): MutableListIterator<TreeElement> =
        elements.listIterator(index)

    /**
     * Returns a live view, so adding or removing through it changes this array. Structural changes
     * made to the array afterwards make the view unusable.
     */
    override fun subList(fromIndex: Int, toIndex: Int): MutableList<TreeElement> =
        elements.subList(fromIndex, toIndex)

    override val size: Int
        get() = elements.size

    override fun isEmpty(): Boolean = elements.isEmpty()

    override fun contains(element: TreeElement): Boolean =
        elements.contains(element)

    override fun containsAll(elements: Collection<TreeElement>): Boolean =
        this.elements.containsAll(elements)

    override fun get(index: Int): TreeElement =
        elements[index]

    override fun indexOf(element: TreeElement): Int =
        elements.indexOf(element)

    override fun lastIndexOf(element: TreeElement): Int =
        elements.lastIndexOf(element)

    override fun iterator(): MutableIterator<TreeElement> =
        elements.iterator()

    /**
     * Joins each element's own text with commas inside brackets. For example, two TreeNull entries
     * give [null, null] and an empty array gives [].
     */
    override fun toString(): String =
        elements.joinToString(", ", "[", "]")

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only another TreeArray can match, so a plain list with the same elements compares
        // unequal.
        if (other !is TreeArray) return false

        return elements == other.elements
    }

    override fun hashCode(): Int {
        // The hash follows the contents, so it shifts whenever the array is modified.
        return elements.hashCode()
    }
}
