package model

/** The first commit's name of the backend reply interface that BaseResponse implements. */
typealias ApiResult<T> = com.tv.base.data.IBaseResponse<T>
