package com.tv.base.ui

import app.base.BaseViewModel
import java.lang.reflect.ParameterizedType

/**
 * The view model class that a base screen's subclass names as its first type argument, found up
 * the class chain from [type] to [base]; BaseViewModel when no subclass names one.
 */
@Suppress("UNCHECKED_CAST")
internal fun viewModelClass(type: Class<*>, base: Class<*>): Class<out BaseViewModel> {
    var c: Class<*>? = type
    while (c != null && c != base) {
        val arg = (c.genericSuperclass as? ParameterizedType)?.actualTypeArguments?.firstOrNull()
        if (arg is Class<*> && BaseViewModel::class.java.isAssignableFrom(arg)) {
            return arg as Class<out BaseViewModel>
        }
        c = c.superclass
    }
    return BaseViewModel::class.java
}
