package app.viewmodel

import androidx.lifecycle.a0_2
import androidx.lifecycle.c0_2

class InitializerFactory(
    vararg val initializers: Initializer<out a0_2>
) : c0_2.b_2 {

    override fun <T : a0_2> b(
        modelClass: Class<T>,
        extras: MutableCreationExtras
    ): T {
        // Walks all initializers without stopping, so if two match modelClass the later one wins.
        val viewModel = initializers.fold(null, { viewModel: a0_2?, initializer ->
            if (initializer.clazz == modelClass) {
                @Suppress("UNCHECKED_CAST")
                val result = initializer.initializer(extras) as? a0_2
                result
            } else {
                viewModel
            }
        })

        return requireNotNull(viewModel) {
            "No initializer set for given class ${modelClass.name}"
        } as T
    }

    /**
     * Always throws; objects can only be built through b, which receives the extras.
     */
    override fun <T : a0_2> a(modelClass: Class<T>): T {
        throw UnsupportedOperationException(
            "Factory.create(String) is unsupported.  This Factory requires " +
                    "`CreationExtras` to be passed into `create` method."
        )
    }
}
