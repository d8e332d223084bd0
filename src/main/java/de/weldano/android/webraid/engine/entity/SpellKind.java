/*
 * Lists six spell kinds as plain enum constants with no behavior.
 */
package de.weldano.android.webraid.engine.entity;

public enum SpellKind
{
	Destruction, HealthDrain, Healing, Telekinesis, Elementorum, Nothing
}
