package adapter

import java.lang.reflect.Type
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * The backend Retrofit's call adapters. The service's methods return retrofit2.Call, which this
 * factory leaves to Retrofit's built-in adapter (a null answer), whatever [kind].
 */
class ApiCallAdapterFactory(val kind: Int) : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? = null
}
