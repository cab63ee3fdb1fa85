/*
 * Root type of every tree node, with kind checks and casts. Each as-accessor throws
 * ClassCastException on another kind, so test the matching is-property first.
 */
package dev.dradania.universalserializer.elements

sealed interface TreeElement {
    val isNull: Boolean
        get() = this is TreeNull
    val isPrimitive: Boolean
        get() = this is TreePrimitive
    val asPrimitive: TreePrimitive
        get() = this as TreePrimitive
    val isObject: Boolean
        get() = this is TreeObject
    val asObject: TreeObject
        get() = this as TreeObject
    val isArray: Boolean
        get() = this is TreeArray
    val asArray: TreeArray
        get() = this as TreeArray

    override fun toString(): String
}
