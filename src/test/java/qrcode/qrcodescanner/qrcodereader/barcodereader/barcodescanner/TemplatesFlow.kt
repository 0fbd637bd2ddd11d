package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertNotNull
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.MainActivity
import java.time.Duration

/** Steps shared by the template tests: the main screen's templates tab and the screens it opens. */
object TemplatesFlow {

    /** The main screen with its templates tab open. */
    fun openTemplatesTab(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<android.view.View>(R.id.template_tab).performClick()
        settle()
        return main
    }

    /** The page fragment at [position] of the templates pager (tags "f0", "f1" in the tab's own manager). */
    fun <T> page(main: FragmentActivity, position: Int): T {
        @Suppress("UNCHECKED_CAST")
        return main.supportFragmentManager.fragments.firstNotNullOf {
            it.childFragmentManager.findFragmentByTag("f$position")
        } as T
    }

    /** Opens, created and resumed, the activity [from] started last. */
    fun <T : Activity> next(from: Activity, type: Class<T>): T = nextController(from, type).get()

    fun <T : Activity> nextController(from: Activity, type: Class<T>): ActivityController<T> {
        val intent: Intent? = shadowOf(from).nextStartedActivity
        assertNotNull("nothing started from " + from.javaClass.simpleName, intent)
        require(intent!!.component!!.className == type.name) { "started " + intent.component }
        return Robolectric.buildActivity(type, intent).setup()
    }

    /** Runs the main looper for a second: posted work, animations, page changes. */
    fun settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /** Waits for work finishing on a background thread and posting back to the main looper. */
    fun until(what: String, done: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }
}
