/*
 * Top-level helpers with no shared state. Three of them suspend a coroutine until a Retrofit Call
 * finishes: one returns the nullable body, one the full Response, one the non-null body. Each
 * registers call.cancel() before enqueueing and hands the continuation to a callback. The rest are
 * small pure utilities for collection joining, modular arithmetic, ranges, map sizing, URL text
 * and HTTP method checks.
 */
@file:JvmName("h_2")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package e.n

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.ClassReference
import kotlin.reflect.KClass
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.yield
import okhttp3.HttpUrl
import retrofit2.Call
import retrofit2.Response

suspend fun <T : Any> b(call: Call<T>): T? {
    // The handler is registered before call.enqueue, so cancelling the coroutine at any point cancels
    // call.
    return suspendCancellableCoroutine { cancellableContinuation ->
        cancellableContinuation.invokeOnCancellation { call.cancel() }
        call.enqueue(AwaitNullableCallback(cancellableContinuation))
    }
}

// devolve a classe wrapper para tipos primitivos
fun <T : Any> a(kClass: KClass<T>): Class<T> {
    // A KClass that is not a ClassReference makes this cast throw ClassCastException.
    val javaClass = (kClass as ClassReference).jClass as Class<T>
    if (!javaClass.isPrimitive) return javaClass
    // For example, Int::class maps to the primitive "int", so java.lang.Integer is returned
    // instead.
    when (javaClass.name) {
        "byte" -> return java.lang.Byte::class.java as Class<T>
        "short" -> return java.lang.Short::class.java as Class<T>
        "char" -> return Character::class.java as Class<T>
        "int" -> return Integer::class.java as Class<T>
        "long" -> return java.lang.Long::class.java as Class<T>
        "float" -> return java.lang.Float::class.java as Class<T>
        "double" -> return java.lang.Double::class.java as Class<T>
        "boolean" -> return java.lang.Boolean::class.java as Class<T>
        "void" -> return Void::class.java as Class<T>
    }
    return javaClass
}

suspend fun <R> c(call: Call<R>): Response<R> {
    // Uses the same cancel-before-enqueue order as b, but yields the whole Response rather than
    // only its body.
    return suspendCancellableCoroutine { cancellableContinuation ->
        cancellableContinuation.invokeOnCancellation { call.cancel() }
        call.enqueue(AwaitResponseCallback(cancellableContinuation))
    }
}

suspend fun <T : Any> a(call: Call<T>): T {
    return suspendCancellableCoroutine { cancellableContinuation ->
        cancellableContinuation.invokeOnCancellation { call.cancel() }
        call.enqueue(AwaitCallback(cancellableContinuation))
    }
}

fun a(): Nothing {
    throw UnsupportedOperationException("Not supported for local property reference.")
}

suspend fun a(exception: Exception) {
    // If the coroutine is cancelled while yielding, CancellationException is thrown in place of
    // the given exception.
    yield()
    throw exception
}

fun <T> a(continuation: Continuation<T>): Continuation<T> {
    // Only a ContinuationImpl gets intercepted; any other continuation comes back unchanged.
    return (continuation as? ContinuationImpl)?.intercepted() as Continuation<T>? ?: continuation
}

fun <T> a(
    iterable: Iterable<T>,
    separator: CharSequence = ", ",
    prefix: CharSequence = "",
    postfix: CharSequence = "",
    limit: Int = -1,
    truncated: CharSequence = "...",
    transform: ((T) -> CharSequence)? = null
): String {
    val builder = StringBuilder()
    builder.append(prefix)
    var count = 0
    for (element in iterable) {
        // The separator is appended before the limit check, so with limit 2 the list a, b, c gives
        // "a, b, ...".
        if (++count > 1) builder.append(separator)
        // A negative limit means no limit. With limit 0 the output is just the truncated text.
        if (limit >= 0 && count > limit) break
        when {
            transform != null -> builder.append(transform(element))
            // A null element also matches here, and StringBuilder appends it as "null".
            element is CharSequence? -> builder.append(element)
            element is Char -> builder.append(element)
            else -> builder.append(element.toString())
        }
    }
    if (limit >= 0 && count > limit) builder.append(truncated)
    builder.append(postfix)
    return builder.toString()
}

fun a(radix: Int): Int {
    if (radix !in 2..36) {
        // 2..36 is the radix range accepted by Character; a valid radix is returned unchanged.
        throw IllegalArgumentException("radix $radix was not in valid range ${IntRange(2, 36)}")
    }
    return radix
}

// resto sempre não negativo
fun a(value: Int, modulus: Int): Int {
    // For example, with value -7 and modulus 3, -7 % 3 is -1, so the result is 2. A zero modulus
    // throws ArithmeticException.
    val remainder = value % modulus
    return if (remainder < 0) remainder + modulus else remainder
}

fun a(first: Int, second: Int, modulus: Int): Int {
    // Both operands are reduced first, so their difference stays small. For example, 2, 9 and 5
    // give 2 - 4 = -2, which becomes 3.
    return a(a(first, modulus) - a(second, modulus), modulus)
}

// caminho com a query, se existir
fun a(url: HttpUrl): String {
    val path = url.encodedPath()
    val query = url.encodedQuery()
    // For example, path /a with query x=1 gives "/a?x=1". A URL with no query gives the path
    // alone.
    return if (query != null) "$path?$query" else path
}

fun a(first: Char, second: Char, ignoreCase: Boolean): Boolean {
    if (first == second) return true
    if (!ignoreCase) return false
    // The lowercase comparison still runs when the uppercase forms differ, since some characters
    // only match in lowercase.
    if (Character.toUpperCase(first) == Character.toUpperCase(second)) return true
    return Character.toLowerCase(first) == Character.toLowerCase(second)
}

fun a(method: String): Boolean {
    // Comparisons are case-sensitive, so "post" returns false.
    return method == "POST" || method == "PATCH" || method == "PUT" || method == "DELETE" || method == "MOVE"
}

fun b(expectedSize: Int): Int {
    if (expectedSize < 3) return expectedSize + 1
    // n + n/3 roughly equals n / 0.75; for example, 12 gives 16. Sizes of 2^30 and above return
    // Int.MAX_VALUE so the sum cannot overflow.
    if (expectedSize < 1073741824) return expectedSize / 3 + expectedSize
    return Int.MAX_VALUE
}

fun b(from: Int, to: Int): IntRange {
    // to - 1 would wrap around at Int.MIN_VALUE. Otherwise the range is half-open, so 2 and 5 give
    // 2..4.
    if (to <= Int.MIN_VALUE) return IntRange.EMPTY
    return IntRange(from, to - 1)
}

fun b(method: String): Boolean {
    // True for every method except exactly "GET" and "HEAD", matched case-sensitively.
    return method != "GET" && method != "HEAD"
}
