/*
 * Keeps composable content lambdas as top-level values, each built once when the file's class is
 * initialized and then shared by every reference. The ones with a LazyItemScope receiver match the
 * content parameter of LazyListScope.item, so a list can pass them straight in. The plain ones
 * suit parameterless slots such as an icon. Each lambda only calls one composable and keeps no
 * state of its own.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:property-naming")
internal val forYouSpacerAfterRecentlyPlayedItem: @Composable (LazyItemScope.() -> Unit) = @Composable { ForYouSpacerAfterRecentlyPlayed() }

@Suppress("ktlint:standard:property-naming")
internal val forYouSpacerAfterStuffYouLovedItem: @Composable (LazyItemScope.() -> Unit) = @Composable { ForYouSpacerAfterStuffYouLoved() }

@Suppress("ktlint:standard:property-naming")
internal val forYouSpacerAfterDeepCutsItem: @Composable (LazyItemScope.() -> Unit) = @Composable { ForYouSpacerAfterDeepCuts() }

@Suppress("ktlint:standard:property-naming")
internal val forYouHeadlineItem: @Composable (LazyItemScope.() -> Unit) = @Composable { ForYouHeadline() }

@Suppress("ktlint:standard:property-naming")
internal val forYouTrackSectionSpacerItem: @Composable (LazyItemScope.() -> Unit) = @Composable { ForYouTrackSectionSpacer() }

@Suppress("ktlint:standard:property-naming")
internal val `lambdaMinus1937011133`: @Composable (LazyItemScope.() -> Unit) = @Composable { ForYouScreenLambda3() }

@Suppress("ktlint:standard:property-naming")
internal val `lambdaMinus1525567800`: @Composable (LazyItemScope.() -> Unit) = @Composable { ForYouScreenLambda1() }

@Suppress("ktlint:standard:property-naming")
internal val `lambdaMinus804648378`: @Composable (LazyItemScope.() -> Unit) = @Composable { ForYouScreenLambda5() }

@Suppress("ktlint:standard:property-naming")
internal val `lambdaMinus83728956`: @Composable (LazyItemScope.() -> Unit) = @Composable { ForYouScreenLambda6() }

/**
 * Unlike the values above, this one and the next two have no LazyItemScope receiver, so they
 * cannot call scoped list-item composables.
 */
@Suppress("ktlint:standard:property-naming")
internal val `lambdaMinus2114953536`: @Composable (() -> Unit) = @Composable { ForYouScreenLambda4() }

@Suppress("ktlint:standard:property-naming")
internal val `lambdaMinus1860185701`: @Composable (() -> Unit) = @Composable { ForYouScreenLambda2() }

@Suppress("ktlint:standard:property-naming")
internal val forYouRefreshIconContent: @Composable (() -> Unit) = @Composable { ForYouRefreshIcon() }
