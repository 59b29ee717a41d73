package network

/** The reply that ResponseThrowable reads its code and message from: the backend reply interface. */
typealias BaseResponse<T> = com.tv.base.data.IBaseResponse<T>
