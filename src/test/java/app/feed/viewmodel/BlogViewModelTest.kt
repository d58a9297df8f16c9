package app.feed.viewmodel

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.welvalia.mhealth.data.model.Blogspot
import com.welvalia.mhealth.data.model.Feed
import com.welvalia.mhealth.waitUntil
import java.io.IOException
import java.lang.reflect.Proxy
import okhttp3.ResponseBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Call
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class BlogViewModelTest {

    private val server = MockWebServer()
    private val model = BlogViewModel(RuntimeEnvironment.getApplication())

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun successfulAnswerFillsANewLiveDataWithTheParsedFeed() {
        server.enqueue(MockResponse().setBody("""{"feed":{"entry":[{"title":{"type":"text","${'$'}t":"Hello"},"updated":{"${'$'}t":"Today"}}]}}"""))
        System.setProperty(BlogViewModel.FEED_URL, server.url("/").toString())
        val blogs = model.loadBlogs(mapOf("alt" to "json"))
        waitUntil { blogs.value != null }
        assertEquals("Hello", blogs.value!!.feed.entry.single().title.value)
        assertEquals("/feeds/posts/default?alt=json", server.takeRequest().path)
    }

    @Test
    fun failedCallPublishesNullAndUnsuccessfulAnswerNothing() {
        @Suppress("UNCHECKED_CAST")
        val call = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Call::class.java)) { _, _, _ -> null } as Call<Blogspot>
        val before = Blogspot(Feed(emptyList()))
        val failed = MutableLiveData(before)
        val unsuccessful = MutableLiveData(before)
        BlogCallback(failed).onFailure(call, IOException("refused"))
        BlogCallback(unsuccessful).onResponse(call, Response.error(500, ResponseBody.create(null, "")))
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(failed.value)
        assertSame(before, unsuccessful.value)
    }

    @Test
    fun baseUrlWithoutTrailingSlashAndNullMapThrow() {
        System.setProperty(BlogViewModel.FEED_URL, "http://localhost/feeds")
        assertThrows(IllegalArgumentException::class.java) { model.loadBlogs(mapOf()) }
        assertThrows(NullPointerException::class.java) { model.loadBlogs(null) }
    }
}
