/*
 * Gson-mapped thumbnail entry holding the media namespace text, an optional url, and height and
 * width kept as strings.
 */
package com.welvalia.mhealth.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MediaThumb(
    @SerializedName("xmlns\$media") val xmls: String,
    @SerializedName("url") val url: String? = null,
    @SerializedName("height") val height: String,
    @SerializedName("width") val width: String
) : Serializable
