package app.flow.events;

import androidx.compose.foundation.interaction.Interaction;

/**
 * The common type of this package's actions (press, hover, focus and drag states), which are
 * Compose interactions.
 */
public interface Action extends Interaction {
}
