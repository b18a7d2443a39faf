/*
 * Stores a string list under a preference key as one JSON string, and reads it back, through
 * SharedPrefsHelper's shared store.
 */
package com.valsanor.adasdashcam.preferences

import com.valsanor.adasdashcam.di.AdasApp
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object ObjectSerializer {

    private val TAG = ObjectSerializer::class.java.name

    @JvmStatic
    fun serialize(list: MutableList<String>, prefKey: String?) {
       // Gson turns the list into a JSON array string, which save stores through its String
       // branch.
       val dataJson = Gson().toJson(list)
       SharedPrefsHelper.getInstance(AdasApp.getInstance()!!)
           .save(prefKey, dataJson)
    }

    fun deserialize(prefKey: String?): MutableList<String> {
        val list: MutableList<String>
        try {
            val gson = Gson()
            val dataJson = SharedPrefsHelper.getInstance(AdasApp.getInstance()!!).get<String>(prefKey)
            // Any exception while reading or parsing gives a new empty list instead of
            // propagating.
            list = gson.fromJson(dataJson, object : TypeToken<List<String>>() {}.type)
        }catch (e : Exception){
            print(e.message)
            return ArrayList()
        }


        return list
    }


}
