package kr.alreto.offerwall.repository.response

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

/**
 * One article of the offerwall list, handed to the article screen as the "article" extra.
 */
class Article(
        val articleId: Long = 0L,
        val title: String? = null,
        val link: String? = null
) : Parcelable {

    constructor(json: JSONObject) : this(json.optLong("articleId"), json.optString("title"), json.optString("link"))

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(articleId)
        dest.writeString(title)
        dest.writeString(link)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Article> {
        override fun createFromParcel(source: Parcel): Article =
                Article(source.readLong(), source.readString(), source.readString())

        override fun newArray(size: Int): Array<Article?> = arrayOfNulls(size)
    }
}
