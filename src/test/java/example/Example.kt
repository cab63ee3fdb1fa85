// Example of use, no part of the library: builds a small tree, prints it and reads it back.
package example

import dev.dradania.universalserializer.elements.TreeArray
import dev.dradania.universalserializer.elements.TreeNull
import dev.dradania.universalserializer.elements.TreeObject
import dev.dradania.universalserializer.elements.TreePrimitive

fun main() {
    val tags = TreeArray()
    tags.add(TreePrimitive("x"))
    tags.add(TreePrimitive(2.5))

    val person = TreeObject()
    person["name"] = TreePrimitive("Ada")
    person["age"] = TreePrimitive(36)
    person["admin"] = TreePrimitive(true)
    person["nick"] = TreeNull
    person["tags"] = tags
    // Keys print in insertion order: name, age, admin, nick, tags.
    println(person)

    // name was just set, so !! holds here, and nick's stored TreeNull is a non-null element, so
    // its !! holds too.
    val name = person["name"]!!
    println("name is primitive: ${name.isPrimitive}, value: ${name.asPrimitive.value}")
    println("nick is null: ${person["nick"]!!.isNull}")
    println("first tag: ${person["tags"]!!.asArray[0]}")
    // An absent key yields Kotlin null rather than TreeNull, and the template prints it as null.
    println("missing key: ${person["email"]}")
}
