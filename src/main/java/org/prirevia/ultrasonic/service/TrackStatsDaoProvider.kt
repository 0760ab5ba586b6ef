package org.prirevia.ultrasonic.service

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.prirevia.ultrasonic.data.TrackStatsDao

/**
 * Lazy provider for TrackStatsDao that obtains it from the component's scope or falls back to the root scope.
 */
class TrackStatsDaoProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> TrackStatsDao {
    override fun invoke(): TrackStatsDao {
        val scope = if (component is KoinScopeComponent) {
            component.scope
        } else {
            component.getKoin().scopeRegistry.rootScope
        }
        // The scope is looked up again on every call and nothing is cached; Koin throws if no
        // definition matches.
        return scope.get(TrackStatsDao::class, qualifier, parameters)
    }
}
