/*
 * Turns an FAQ JSON string stored in preferences into a list of FAQItem, where each question and
 * answer is a map from language key to text. The list and a loading flag are published as
 * StateFlows. Nothing loads until getLocalizedFaqs is called, and isLoading starts as true.
 */
package com.valsanor.adasdashcam.views.viewModels

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.viewModelScope
import com.valsanor.adasdashcam.preferences.SharedPrefsHelper
import com.valsanor.adasdashcam.views.dataModel.FAQItem
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException

@HiltViewModel
class FAQViewModel @Inject constructor(
    private val sharedPrefsHelper: SharedPrefsHelper) : ViewModel() {
    private val _faqList = MutableStateFlow<List<FAQItem>>(emptyList())
    val faqList: StateFlow<List<FAQItem>> = _faqList

    private val _isLoading = MutableStateFlow(true)
    val isLoading: StateFlow<Boolean> = _isLoading


    fun getLocalizedFaqs(){
        // viewModelScope launches on the main dispatcher by default, so the JSON is parsed on the
        // main thread.
        viewModelScope.launch {
            _isLoading.value = true

            // A missing key gives an empty string, which skips parsing and leaves the previous
            // list in place; a stored non-String throws here, outside the try.
            val jsonString = (sharedPrefsHelper.get("FAQS JSON") as String?) ?: ""

            if (!jsonString.isNullOrEmpty()) {
                try {
                    val jsonArray = JSONArray(jsonString)
                    val parsedList = mutableListOf<FAQItem>()

                    // Expected shape, e.g. [{"question":{"en":"Q"},"answer":{"en":"A"}}], gives
                    // one FAQItem with maps {en=Q} and {en=A}.
                    for (i in 0 until jsonArray.length()) {
                        val obj = jsonArray.getJSONObject(i)

                        // A missing "question" or "answer" object throws JSONException. Because
                        // the list is published only after the loop, one bad entry discards all
                        // entries and keeps the old list.
                        val questionObj = obj.getJSONObject("question")
                        val answerObj = obj.getJSONObject("answer")

                        val question = mutableMapOf<String, String>()
                        val answer = mutableMapOf<String, String>()

                        for (lang in questionObj.keys()) {
                            question[lang] = questionObj.getString(lang)
                        }

                        for (lang in answerObj.keys()) {
                            answer[lang] = answerObj.getString(lang)
                        }

                        parsedList.add(FAQItem(question, answer))
                    }

                    _faqList.value = parsedList
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            // Reached after a successful parse, an empty string or a caught JSONException; any
            // other exception leaves isLoading true.
            _isLoading.value = false
        }
    }
}
