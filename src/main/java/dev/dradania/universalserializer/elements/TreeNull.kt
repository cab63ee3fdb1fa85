/*
 * Single shared node for a null value, printed as null.
 */
package dev.dradania.universalserializer.elements

object TreeNull : TreeElement {
    override fun toString(): String = "null"
}
