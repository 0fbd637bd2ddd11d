package androidx.activity

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

open class i_2(
    context: Context,
    themeResId: Int
) : Dialog(context, themeResId), LifecycleOwner, OnBackPressedDispatcherOwner {

    @JvmField
    var c: LifecycleRegistry? = null

    @JvmField
    val d: OnBackPressedDispatcher =
        OnBackPressedDispatcher { callSuperOnBackPressed() }

    // Creates the lifecycle registry lazily; it is dropped again in onStop.
    final override val lifecycle: LifecycleRegistry get() {
        return c ?: LifecycleRegistry(this).also { c = it }
    }

    final override val onBackPressedDispatcher: OnBackPressedDispatcher get() {
        return d
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            d.setOnBackInvokedDispatcher(onBackInvokedDispatcher)
        }
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    // Moves the lifecycle straight to RESUMED once the dialog is started.
    final override fun onStart() {
        super.onStart()
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun onStop() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        c = null
        super.onStop()
    }

    @Deprecated("Deprecated in Java")
    final override fun onBackPressed() {
        d.onBackPressed()
    }

    private fun callSuperOnBackPressed() {
        @Suppress("DEPRECATION")
        super.onBackPressed()
    }
}
