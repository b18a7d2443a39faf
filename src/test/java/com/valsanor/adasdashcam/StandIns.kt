package com.valsanor.adasdashcam

import android.os.Looper
import androidx.compose.ui.platform.AndroidUiDispatcher
import com.valsanor.adasdashcam.stubs.BackendStub
import com.valsanor.adasdashcam.stubs.CameraStub
import org.robolectric.Shadows.shadowOf
import java.nio.file.Files
import java.nio.file.Path
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor

/**
 * The camera and back-end stand-ins on loopback, started once per test JVM, with the app's settings
 * pointed at them (and Mixpanel at a closed loopback port).
 */
object StandIns {
    const val EMAIL = "driver@example.com"
    const val PASSWORD = "secret123"
    const val IMEI = "861234567890123"

    val card: Path = Files.createTempDirectory("sdcard")
    val camera = CameraStub(card).apply { start() }
    val backend = BackendStub(mapOf(EMAIL to PASSWORD), listOf(BackendStub.Dashcam("D1", IMEI, true, 1))).apply { start() }

    init {
        System.setProperty("adas.camera.url", camera.url())
        System.setProperty("adas.backend.url", backend.url())
        System.setProperty("adas.mixpanel.url", "http://127.0.0.1:9")
    }

    /** Removes everything on the card. */
    fun emptyCard() = card.toFile().listFiles()?.forEach { it.deleteRecursively() }

    /** A file on the card at /SD/<folder>/<channel>/<name>. */
    fun addFile(folder: String, channel: String, name: String, size: Int = 1024): Path {
        val file = card.resolve("$folder/$channel/$name")
        Files.createDirectories(file.parent)
        return Files.write(file, ByteArray(size))
    }

    /**
     * Runs the main looper until the condition holds, failing after the timeout. Its clock moves
     * on as real time does, so delayed posts (a polling loop's delay) run too.
     */
    fun waitUntil(timeoutMillis: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    /**
     * Robolectric empties the main looper between tests. A dispatch that Compose's main dispatcher
     * had posted by then is lost, and it posts none again while it thinks one is pending, so what
     * runs on it (paged lists, recomposition) would stop: each test that shows Compose screens runs
     * that lost dispatch as it is made.
     */
    fun runComposesLostDispatch() {
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        (AndroidUiDispatcher::class.java.getDeclaredField("dispatchCallback").apply { isAccessible = true }.get(dispatcher) as Runnable).run()
    }
}
