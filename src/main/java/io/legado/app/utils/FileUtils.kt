package io.legado.app.utils

import java.io.File

object FileUtils {

    /** The file at [subDirs] under [root]. */
    fun getFile(root: File, vararg subDirs: String): File = org.apache.commons.io.FileUtils.getFile(root, *subDirs)
}
