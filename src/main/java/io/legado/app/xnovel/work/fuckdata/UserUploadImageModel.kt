package io.legado.app.xnovel.work.fuckdata

/** Where an uploaded image is served. */
class UserUploadImageModel {
    var url: String = ""
}
