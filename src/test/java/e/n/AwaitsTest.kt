package e.n

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.http.GET

class AwaitsTest {

    interface Api {
        @GET("/")
        fun get(): Call<ResponseBody>
    }

    private val server = MockWebServer()
    private val api = Retrofit.Builder().baseUrl(server.url("/")).build().create(Api::class.java)

    @After
    fun tearDown() = server.shutdown()

    private fun answer(code: Int, body: String = "") = server.enqueue(MockResponse().setResponseCode(code).setBody(body))

    @Test
    fun awaitsGiveTheBodyOrTheResponseAndFailOnErrors() = runBlocking<Unit> {
        answer(200, "body")
        assertEquals("body", a(api.get()).string())
        answer(204)
        assertNull(b(api.get()))
        answer(500)
        assertEquals(500, c(api.get()).code())

        answer(204)
        try {
            a(api.get())
            fail()
        } catch (e: KotlinNullPointerException) {
            assertTrue(e.message!!.contains("AwaitsTest\$Api.get"))
        }
        answer(404)
        try {
            b(api.get())
            fail()
        } catch (e: HttpException) {
            assertEquals(404, e.code())
        }
    }

    @Test
    fun cancellingTheCoroutineCancelsTheCall() = runBlocking {
        server.enqueue(MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE))
        val call = api.get()
        val job = launch(Dispatchers.IO) { a(call) }
        server.takeRequest()
        job.cancelAndJoin()
        assertTrue(call.isCanceled)
    }
}
