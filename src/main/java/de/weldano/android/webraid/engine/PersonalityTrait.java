/*
 * Ten personality traits, given as five plain and negated pairs.
 */
package de.weldano.android.webraid.engine;

public enum PersonalityTrait
{
    OPEN,
    NOT_OPEN,
    CONSCIENTIOUS,
    NOT_CONSCIENTIOUS,
    EXTRAVERTED,
    NOT_EXTRAVERTED,
    AGREEABLE,
    NOT_AGREEABLE,
    NEUROTIC,
    NOT_NEUROTIC
}
