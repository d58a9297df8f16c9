package app.picasso.action

import android.net.Uri
import com.squareup.picasso.Picasso
import com.squareup.picasso.Request
import okio.Okio
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PicassoPiecesTest {

    private val handler = AssetRequestHandler(RuntimeEnvironment.getApplication())

    private fun request(uri: String) = Request.Builder(Uri.parse(uri)).build()

    @Test
    fun assetHandlerTakesOnlyAndroidAssetFiles() {
        assertTrue(handler.canHandleRequest(request("file:///android_asset/sample.txt")))
        assertFalse(handler.canHandleRequest(request("content://android_asset/sample.txt")))
        assertFalse(handler.canHandleRequest(request("file:///sdcard/sample.txt")))
        assertFalse(handler.canHandleRequest(request("file:///")))
    }

    @Test
    fun assetHandlerLoadsTheAssetFromDisk() {
        val result = handler.load(request("file:///android_asset/sample.txt"), 0)!!
        assertEquals(Picasso.LoadedFrom.DISK, result.loadedFrom)
        assertEquals("asset bytes", Okio.buffer(result.source!!).readUtf8())
    }

    @Test
    fun actionFallsBackToItselfAsTagHoldsItsTargetAndCancels() {
        val action = object : Action<Any>(null, null, null, 0, 0, 0, null, "key", null, false) {}
        assertSame(action, action.tag)
        assertNull(action.target)
        action.cancel()
        assertTrue(action.cancelled)

        val target = Any()
        val tagged = object : Action<Any>(null, target, null, 0, 0, 0, null, "key", "tag", false) {}
        assertEquals("tag", tagged.tag)
        assertSame(target, tagged.target)
    }
}
