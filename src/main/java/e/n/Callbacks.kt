package e.n

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Invocation
import retrofit2.Response

/** Resumes the await of a body that must be there: a null body or an HTTP error fails it. */
class AwaitCallback<T : Any>(private val continuation: CancellableContinuation<T>) : Callback<T> {
    override fun onResponse(call: Call<T>, response: Response<T>) {
        if (!response.isSuccessful) return continuation.resumeWithException(HttpException(response))
        val body = response.body()
        if (body != null) return continuation.resume(body)
        val method = call.request().tag(Invocation::class.java)?.method()
        continuation.resumeWithException(KotlinNullPointerException(
            "Response from ${method?.declaringClass?.name}.${method?.name} was null but response body type was declared as non-null"))
    }

    override fun onFailure(call: Call<T>, t: Throwable) = continuation.resumeWithException(t)
}

/** Resumes the await of a body that may be null; an HTTP error fails it. */
class AwaitNullableCallback<T : Any>(private val continuation: CancellableContinuation<T?>) : Callback<T> {
    override fun onResponse(call: Call<T>, response: Response<T>) {
        if (response.isSuccessful) continuation.resume(response.body())
        else continuation.resumeWithException(HttpException(response))
    }

    override fun onFailure(call: Call<T>, t: Throwable) = continuation.resumeWithException(t)
}

/** Resumes the await of the whole response, whatever its status. */
class AwaitResponseCallback<T>(private val continuation: CancellableContinuation<Response<T>>) : Callback<T> {
    override fun onResponse(call: Call<T>, response: Response<T>) = continuation.resume(response)

    override fun onFailure(call: Call<T>, t: Throwable) = continuation.resumeWithException(t)
}
