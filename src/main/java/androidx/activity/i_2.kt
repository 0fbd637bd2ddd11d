package androidx.activity

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.j_2
import androidx.lifecycle.k_2

open class i_2(
    context: Context,
    themeResId: Int
) : Dialog(context, themeResId), j_2, m_2 {

    @JvmField
    var c: k_2? = null

    @JvmField
    val d: OnBackPressedDispatcher =
        OnBackPressedDispatcher { callSuperOnBackPressed() }

    // Creates the lifecycle registry lazily; it is dropped again in onStop.
    final override fun n(): k_2 {
        return c ?: k_2(this).also { c = it }
    }

    final override fun c(): OnBackPressedDispatcher {
        return d
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            d.e = onBackInvokedDispatcher
            d.c()
        }
        n().e(Lifecycle.Event.ON_CREATE)
    }

    // Moves the lifecycle straight to RESUMED once the dialog is started.
    final override fun onStart() {
        super.onStart()
        n().e(Lifecycle.Event.ON_RESUME)
    }

    override fun onStop() {
        n().e(Lifecycle.Event.ON_DESTROY)
        c = null
        super.onStop()
    }

    @Deprecated("Deprecated in Java")
    final override fun onBackPressed() {
        d.b()
    }

    private fun callSuperOnBackPressed() {
        @Suppress("DEPRECATION")
        super.onBackPressed()
    }
}
