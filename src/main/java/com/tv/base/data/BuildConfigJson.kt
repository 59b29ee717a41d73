/*
 * Holds two icon colour strings read from JSON with Gson.
 */
package com.tv.base.data

import com.google.gson.Gson

data class BuildConfigJson(
    val appAddIconMainColor:String,
    val appAddIconBgColor:String
){
    companion object {
        /**
         * Returns null and prints the stack trace when the JSON cannot be parsed.
         */
        fun from(json :String):BuildConfigJson?{
            return try {
                Gson().fromJson(json,BuildConfigJson::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } as? BuildConfigJson
        }
    }
}
