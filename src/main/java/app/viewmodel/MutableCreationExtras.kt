package app.viewmodel

import androidx.lifecycle.b0_2

class MutableCreationExtras(
    initialExtras: CreationExtras = CreationExtras.Empty
) : CreationExtras() {

    /**
     * Starts with every entry of initialExtras; the Empty default adds none.
     */
    init {
        map.putAll(initialExtras.map)
    }

    val viewModelKey: Any?
        get() = map[b0_2.a]
}
