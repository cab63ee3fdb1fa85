/*
 * Wraps one scalar value of the element tree. The three public constructors fix the value's type,
 * and toString, equals and hashCode all work from that stored value.
 */
package dev.dradania.universalserializer.elements

/**
 * JSON-style primitive holding one String, Number or Boolean, readable back as value.
 */
class TreePrimitive private constructor(val value: Any) : TreeElement {
    /**
     * The private Any constructor is reachable only through these three, so value is always a
     * String, Number or Boolean.
     */
    constructor(value: String) : this(value as Any)
    constructor(value: Number) : this(value as Any)
    constructor(value: Boolean) : this(value as Any)

    /**
     * A string prints inside quotes as it is, like TreeObject's keys; a number or a boolean prints
     * as Kotlin prints it.
     */
    override fun toString(): String =
        if (value is String) "\"$value\"" else value.toString()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares values as Kotlin does, so TreePrimitive("1") and TreePrimitive(1) are unequal.
        if (other !is TreePrimitive) return false

        return value == other.value
    }

    override fun hashCode(): Int {
        // Uses the value's own hash, so primitives that are equal under equals also hash alike.
        return value.hashCode()
    }
}
