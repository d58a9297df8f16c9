package com.welvalia.mhealth.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The blog's posts feed as Gson reads it: the entries sit in feed.entry.
 */
data class Blogspot(
    @SerializedName("feed") val feed: Feed
) : Serializable

data class Feed(
    @SerializedName("entry") val entry: List<Entry>
) : Serializable

/**
 * One post: its title, the date it was last updated and, when it has one, its thumbnail.
 */
data class Entry(
    @SerializedName("title") val title: Title,
    @SerializedName("updated") val updated: Update,
    @SerializedName("media\$thumbnail") val thumbnail: MediaThumb? = null
) : Serializable
