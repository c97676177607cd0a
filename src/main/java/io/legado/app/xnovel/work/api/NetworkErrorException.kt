/*
 * An exception that carries a message and an optional underlying cause.
 */
package io.legado.app.xnovel.work.api

class NetworkErrorException(message: String, cause: Throwable?) : Exception(message, cause)
