package unnamed

import android.content.ClipData
import android.content.ClipDescription
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo
import android.view.inputmethod.InputContentInfo

/** Reads a ContentInfo. */
interface ContentInfoAccess {
    fun getClip(): ClipData?

    fun getFlags(): Int

    fun getSource(): Int

    fun getWrapped(): ContentInfo
}

/** Builds a ContentInfo. */
interface ContentInfoBuilderAccess {
    fun build(): ContentInfoWrapper

    fun setLinkUri(uri: Uri?)

    fun setExtras(bundle: Bundle?)

    fun setFlags(flags: Int)
}

/** A built ContentInfo, read through its CompatHelper (kind 12). */
class ContentInfoWrapper(private val compat: CompatHelper) : ContentInfoAccess by compat {
    override fun toString() = compat.toString()
}

/** A content URI with its description and link, as the platform's InputContentInfo. */
class ContentUriInfo(contentUri: Uri?, description: ClipDescription?, linkUri: Uri?) {
    @JvmField
    val info = InputContentInfo(contentUri!!, description!!, linkUri)
}

/**
 * Kind 5 holds a content URI with its description and link, where InputContentInfo is missing.
 * Every holder keeps lazyState, its registry made on first use.
 */
class CompatHolder(
    @JvmField val source: Uri?,
    @JvmField val description: ClipDescription?,
    @JvmField val linkUri: Uri?,
    @JvmField val kind: Int
) {
    @JvmField
    val lazyState = lazy { EntryRegistry() }
}
