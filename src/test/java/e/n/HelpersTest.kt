package e.n

import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class HelpersTest {

    @Test
    fun joinStopsAtTheLimitAndMarksTheCut() {
        assertEquals("1, 2, ...", a(listOf(1, 2, 3), limit = 2))
        assertEquals("<a|null>", a(listOf("a", null), "|", "<", ">"))
    }

    @Test
    fun numberRules() {
        assertEquals(2, a(-7, 3))
        assertEquals(2, a(1, 3, 4))
        assertEquals(16, a(16))
        assertEquals("radix 37 was not in valid range 2..36", assertThrows(IllegalArgumentException::class.java) { a(37) }.message)
        assertEquals(listOf(3, 16, Int.MAX_VALUE), listOf(2, 12, 1 shl 30).map { b(it) })
        assertEquals(0..4, b(0, 5))
        assertTrue(b(0, Int.MIN_VALUE).isEmpty())
    }

    @Test
    fun charsClassesAndFailures() {
        assertTrue(a('a', 'A', true))
        assertFalse(a('a', 'A', false))
        assertEquals(Integer::class.java, a(Int::class))
        assertEquals(String::class.java, a(String::class))
        assertThrows(UnsupportedOperationException::class.java) { a() }
        assertThrows(IllegalStateException::class.java) { runBlocking { a(IllegalStateException()) } }
    }

    @Test
    fun httpRules() {
        assertEquals("/p?", a(HttpUrl.get("http://localhost/p?")))
        assertEquals("/p", a(HttpUrl.get("http://localhost/p")))
        assertEquals(listOf(true, false), listOf("PATCH", "GET").map { a(it) })
        assertEquals(listOf(false, false, true), listOf("GET", "HEAD", "OPTIONS").map { b(it) })
    }
}
