/*
 * Lists FAQ entries whose question and answer are each a map from language tag to text. onCreate
 * asks the view model to load the entries before the first composition. The screen then collects
 * both the list and a loading flag. For each entry, inLanguage picks the text using the preferred
 * language read from shared preferences.
 */
package com.valsanor.adasdashcam.views.activities

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valsanor.adasdashcam.R
import com.valsanor.adasdashcam.preferences.SharedPrefsHelper
import com.valsanor.adasdashcam.ui.theme.ValsaNorADASDashcamTheme
import com.valsanor.adasdashcam.views.viewModels.FAQViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * Lists the questions and answers cached from Remote Config, each in the chosen language.
 */
@AndroidEntryPoint
class FAQActivity : Hilt_FAQActivity() {

    private val faqViewModel: FAQViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called on every onCreate, including after a configuration change, and before setContent
        // starts collecting faqList.
        faqViewModel.getLocalizedFaqs()

        setContent {
            ValsaNorADASDashcamTheme {
                FAQScreen()
            }
        }
    }

    @Composable
    fun FAQScreen() {
        val faqs by faqViewModel.faqList.collectAsState()
        val isLoading by faqViewModel.isLoading.collectAsState()
        // The language is read from preferences on each recomposition rather than collected, so a
        // change made elsewhere only shows once this screen recomposes.
        val language = SharedPrefsHelper.getPreferredLanguage(this)

        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text(text = stringResource(R.string.faq), fontWeight = FontWeight.SemiBold) },
                    navigationIcon = { IconButton(onClick = { finish() }, content = aboutBackIcon) },
                    backgroundColor = MaterialTheme.colors.onPrimary
                )
            }
        ) { padding ->
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
                    .padding(16.dp)
            ) {
                // The "no items" text waits for loading to end, so an empty list during loading
                // shows nothing instead of a misleading empty message.
                if (!isLoading && faqs.isEmpty()) {
                    item { Text(text = stringResource(R.string.no_items_found)) }
                }
                // Each entry's spacers, question, answer and divider are all inside one lazy item,
                // so the whole entry is composed and scrolled as a unit.
                items(faqs) { faq ->
                    Spacer(modifier = Modifier.height(12.dp))
                    // For example, with language "pa" and a question map holding only "en" and
                    // "es", inLanguage finds no "pa" and uses the English text. A map with neither
                    // key gives its first value, and an empty map gives an empty string.
                    Text(text = inLanguage(faq.question, language), fontWeight = FontWeight.SemiBold, fontSize = 16.sp)
                    Spacer(modifier = Modifier.height(4.dp))
                    // The answer is dimmed to 70% of onSurface and drawn at 14sp, below the 16sp
                    // question.
                    Text(
                        text = inLanguage(faq.answer, language),
                        color = MaterialTheme.colors.onSurface.copy(alpha = 0.7f),
                        fontSize = 14.sp
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    Divider()
                }
            }
        }
    }

    /**
     * The text in the given language, else in English, else in whichever language the entry has.
     */
    private fun inLanguage(texts: Map<String, String>, language: String): String =
        texts[language] ?: texts["en"] ?: texts.values.firstOrNull().orEmpty()
}
