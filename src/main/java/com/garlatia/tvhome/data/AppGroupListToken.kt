/*
 * Gson type token for deserializing a JSON list into AppGroup objects.
 */
package com.garlatia.tvhome.data

import com.google.gson.reflect.TypeToken
import com.garlatia.tvhome.data.model.AppGroup

class AppGroupListToken : TypeToken<List<AppGroup>>()
