/*
 * A version's id, notes, download link and mustUpdate flag, all nullable.
 */
package com.app.data.bean

class VersionInfo {
    var versionId: String? = null
    var versionBody: String? = null
    var downloadUrl: String? = null
    var mustUpdate: Int? = null
}
