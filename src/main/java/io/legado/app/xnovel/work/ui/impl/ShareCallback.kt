/*
 * A marker interface with no members; implementers gain no methods.
 */
package io.legado.app.xnovel.work.ui.impl

interface ShareCallback
