package org.prirevia.ultrasonic.service

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.prirevia.ultrasonic.data.ActiveServerProvider

/**
 * Resolves the provider on every invoke, so each call performs a fresh Koin lookup.
 */
private class ActiveServerProviderLookup(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ActiveServerProvider {
    /**
     * Qualifier and parameters pass unchanged to whichever scope is chosen.
     */
    override fun invoke(): ActiveServerProvider = when (component) {
        // If we're in a scope we can retrieve from it
        is KoinScopeComponent -> component.scope.get(qualifier, parameters)
        // If not we need the root scope
        else -> component.getKoin().scopeRegistry.rootScope.get(qualifier, parameters)
    }
}
