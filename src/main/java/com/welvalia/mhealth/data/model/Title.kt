/*
 * Gson-mapped title holding its type and its text, which is read from the "$t" key.
 */
package com.welvalia.mhealth.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Title(
    @SerializedName("type") val type: String,
    @SerializedName("\$t") val value: String
) : Serializable
