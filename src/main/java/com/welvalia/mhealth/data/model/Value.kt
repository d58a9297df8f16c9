package com.welvalia.mhealth.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

// modelo de dados para o valor
data class Value(
	@SerializedName("\$t") val value: String
) : Serializable
