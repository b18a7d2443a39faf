/*
 * Shows the document in three stages. onCreate reads the URL once and sets the Compose content.
 * PdfScreen starts an effect that runs renderPdf on the IO dispatcher, then, back on the
 * composition's thread, either stores the page images or shows a toast and finishes. The scaffold
 * body shows a spinner while the pages state is null and a scrolling column of page images once it
 * is set. All pages are rendered up front and held in memory as bitmaps. The connection and
 * location callbacks have empty bodies, so those events leave this screen unchanged.
 */
package com.valsanor.adasdashcam.views.activities

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import com.valsanor.adasdashcam.R
import com.valsanor.adasdashcam.ui.theme.ValsaNorADASDashcamTheme
import com.valsanor.adasdashcam.ui.theme.getColors
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Shows the PDF named by the "pdf_url" extra: the file is fetched into the cache directory and
 * PdfRenderer draws its pages, one image each, under a top bar with a back arrow. If the file
 * cannot be fetched or opened, a toast says so and the screen closes.
 */
@AndroidEntryPoint
class PDFViewerActivity : Hilt_PDFViewerActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra counts as an empty address, which fails like any other bad one.
        val pdfUrl = intent.getStringExtra("pdf_url") ?: ""

        // The URL reaches PdfScreen only as this parameter.
        setContent {
            ValsaNorADASDashcamTheme {
                PdfScreen(pdfUrl)
            }
        }
    }

    @Composable
    fun PdfScreen(pdfUrl: String) {
        // Null until the pages are rendered; a spinner shows meanwhile.
        var pages by remember { mutableStateOf<List<ImageBitmap>?>(null) }

        // Keyed on pdfUrl, so the download runs once for each distinct URL instead of on every
        // recomposition.
        LaunchedEffect(pdfUrl) {
            // The blocking network and file work stays off the main thread; the code after
            // withContext resumes in the effect's own context.
            val rendered = withContext(Dispatchers.IO) { renderPdf(pdfUrl) }
            // Null stands for every failure in renderPdf, including a non-successful HTTP
            // response, and each one ends in the same toast and finish().
            if (rendered == null) {
                Toast.makeText(this@PDFViewerActivity, getString(R.string.error_opening_document), Toast.LENGTH_SHORT).show()
                finish()
            } else {
                // Setting the state recomposes the scaffold body from the spinner to the list.
                pages = rendered
            }
        }

        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text(stringResource(R.string.incident_procedure)) },
                    navigationIcon = {
                        IconButton(onClick = { finish() }, content = ComposableSingletonsPDFViewerActivity.backIcon)
                    }
                )
            }
        ) { innerPadding ->
            val shownPages = pages
            // A PDF with zero pages gives an empty list rather than null, so it shows an empty
            // column instead of spinning forever.
            if (shownPages == null) {
                Box(
                    modifier = Modifier.fillMaxSize().padding(innerPadding),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(color = getColors().secondary)
                }
            } else {
                LazyColumn(modifier = Modifier.fillMaxSize().padding(innerPadding)) {
                    // Each page is scaled to the full width and keeps its aspect ratio.
                    items(shownPages) { page ->
                        Image(
                            bitmap = page,
                            contentDescription = null,
                            modifier = Modifier.fillMaxWidth(),
                            contentScale = ContentScale.FillWidth
                        )
                    }
                }
            }
        }
    }

    /**
     * Downloads the PDF into the cache directory and renders each page on white at twice its size
     * in points. Returns null when the download or the rendering fails.
     */
    private fun renderPdf(pdfUrl: String): List<ImageBitmap>? {
        // Any exception ends in the catch and gives null; for example, an empty URL makes
        // Request.Builder.url throw.
        return try {
            // The file name is fixed, so each call overwrites the previous download in the cache
            // directory.
            val file = File(cacheDir, "document.pdf")
            // execute() blocks until the response arrives, and use closes the response on every
            // path.
            OkHttpClient().newCall(Request.Builder().url(pdfUrl).build()).execute().use { response ->
                val body = response.body
                // This return leaves renderPdf directly from inside the inline use block, after
                // use has closed the response.
                if (!response.isSuccessful || body == null) return null
                // Streams the body into the file; use closes the output stream when the copy ends.
                file.outputStream().use { body.byteStream().copyTo(it) }
            }
            // PdfRenderer reads from a seekable file descriptor, which is why the download is
            // written to a file first.
            ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY).use { descriptor ->
                PdfRenderer(descriptor).use { renderer ->
                    (0 until renderer.pageCount).map { index ->
                        renderer.openPage(index).use { page ->
                            val bitmap = Bitmap.createBitmap(page.width * 2, page.height * 2, Bitmap.Config.ARGB_8888)
                            // The bitmap is twice the page size in points, so a 612 x 792 page
                            // becomes 1224 x 1584 pixels. It is filled with white first because
                            // render paints only the page content, and the rest would stay
                            // transparent.
                            bitmap.eraseColor(android.graphics.Color.WHITE)
                            // A null clip and a null transform draw the whole page scaled to fill
                            // the bitmap.
                            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                            bitmap.asImageBitmap()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // The URL goes into the log entry; the caller only sees null.
            Log.e(TAG, "Unable to open the PDF at $pdfUrl", e)
            null
        }
    }

    /**
     * Empty: camera connection does not change this screen.
     */
    override fun updateUIonDashCamConnected(ssid: String) {

    }

    /**
     * Empty: camera disconnection does not change this screen.
     */
    override fun updateUIonDashCamDisconnected() {

    }

    /**
     * Empty: location being turned off does not change this screen.
     */
    override fun onLocationDisabled() {

    }
}
