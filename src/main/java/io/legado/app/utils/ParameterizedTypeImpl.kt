/*
 * Lets Gson read a JSON array into a typed list: the raw type is List, the single argument is
 * clazz, and there is no owner type.
 */
package io.legado.app.utils

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/** The type List<[clazz]>, for Gson. */
class ParameterizedTypeImpl(private val clazz: Class<*>) : ParameterizedType {
    override fun getRawType(): Type = List::class.java
    override fun getActualTypeArguments(): Array<Type> = arrayOf(clazz)
    override fun getOwnerType(): Type? = null
}
