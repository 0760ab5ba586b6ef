package org.prirevia.ultrasonic.service

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.prirevia.ultrasonic.data.PlayEventDao

/**
 * Lazy provider for PlayEventDao that obtains it from the component's scope or falls back to the root scope.
 */
class PlayEventDaoProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> PlayEventDao {
    override fun invoke(): PlayEventDao {
        // Scoped components resolve from their own scope so scope-bound definitions are found; any
        // other component falls back to the root scope.
        val scope = if (component is KoinScopeComponent) {
            component.scope
        } else {
            component.getKoin().scopeRegistry.rootScope
        }
        return scope.get(PlayEventDao::class, qualifier, parameters)
    }
}
