/*
 * Gson type token for deserializing a JSON list into AppGroupOld objects.
 */
package com.garlatia.tvhome.data

import com.google.gson.reflect.TypeToken
import com.garlatia.tvhome.data.model.AppGroupOld

class AppGroupOldListToken : TypeToken<List<AppGroupOld>>()
