/*
 * Supplies the BoostedTracksViewModel as a function object. Each call looks up the ViewModelStore
 * from ownerProducer and asks Koin's resolveViewModel for the instance, using the fragment's Koin
 * scope.
 */
package org.prirevia.ultrasonic.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.resolveViewModel
import org.prirevia.ultrasonic.model.BoostedTracksViewModel

/**
 * This is a helper Class that provides the BoostedTracksViewModel
 * for the PlayerFragment, resolved through Koin.
 */
internal class PlayerFragmentBoostedTracksViewModelProducer(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> BoostedTracksViewModel {
    /**
     * ownerProducer runs on every call, so the store is chosen when the model is needed, not when
     * this object is built.
     */
    override fun invoke(): BoostedTracksViewModel {
        // A null extrasProducer falls back to the fragment's default creation extras.
        return resolveViewModel(
            BoostedTracksViewModel::class,
            ownerProducer().viewModelStore,
            extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parameters
        )
    }
}
